/*
 * Builds AlertDialogs from string resources looked up by name through ResourceUtil. show wires one
 * listener to each button. showExitDialog uses it to turn the player's choice into an
 * SDKKitResponse whose head carries a status and a message, which it passes to the callback's
 * onResponse.
 */
package com.velvevo.sdkkit.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdkkit.standard.ISDKKitCallBack;

public class DialogUtil {

	/**
	 * Shows a question with an OK and a cancel button and returns the dialog on screen.
	 */
	public static AlertDialog show(Context context, String title, String message,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		// show() both builds and displays the dialog, so the context must be able to host a
		// window, as an Activity can.
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(ResourceUtil.getStringId(context, "determine"), ok)
				.setNegativeButton(ResourceUtil.getStringId(context, "newsbox_cancal"), cancel).show();
	}

	/**
	 * 退出游戏: asks whether to leave the game and answers the SDK core's exit with request code 8, status 1
	 * when the player confirms and -1 when they cancel.
	 */
	public static void showExitDialog(Activity activity, final ISDKKitCallBack callBack) {
		show(activity, activity.getString(ResourceUtil.getStringId(activity, "reminder_text")),
				activity.getString(ResourceUtil.getStringId(activity, "exit_game")),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog closes by itself after either button; the callback only
						// reports the choice, and leaving the game is up to it.
						callBack.onResponse(exitResponse(1, "退出成功"), 8);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.onResponse(exitResponse(-1, "退出取消"), 8);
					}
				});
	}

	private static SDKKitResponse exitResponse(int status, String message) {
		// Only the head's status and message are set here.
		ResponseHead head = new ResponseHead();
		head.setStatus(status);
		head.setErrorMsg(message);
		SDKKitResponse response = new SDKKitResponse();
		response.setHead(head);
		return response;
	}
}
