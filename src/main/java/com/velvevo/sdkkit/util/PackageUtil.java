/*
 * Hands a URL to whichever activity handles a VIEW intent for it.
 */
package com.velvevo.sdkkit.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PackageUtil {

	/**
	 * Opens the page in the browser; the context may be the application's.
	 */
	public static void openWebURL(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a context that is not an Activity throws without NEW_TASK, so
		// the flag is always set.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
