/*
 * Opens the SQLite file "mtime.db" at schema version 1 through SQLiteOpenHelper, which calls
 * onCreate the first time the file is made to build four tables: t_at, t_search, t_user and
 * t_setting.
 */
package com.dravenix.weibo.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CacheDatabaseHelper extends SQLiteOpenHelper {
	public CacheDatabaseHelper(Context context) {
		super(context, "mtime.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		sqlitedatabase.execSQL("create table t_at( _id text not null,nick_name text not null,user_image text not null,for_name text not null,user_time int not null )");
		sqlitedatabase.execSQL("create table t_search( _id INTEGER PRIMARY KEY,content text not null,nick_name text,type int not null )");
		sqlitedatabase.execSQL("create table t_user( _id INTEGER PRIMARY KEY,nick_name text not null,user_id text not null,type text not null,user_time int not null )");
		sqlitedatabase.execSQL("create table t_setting( _id INTEGER PRIMARY KEY,user_email text not null,content text not null,type int not null )");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
		// A version increase drops all four tables and their rows, and onCreate then rebuilds them
		// empty; "if exists" keeps a drop from failing on a table that is absent.
		sqlitedatabase.execSQL("drop table if exists t_at");
		sqlitedatabase.execSQL("drop table if exists t_search");
		sqlitedatabase.execSQL("drop table if exists t_user");
		sqlitedatabase.execSQL("drop table if exists t_setting");
		onCreate(sqlitedatabase);
	}
}
