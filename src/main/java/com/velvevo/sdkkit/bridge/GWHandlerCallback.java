/*
 * Declares the message codes and the matching callbacks for the platform UI. PlatformHandler reads
 * each Message's what field, compares it with these codes, and calls the matching method on the
 * main thread. Codes 200 to 224 are each distinct. Some callbacks take data that the sender places
 * in the message's obj or arg1 fields.
 */
package com.velvevo.sdkkit.bridge;

/**
 * 游戏管理平台中使用的消息回调
 * @file GWHandlerCallback.java
 *
 */
public interface GWHandlerCallback {

	static final int MSG_SET_BANNER = 200;
	
	static final int MSG_LOADING = 201;

	static final int MSG_LOADENDING = 202;

	static final int MSG_LOGIN_SUCCESS = 203;

	static final int MSG_REGIST_SUCCESS = 204;

	/**
	 * PlatformHandler receives this code and MSG_REGIST_FAIL but calls no method for them.
	 */
	static final int MSG_LOGIN_FAIL = 205;

	static final int MSG_REGIST_FAIL = 206;

	static final int MSG_ADDSERVER_SUCCESS = 207;

	static final int MSG_ADDSERVER_FAIL = 208;

	static final int MSG_SET_GAMEBANNER = 209;

	static final int MSG_TMP_USER_ON = 210;

	static final int MSG_TMP_USER_OFF = 211;

	static final int MSG_WLAN_AUTOLOGIN = 212;

	static final int MSG_TMP_USER_LOGIN = 213;

	static final int MSG_IMPROVE_MAIL = 214;

	static final int MSG_SHOW_POPUPWINDOW_BY_INDICATOR = 215;

	static final int MSG_INIT_POPUPWINDOWS = 216;

	static final int MSG_SHOW_TOAST_BY_OBJ = 217;

	static final int MSG_SHOW_TOAST_AND_UPDATE = 218;

	static final int MSG_LOADING_LOGIN = 219;

	static final int MSG_OPEN_LOGIN_WIN = 220;

	static final int MSG_CHECK_LOGIN = 221;

	static final int MSG_BACK_PSWERROR = 222;

	/**
	 * Routed to the no-argument addServerSuccess overload, so the sender attaches no server data.
	 */
	static final int MSG_ADDSERVER_SUCCESS1 = 223;

	static final int MSG_INIT_EXCEPTION = 224;

	/**
	 * This code and MSG_BACK both equal 1000, so a message's what value alone cannot tell them
	 * apart, and a single switch cannot list both as cases.
	 */
	static final int MSG_CHANGE_PAGE = 1000;
	
	static final int MSG_BACK = 1000;
	
	/**
	 * 初始化出现异常
	 */
	void initException();

	/**
	 * 设置banner
	 */
	void setBanner();

	/**
	 * 显示加载框
	 */
	void loading();

	/**
	 * 显示加载框
	 */
	void loadinglogin();

	/**
	 * 关闭加载框
	 */
	void loadingEnd();

	/**
	 * 登录成功
	 */
	void loginSuccess();

	/**
	 * 注册成功
	 */
	void registSuccess();

	/**
	 * 添加游戏服务器信息成功
	 * 
	 */
    void addServerSuccess(String server_id, String server_no,String server_name,String server_url);

	/**
	 * 添加游戏服务器信息成功
	 * 
	 */
	void addServerSuccess();

	/**
	 * 添加游戏服务器信息失败
	 * 
	 */
	void addServerFailed();
	
	/**
	 * 设置游戏banner
	 */
	void setGameBanner();

	/**
	 * 临时user登录
	 */
	void tmpUserOn();

	/**
	 * 临时user结束
	 */
	void tmpUserOff();
	
	/**
	 * macAutoLogin
	 */
	void macAutoLogin();

	/**
	 * 临时user登录
	 */
	void tmpUserLogin();

	/**
	 * 完善邮箱
	 */
	void improveEmail();
	
	/**
	 * PlatformHandler supplies the indicator by unboxing an Integer taken from msg.obj.
	 */
	void showPopupwindowByIndicator(int indicator);

	
	void initPopupWindows();
	
	void showToast(String toast);
	
	/**
	 * The indicator comes from msg.arg1 and the message text from msg.obj.
	 */
	void showPopupwindowWithMessage (int indicator,String message);
	
	void showLoginWin();
	
	/**
	 * The message comes from msg.obj as a String and may be null if the sender attached none.
	 */
	void checkLogin(String message);
	
	void backByPswError(String message);
	
}
