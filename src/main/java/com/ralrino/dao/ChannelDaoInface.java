/*
 * Declares cache storage for channel records: adding an ArcType, then updating, deleting and
 * reading one or many rows as string maps, selected by clause and arguments, and clearing the
 * table.
 */
package com.ralrino.dao;

import android.content.ContentValues;

import com.ralrino.bean.ArcType;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface
{
    boolean addCache(ArcType feed);


    boolean updateCache(ContentValues values, String selection,
            String[] selectionArgs);


    boolean deleteCache(String selection, String[] selectionArgs);


    Map<String, String> viewCache(String selection, String[] selectionArgs);


    List<Map<String, String>> listCache(String selection, String[] selectionArgs);


    void clearFeedTable();
}
