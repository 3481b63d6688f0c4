package com.velvevo.sdkkit.bridge.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

/** 账号管理数据库*/
public class DBOpenHelper extends SQLiteOpenHelper {

	public final static String DB_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "gameplatform";
	public final static String mDbName;

	public DBOpenHelper(Context context) {
		super(context, mDbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table gw_accls(id integer primary key autoincrement,gw_acc varchar,gw_psw varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 初始化数据库所在位置
	 */
	static {
		while (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}

		File dirFile = new File(DB_DIR);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		mDbName = DB_DIR + File.separator + "accls.db";
	}
}
