package com.velvevo.sdkkit.bridge.db;

import android.content.Context;

public class AccountService {
	
	private AccountDao accDao;
	private Context context;
	public AccountService(Context context){
		this.context = context;
		this.accDao = new AccountDao(this.context);
	}
	
	public void addContact(String uid, String psw){
		this.accDao.save(uid, psw);
	}
	
	public void delContact(String uid){
		this.accDao.delete(uid);
	}
	
	public String findPswByUid(String uid){
		return this.accDao.find(uid);
	}
	
	public void updateContact(String uid, String psw){
		this.accDao.update(uid, psw);
	}	
}
