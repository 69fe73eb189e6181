/*
 * Requests data for one FpzlModel. getData sends nsrsbh and czrydm from the login, plus the
 * model's fpzldm_big under fpzl and its fpzldm_smaill under fpzl_dm. FphmServerHandler then fills
 * returnFphmModel.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FphmModel;
import com.zk.sjkp.model.FpzlModel;

import java.io.Serializable;

public class FphmServer extends SuperServer implements Serializable {

  private static final long serialVersionUID = -7818669187955692261L;

  /**
   * Must be set before getData runs, since both of its codes are read there.
   */
  public FpzlModel fpzlModel;
  public FphmModel  returnFphmModel;

  @Override
  protected String getUrl() {
    return "zkxx.tax.wap.getfphm";
  }

  @Override
  protected String getData() {
    String nsrsbhData = "<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n";
    String fpzlData = "<fpzl>" + fpzlModel.fpzldm_big + "</fpzl>\n";
    String czrydmData = "<czrydm>" + app.loginReturn.czrydm + "</czrydm>\n";
    String fpzlDMData = "<fpzl_dm>" + fpzlModel.fpzldm_smaill + "</fpzl_dm>\n";

    return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>\n"
        + nsrsbhData + fpzlData + czrydmData + fpzlDMData
        + "</head></wap>";
  }

  @Override
  protected SuperServerHandler getXmlHandler() {
    return new FphmServerHandler(this);
  }
}
