/*
 * Holds one user account: uid, nickname, account, password and a type code, plus getShowName,
 * which picks which field to display for that account. The type code drives getShowName, so
 * setType must be called with a non-null value before getShowName is used.
 */
package com.velvevo.sdkkit.application.data;

public class AccountBean {
	/**
	 * Type codes are compared as strings with equals, so setType must store exactly one of these
	 * texts; for example "02" matches none of them.
	 */
	public static final String TMP_ACCOUNT = "0";
	public static final String MAIL_ACCOUNT = "1";
	public static final String MOBILE_ACCOUNT = "2";
	public static final String SINA_WEIBO_ACCOUNT = "3";
	public static final String TENCENT_WEIBO_ACCOUNT = "4";
	public static final String USERNAME_ACCOUNT = "5";
	public static final String OTHER_LOGIN = "-1";

	/**
	 * UID
	 */
	private String uid;
	/**
	 * 昵称
	 */
	private String nickName;
	/**
	 * 账号
	 */
	private String account;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 类型:0:游客账号，1:邮箱账号，2:手机账号，3:新浪微博，4:腾讯微博，5:用户名账号，-1表示第三方登录的
	 */
	private String type;

	public String getAccount() {
		return account;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Returns getAccount() for the mail, mobile, username and third-party codes, and getNickName()
	 * for the temporary and both weibo codes. For example, type "5" returns the account field. A
	 * code outside the seven constants leaves name as the empty string. A null type throws
	 * NullPointerException, because equals is called on it.
	 */
	public String getShowName() {
		String name = "";
		if (type.equals(TMP_ACCOUNT)) { // 0:游客账号
			name = getNickName();
		} else if (type.equals(MAIL_ACCOUNT)) { // 1:邮箱账号
			name = getAccount();
		}else if (type.equals(MOBILE_ACCOUNT)) { // 2:手机账号
			name = getAccount();
		} else if (type.equals(USERNAME_ACCOUNT)) { // 5:用户名账号
			name = getAccount();
		} else if (type.equals(SINA_WEIBO_ACCOUNT)) { // 3:新浪微博
			name = getNickName();
		} else if (type.equals(TENCENT_WEIBO_ACCOUNT)) { // 4:腾讯微博
			name = getNickName();
		} else if (type.equals(OTHER_LOGIN)) { // -1表示第三方登录的
			name = getAccount();
		}
		return name;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
