package com.ralrino.android.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrino.android.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news channels in SQLHelper's channel table, one row a channel: its id, name, tab label
 * (remark), type (istType), place in the list (orderId) and whether it is one of the user's tabs
 * (selected 1) or one of the others (0). Conditions are a where clause with "?" and its values;
 * rows come back as column name to text, in orderId order.
 */
public class ChannelDao implements ChannelDaoInface {

	private SQLHelper helper;

	public ChannelDao(SQLHelper helper) {
		this.helper = helper;
	}

	@Override
	public void clearFeedTable() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(SQLHelper.TABLE_CHANNEL, null, null);
	}

	@Override
	public Map<String, String> viewCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = listCache(selection, selectionArgs);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public boolean addCache(ChannelItem item) {
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.insert(SQLHelper.TABLE_CHANNEL, null, toValues(item)) != -1;
	}

	/**
	 * All the rows or none: one that cannot be written undoes the others.
	 */
	@Override
	public boolean addCache(List<ChannelItem> list) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (ChannelItem item : list) {
				if (db.insert(SQLHelper.TABLE_CHANNEL, null, toValues(item)) == -1) {
					return false;
				}
			}
			db.setTransactionSuccessful();
			return true;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public boolean deleteCache(String whereClause, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.delete(SQLHelper.TABLE_CHANNEL, whereClause, whereArgs) > 0;
	}

	@Override
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(SQLHelper.TABLE_CHANNEL, null, selection, selectionArgs, null,
				null, SQLHelper.ORDERID + " asc");
		try {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(map);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	@Override
	public boolean updateCache(ContentValues values, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.update(SQLHelper.TABLE_CHANNEL, values, whereClause, whereArgs) > 0;
	}

	private ContentValues toValues(ChannelItem item) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ID, item.getId());
		values.put(SQLHelper.NAME, item.getName());
		values.put(SQLHelper.REMARK, item.getRemark());
		values.put(SQLHelper.ISTTYPE, item.getIstType());
		values.put(SQLHelper.ORDERID, item.getOrderId());
		values.put(SQLHelper.SELECTED, item.isSelected() ? 1 : 0);
		return values;
	}
}
