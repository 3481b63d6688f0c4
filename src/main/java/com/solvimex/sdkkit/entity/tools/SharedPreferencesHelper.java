/*
 * Reads the channel value stored under key_channel_cp in the private "config" preferences,
 * returning "none" when nothing has been stored.
 */
package com.solvimex.sdkkit.entity.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
	private static final String FILE_NAME = "config";
	
	public static String getCurrentCp(Context context) {
		// A null context is only reported as a printed stack trace.
		if(context == null){
			try {
				throw new Exception("SharedPreferencesHelper: The Context cann't be null!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SharedPreferences sp = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		String cp = sp.getString("key_channel_cp", "none");
		return cp;
	}
}
