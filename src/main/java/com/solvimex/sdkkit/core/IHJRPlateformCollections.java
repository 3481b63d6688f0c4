package com.solvimex.sdkkit.core;

import com.solvimex.sdkkit.entity.ParamsContainer;

/**
 * Statistics events reported by the game. Each event's fields are passed in a ParamsContainer.
 */
public interface IHJRPlateformCollections {
	/**
	 * 标识用户按钮点击事件
	 * @param params
	 */
	void onButtonClick(ParamsContainer params);
	
	/**
	 * 创建角色
	 * @param params
	 */
	void onCreateRole(ParamsContainer params);
	
	/**
	 * 登录日志
	 * @param params
	 */
	void onLogin(ParamsContainer params);
	
	/**
	 * 支付日志
	 * @param params
	 */
	void onPay(ParamsContainer params);
	
	/**
	 * 上报角色等级信息
	 * @param params
	 */
	void onServerRoleInfo(ParamsContainer params);
	
	/**
	 * 角色升级
	 * @param params
	 */
	void onUpgrade(ParamsContainer params);
	
}
