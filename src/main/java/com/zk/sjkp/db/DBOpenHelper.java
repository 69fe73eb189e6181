/*
 * Opens the app's SQLite database and, on first creation, runs both tables' CREATE TABLE IF NOT
 * EXISTS statements; a higher version re-runs them, which adds missing tables while existing ones
 * keep their rows.
 */
package com.zk.sjkp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "sjkp.db";
	private static final int DATABASE_VERSION = 2;
	/**
	 * Must be set before any helper is built, because the no-argument constructor hands it to
	 * SQLiteOpenHelper.
	 */
	public static Context mContext = null;
	
	public DBOpenHelper() {
		super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {		
		db.execSQL(HwmxNcpDB.getSql());
		db.execSQL(GhfxxDB.getSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			onCreate(db);
		}
	}
}
