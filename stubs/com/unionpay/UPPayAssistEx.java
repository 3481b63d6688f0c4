package com.unionpay;

import android.content.Context;

/**
 * Stand-in for the UnionPay payment plug-in (billing), which this host does not have: startPay
 * answers that the plug-in is not installed, so no payment is made, and installUPPayPlugin
 * installs nothing.
 */
public class UPPayAssistEx {
	public static final int PLUGIN_NOT_INSTALLED = -1;

	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		return PLUGIN_NOT_INSTALLED;
	}

	public static int installUPPayPlugin(Context context) {
		return PLUGIN_NOT_INSTALLED;
	}
}
