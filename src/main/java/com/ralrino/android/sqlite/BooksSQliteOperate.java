/*
 * Keeps a history of book search text in the books table of NewsSQlite. Saving either refreshes
 * the timestamp of a matching row or inserts a new one, and the history can be read newest first
 * or cleared. Each method opens and closes its own connection, so nothing beyond construction is
 * needed before a call.
 */
package com.ralrino.android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BooksSQliteOperate {
private NewsSQlite sQlite;
	
	public BooksSQliteOperate(Context ctx){
		sQlite = new NewsSQlite(ctx);
	}
	
	/**
	 * 存儲 books
	 */
	public void saveBooks(String txt,String type){
		// A row that already has this text and type 0 only gets its dateTime refreshed, which
		// moves it to the top of getHistoryBooks; otherwise a new row is inserted.
		String id=getSelectId(txt);
		if(id!=null){
		updataBooksTime(id);
		}else{
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SQLiteDatabase sdb = sQlite.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		// Appending "" turns a null txt into the text "null", so the not-null column still gets a
		// value.
		cv.put("txt", txt+"");
		cv.put("dateTime", df.format(new Date()));
		cv.put("type", type);
		sdb.insert("books", null, cv);
		sdb.close();
		}
	}

	private String getSelectId(String note) {
		String resultid = null;
		SQLiteDatabase sdb = sQlite.getReadableDatabase();
		String type="0";
		String selection = "txt = ? and type = "+type;
		Cursor logsCursor = sdb.query(
				"books",
				new String[] { "_id"},
				selection, new String[] { String.valueOf(note) }, null, null, null);
		// With several matches the last row read wins; with no match the result stays null.
		while (logsCursor.moveToNext()) { // 遍历
			resultid=logsCursor.getString(0);
			
			
		}
		logsCursor.close();
		sdb.close();

		return resultid;
	}
	
	/**
	 * 更新书本时间
	 */
	private void updataBooksTime(String id){
		ContentValues cv = new ContentValues();
		
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		cv.put("dateTime",df.format(new Date()));
		SQLiteDatabase sdb = sQlite.getReadableDatabase();
		sdb.update("books", cv, "_id=?", new String[]{id});
		sdb.close();
	}
	
	public void clearHistoryBooks(){
		SQLiteDatabase sdb = sQlite.getReadableDatabase();
		String type="0";
		String selection ="type=?";
		sdb.delete("books",selection ,new String[]{type});
		sdb.close();
	}
	
	/**
	 * 获取本地数据存储的关键词列表
	 * @return
	 */
	public ArrayList<String> getHistoryBooks(){
		ArrayList<String> bookList=new ArrayList<String>();
		SQLiteDatabase sdb = sQlite.getReadableDatabase();
		String type="0";
		// The zero-padded yyyy-MM-dd HH:mm:ss text sorts in time order, so ordering on dateTime
		// desc lists the most recent entries first.
		String selection = "type = "+type;
			Cursor logsCursor = sdb.query(
					"books",
					new String[] { "txt"},
					selection, null, null, null, "dateTime  desc");
			while (logsCursor.moveToNext()) { // 遍历
				bookList.add(logsCursor.getString(0));
				
			}
			logsCursor.close();
		sdb.close();
		return bookList;
	}
	/**
	 * 关闭数据库
	 */
	public void close(){
			try {
				sQlite.close();
			} catch (Exception e) {

			}
	}
}
