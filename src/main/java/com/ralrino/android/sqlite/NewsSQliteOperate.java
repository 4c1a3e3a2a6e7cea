/*
 * Records which news items were read, in the newsInfo table of a NewsSQlite helper the caller
 * supplies, and looks up the read ids of one kind since a given time.
 */
package com.ralrino.android.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrino.android.bean.ArticleBean;

import java.util.HashMap;

public class NewsSQliteOperate {


	private NewsSQlite sQlite;
	
	public NewsSQliteOperate(NewsSQlite sqlite){
		sQlite=sqlite;
	}
	
	public HashMap<String, String>  getHaveReaderNews(String type,String afterDate,HashMap<String, String> newsMap){
		
		SQLiteDatabase sdb = sQlite.getReadableDatabase();
		// datetime() normalizes the stored value, but afterDate is compared as text, so it must
		// use the same yyyy-MM-dd HH:mm:ss layout.
		String selection = "kind = ? and datetime(dateTime) >= ?";
		Cursor logsCursor = sdb.query(
				"newsInfo",
				new String[] { "news_id" }, selection,
				new String[] { String.valueOf(type), String.valueOf(afterDate) }, null, null, null);

		while (logsCursor.moveToNext()) { // 遍历
			String newsId = logsCursor.getString(0); 
			// Adds to the caller's map with the kind prepended in the value: kind "3" and id "42"
			// give key "42" and value "342".
			newsMap.put(newsId, type+newsId);
		}
		logsCursor.close();
		sdb.close();
		return newsMap;
	}
	public boolean insertInto(ArticleBean bean,String kind) {
		boolean result=false;
		// An already-read bean counts as stored without a write; otherwise insert returns -1 on
		// failure, which gives false.
		if(bean.isIsread())
			result=true;
		else{
			ContentValues cv = new ContentValues();
			cv.put("news_id", bean.getId()+"");
			cv.put("dateTime", bean.getAddtime());
			cv.put("kind", kind);
			
			SQLiteDatabase sdb = sQlite.getWritableDatabase();
			long id = sdb.insert("newsInfo", null, cv);
			sdb.close();
			if (id > 0) {
				result=true;
			}else
				result=false;
		}
		return result;
	}
	
}
