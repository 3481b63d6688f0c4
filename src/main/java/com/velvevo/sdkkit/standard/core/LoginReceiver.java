/*
 * Receives the login broadcast, stores the chosen server's name and id with SPHelper, and converts
 * the LoginResult extra into an SDKKitResponse that is handed to SDKKitCore.authUser. A result
 * code of 0 counts as success and fills the body with the server id, the session id as the auth
 * token, and the user id. Any other code sends a status -1 response with an empty body.
 */
package com.velvevo.sdkkit.standard.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdkkit.application.data.LoginResult;
import com.velvevo.sdkkit.util.SPHelper;

public class LoginReceiver extends BroadcastReceiver {

    /**
     * Hold the values from the last broadcast; they are null until the first broadcast arrives.
     */
    private String serverName;
    private String serverId;

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LoginResult result = (LoginResult) intent.getSerializableExtra("LoginResult");
        serverName = result.getServerName();
        serverId = result.getServerId();

        // A null or empty name is stored as the text 空, so the servername key is written on every
        // broadcast.
        if (serverName != null && !"".equals(serverName)) {
            SPHelper.putValue(context, "servername", result.getServerName());
        } else {
            SPHelper.putValue(context, "servername", "空");
        }
        SPHelper.putValue(context, "serverid", result.getServerId());


        SDKKitResponse sdkKitResponse = new SDKKitResponse();
        ResponseBody body = new ResponseBody();
        ResponseHead head = new ResponseHead();

        sdkKitResponse.setBody(body);
        sdkKitResponse.setHead(head);

        // Status 1 is the value authUser checks before it starts the token request.
        if (result.getResult() == 0) {
            head.setErrorMsg("登录成功");
            head.setStatus(1);
            body.setLoginServerId(result.getServerId());
            body.setLoginAuthToken(result.getSessionId());
            body.setLoginUserId(result.getUserId());
        } else {
            head.setErrorMsg("登录失败");
            head.setStatus(-1);
        }
        SDKKitCore.getInstance().authUser(sdkKitResponse);
    }
}
