package com.velvevo.sdkkit.bridge;

/**
 * 更新游戏服务器信息回调接口
 *
 */
public interface IOnEnterGameListener {
	/**
	 * 添加游戏服务器成功
	 */

	public void onSuccess();

	/**
	 * 添加游戏服务器失败
	 */

	public void onFailed();

}
