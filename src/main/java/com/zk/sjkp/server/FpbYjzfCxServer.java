/*
 * Query request that carries the login's nsrsbh, yjRqq, yjRqz and fyh. Its handler fills
 * returnCddArray with one CddModel for each yjmx entry in the reply.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.CddModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FpbYjzfCxServer extends SuperServer implements Serializable {

  private static final long serialVersionUID = 7625813341519442036L;

  /**
   * Sent as-is with no format check; an unset value is written as the text null.
   */
  public String yjRqq;
  public String yjRqz;

  public String fyh = "1";

  public ArrayList<CddModel> returnCddArray;

  @Override
  protected SuperServerHandler getXmlHandler() {
    return new FpbYjzfCxServerHandler(this);
  }

  @Override
  protected String getUrl() {
    return "zkxx.tax.android.fpbxx.yjcxlb";
  }

  @Override
  protected String getData() {
    String _nsrsbh = "<nsrsbh>" + app.loginReturn.nsrsbh + "</nsrsbh>\n";
    String _yjRqq = "<yjrqq>" + yjRqq + "</yjrqq>\n";
    String _yjRqz = "<yjrqz>" + yjRqz + "</yjrqz>\n";
    String _fyh = "<fyh>" + fyh + "</fyh>\n";
    return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>\n"
        + _nsrsbh + _yjRqq + _yjRqz + _fyh + "</head></wap>";
  }
}
