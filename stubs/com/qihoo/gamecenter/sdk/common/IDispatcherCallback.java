package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the Qihoo 360 SDK's (sign-in and billing) answer callback: a screen of the SDK hands
 * back its result as JSON text.
 */
public interface IDispatcherCallback {
	void onFinished(String data);
}
