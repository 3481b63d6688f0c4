/*
 * Declares the int indicators that name the login popup pages, and the actions those pages invoke
 * on their controller: account and third-party login, switching and re-login, registration,
 * binding, password recovery and change, and back or ignore navigation. The indicators are plain
 * ints with no type check. Within this interface each value, 1 through 16 and -1, is used only
 * once.
 */
package com.velvevo.sdkkit.bridge;

import com.velvevo.sdkkit.application.data.AccountBean;
import com.velvevo.sdkkit.application.data.ThirdLoginingBean;

public interface Callback {
	
	/**
	 * 客服电话弹窗
	 */
	static final int POPUPWINDOW_SERVICE_TEL = 15;
	
	/**
	 * 充值客服电话弹窗
	 */
	static final int POPUPWINDOW_PAYSERVICE_TEL = 16;	
/**
 * 弹窗
 */
	static final int POPUPWINDOW_ACCOUNT_LIST = 10;

	static final int POPUPWINDOW_AUTO_LOGIN = 11;

	static final int POPUPWINDOW_THIRDLOGIN_WEBVIEW = 12;

	static final int POPUPWINDOW_SERVER_LIST = 13;

	static final int POPUPWINDOW_CHANGE_PWD = 14;

	/**
	 * The only negative indicator, which keeps it apart from every numbered page.
	 */
	static final int POPUPWINDOW_BACKGROUND = -1;

	static final int POPUPWINDOW_FIRST_PAGE = 1;

	static final int POPUPWINDOW_REGIST = 2;

	static final int POPUPWINDOW_LOGIN = 3;

	static final int POPUPWINDOW_LOGIN_INPUT = 4;

	static final int POPUPWINDOW_BIND = 5;

	static final int POPUPWINDOW_FINDPASSWORD_1 = 6;

	static final int POPUPWINDOW_FINDPASSWORD_2 = 7;

	static final int POPUPWINDOW_FINDPASSWORD_3 = 8;

	/**
	 * Pages 1 to 9 run in sequence here, while the list, login and telephone popups take 10 to 16.
	 */
	static final int POPUPWINDOW_SERVER_LIST_SINGLE = 9;
	
/**
 * logininputview的方法
 */
	void init_login_third();

	/**
	 * Carries the third-party login data as a ThirdLoginingBean, whereas login_third takes only a
	 * page indicator.
	 */
	void login_third2Service(ThirdLoginingBean login);

	void login(int page);

	void accountLogin(String account);

	void switchAccount();

	void doRelogin(AccountBean account);

	void improveAccount();
	
	void doServiceTel();
/**
 * 基础方法
 */
	void back(int page);

	void ignore();

/**
 * firstview的方法
 */
	void submit(int page);

	void quickLogin();

	/**
	 * The argument is an int flag rather than a page indicator name, and it is passed on as given.
	 */
	void regist(int relogin);

/**
 * bindingview的方法
 */
	void docheckAccount(String account, int page);

	void obtainAuthenticode();

/**
 * initpopupwindows的相关的方法
 */
	void findPassword();

	/**
	 * autologinview方法
	 */
	void delRecord(String account);

	void enterGame(String account);

	
	/**
	 * ChangPwd 页面
	 */
	void doChangePWDTask(String account,String sign_code);

	void login_third(int page);
	
  
}
