/*
 * Tries to start a fixed activity in a separately installed package, passing on the nsrsbh extra
 * this activity was started with. If that start throws, it shows a toast, copies a bundled asset
 * into the app's files directory as nmwssb.apk, and opens that file with the package-archive MIME
 * type so the system installer can take over. The activity finishes in every case.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class InstallApk extends Activity {
	String nsrsbh; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nsrsbh = this.getIntent().getStringExtra("nsrsbh");
		try {
			Intent in = new Intent();
			ComponentName comp = new ComponentName("com.aisino.sb", "com.aisino.sb.act.WelcomeAct");  
			in.setComponent(comp); 
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in.putExtra("nsrsbh", nsrsbh);
			startActivity(in);
		} catch (Exception e) {
			Toast.makeText(this, "未安装网上申报软件，请在下面的安装界面中安装申报软件后点击菜单打开。", Toast.LENGTH_LONG).show();
			try{
				String filename="nmwssbapk.mp3";
				InputStream is = getAssets().open(filename);
				FileOutputStream fos = openFileOutput("nmwssb.apk", MODE_WORLD_READABLE);
				// Copies in 1024-byte chunks until read returns -1, so the file matches the asset
				// byte for byte.
				byte buffer[] = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
				is.close();
				fos.close();
				
				Thread.sleep(1000);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String type = "application/vnd.android.package-archive";
				intent.setDataAndType(Uri.fromFile(new java.io.File(this.getFilesDir().getAbsolutePath()+"/nmwssb.apk")), type);  
				startActivity(intent);
				
			}catch(Exception err){
				err.printStackTrace();
				Toast.makeText(this, "未正确安装网上申报软件，安装过程中出现问题:"+err.getMessage(), Toast.LENGTH_LONG).show();	
			}
		} finally {
			// Runs after either path, so this screen never stays open; the activities it starts
			// run in a new task.
			this.finish();
		}
	}
}
