/*
 * Application object shared by all screens: it holds the configuration map, the login reply and a
 * few shared values, and installs a crash handler when the process starts. Activities reach these
 * fields by casting getApplication to this class.
 */
package com.zk.pxt.android;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Handler;

import com.zk.pxt.android.trade.io.LoginIO;
import com.zk.pxt.android.utils.AllUncaughtExceptionHandler;

import java.util.HashMap;

public class ZkApplication extends Application {
	
   private static final String VPN_IS_UP = "ok";
   private static final String VPN_STATUS = "vpn.status";
	
   public boolean configed=false;//系统配置是否完成
   public HashMap<String, String> configTable = new HashMap<String, String>();//保存配置参数
   public LoginIO loginReturn=null;//登入返回 一些信息
   public String yhmc="";
   public Handler mHandler;
   public int what;
   BroadcastReceiver receiver;
   
   /**
    * Stores the server base address under "ipaddress" and an empty bluetoothmac. Request URLs are
    * built by appending a trade's SID path to the "ipaddress" value.
    */
   public void loadConfig(){
	   configTable.put("ipaddress", "http://203.0.113.10:8000");
	   configTable.put("bluetoothmac", "");
   }
   public boolean isAvailable(){
	   return true;
   }

   

   /**
    * 注册全局异常处理器。
    */
   @Override
   public void onCreate() {
      super.onCreate();
	   AllUncaughtExceptionHandler crashHandler = AllUncaughtExceptionHandler
				.getInstance();
		// 注册crashHandler
		crashHandler.init(this,getApplicationContext());
   }
   
   
   
}
