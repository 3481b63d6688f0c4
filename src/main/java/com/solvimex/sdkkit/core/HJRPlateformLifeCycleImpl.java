/*
 * Relays Android activity life-cycle events (resume, pause, stop, destroy, state saving,
 * configuration change) to an IHJRSDKKitCore fetched in the constructor, one call each with the
 * argument unchanged. onInit is the one method that adds state: it passes the callback kept from
 * construction to the core's init, the same entry point the business class uses.
 */
package com.solvimex.sdkkit.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvimex.sdkkit.bridge.IHJRSDKKitCore;
import com.solvimex.sdkkit.bridge.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.bridge.impl.HJRSDKKitCoreImpl;
import com.solvimex.sdkkit.entity.ParamsContainer;

public class HJRPlateformLifeCycleImpl implements IHJRPlateformLifeCycle {
	//自定义回调接口
	private HJRSDKKitPlateformCallBack callBack;
	//SDK实体类，用来代理调用第三方SDK
	private IHJRSDKKitCore sdkInstance;
	
	/**
	 * 构造方法
	 * @param callBack SDK回调接口实例
	 */
	protected HJRPlateformLifeCycleImpl(HJRSDKKitPlateformCallBack callBack){
		this.sdkInstance = HJRSDKKitCoreImpl.newInstance();
		// A null callback prints a stack trace but does not stop construction, so null is stored
		// and later passed to init.
		if(callBack == null){
			try {
				throw new Exception("The callBack cann't be null");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.callBack = callBack;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		sdkInstance.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		sdkInstance.onDestroy();
	}

	@Override
	public void onInit(Activity activity,ParamsContainer params) {
		sdkInstance.init(activity,params,this.callBack);
	}

	@Override
	public void onPause() {
		sdkInstance.onPause();
	}

	@Override
	public void onResume() {
		sdkInstance.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		sdkInstance.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		sdkInstance.onStop();
	}

}
