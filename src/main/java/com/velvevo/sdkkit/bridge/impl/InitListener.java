package com.velvevo.sdkkit.bridge.impl;

/**
 * SDK初始化结果监听回调接口
 */
public interface InitListener {
	
	/**初始化成功*/
	void onSuccess();
	
	/**初始化失败*/
	void onFailed();
}
