/*
 * Loads the zfyy list once and reuses it. After the first successful reply, doAsyncLoaderAfter
 * stores this instance in a static field. Later doAsyncLoader calls copy its returnState and
 * returnZfyyArray and report success straight to the delegate, with no request or loading dialog.
 * getZfyyMcArray turns the list into its yymc values.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.ZfyyModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ZfyyServer extends SuperServer implements Serializable {
	private static final long serialVersionUID = -1609881724683589474L;

	public ArrayList<ZfyyModel> returnZfyyArray;

	/**
	 * Shared by all instances for the life of the process, and this class never clears it.
	 */
	public static ZfyyServer staticZfyyServer;

	@Override
	protected void doAsyncLoaderAfter() {
		staticZfyyServer = this;
	}

	@Override
	public void doAsyncLoader(int messageId) {
		// With a cached instance, the delegate is called synchronously inside this call with a
		// null message, and handleMessageId is left unchanged. setDelegate is still required.
		if (staticZfyyServer == null) {
			super.doAsyncLoader(messageId);
		} else {
			this.returnState = staticZfyyServer.returnState;
			this.returnZfyyArray = staticZfyyServer.returnZfyyArray;
			delegate.doAsyncLoaderFinished(this, true, null);
		}
	}

	@Override
	public String getData() {
		String kjfsbh;
		kjfsbh = "<kjfsbh>" + app.loginReturn.nsrsbh + "</kjfsbh>\n";
		String xmlStr = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\n"
				+ "<wap><head>\n" + kjfsbh + "</head></wap>";
		return xmlStr;
	}

	@Override
	protected SuperServerHandler getXmlHandler() {
		return new ZfyyServerHandler(this);
	}

	@Override
	protected String getUrl() {
		return "zkxx.tax.android.fpzf.zfyy";
	}

	/**
	 * Requires a reply that contained a zfyy element, because with none returnZfyyArray is null
	 * and this throws. An empty list gives an empty array.
	 */
	public String[] getZfyyMcArray() {
		ArrayList<ZfyyModel> yyArray = this.returnZfyyArray;
		String[] result = new String[yyArray.size()];
		for (int i = 0; i < yyArray.size(); i++) {
			result[i] = yyArray.get(i).yymc;
		}
		return result;
	}
}
