/*
 * Groups three kinds of calls: application hooks that take a Context, Activity lifecycle relays,
 * and jobs that take a Bundle of input and an ISDKKitCallBack for the answer. setContext is the
 * one default method and is empty, so an implementation overrides it only when it wants a Context
 * other than the Activity from init.
 */
package com.velvevo.sdkkit.standard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The GW SDK core's interface (standard.core.SDKKitCore), as the bridge's Template calls it. Results come
 * back through ISDKKitCallBack with the job's request code.
 */
public interface ISDKKitCore {
	void init(Activity activity, Bundle data, ISDKKitCallBack callBack);

	void appAttachBaseContext(Context base, Bundle extra);

	void appOnCreate(Context context, Bundle extra);

	void appOnTerminate(Context context, Bundle extra);

	/**
	 * Takes only the Activity and no callback, so nothing reports when it ends.
	 */
	void logo(Activity activity);

	void login(Bundle bundle, ISDKKitCallBack callBack);

	void logout(Bundle bundle, ISDKKitCallBack callBack);

	void pay(Bundle bundle, ISDKKitCallBack callBack);

	void onResume();

	void onStop();

	void onPause();

	void onDestroy();

	void onConfigurationChanged(Configuration newConfig);

	void switchAccount(Bundle extra, ISDKKitCallBack callBack);

	void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack);

	void exitGame(ISDKKitCallBack callBack);

	void floatWindow(Bundle bundle, ISDKKitCallBack callBack);

	void userCenter(Bundle bundle, ISDKKitCallBack callBack);

	void postDatas(int type, Bundle bundle, ISDKKitCallBack callBack);

	void onSaveInstanceState(Bundle outState, ISDKKitCallBack callBack);

	void kitCenter(int utilType, Bundle extra, Object obj, ISDKKitCallBack callBack);

	/**
	 * 为SDK设置Context. The GW core keeps the Activity it is given at init and needs no other.
	 */
	default void setContext(Context context) {
	}
}
