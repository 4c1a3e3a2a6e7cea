/*
 * Opens the news.db SQLite file at schema version 2. On creation it builds the newsInfo table of
 * read news ids and the books search-history table, which the two operate classes use.
 */
package com.ralrino.android.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewsSQlite extends SQLiteOpenHelper {
	public NewsSQlite(Context context) {
		this(context, "news.db", null, 2);
	}

	public NewsSQlite(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		StringBuffer sb=new StringBuffer();
		sb.append(" create table newsInfo ");
		sb.append("(");
		sb.append("_id integer primary key autoincrement, ");
		sb.append("news_id varchar(15) not null, ");
		sb.append("dateTime  datetime,");
		sb.append("kind varchar(15) ");
		sb.append(")");
		db.execSQL(sb.toString());
		
		StringBuffer sb1=new StringBuffer();
		sb1.append(" create table books ");
		sb1.append("(");
		sb1.append("_id integer primary key autoincrement, ");
		sb1.append("txt varchar(50) not null, ");
		sb1.append("dateTime  datetime,");
		sb1.append("type varchar(1) ");
		sb1.append(")");
		db.execSQL(sb1.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		StringBuffer sb=new StringBuffer();
		sb.append(" create table  if not exists books ");
		sb.append("(");
		sb.append("_id integer primary key autoincrement, ");
		sb.append("txt varchar(50) not null, ");
		sb.append("dateTime  datetime,");
		sb.append("type varchar(1) ");
		sb.append(")");
		db.execSQL(sb.toString());
	}

}
