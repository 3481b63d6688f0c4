/*
 * Wraps android.util.Log behind two static flags shared by every caller: turnOn sets both, turnOff
 * clears only the first. Warnings and errors need on; debug lines need on and debug together.
 */
package com.velvevo.sdkkit.util;

import android.util.Log;

/**
 * A second log that writes only while it is turned on; turnOn(false) keeps the warnings and
 * errors and drops the debug lines.
 */
public class L {
	/**
	 * Starts false, so nothing is written until turnOn is called.
	 */
	private static boolean on;
	private static boolean debug;

	public static void turnOn() {
		turnOn(true);
	}

	public static void turnOn(boolean withDebug) {
		on = true;
		debug = withDebug;
	}

	public static void turnOff() {
		// debug keeps its value, but it has no effect while on is false, and the next turnOn sets
		// it afresh.
		on = false;
	}

	public static void d(String tag, String msg) {
		if (on && debug) {
			Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (on) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (on) {
			Log.e(tag, msg);
		}
	}
}
