/*
 * Lets the user browse external storage and pick the file to upload. browseTo lists a directory,
 * and fill turns its children into sorted IconFiedText rows, adding a refresh entry and, when a
 * parent exists, an up entry. onListItemClick maps a tapped row back to refresh, up, or a file
 * choice. Confirming a file puts its absolute path into the application's configTable under
 * "filepath" and finishes, and SkskjScByFileActivity reads that entry when it resumes.
 */
package com.zk.pxt.android;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.zk.sjkp.filemanager.IconFiedText;
import com.zk.pxt.android.filemanager.IconFiedTextAdapter;
import com.zk.sjkp.ZkApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 上传文件文件定位管理器
 *
 */  
public class SkskjScFileManager extends ListActivity {

	/**
	 * Rows shown by the list in sorted order; list positions index directly into it.
	 */
	private ArrayList<IconFiedText> directoryEntries = new ArrayList<IconFiedText>();
	/**
	 * Replaced by browseTo when a directory is listed; names in fill are made relative to it.
	 */
	private File currentDirectory = new File("/");
	private ZkApplication app;

	/**
	 * Held in a field so the dialog's confirm button can still read the selection after
	 * onListItemClick has returned.
	 */
	private File clickedFile = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.skskj_sc_filemanager);
		this.app = (ZkApplication) getApplication();
		
		// 目录浏览首先读取默认路径，即SD卡根目录
		browseToRoot();
	}

	/**
	 * 访问跟目录
	 */
	private void browseToRoot() {
		browseTo(new File(Environment.getExternalStorageDirectory() + "/"));
	}

	/**
	 * 进行文件浏览，可浏览任意路径且剔除不必要路径
	 * @param file 路径
	 */
	private void browseTo(final File file) {
		boolean tag = true;
		// listFiles gives null when the path is not a readable directory, for example storage that
		// is not mounted.
		File[] fs = file.listFiles();
		// 目录不可读（如SD卡未挂载）时不进行操作
		if (fs == null) {
			return;
		}
		// 浏览到SD卡根目录的上级目录时不进行操作
		for (File f : fs) {
            // If a child is the external storage root, then file is its parent, and browsing stops
            // there. With root /mnt/sdcard, browsing /mnt finds /mnt/sdcard and leaves the view
            // unchanged, so the user cannot climb above the card.
            if (f.getAbsoluteFile().equals(Environment.getExternalStorageDirectory())) {
                tag = false;
                break;
            }
        }
		if(tag==true)
        {
            this.setTitle(file.getAbsolutePath());
            if (file.isDirectory()) {
                currentDirectory = file;
                fill(file.listFiles());
            }
        } 
	}

	/**
	 * 列出文件
	 * @param files
	 */
	private void fill(File[] files) {
		this.directoryEntries.clear();

		// 列出当前目录
		this.directoryEntries.add(new IconFiedText(".(刷新)", true, super.getResources().getDrawable(R.drawable.folder)));

		// 有上一级目录时列出返回上一级
		if (this.currentDirectory.getParent() != null) {
            this.directoryEntries.add(new IconFiedText("..(返回上一级目录)", super.getResources().getDrawable(R.drawable.uponelevel)));
		}

		Drawable currentIcon = null;
		for (File currentFile : files) {
			// This path gets no row.
			if("/mnt/sdcard/.android_secure".equals(currentFile.getAbsolutePath())){
			} else {
				if (currentFile.isDirectory()) {
					currentIcon = super.getResources().getDrawable(R.drawable.folder);
				} else {
					currentIcon = super.getResources().getDrawable(R.drawable.text);
				}
	
				// Each name keeps only the part after the current directory, e.g.
				// /mnt/sdcard/a.txt under /mnt/sdcard shows as /a.txt, so onListItemClick can
				// rebuild the full path by plain concatenation.
				int currentPathStringLenght = currentDirectory.getAbsolutePath().length();
				this.directoryEntries.add(new IconFiedText(currentFile.getAbsolutePath().substring(currentPathStringLenght), currentIcon));
			}
		}
		
		// Sorting uses IconFiedText's own ordering; onListItemClick later reads this same sorted
		// list by position.
		Collections.sort(this.directoryEntries);
		IconFiedTextAdapter iftlAdapter = new IconFiedTextAdapter(this);
		iftlAdapter.setListItems(this.directoryEntries);
		super.setListAdapter(iftlAdapter);
	}

    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		String selectedFileString = this.directoryEntries.get(position).mText;
		// The fixed entries are recognised by their label text, so these labels must match the
		// ones added in fill.
		if (".(刷新)".equals(selectedFileString)) {
			browseTo(this.currentDirectory);
		} else if ("..(返回上一级目录)".equals(selectedFileString)) {
			upOneLevel();
		} else {
			clickedFile = new File(this.currentDirectory.getAbsolutePath() + this.directoryEntries.get(position).mText);
			if (clickedFile.isFile()){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择上传文件");
				builder.setMessage("路径：" + clickedFile.getAbsolutePath());
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//将选择的上传文件路径保存在配置文件中
						SkskjScFileManager.this.app.configTable.put("filepath", SkskjScFileManager.this.clickedFile.getAbsolutePath());
						dialog.dismiss();
						SkskjScFileManager.super.finish();
					}
				});
				builder.setNegativeButton("返回", null);
				builder.show();
			}
		}
	}
	
    /**
     * 返回上一级目录
     */
	private void upOneLevel() {
		// At the file-system root there is no parent and nothing happens.
		if (this.currentDirectory.getParent() != null) {
            this.browseTo(this.currentDirectory.getParentFile());
		}
	}
}
