/*
 * Contract for relaying Android activity life-cycle events to the platform. onInit takes the
 * activity and the access parameters, and each other method mirrors the Activity callback of the
 * same name.
 */
package com.solvimex.sdkkit.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvimex.sdkkit.entity.ParamsContainer;

/**
 * 平台统一生命周期接口
 *
 */
public interface IHJRPlateformLifeCycle {
	
	/**
	 * 初始化
	 *
	 * @param activity
	 *            系统上下文
	 * @param params
	 *            SDKKit初始化的接入参数
	 */	
	public abstract void onInit(Activity activity , ParamsContainer params);

	
	
	void  onResume();
	
	void onPause();
	
	void onSaveInstanceState(Bundle outState);
	 
	 void  onDestroy();
	 
	 void  onConfigurationChanged(Configuration newConfig);
	 
	 void onStop();
}
