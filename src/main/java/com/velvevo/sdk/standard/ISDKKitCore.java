/*
 * Declares the calls a channel core must accept. Game requests carry their parameters in a Bundle
 * and answer through an ISDKKitCallBack, while the activity and application lifecycle hooks take
 * no callback.
 */
package com.velvevo.sdk.standard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velvevo.sdkkit.standard.ISDKKitCallBack;

/**
 * The SDK standard interface of a channel core: the game's requests, the activity's and the
 * application's lifecycle. Results come back through ISDKKitCallBack with the request code.
 */
public interface ISDKKitCore {
	void logo(Activity activity, ISDKKitCallBack callBack);

	void init(Activity activity, Bundle bundle, ISDKKitCallBack callBack);

	void login(Bundle bundle, ISDKKitCallBack callBack);

	/**
	 * The only request with an int selector and a free Object argument besides the Bundle; what
	 * each code means is left to the implementation.
	 */
	void kitCenter(int functionCode, Bundle bundle, Object obj, ISDKKitCallBack callBack);

	void switchAccount(Bundle bundle, ISDKKitCallBack callBack);

	void pay(Bundle bundle, ISDKKitCallBack callBack);

	void userCenter(Bundle bundle, ISDKKitCallBack callBack);

	void exitGame(ISDKKitCallBack callBack);

	void setContext(Context context);

	void logout(Bundle bundle, ISDKKitCallBack callBack);

	void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack);

	void floatWindow(Bundle bundle, ISDKKitCallBack callBack);

	void postDatas(int postFlag, Bundle bundle, ISDKKitCallBack callBack);

	void onPause();

	void onResume();

	void onStop();

	void onDestroy();

	void onConfigurationChanged(Configuration newConfig);

	/**
	 * The app* hooks take a Context rather than an Activity, so they can be called from the
	 * Application before any screen exists.
	 */
	void appOnCreate(Context ctx, Bundle bundle);

	void appAttachBaseContext(Context ctx, Bundle bundle);

	void appOnTerminate(Context ctx, Bundle bundle);

	void onSaveInstanceState(Bundle bundle, ISDKKitCallBack callBack);
}
