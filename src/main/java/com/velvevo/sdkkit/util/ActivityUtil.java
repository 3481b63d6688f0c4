/*
 * requestWindowFeature throws an AndroidRuntimeException once content has been added, which is why
 * the call order matters.
 */
package com.velvevo.sdkkit.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ActivityUtil {

	/**
	 * No title bar and no status bar; call before setContentView.
	 */
	public static void requestFullscreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
