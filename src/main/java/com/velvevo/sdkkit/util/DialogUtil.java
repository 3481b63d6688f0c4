package com.velvevo.sdkkit.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

	/**
	 * Shows a question with an OK and a cancel button and returns the dialog on screen.
	 */
	public static AlertDialog show(Context context, String title, String message,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(ResourceUtil.getStringId(context, "determine"), ok)
				.setNegativeButton(ResourceUtil.getStringId(context, "newsbox_cancal"), cancel).show();
	}
}
