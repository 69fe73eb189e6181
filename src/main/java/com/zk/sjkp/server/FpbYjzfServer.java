/*
 * Sends the login's nsrsbh and one cddxh, and reads the reply with ReturnStateServerHandler;
 * getData is public here rather than protected.
 */
package com.zk.sjkp.server;

import java.io.Serializable;

public class FpbYjzfServer extends SuperServer implements Serializable {

  private static final long serialVersionUID = -2092139971481345856L;

  /**
   * Must be set before getData runs; a null value is sent as the text null.
   */
  public String cddxh;

  @Override
  public String getData() {
    String _nsrsbh = "<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n";
    String _cddxh = "<cddxh>" + cddxh + "</cddxh>\n";
    return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>\n"
        + _nsrsbh + _cddxh + "</head></wap>";
  }

  @Override
  protected SuperServerHandler getXmlHandler() {
    return new ReturnStateServerHandler(this);
  }

  @Override
  protected String getUrl() {
    return "zkxx.tax.android.fpbxx.yjzf";
  }
}
