/*
 * Paged query request: getData sends the login's nsrsbh and czrydm together with fyh, and
 * FpbCxServerHandler parses the reply into returnFpbArray.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FpbModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FpbCxServer extends SuperServer implements Serializable {

  private static final long serialVersionUID = 772477054002219142L;

  /**
   * Filled by the handler, and null until a fpxx tag is parsed.
   */
  public ArrayList<FpbModel> returnFpbArray;
  /**
   * Sent as-is inside the fyh element; it starts at "1".
   */
  public String fyh = "1";

  @Override
  protected SuperServerHandler getXmlHandler() {
    return new FpbCxServerHandler(this);
  }

  @Override
  protected String getUrl() {
    return "zkxx.tax.android.xxwh.fpbxx.cx";
  }

  @Override
  protected String getData() {
    String _nsrsbh = "<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n";
    String _czrydm = "<czrydm>" + app.loginReturn.czrydm + "</czrydm>\n";
    String _fyh = "<fyh>" + fyh + "</fyh>\n";
    return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>\n"
        + _nsrsbh + _czrydm + _fyh + "</head></wap>";
  }

}
