package com.qihoo.stat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Qihoo 360 statistics agent: it logs its start and the game's exit and sends
 * nothing.
 */
public class QHStatDo {
	public static void init(Context context) {
		Log.i("QHStatDo", "stand-in statistics started");
	}

	public static void OnExit() {
		Log.i("QHStatDo", "exit recorded");
	}
}
