/*
 * Wraps a ProgressDialog built fresh on every popup; isShow and close act on the most recent one.
 */
package com.velvevo.sdkkit.entry.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog of a screen. Each caller keeps the one getInstance gives it; popup builds the
 * dialog on the window of the owner it is given.
 */
public class CustomProgressDialog {
	private ProgressDialog dialog;

	public static CustomProgressDialog getInstance(Context context) {
		return new CustomProgressDialog();
	}

	public boolean isShow() {
		return dialog != null && dialog.isShowing();
	}

	public void popup(Context context, Context owner, String title, String message) {
		popup(context, owner, title, message, true);
	}

	public void popup(Context context, Context owner, String title, String message, boolean cancelable) {
		// The owner must be an Activity context, since a dialog needs that window to show.
		dialog = new ProgressDialog(owner);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public void close() {
		// Needs a prior popup; before one, dialog is null.
		dialog.dismiss();
	}
}
