package com.solvimex.sdkkit.loader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a channel SDK's loader (a channel's sign-in and billing SDK, not rebuilt here): the static
 * entry points that HJRSDKKitCoreImplChannel calls by reflection, and the receiver of its
 * "hjr.sdkkit.action" broadcasts, registered on the game's activity at init. Each call that reaches the
 * loader either way is written to the log and kept in calls (the static method's name, or the
 * broadcast's "method") with its bundle, where a channel's own SDK would act on it.
 */
public class HJRSDKKitLoaderCore {
	public static final String ACTION = "hjr.sdkkit.action";
	private static final String TAG = "HJRSDKKitLoaderCore";
	/** What reached the loader, oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	/** The bundle of the last call of each name. */
	public static final Map<String, Bundle> bundles = new ConcurrentHashMap<String, Bundle>();

	private static void reached(String name, Bundle bundle) {
		Log.i(TAG, name + " " + bundle);
		bundles.put(name, bundle == null ? new Bundle() : bundle);
		calls.add(name);
	}

	public static void initSDKKIT(Activity activity, Bundle bundle, Class<?> callBackClass) {
		bundle.putString("callBackClass", callBackClass.getName());
		reached("initSDKKIT", bundle);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				reached(intent.getStringExtra("method"), intent.getExtras());
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, new IntentFilter(ACTION));
		}
	}

	public static void kitCenterSDKKIT(int functionCode, Bundle bundle, Object type) {
		bundle.putInt("functionCode", functionCode);
		reached("kitCenterSDKKIT", bundle);
	}

	public static void postDatasSDKKIT(int functionCode, Bundle bundle) {
		bundle.putInt("functionCode", functionCode);
		reached("postDatasSDKKIT", bundle);
	}

	public static void appAttachBaseSDKKIT(Context context, Bundle bundle) {
		reached("appAttachBaseSDKKIT", bundle);
	}

	public static void appOnCreateSDKKIT(Context context, Bundle bundle) {
		reached("appOnCreateSDKKIT", bundle);
	}

	public static void appOnTerminateSDKKIT(Context context, Bundle bundle) {
		reached("appOnTerminateSDKKIT", bundle);
	}

	public static void onConfigChangeSDKKIT(Configuration newConfig) {
		Bundle bundle = new Bundle();
		bundle.putInt("orientation", newConfig.orientation);
		reached("onConfigChangeSDKKIT", bundle);
	}

	public static void setContextSDKKIT(Context context) {
		reached("setContextSDKKIT", null);
	}
}
