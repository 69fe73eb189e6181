/*
 * Keeps a lookup table of farm-product goods lines in SQLite, one row per goods name holding
 * grade, unit and unit price, all stored as text. Each call builds a DBOpenHelper, which needs
 * DBOpenHelper.mContext set, then opens the database, works on it and closes it. add() upserts by
 * counting rows with the name and choosing insert or update. select() lists all names, and
 * select(String) rebuilds one HwmxModel. No exception is caught here, so SQLite errors reach the
 * caller.
 */
package com.zk.sjkp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zk.sjkp.model.HwmxModel;

import java.util.ArrayList;

/**
 * 农产品货物明细数据库操作
 *
 */
public class HwmxNcpDB {
	/**
	 * 农产品货物明细表
	 */
	public static final String TAB_NAME = "tab_hwmx_ncp";
	
	/**
	 * 表中字段名【货物名称】
	 */
	public static final String HWMC = "hwmc";
	/**
	 * 表中字段名【等级】
	 */
	public static final String DENGJ = "dengj";
	/**
	 * 表中字段名【单位】
	 */
	public static final String DANW = "danw";
	/**
	 * 表中字段名【单价】
	 */
	public static final String DJ = "dj";
	
	/**
	 * 获取建表的SQL语句
	 * @return 建表SQL语句字符串
	 */
	public static String getSql() {
		StringBuilder _sb = new StringBuilder();
		_sb.append("CREATE TABLE IF NOT EXISTS " + TAB_NAME + " ");
		_sb.append("(" + HWMC + " VARCHAR PRIMARY KEY, "
				+ DENGJ + " VARCHAR, "
				+ DANW + " VARCHAR, "
				+ DJ + " VARCHAR"
				+ ")");
		return _sb.toString();
	}
	
	/**
	 * 向数据库添加农产品货物明细信息，货物名称不存在时插入，否则更新
	 * @param _hwmx 货物明细信息
	 */
	public static void add(HwmxModel _hwmx) {
		SQLiteDatabase _db = new DBOpenHelper().getWritableDatabase();
		String _sql = "SELECT count(*) count FROM " + TAB_NAME + " WHERE " + HWMC + "=?";
		Cursor _cursor = _db.rawQuery(_sql, new String[]{_hwmx.hwmc});
		long _count = 0;
		if (_cursor.moveToFirst()) {
			_count = _cursor.getLong(0);
		}
		_cursor.close();
		// Zero rows means a new goods name and leads to insert. One row (the key allows no more)
		// leads to update, which replaces grade, unit and price but keeps the name.
		if (_count < 1) {
			insert(_db, _hwmx);
		} else {
			update(_db, _hwmx);
		}
		_db.close();
	}
	
	/**
	 * 从数据库查询出货物名称列表
	 */
	public static String[] select() {
		ArrayList<String> _array = new ArrayList<String>();
		String _sql = "SELECT " + HWMC + " FROM " + TAB_NAME;
		SQLiteDatabase _db = new DBOpenHelper().getReadableDatabase();
		Cursor _cursor = _db.rawQuery(_sql, null);
		while (_cursor.moveToNext()) {
			_array.add(_cursor.getString(_cursor.getColumnIndex(HWMC)));
		}
		_cursor.close();
		_db.close();
		String[] _return = new String[_array.size()];
		for (int i = 0; i < _array.size(); i++) {
			_return[i] = _array.get(i);
		}
		
		return _return;
	}
	
	/**
	 * 根据传入的货物名称从数据库中查询对应的所有信息
	 * @param _hwmc 货物名称
	 * @return 得到的货物名称对应的所有信息
	 */
	public static HwmxModel select(String _hwmc) {
		String _sql = "SELECT * FROM " + TAB_NAME + " WHERE " + HWMC + "=?";
		SQLiteDatabase _db = new DBOpenHelper().getReadableDatabase();
		Cursor _cursor = _db.rawQuery(_sql, new String[]{_hwmc});
		HwmxModel _return = null;
		// Only the four stored columns are filled, so sl and je keep HwmxModel's empty-string
		// defaults; a name with no row gives null.
		if (_cursor.moveToFirst()) {
			_return = new HwmxModel();
			_return.hwmc = _cursor.getString(_cursor.getColumnIndex(HWMC));
			_return.dengj = _cursor.getString(_cursor.getColumnIndex(DENGJ));
			_return.danw = _cursor.getString(_cursor.getColumnIndex(DANW));
			_return.dj = _cursor.getString(_cursor.getColumnIndex(DJ));
		}
		_cursor.close();
		_db.close();
		return _return;
	}
	
	private static void update(SQLiteDatabase _db, HwmxModel _hwmx) {
		// The name is bound last, matching the order of the argument array below.
		String _sql = "UPDATE " + TAB_NAME + " SET " + DENGJ + "=?, " + DANW + "=?, " + DJ + "=? WHERE " + HWMC + "=?";
		_db.execSQL(_sql, new Object[]{_hwmx.dengj, _hwmx.danw, _hwmx.dj, _hwmx.hwmc});
	}
	
	private static void insert(SQLiteDatabase _db, HwmxModel _hwmx) {
		String _sql = "INSERT INTO " + TAB_NAME + " (" + HWMC + ", " + DENGJ + ", " + DANW + ", " + DJ + ") values(?, ?, ?, ?)";
		_db.execSQL(_sql, new Object[]{_hwmx.hwmc, _hwmx.dengj, _hwmx.danw, _hwmx.dj});
	}
}
