/*
 * Receives finished tasks and, for successful I/O tasks, turns the byte payload into a string,
 * validates it through DataManager and forwards the outcome to the Handler given at construction.
 * Each Message carries a what code for the request kind (1 sendOrder, 2 rechargeStatus, 3
 * oauthToken, 4 verifyUserInfo), the payload in obj and the validated Result state in arg1. Other
 * task types, non-byte data or unrecognised flags send nothing.
 */
package com.velvevo.sdk.standard.core;

import android.os.Handler;
import android.os.Message;

import com.velvevo.sdkkit.statistic.bean.DataManager;
import com.velvevo.sdkkit.statistic.bean.Result;
import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;

import net.gamewave.gameplatform.util.AESUtil;

/**
 * 订单业务任务结果处理,结果通过Handler回调
 */

public class OrderBusinessManager implements IEventHandler {
    /**
     * Every message goes to this Handler, so it must be non-null before any task completes.
     */
    private Handler handler;  //回调线程

    public OrderBusinessManager(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void handleTask(int type, Task task, int operation) {
        // 仅处理成功完成的任务
        if (task != null && !task.isFailed() && !task.isCanceled()) {
            // Only the IO event type is acted on; any other type falls through to the default
            // branch.
            switch (type) {
                case IEvent.IO:
                    // The payload is decoded with the platform default charset before it is
                    // validated.
                    if (task.getData() instanceof byte[]) {
                        String jsondata = new String((byte[]) task.getData());
                        // The task parameter names the request that produced this payload, so it
                        // must be non-null.
                        String flag = task.getParameter().toString();

                        // Validation happens once, before branching, so every branch reports the
                        // same state in arg1.
                        Result objResult = DataManager.getInstance().validateResult(jsondata);
                        if (flag.equals("sendOrder")) {
                            // The whole response string, with its full length, is passed for
                            // decryption, and the result becomes the message body.
                            String decrypted = AESUtil.s_Decryption(jsondata, jsondata.length(), "YOUR_AES_KEY_16B");
                            //回调线程
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = decrypted;
                            msg.arg1 = objResult.getState();
                            handler.sendMessage(msg);
                        } else if (flag.equals("rechargeStatus")) {
                            String decrypted = AESUtil.s_Decryption(jsondata, jsondata.length(), "YOUR_AES_KEY_16B");
                            //回调线程
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = decrypted;
                            msg.arg1 = objResult.getState();
                            handler.sendMessage(msg);
                        } else if (flag.equals("oauthToken")) {
                            // Unlike the other branches, the token response is not decrypted;
                            // DataManager extracts the value from the raw JSON and it is cast to
                            // String.
                            String accessToken = (String) DataManager.getInstance().jsonParse(jsondata, 840);

                            //回调线程
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = accessToken;
                            msg.arg1 = objResult.getState();
                            handler.sendMessage(msg);
                        } else if (flag.equals("verifyUserInfo")) {
                            String decrypted = AESUtil.s_Decryption(jsondata, jsondata.length(), "YOUR_AES_KEY_16B");
                            //回调线程
                            Message msg = new Message();
                            msg.what = 4;
                            msg.obj = decrypted;
                            msg.arg1 = objResult.getState();
                            handler.sendMessage(msg);
                        }
                    }
                    break;
                // Unhandled event types are ignored, so no message is sent for them.
                default:
                    break;
            }
        }
    }
}
