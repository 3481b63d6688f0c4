/*
 * Listens for the logout broadcast and only logs a warning; it changes no state and sends no
 * response.
 */
package com.velvevo.sdkkit.standard.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LogoutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 接收到了去注销当前activity的广播
        Log.w("LogoutReceiver", "接收到了去注销当前activity的广播...");
    }
}
