/*
 * Declares cache operations for ChannelItem records: clear all, view one, add one or many, delete,
 * list and update. Selection and where clauses take separate argument arrays, and rows come back
 * as String-to-String maps.
 */
package com.ralrino.android.bean;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

/**
 * Boolean results report whether each write succeeded.
 */
public interface ChannelDaoInface {

	/**
	 * 清空所有的缓存记录
	 * */
	void clearFeedTable();

	/**
	 * 获得某一条缓存的记录
	 * */
	public Map<String, String> viewCache(String selection, String[] selectionArgs);

	/**
	 * 缓存一条记录
	 */
	boolean addCache(ChannelItem cacheObject);

	/**
	 * 缓存多条记录
	 */
	boolean addCache(List<ChannelItem> cacheObjects);

	/**
	 * 删除数据库数据
	 * */
	boolean deleteCache(String whereClause, String[] whereArgs);

	/**
	 * 获得符合条件的缓存记录
	 * */
	List<Map<String, String>> listCache(String selection, String[] selectionArgs);

	/**
	 * 修改数据库数据
	 * */
	boolean updateCache(ContentValues values, String whereClause, String[] whereArgs);

}
