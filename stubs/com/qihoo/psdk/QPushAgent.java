package com.qihoo.psdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Qihoo 360 push agent: it is started and sends nothing.
 */
public class QPushAgent {
	public static void init(Context context) {
		Log.i("QPushAgent", "stand-in push agent started");
	}
}
