/*
 * Replaces the process-wide default uncaught exception handler. A crash on any thread is then
 * logged, shown to the user in a long Toast, followed by a call to the application's disconnect,
 * and finally ends the process. getInstance supplies the single shared object, and init must run
 * afterwards to store the application and Context and install the handler. Until init is called,
 * nothing is intercepted.
 */
package com.zk.sjkp.utils;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zk.sjkp.ZkApplication;

public class AllUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类 
  
    private static AllUncaughtExceptionHandler INSTANCE;// 单例实例
    
    private ZkApplication app;
  
    private Context mContext;// 程序的Context对象 
  
    /**
     * Package-private, so other classes reach the object through getInstance. The handler captured
     * here is read again in init.
     */
    AllUncaughtExceptionHandler() {
    	mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    
    public void init(ZkApplication application, Context ctx) {
    	app = application;
        mContext = ctx;
        // Read right before the replacement, so the saved handler is whichever one was installed
        // at the moment init runs.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器 
        Thread.setDefaultUncaughtExceptionHandler(this);// 设置本处理器为程序的默认处理器 
	}
  
    /**
     * 获取实例 ,单例模式
     */
    public static AllUncaughtExceptionHandler getInstance() {
        // Lazy creation without locking, meant to be called during startup.
        if (INSTANCE == null){
            INSTANCE = new AllUncaughtExceptionHandler();
        }
        return INSTANCE;
    }
    
    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	Log.e("AllUncaughtExceptionHandler","error="+Log.getStackTraceString(ex));
	    if (!handleException(ex) && mDefaultHandler != null) {
	        // 如果用户没有处理则让系统默认的异常处理器来处理 
	        mDefaultHandler.uncaughtException(thread, ex);
	    }
	    // The crashing thread waits three seconds so the Toast thread has time to display before
	    // the process is killed. killProcess and System.exit(2) then end the app regardless of
	    // what the handlers did.
	    try {
	        Thread.sleep(3000);
	    } catch (InterruptedException e) {
	        Log.e("AllUncaughtExceptionHandler", "Error : ", e);
	    }
	    android.os.Process.killProcess(android.os.Process.myPid());
	    System.exit(2);
    }
    
    /**
     * 自定义错误处理,显示错误信息并断开连接.
     * 
     * @param ex
     * @return 始终返回true
     */
    private boolean handleException(Throwable ex) {
        // A null Throwable counts as handled, and nothing is shown.
        if (ex == null) { 
            return true;
        }
        //使用Toast来显示异常信息   
        final String msg = ex.getLocalizedMessage() + "\n" + Log.getStackTraceString(ex);   
        
        // Toast needs a thread with a Looper, so a new thread prepares its own Looper. It shows
        // the message, calls disconnect, and loops until the process is killed.
        new Thread() {            
            @Override            
            public void run() {                
                Looper.prepare();                
                Toast.makeText(mContext, "程序出错啦:" + msg, Toast.LENGTH_LONG).show();                
                app.disconnect();
                Looper.loop();           
            }        
        }.start();
       return true;    
    }
}
