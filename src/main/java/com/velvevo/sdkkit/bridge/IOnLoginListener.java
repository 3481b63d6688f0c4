package com.velvevo.sdkkit.bridge;

import com.velvevo.sdkkit.application.data.LoginResult;

/**
 * 登录回调，用于通知游戏玩家登陆信息
 *
 */
public interface IOnLoginListener {
    /**
     * 登录成功
     * @param result * @see {@link LoginResult}
     */
    public void onLogin(LoginResult result);
}
