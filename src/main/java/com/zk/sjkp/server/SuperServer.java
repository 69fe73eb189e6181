/*
 * Base for request classes. A subclass supplies the service id, the XML body and a SAX handler,
 * and this class posts the body through AsyncLoader and reports the outcome to a ServerDelegate.
 * setDelegate must run first, since it binds the activity, application and a Handler whose
 * callback is this object. doAsyncLoader shows the loading dialog and starts the load, and
 * AsyncLoader messages come back to handleMessage. handleMessage parses the finished reply into
 * fields the handler fills, then calls the delegate, with success only when returnCode is 00.
 */
package com.zk.sjkp.server;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.model.ReturnStateModel;
import com.zk.sjkp.utils.AsyncLoader;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public abstract class SuperServer implements Handler.Callback {
	public interface ServerDelegate {
		public void doAsyncLoaderFinished(SuperServer server,
				boolean isSuccess, String toastStr);
	}

	protected abstract SuperServerHandler getXmlHandler();

	protected abstract String getUrl();

	protected abstract String getData();

	protected SuperActivity activity;
	protected ZkApplication app;
	protected ServerDelegate delegate;
	protected Handler mHandler;
	public ReturnStateModel returnState;
	public int handleMessageId = 0;

	/**
	 * Must be called before doAsyncLoader, because without it delegate is null and doAsyncLoader
	 * does nothing. The Handler is bound to the calling thread's looper, so handleMessage runs on
	 * that thread.
	 */
	public void setDelegate(SuperActivity activityDelegate,
			ServerDelegate delegate) {
		this.activity = activityDelegate;
		this.app = activity.app;
		mHandler = new Handler(this);
		this.delegate = delegate;
	}

	protected void doAsyncLoaderAfter() {
	}

	/**
	 * Returns true only when the whole text parses without an exception, and a null reply returns
	 * false without parsing. Parsing is namespace-aware, so handlers match on localName. The
	 * handlers shown write results straight into the server's fields.
	 */
	protected boolean formatData(String ermHdata) {
		boolean result = false;
		if (ermHdata != null) {
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				SAXParser sp = spf.newSAXParser();
				StringReader sr = new StringReader(ermHdata);
				InputSource is = new InputSource(sr);
				XMLReader xr = sp.getXMLReader();
				// never load external entities referenced by the response
				xr.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				xr.setContentHandler(getXmlHandler());
				xr.parse(is);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("pxt", String.valueOf(e.getMessage()));
			}
		}
		return result;

	}

	/**
	 * The messageId is stored so that handleMessage can compare msg.what against it, and a later
	 * call replaces it. The URL is the configured ipaddress followed by ?SID= and the service id,
	 * so a base B gives B?SID=zkxx.tax.android.tzgg.lb.
	 */
	public void doAsyncLoader(int messageId) {
		if (delegate != null) {
			handleMessageId = messageId;
			activity.showLoadingDialog();
			String url = new StringBuilder().append(
					app.configTable.get("ipaddress")).append("?SID=").append(
					getUrl()).toString();
			new AsyncLoader(mHandler).execute(new String[] { url, getData(),
					String.valueOf(messageId) });
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// When arg1 is 0, only the dialog text is replaced with msg.obj. When arg1 is 1, the load
		// ends. Other values are ignored.
		if (msg.arg1 == 0) {
			activity.setMessageLoadingDialog(String.valueOf(msg.obj));
		} else if (msg.arg1 == 1) {
			activity.dismissLoadingDialog();
			try {
				// A completion whose what differs from the stored messageId is reported as a
				// failure, for example after a later doAsyncLoader call has changed
				// handleMessageId.
				if (msg.what != handleMessageId) {
					delegate.doAsyncLoaderFinished(this, false, "网络访问失败，请检查网络连接是否正常。");
					return false;
				}
				String ermHdata = String.valueOf(msg.obj);
				// A reply that fails to parse is reported as a network failure. If the reply held
				// no returnState element, returnState is null or left over from an earlier call,
				// and a null one lands in the catch below.
				if (!formatData(ermHdata)) {
					delegate.doAsyncLoaderFinished(this, false, "网络访问失败，请检查网络连接是否正常。");
					return false;
				}
				// doAsyncLoaderAfter runs before the delegate, so subclass post-processing is done
				// by the time the delegate reads the results. Any other code, null included,
				// passes the server message as failure text.
				if ("00".equals(returnState.returnCode)) {
					doAsyncLoaderAfter();
					delegate.doAsyncLoaderFinished(this, true,
							returnState.returnMessage);
				} else {
					delegate.doAsyncLoaderFinished(this, false,
							returnState.returnMessage);
				}
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				delegate.doAsyncLoaderFinished(this, false, "网络访问失败，请检查网络连接是否正常。");
				return false;
			}
		}
		return false;
	}
}
