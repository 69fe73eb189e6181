/*
 * Stores frequently used buyers in SQLite, keyed by buyer name with the buyer's identification
 * number alongside. Each public method builds a fresh DBOpenHelper, so DBOpenHelper.mContext must
 * be set first. It then opens the database, runs one or two parameterized statements and closes it
 * again. add() first counts rows with the given name, then calls the private insert or update
 * helper on the same open handle. Every method catches its exceptions: add shows nothing on
 * failure, and both select methods then return null.
 */
package com.zk.sjkp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 常用购货方信息数据库操作
 *
 */
public class GhfxxDB {
	/**
	 * 常用购货方信息表
	 */
	public static final String TAB_NAME = "tab_ghfxx";
	
	/**
	 * 表中字段名【购货方名称】
	 */
	public static final String GHFMC = "ghfmc";
	/**
	 * 表中字段名【购货方识别号】
	 */
	public static final String GHFSBH = "ghfsbh";
	
	/**
	 * 获取建表的SQL语句
	 * @return 建表SQL语句字符串
	 */
	public static String getSql() {
		StringBuilder _sb = new StringBuilder();
		_sb.append("CREATE TABLE IF NOT EXISTS " + TAB_NAME + " ");
		// The name is the primary key, so there is at most one row per buyer name, while the
		// identification number may repeat across rows.
		_sb.append("(" + GHFMC + " VARCHAR PRIMARY KEY, "
				+ GHFSBH + " VARCHAR"
				+ ")");
		return _sb.toString();
	}
	
	/**
	 * 向数据库添加购货方信息
	 * @param _ghfmc 购货方名称
	 * @param _ghfsbh 购货方纳税人识别号
	 */
	public static void add(String _ghfmc, String _ghfsbh) {
		try {
			SQLiteDatabase _db = new DBOpenHelper().getWritableDatabase();
			// Counting lets the branch below work from one number. For example, a first add("A",
			// "1") sees 0 and inserts, and a later add("A", "2") sees 1 and overwrites the number
			// with "2".
			String _sql = "SELECT count(*) count FROM " + TAB_NAME + " WHERE " + GHFMC + "=?";
			Cursor _cursor = _db.rawQuery(_sql, new String[]{_ghfmc});
			long _count = 0;
			if (_cursor.moveToFirst()) {
				_count = _cursor.getLong(0);
			}
			_cursor.close();
			if (_count < 1) {
				insert(_db, _ghfmc, _ghfsbh);
			} else {
				update(_db, _ghfmc, _ghfsbh);
			}
			_db.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 从数据库查询出常用购货方名称列表
	 */
	public static String[] select() {
		String[] _return = null;
		try {
			ArrayList<String> _array = new ArrayList<String>();
			String _sql = "SELECT " + GHFMC + " FROM " + TAB_NAME;
			SQLiteDatabase _db = new DBOpenHelper().getReadableDatabase();
			Cursor _cursor = _db.rawQuery(_sql, null);
			while (_cursor.moveToNext()) {
				_array.add(_cursor.getString(_cursor.getColumnIndex(GHFMC)));
			}
			_cursor.close();
			_db.close();
			// An empty table yields an empty array, not null; null comes back only when something
			// above threw.
			_return = new String[_array.size()];
			for (int i = 0; i < _array.size(); i++) {
				_return[i] = _array.get(i);
			}
			
		} catch(Exception e) {
		}
		return _return;
	}
	
	/**
	 * 根据传入的购货方名称从数据库中查询对应的所有信息
	 * @param _ghfmc 购货方名称
	 * @return 得到的购货方名称对应的所有信息
	 */
	public static HashMap<String, String> select(String _ghfmc) {
		HashMap<String, String> _map = null;
		try {
			String _sql = "SELECT * FROM " + TAB_NAME + " WHERE " + GHFMC + "=?";
			SQLiteDatabase _db = new DBOpenHelper().getReadableDatabase();
			Cursor _cursor = _db.rawQuery(_sql, new String[]{_ghfmc});
			// Only the first row is read; the primary key allows no more than one match.
			if (_cursor.moveToFirst()) {
				_map = new HashMap<String, String>();
				_map.put(GHFMC, _cursor.getString(_cursor.getColumnIndex(GHFMC)));
				_map.put(GHFSBH, _cursor.getString(_cursor.getColumnIndex(GHFSBH)));
			}
			_cursor.close();
			_db.close();
			
		} catch(Exception e) {
		}
		return _map;
	}
	
	private static void update(SQLiteDatabase _db, String _ghfmc, String _ghfsbh) {
		try {
			String _sql = "UPDATE " + TAB_NAME + " SET " + GHFMC + "=?, " + GHFSBH + "=? WHERE " + GHFMC + "=?";
			_db.execSQL(_sql, new Object[]{_ghfmc, _ghfsbh, _ghfmc});
		} catch (Exception e) {
		}
	}
	
	private static void insert(SQLiteDatabase _db, String _ghfmc, String _ghfsbh) {
		try {
			String _sql = "INSERT INTO " + TAB_NAME + " (" + GHFMC + ", " + GHFSBH + ") values(?, ?)";
			_db.execSQL(_sql, new Object[]{_ghfmc, _ghfsbh});
		} catch (Exception e) {
		}
	}
}
