/*
 * Sends one FpbModel's fpdm, fphmq, fphmz and zhkjfph, together with the login's nsrsbh and
 * czrydm. The reply is read with a CddMxServerHandler bound to this object, which is a CddMxServer
 * by inheritance.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FpbModel;

import java.io.Serializable;

public class FpbYjsqServer extends CddMxServer implements Serializable {

  private static final long serialVersionUID = 7407293418870915992L;

  /**
   * Must be set before getData runs, since its fields are read directly and written as text.
   */
  public FpbModel fpb;

  @Override
  protected SuperServerHandler getXmlHandler() {
    return new CddMxServerHandler(this);
  }

  @Override
  protected String getUrl() {
    return "zkxx.tax.android.fpbxx.yjsq";
  }

  @Override
  protected String getData() {
    String _nsrsbh = "<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n";
    String _fpdm = "<fpdm>" + fpb.fpdm + "</fpdm>\n";
    String _fphmq = "<fphmq>" + fpb.fphmq + "</fphmq>\n";
    String _fphmz = "<fphmz>" + fpb.fphmz + "</fphmz>\n";
    String _zhkjfph = "<zhkjfph>" + fpb.zhkjfph + "</zhkjfph>\n";
    String _czrydm = "<czrydm>" + app.loginReturn.czrydm + "</czrydm>\n";
    return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>\n"
        + _nsrsbh + _fpdm + _fphmq + _fphmz + _zhkjfph + _czrydm
        + "</head></wap>";
  }
}
