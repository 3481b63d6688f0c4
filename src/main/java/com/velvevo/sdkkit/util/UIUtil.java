/*
 * Reads the screen's size and density, and debounces clicks. The debounce keeps one static
 * timestamp shared by every caller, so a click on one button can suppress a click on another
 * within 500 ms.
 */
package com.velvevo.sdkkit.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtil {
	private static final long DOUBLE_CLICK_INTERVAL = 500;
	private static long lastClickTime;

	/**
	 * The screen's {width, height} in pixels, as it is turned now.
	 */
	public static int[] getXY(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 1.5
		// is 15.0 + 0.5 → 15, and 3 dp at 1.5 is 4.5 + 0.5 → 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * True when called again within DOUBLE_CLICK_INTERVAL ms of the last click that counted.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// A suppressed click leaves lastClickTime unchanged, so steady rapid taps are accepted
		// again 500 ms after the last accepted one.
		if (time - lastClickTime < DOUBLE_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
