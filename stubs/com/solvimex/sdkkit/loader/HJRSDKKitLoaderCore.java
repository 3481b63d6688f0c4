package com.solvimex.sdkkit.loader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solvimex.sdkkit.bridge.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.core.HJRSDKKitPlateformCore;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a channel SDK's loader (a channel's sign-in and billing SDK, not rebuilt here): the static
 * entry points that HJRSDKKitCoreImplChannel calls by reflection, and the receiver of its
 * "hjr.sdkkit.action" broadcasts, registered on the game's activity at init. Each call that reaches the
 * loader either way is written to the log and kept in calls (the static method's name, or the
 * broadcast's "method") with its bundle. It opens no screen, but answers the game on the main thread
 * through the callback the game gave the platform (HJRSDKKitPlateformCore.getPlatformCallBack), and only
 * where the game's callbacks wait:
 * - initSDKKIT: success;
 * - login: a new channel user of its own signs in, with its id, name and token;
 * - logout: success;
 * - pay, orderresult: unpaid (the call's appOrderId), unless a test's own call sets paid;
 * - exitgame: the player's choice in exitChosen, cancel unless a test or run sets it.
 */
public class HJRSDKKitLoaderCore {
	public static final String ACTION = "hjr.sdkkit.action";
	private static final String TAG = "HJRSDKKitLoaderCore";
	/** What reached the loader, oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	/** The bundle of the last call of each name. */
	public static final Map<String, Bundle> bundles = new ConcurrentHashMap<String, Bundle>();
	/** Billing answers unpaid unless a test's own call sets this. */
	public static volatile boolean paid;
	/** The player's choice on the channel's exit screen: exit when set, else cancel. */
	public static volatile boolean exitChosen;
	private static int users;

	private static void reached(final String name, Bundle bundle) {
		Log.i(TAG, name + " " + bundle);
		final Bundle call = bundle == null ? new Bundle() : bundle;
		bundles.put(name, call);
		calls.add(name);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				answer(name, call);
			}
		});
	}

	private static void answer(String name, Bundle call) {
		HJRSDKKitPlateformCallBack callBack = HJRSDKKitPlateformCore.getPlatformCallBack();
		if ("initSDKKIT".equals(name)) {
			callBack.initCallBack(HJRSDKKitPlateformCallBack.STATUS_SUCCESS, "init success");
		} else if ("login".equals(name)) {
			SDKKitResponse response = response(1, "login success");
			String id = "CH" + (++users);
			response.getBody().setLoginUserId(id);
			response.getBody().setLoginUserName("player" + id);
			response.getBody().setLoginAuthToken(UUID.randomUUID().toString());
			callBack.loginCallBack(response, HJRSDKKitPlateformCallBack.STATUS_SUCCESS, "login success");
		} else if ("logout".equals(name)) {
			callBack.logoutCallBack(response(1, "logout success"), HJRSDKKitPlateformCallBack.STATUS_SUCCESS, "logout success");
		} else if ("pay".equals(name) || "orderresult".equals(name)) {
			int status = paid ? HJRSDKKitPlateformCallBack.STATUS_SUCCESS : HJRSDKKitPlateformCallBack.STATUS_FAIL;
			String message = paid ? "paid" : "unpaid";
			SDKKitResponse response = response(status, message);
			response.getBody().setPayKitOrderId(call.getString("appOrderId"));
			if ("pay".equals(name)) {
				callBack.payCallBack(response, status, message);
			} else {
				callBack.getOrderResultCallBack(response, status, message);
			}
		} else if ("exitgame".equals(name)) {
			callBack.exitGameCallBack(exitChosen ? HJRSDKKitPlateformCallBack.STATUS_SUCCESS : HJRSDKKitPlateformCallBack.STATUS_FAIL, exitChosen ? "exit" : "cancel");
		}
	}

	private static SDKKitResponse response(int status, String message) {
		SDKKitResponse response = new SDKKitResponse();
		ResponseHead head = new ResponseHead();
		head.setStatus(status);
		head.setErrorMsg(message);
		response.setHead(head);
		response.setBody(new ResponseBody());
		return response;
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
