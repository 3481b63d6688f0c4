/*
 * Shows a Toast at once, from text or from a string resource id; the duration goes to
 * Toast.makeText unchanged.
 */
package com.velvevo.sdkkit.entry.view;

import android.content.Context;
import android.widget.Toast;

/**
 * The platform's short messages: a duration of 0 is Toast.LENGTH_SHORT, 1 Toast.LENGTH_LONG.
 */
public class CustomerToast {

	public static void showToast(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
