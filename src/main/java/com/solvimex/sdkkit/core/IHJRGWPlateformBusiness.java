package com.solvimex.sdkkit.core;

import android.app.Activity;

import com.solvimex.sdkkit.entity.ParamsContainer;

/**
 * 平台业务相关接口
 *
 */
public interface IHJRGWPlateformBusiness {
	
	/**
	 * 初始化
	 *
	 * @param
	 * 		activity:系统上下文 ， params：SDKKit初始化的接入参数
	 */	
	public abstract void init(Activity activity,ParamsContainer params);
	
	/**
	 * 获取订单信息
	 * @param params
	 */
	void getOrderInfo(ParamsContainer params);
	

	
	/**
	 * 登录
	 * @param params customParams: 自定义额外参数
	 */
	void login(ParamsContainer params);
	
	/**
	 * 切换账号
	 * @param params customParams: 自定义额外参数
	 */
	void switchAccount(ParamsContainer params);
	
	/**
	 * 注销
	 * @param params customParams: 自定义额外参数
	 */
	void logout(ParamsContainer params);
	
	/**
	 * 悬浮框
	 * @param isShow : true 显示 ,false 不显示
	 */
	void floatWindow(boolean isShow);
	
	
	/**
	 * 退出游戏
	 */
	void exitGame();

	/**
	 * 游戏支付接口
	 * @param params customParams: 自定义额外参数
	 */
	void pay(ParamsContainer params);

	/**
	 * 进入用户中心
	 * @param params customParams: 自定义额外参数
	 */
	void userCenter(ParamsContainer params);

	/**
	 * 打开SDK提供的功能中心
	 * @param params
	 *             customParams: 自定义额外参数
	 * @param activity 系统上下文
	 */
	void kitCenter(ParamsContainer params, Object activity);

}
