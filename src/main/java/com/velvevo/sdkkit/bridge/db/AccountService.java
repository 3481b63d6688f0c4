/*
 * Wraps AccountDao so that passwords pass through MD5Code.encode before they are saved or updated.
 * Delete and lookup pass the uid through unchanged.
 */
package com.velvevo.sdkkit.bridge.db;

import android.content.Context;

import com.velvevo.sdkkit.util.MD5Code;

public class AccountService {
	
	private AccountDao accDao;
	private Context context;
	public AccountService(Context context){
		this.context = context;
		this.accDao = new AccountDao(this.context);
	}
	
	public void addContact(String uid, String psw){
		this.accDao.save(uid, MD5Code.encode(psw));
	}
	
	public void delContact(String uid){
		this.accDao.delete(uid);
	}
	
	/** 保存的密码的 MD5（不保存明文），未找到时返回null */
	public String findPswByUid(String uid){
		return this.accDao.find(uid);
	}
	
	public void updateContact(String uid, String psw){
		// Encodes the password just as addContact does, so this class only ever writes encoded
		// values.
		this.accDao.update(uid, MD5Code.encode(psw));
	}	
}
