/*
 * Forwards each business call (init, login, logout, account switch, payment, order query, user and
 * kit centres, float window, exit) to an IHJRSDKKitCore fetched in the constructor, with the
 * argument passed on unchanged. Only init adds anything of its own: it passes the callback stored
 * at construction, so that callback is the one the core receives.
 */
package com.solvimex.sdkkit.core;

import android.app.Activity;

import com.solvimex.sdkkit.bridge.IHJRSDKKitCore;
import com.solvimex.sdkkit.bridge.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.bridge.impl.HJRSDKKitCoreImpl;
import com.solvimex.sdkkit.entity.ParamsContainer;

public class HJRPlateformBusinessImpl implements IHJRGWPlateformBusiness {
	//自定义回调接口
	private HJRSDKKitPlateformCallBack callBack;
	//SDK实体类，用来代理调用第三方SDK
	private IHJRSDKKitCore sdkInstance;
	
	/**
	 * 构造方法
	 * @param callBack SDK回调接口实例
	 */
	protected HJRPlateformBusinessImpl(HJRSDKKitPlateformCallBack callBack){
		// The core is fetched once per object here and reused by every method below.
		this.sdkInstance = HJRSDKKitCoreImpl.newInstance();
		// A null callback is only reported as a printed stack trace. Construction still finishes
		// and stores null, which init later hands to the core.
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
	public void exitGame() {
		sdkInstance.exitGame();
	}

	@Override
	public void floatWindow(boolean isVisible) {
		sdkInstance.floatWindow(isVisible);
	}

	@Override
	public void getOrderInfo(ParamsContainer params) {
		sdkInstance.getOrderInfo(params);
	}

	@Override
	public void init(Activity activity, ParamsContainer params) {
		// This is the same core call that HJRPlateformLifeCycleImpl.onInit makes with its own
		// stored callback.
		sdkInstance.init(activity, params, this.callBack);
	}

	@Override
	public void kitCenter(ParamsContainer params, Object t) {
		sdkInstance.kitCenter(params, t);
	}

	@Override
	public void login(ParamsContainer params) {
		sdkInstance.login(params);
	}

	@Override
	public void logout(ParamsContainer params) {
		sdkInstance.logout(params);
	}

	@Override
	public void pay(ParamsContainer params) {
		sdkInstance.pay(params);
	}

	@Override
	public void switchAccount(ParamsContainer params) {
		sdkInstance.switchAccount(params);
	}

	@Override
	public void userCenter(ParamsContainer params) {
		sdkInstance.userCenter(params);
	}



}
