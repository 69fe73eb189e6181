/*
 * Reuses FpbCxServer's request body and handler, and changes only the name returned by getUrl.
 */
package com.zk.sjkp.server;

import java.io.Serializable;

public class FpbYjsqCxServer extends FpbCxServer implements Serializable {

  private static final long serialVersionUID = 4868107416435265211L;

  @Override
  protected String getUrl() {
    return "zkxx.tax.android.fpbxx.yjsqcx";
  }
}
