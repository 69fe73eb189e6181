/*
 * Loads a list of FphcYyModel entries and then serves later requests from a static copy. While
 * staticFphcYyServer is null, doAsyncLoader goes through SuperServer. doAsyncLoaderAfter stores
 * the current instance in staticFphcYyServer. From then on, every new instance copies returnState
 * and returnYyArray from that stored instance and reports completion to its delegate at once.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FphcYyModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FphcYyServer extends SuperServer implements Serializable {
  
  private static final long serialVersionUID = -1479626321081428573L;
  
  public static final String TAG = FphcYyServer.class.getSimpleName();
  
  public ArrayList<FphcYyModel> returnYyArray;
  
  public static FphcYyServer staticFphcYyServer;
  
  @Override
  protected void doAsyncLoaderAfter() {
    staticFphcYyServer = this;
  }
  
  @Override
  public void doAsyncLoader(int _id) {
    // With no stored instance the normal load runs; _id is used only on this path.
    if (staticFphcYyServer == null) {
      super.doAsyncLoader(_id);
    } else {
      returnState = staticFphcYyServer.returnState;
      returnYyArray = staticFphcYyServer.returnYyArray;
      // The cached path reports success (true, null) directly on the calling thread, without going
      // through SuperServer.
      delegate.doAsyncLoaderFinished(this, true, null);
    }
  }
  
  @Override
  public String getData() {
    // The login's nsrsbh is sent under the tag kjfsbh.
    String _kjfsbh = "<kjfsbh>" + app.loginReturn.nsrsbh + "</kjfsbh>\n";
    return "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<wap><head>\n"
        + _kjfsbh + "</head></wap>";
  }
  
  @Override
  protected SuperServerHandler getXmlHandler() {
    return new FphcYyServerHandler(this);
  }
  
  @Override
  protected String getUrl() {
    return "zkxx.tax.android.fphc.hcyy";
  }
  
}
