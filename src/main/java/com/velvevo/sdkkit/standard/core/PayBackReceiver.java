/*
 * Turns the payment result broadcast into an SDKKitResponse for the payment callback kept in
 * SDKKitCore, using the order id that SDKKitCore saved when the order was created. The work runs
 * on the UI thread of the receiving Activity. A code of 1 reports status 1 and puts the server
 * name into extInfo as JSON. Any other code is reported with status -1 through onResponse, and
 * only a JSON error goes through onError. Every path uses result code 6.
 */
package com.velvevo.sdkkit.standard.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 支付结果回调广播
 */
public class PayBackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The cast needs the receiving context to be an Activity; SDKKitCore registers this
        // receiver on its Activity.
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jObj = new JSONObject();
                SDKKitResponse response = new SDKKitResponse();
                ResponseBody body = new ResponseBody();
                ResponseHead head = new ResponseHead();
                String code = "";
                String serverName = "";
                try {
                    Bundle bundle = intent.getExtras();
                    code = bundle.getString("code");
                    serverName = bundle.getString("serverName");
                    // Only the exact string 1 counts as success; for example, 0 or 2 both take the
                    // failure branch.
                    if (code.equals("1")) {
                        head.setStatus(1);
                        head.setErrorMsg("支付成功！");
                        // Example: serverName S1 gives an extInfo of {"servername":"S1"}.
                        jObj.put("servername", serverName);
                        body.setExtInfo(jObj.toString());

                        response.setHead(head);
                        body.setPayKitOrderId(SDKKitCore.getInstance().newOrderId);
                        response.setBody(body);
                        SDKKitCore.getInstance().payCallBack.onResponse(response, 6);
                    } else {
                        body.setPayKitOrderId(SDKKitCore.getInstance().newOrderId);
                        head.setStatus(-1);
                        head.setErrorMsg("支付失败");
                        response.setHead(head);
                        response.setBody(body);
                        SDKKitCore.getInstance().payCallBack.onResponse(response, 6);
                    }
                } catch (JSONException e) {
                    // put is the only call here that declares JSONException, so only that failure
                    // reaches onError instead of onResponse.
                    body.setPayKitOrderId(SDKKitCore.getInstance().newOrderId);
                    head.setStatus(-1);
                    head.setErrorMsg(e.getMessage());

                    response.setBody(body);
                    response.setHead(head);
                    SDKKitCore.getInstance().payCallBack.onError(response, 6);

                }
            }
        });
    }
}
