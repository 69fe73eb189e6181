/*
 * Keeps one lazily created Apache DefaultHttpClient and uses it to POST a GB2312-encoded body,
 * returning the response text. shutdown releases the client's connections and clears the field, so
 * the next post builds a new client.
 */
package com.zk.sjkp.utils;

import android.util.Log;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpConnection {
	
	public static final String TAG = HttpConnection.class.getSimpleName();
	
	private static DefaultHttpClient instance = null;
	
	public static DefaultHttpClient getInstance(){
		if(null == instance){
            Log.v("pxt", "instance is null");
			//设置超时连接信息
			HttpParams httpParameters = new BasicHttpParams();
            // The connect and read timeouts are both 15000 ms, i.e. 15 seconds.
            int timeoutConnection = 15000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 15000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            //create the http client
			instance = new DefaultHttpClient(httpParameters);
		}
		return instance;
	}
	
	public static String post(String url,String xmlData)throws HttpException{
		HttpPost httpRequest = new HttpPost(url);
		Log.e(TAG, url);
		Log.e(TAG, xmlData);
		try {
			// This local name shadows the static client field only inside this block. The client
			// itself is fetched through getInstance below.
			StringEntity instance = new StringEntity(xmlData,"GB2312");
			httpRequest.setEntity(instance);
			HttpResponse httpResponse = HttpConnection.getInstance().execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
            if(HttpStatus.SC_OK == statusCode){
                // EntityUtils takes the charset from the response's Content-Type, so the reply is
                // not assumed to be GB2312 like the request.
                return EntityUtils.toString(httpResponse.getEntity());
            }else{
                Log.v("pxt", "statusCode="+statusCode);
                httpRequest.abort();
                // This exception is thrown inside the try, so the catch below replaces it. Callers
                // therefore only ever receive HttpException("IOException"), whether the cause was
                // a status such as 500 or a network error.
                throw new HttpException(String.valueOf(statusCode));
            }
		} catch (Exception e) {
			e.printStackTrace();
			//其他异常也转化为HttpException
			throw new HttpException("IOException");
		}
	}

    /**
     * 关闭连接
     */
	public static void shutdown(){
		if(null != instance){
			Log.v("pxt", "shutdown connections...");
			// Closes pooled connections. Clearing instance afterwards lets getInstance create a
			// fresh client.
			instance.getConnectionManager().shutdown();
			instance = null;
		}
	}
}
