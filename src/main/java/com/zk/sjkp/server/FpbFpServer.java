/*
 * Builds a request that carries fpdm, fphmq and fphmz in the head, plus one fpfpmx block for each
 * FpbModel in fpbArray. The reply is read with the shared ReturnStateServerHandler rather than a
 * handler of this class's own.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FpbModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FpbFpServer extends SuperServer implements Serializable {

  private static final long serialVersionUID = 3707679670793439512L;

  public static final String TAG = FpbFpServer.class.getSimpleName();

  /**
   * These values are written as decimal text; because they are longs, any leading zeros are not
   * kept.
   */
  public long fpdm;
  public long fphmq;
  public long fphmz;

  public ArrayList<FpbModel> fpbArray;

  @Override
  protected SuperServerHandler getXmlHandler() {
    return new ReturnStateServerHandler(this);
  }

  @Override
  protected String getUrl() {
    return "zkxx.tax.android.xxwh.fpbxx.sz";
  }

  @Override
  protected String getData() {
    StringBuilder _sb = new StringBuilder(
        "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n");
    _sb.append("<wap>\n<head>\n");
    _sb.append("<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n");
    _sb.append("<fpdm>" + fpdm + "</fpdm>\n");
    _sb.append("<fphmq>" + fphmq + "</fphmq>\n");
    _sb.append("<fphmz>" + fphmz + "</fphmz>\n");
    _sb.append("<czrydm>" + app.loginReturn.czrydm + "</czrydm>\n");
    _sb.append("</head>\n<fpfp>\n");
    // fpbArray must be set before getData runs. Each model adds one fpfpmx block, and an empty
    // list yields an empty fpfp element.
    for (FpbModel _model : fpbArray) {
      _sb.append("<fpfpmx>\n");
      _sb.append("<fphmq>" + _model.fphmq + "</fphmq>\n");
      _sb.append("<fphmz>" + _model.fphmz + "</fphmz>\n");
      // qybz is read through getQybz, while the other three fields are read directly.
      _sb.append("<qybz>" + _model.getQybz() + "</qybz>\n");
      _sb.append("<fpkprdm>" + _model.fpkprdm + "</fpkprdm>\n");
      _sb.append("</fpfpmx>\n");
    }
    _sb.append("</fpfp>\n</wap>");
    return _sb.toString();
  }
}
