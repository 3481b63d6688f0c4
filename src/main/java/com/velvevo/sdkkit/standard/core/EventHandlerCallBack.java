/*
 * Turns a finished asynchronous request into a Message on the Handler it was built with, so that
 * the result is handled on that Handler's thread. The request name stored as the task parameter
 * picks the message code: 1 for sendOrder, 2 for rechargeStatus and 3 for oauthToken. arg1 always
 * carries the state from validateResult. A null, failed or canceled task, any event type other
 * than IO, or data that is not a byte array produces no message.
 */
package com.velvevo.sdkkit.standard.core;

import android.os.Handler;
import android.os.Message;

import com.velvevo.sdkkit.statistic.bean.DataManager;
import com.velvevo.sdkkit.statistic.bean.Result;
import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;

import net.gamewave.gameplatform.util.AESUtil;

/**
 * Description :
 * 处理从异步线程的结果回到主线程规定。
 */
public class EventHandlerCallBack implements IEventHandler {

    /**
     * Target of every message; sendMessage is called on it without a null check.
     */
    private Handler mHandler;

    public EventHandlerCallBack(Handler handler){

        this.mHandler = handler;

    }

    @Override
    public void handleTask(int type, Task task, int flag) {
        Message msg;
        if (task == null || task.isFailed() || task.isCanceled()){
            return;
        }

        switch (type) {
            case IEvent.IO:
                // Only raw byte replies are handled; any other payload is dropped without a
                // message.
                if (task.getData() instanceof byte[]) {

                    // Decodes with the platform default charset.
                    String originStr = new String((byte[]) task.getData());

                    String param = task.getParameter().toString();



                    // The state is read from the undecrypted reply text, while codes 1 and 2 send
                    // the decrypted text as msg.obj.
                    Result result = DataManager.getInstance().validateResult(originStr);

                    // The oauthToken branch does not use this decrypted value; it parses the raw
                    // text instead.
                    String retValue = AESUtil.s_Decryption(originStr, originStr.length(), "YOUR_AES_KEY_HERE");
                    // A parameter that matches none of the three names sends nothing.
                    if(param.equals("sendOrder")){

                        //返回支付返回数据
                        msg = new Message();
                        msg.what = 1;
                        msg.obj = retValue;
                        msg.arg1 = result.getState();
                        mHandler.sendMessage(msg);

                    }else if(param.equals("rechargeStatus")){
                        //返回订单查询数据
                        msg = new Message();
                        msg.what = 2;
                        msg.obj = retValue;
                        msg.arg1 = result.getState();
                        mHandler.sendMessage(msg);

                    }else if(param.equals("oauthToken")){
                        //oauthToken接口调用
                        String oauthToken = (String) DataManager.getInstance().jsonParse(originStr, 840);
                        msg = new Message();
                        msg.what = 3;
                        msg.obj = oauthToken;
                        msg.arg1 = result.getState();
                        mHandler.sendMessage(msg);
                    }
                }
                break;

            default:
                break;
        }
    }
}
