/*
 * Stores search keywords in a SQLite table with name and date text columns, where date holds
 * System.currentTimeMillis as a string. insert adds a name only when checkById finds no row with
 * that name, and update refreshes the date of an existing name or falls back to insert, so each
 * name normally has one row. queryAll returns the names newest first. The list and write methods
 * call close() on the helper when they finish, and the next getReadableDatabase or
 * getWritableDatabase call opens it again.
 */
package com.ralrino.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHotKeyDBHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "RalriNoClient.db";
	public static final int DATABASE_VERSION = 1;
	/**
	 * TABLE_NAME is declared further down, but as a compile-time constant it is inlined, so this
	 * string is complete.
	 */
	public static final String CREATE_TABLE = "create table "
			+ SearchHotKeyDBHelper.TABLE_NAME + " " + "(name text,date text);";
	public static final String NAME = "name";
	public static final String DATE = "date";
	public static final String[] columns = { NAME, DATE };
	public static final String TABLE_NAME = "SearchHotKey";
	/**
	 * Shared by all instances and replaced by check, checkById and queryAll, so a list a caller
	 * got earlier does not change with later queries.
	 */
	public static ArrayList<String> hotKeyList;

	private String name;
	private static SearchHotKeyDBHelper instance = null;

	/**
	 * Created on the first call; later calls return it whatever context they pass.
	 */
	public static SearchHotKeyDBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SearchHotKeyDBHelper(context);
		}
		return instance;
	}

	public SearchHotKeyDBHelper(Context context, int version) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public SearchHotKeyDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table means every stored keyword is lost when DATABASE_VERSION rises.
		db.execSQL("drop table if exists " + TABLE_NAME);
		onCreate(db);
	}

	public void close(SQLiteDatabase db) {
		if (db != null)
			db.close();
	}

	/**
	 * Same query as checkById: only the row count is used, and the result is true when at least
	 * one row has exactly this name.
	 */
	public boolean check(String[] wherecaulse) {
		SQLiteDatabase db = this.getReadableDatabase();
		boolean flag = false;
		String where = NAME + "=?";
		Cursor cursor = null;
		hotKeyList = new ArrayList<String>();
		cursor = db.query(TABLE_NAME, columns, where, wherecaulse, null, null,
				null);

		int count = cursor.getCount();
		if (null != cursor) {
			cursor.close();
		}
		if (count > 0) {
			flag = true;
		}

		return flag;
	}

	public String queryById(String[] wherecaulse) {
		name = new String();
		SQLiteDatabase db = this.getReadableDatabase();
		String where = NAME + "=?";
		Cursor cursor = null;
		cursor = db.query(TABLE_NAME, columns, where, wherecaulse, null, null,
				null);
		// Keeps the name of the last matching row and stays an empty string when nothing matches;
		// because the filter is on name, a hit returns the argument itself.
		while (cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex(NAME));
		}
		if (null != cursor) {
			cursor.close();
		}
		return name;
	}

	/**
	 * 查询全部关键字，按时间倒序
	 * 
	 * @return ArrayList<String>
	 */
	public ArrayList<String> queryAll() {
		SQLiteDatabase db = this.getReadableDatabase();
		hotKeyList = new ArrayList<String>();
		Cursor cursor = null;
		// The date column is text, so the order is lexical; timestamps with the same number of
		// digits sort as they would as numbers.
		cursor = db.query(TABLE_NAME, columns, null, null, null, null,
				" date desc");

		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex(NAME));
			hotKeyList.add(name);
		}
		if (null != cursor) {
			cursor.close();
		}
		this.close();
		return hotKeyList;
	}

	public boolean insert(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		boolean flag = false;
		StringBuffer insertsql = new StringBuffer();
		insertsql.append("insert into " + SearchHotKeyDBHelper.TABLE_NAME);
		insertsql.append("(" + SearchHotKeyDBHelper.NAME + ","
				+ SearchHotKeyDBHelper.DATE + ")");
		String[] whereclause = new String[1];
		whereclause[0] = name == null ? "" : name;
		// An existing name returns false without writing; an SQLException is printed and also
		// leaves false.
		boolean isHad = checkById(whereclause);
		if (isHad) {
			flag = false;
		} else {
			try {
				insertsql.append("values(?,?)");
				db.execSQL(insertsql.toString(), new Object[] {
						String.valueOf(name),
						String.valueOf(System.currentTimeMillis()) });
				flag = true;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		this.close();
		return flag;
	}

	/**
	 * 已存在则刷新时间，否则插入
	 */
	public boolean update(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		boolean flag = false;

		StringBuffer insertsql = new StringBuffer();
		insertsql.append("update " + SearchHotKeyDBHelper.TABLE_NAME + " set ");
		insertsql.append(SearchHotKeyDBHelper.NAME + " = ?,"
				+ SearchHotKeyDBHelper.DATE + " = ? ");
		insertsql.append("where " + SearchHotKeyDBHelper.NAME + " = ?");
		String[] whereclause = new String[1];
		whereclause[0] = name == null ? "" : name;
		// For an existing name the row's date is rewritten; otherwise insert runs, and it closes
		// the helper itself.
		boolean isHad = checkById(whereclause);
		try {
			if (isHad) {
				db.execSQL(insertsql.toString(), new Object[] {
						String.valueOf(name),
						String.valueOf(System.currentTimeMillis()),
						String.valueOf(name) });
				flag = true;
				this.close();
			} else {
				insert(name);
				flag = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}

	public boolean checkById(String[] wherecaulse) {
		SQLiteDatabase db = this.getReadableDatabase();
		boolean flag = false;
		String where = NAME + "=?";
		Cursor cursor = null;
		hotKeyList = new ArrayList<String>();
		cursor = db.query(TABLE_NAME, columns, where, wherecaulse, null, null,
				null);
		int count = cursor.getCount();
		if (null != cursor) {
			cursor.close();
		}
		if (count > 0) {
			flag = true;
		}

		return flag;
	}

	public int deleteById(String name) {
		int flag = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		String where = NAME + "=?";
		String[] whereValue = { name == null ? "" : name };
		// Returns how many rows were removed, 0 when the name is absent; a null name matches the
		// empty string.
		flag = db.delete(TABLE_NAME, where, whereValue);
		this.close();
		return flag;
	}

	/**
	 * 删除列表中的关键字
	 * 
	 * @param list
	 */
	public void clear(List<String> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = NAME + "=?";
		String[] whereValue;
		// One delete per entry; a null entry matches rows whose name is the empty string.
		for (int i = 0; i < list.size(); i++) {
			String str = list.get(i);
			whereValue = new String[] { str == null ? "" : str };
			db.delete(TABLE_NAME, where, whereValue);
		}
		this.close();
	}

	public void deleteByName(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = NAME + "=?";
		String[] whereValue = { name == null ? "" : name };
		db.delete(TABLE_NAME, where, whereValue);
		this.close();

	}

	public void clear() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause removes every row but keeps the table.
		db.delete(TABLE_NAME, null, null);
		this.close();
	}
}
