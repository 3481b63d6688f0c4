/*
 * Adds, finds, updates and deletes account rows in the gw_accls table, with the account in gw_acc
 * and the password value in gw_psw. Every method builds its own DBOpenHelper, runs one statement
 * and closes the database, so no connection is kept between calls.
 */
package com.velvevo.sdkkit.bridge.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** 账号管理保存模块*/
public class AccountDao {
	private Context context;
	public AccountDao (Context context){
		this.context = context;
	}
	
	/**
	 * 删除账号
	 */
	public void delete(String account) {
		DBOpenHelper openHelper = new DBOpenHelper(context);
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// Removes every row with this account, because gw_acc is not unique.
		db.execSQL("delete from gw_accls where gw_acc=?",new Object[] {
			account
		});
		db.close();
	}
	
	/**
	 * 根据账号查找密码，未找到时返回null
	 */
	public String find(String account){
		DBOpenHelper openHelper = new DBOpenHelper(context);
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from gw_accls where gw_acc=?", new String[]{account});
        String password = null;
		// If an account has several rows, only the first row the cursor returns is read. If it has
		// none, password stays null.
		if(cursor.moveToFirst()){
			password = cursor.getString(cursor.getColumnIndex("gw_psw"));
		}
		cursor.close();
		db.close();
		return password;
	}
	
	/**
	 * 保存账号
	 */
	public void save(String account, String password){
		DBOpenHelper openHelper = new DBOpenHelper(context);
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// Always inserts a new row without looking for an existing one, so saving the same account
		// twice leaves two rows.
		db.execSQL("insert into gw_accls (gw_acc, gw_psw) values(?,?)", new Object[]{
			account, password
		});
		db.close();
	}
	
	/**
	 * 更新账号
	 */
	public void update(String account, String password){
		DBOpenHelper openHelper = new DBOpenHelper(context);
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// Parameters follow SQL order, with the password first and then the account. An unknown
		// account changes no rows and raises no error.
		db.execSQL("update gw_accls set gw_psw=? where gw_acc=?", new Object[]{
			password, account
		});
		db.close();
	}
	
}
