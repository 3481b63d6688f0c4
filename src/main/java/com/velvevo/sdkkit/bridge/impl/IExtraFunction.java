package com.velvevo.sdkkit.bridge.impl;

import android.app.Activity;

import com.velvevo.sdkkit.bridge.IOnGameExitListener;

/**
 * 附加的方法
 */
public  interface IExtraFunction{

	/**
	 * 注销账号
	 */
	void logout(Activity act,IOnGameExitListener onGameExitListener);

	/**
	 * 退出 游戏
	 */
	void exitGame(Activity act,IOnGameExitListener onGameExitListener);

	/**
	 * 打开用户中心
	 * @param act 上下文
	 */
	void openUserCenter(Activity act);

	/**
	 * 打开用户中心
	 * @param act 上下文
	 *  @param onGameExitListener 登出用户中心回调
	 */
	void openUserCenter(Activity act,IOnGameExitListener onGameExitListener);

	/**
	 * 横竖屏切换<br>
	 * 注：必须再SDK登录前切换
	 * @param isLand true:横屏，false:竖屏
	 */
	void  setOrientation(boolean isLand);
	
}
