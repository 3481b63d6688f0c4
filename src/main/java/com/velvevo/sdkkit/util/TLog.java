/*
 * Writes to android.util.Log, under the fixed tag unless a tag is passed.
 */
package com.velvevo.sdkkit.util;

import android.util.Log;

/**
 * The platform's log, under one tag; the level of d/w(int, String) is the android.util.Log
 * priority the message is written at (1 and 2 count as VERBOSE).
 */
public class TLog {
	private static final String TAG = "GWPlatform";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(int level, String msg) {
		// Math.max lifts 0 and negative levels to VERBOSE (2), so every call prints something; 4
		// prints at INFO and 6 at ERROR.
		Log.println(Math.max(level, Log.VERBOSE), TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void w(int level, String msg) {
		// The level, not the method name, decides the priority, so w(3, msg) is written at DEBUG.
		Log.println(Math.max(level, Log.VERBOSE), TAG, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
