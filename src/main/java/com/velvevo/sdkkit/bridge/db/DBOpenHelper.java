/*
 * Opens the local account database at schema version 1 and creates the gw_accls table the first
 * time it is opened.
 */
package com.velvevo.sdkkit.bridge.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 账号管理数据库*/
public class DBOpenHelper extends SQLiteOpenHelper {

	/** 数据库名：数据库在应用私有的数据库目录中，其他应用读不到 */
	public final static String mDbName = "accls.db";

	public DBOpenHelper(Context context) {
		super(context, mDbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is assigned automatically, and gw_acc has no unique constraint.
		db.execSQL("create table gw_accls(id integer primary key autoincrement,gw_acc varchar,gw_psw varchar)");
	}

	/**
	 * This method is empty, so raising the version passed to super would leave the existing table
	 * untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
