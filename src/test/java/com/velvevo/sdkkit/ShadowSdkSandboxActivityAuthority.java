/*
 * A Robolectric shadow that answers false to every sandbox-activity check, so starting an activity
 * never takes the sandbox path or touches the null system context.
 */
package com.velvevo.sdkkit;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On SDK 35, ActivityThread asks this class about every activity that LocalActivityManager starts, with a null system
 * context under Robolectric; no activity of this app is an SDK-sandbox one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
