package com.ralrino.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app database, which holds the channel table: one row per channel with its id, name,
 * tab text (remark), type (istType), order and whether the user selected it (1) or not (0).
 */
public class SQLHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "database.db";
	public static final int VERSION = 1;

	public static final String TABLE_CHANNEL = "channel";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";
	public static final String REMARK = "remark";
	public static final String ISTTYPE = "istType";

	private Context context;

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	/**
	 * The context the helper was made with; the channel dao opens its own helper from it.
	 */
	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + TABLE_CHANNEL
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ID + " INTEGER, " + NAME
				+ " TEXT, " + ORDERID + " INTEGER, " + SELECTED + " INTEGER, " + REMARK + " TEXT, "
				+ ISTTYPE + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops the table, so the saved channel order is lost.
		db.execSQL("drop table if exists " + TABLE_CHANNEL);
		onCreate(db);
	}
}
