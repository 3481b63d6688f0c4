/*
 * Declares the public calls a game makes on the SDK kit: init with a platform callback, account
 * switching and logout, payment, order queries, the floating window, the user center, exit,
 * statistics reports, Activity and Application lifecycle forwarding, and a general extension
 * entry. Most calls carry their arguments in a ParamsContainer. HJRSDKKitCoreImpl implements it by
 * forwarding each call to one IHJRSDKKitInnerCore method. HJRSDKKitBaseApplication drives the
 * three app* methods. The HJRSDKKitPlateformCallBack passed to init has methods for the results of
 * init, login, logout, pay, order query and exit.
 */
package com.solvimex.sdkkit.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvimex.sdkkit.bridge.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.entity.ParamsContainer;

/**
 * SDK框架层接口统一调用接口声明
 *
 */
public interface IHJRSDKKitCore {
//核心业务方法
	
    /**
     * 为渠道SDK设置Context
     * @param context
     */
    public void setContext(Context context);
	
    /**
     * 初始化对接使用
     */
    public void init(Activity context,ParamsContainer pc,HJRSDKKitPlateformCallBack scb);

    /**
     * 登陆对接使用
     */
    public void login(ParamsContainer pc);

    /**
     * 退出账号对接使用
     */
    public void logout(ParamsContainer pc);
	
    /**
     * 切换用户
     */
    public void switchAccount(ParamsContainer pc);

    /**
     * 支付对接使用
     */
    public void pay(ParamsContainer pc);

    /**
     * 获取订单结果
     */
    public void getOrderInfo(ParamsContainer pc);

    /**
     * 浮层显示对接使用
     *
     * @param show
     */
    public void floatWindow(boolean show);

    /**
     * 游戏个人中心接入使用
     *
     * @param pc
     */
    public void userCenter(ParamsContainer pc);

    /**
     * 退出游戏时调用
     */
    public void exitGame();

    /**
     * 上报数据统计
     *
     * @param pc
     */
    public void postDatas(ParamsContainer pc);

    /**
     * 游戏检测到有个按钮被点击的回调，用于记录数据统计
     *
     * @param pc
     */
    public void tjBtnClickGWSDKKIT(ParamsContainer pc);

    /**
     * Statistics report for login, with its data in the ParamsContainer; it returns nothing, so no
     * result comes back to the caller.
     */
    public void tjLoginGWSDKKIT(ParamsContainer pc);

    /**
     * Statistics report for role creation.
     */
    public void tjCreateRoleGWSDKKIT(ParamsContainer pc);

    /**
     * Statistics report for server and role information; its inner counterpart is named
     * tjServerRoleInfo, without the SDKKIT suffix.
     */
    public void tjServerRoleInfoSDKKIT(ParamsContainer pc);

    /**
     * Statistics report for entering the game; the inner counterpart is tjEnterGame.
     */
    public void tjEnterGameSDKKIT(ParamsContainer pc);

    /**
     * Statistics report for an upgrade event.
     */
    public void tjUpgradeGWSDKKIT(ParamsContainer pc);

    /**
     * Statistics report for a payment, separate from pay itself.
     */
    public void tjPayGWSDKKIT(ParamsContainer pc);

    /**
     * Forwarded from the host Activity's onPause; onResume, onStop, onDestroy,
     * onConfigurationChanged and onSaveInstanceState follow the same pattern.
     */
    public void onPause();

    public void onResume();

    /**
     * Activity生命周期转发
     */
    public void onStop();

    public void onDestroy();

    public void onConfigurationChanged(Configuration newConfig);

    public void onSaveInstanceState(Bundle outState);

    /**
     * Application
     */
    public void appAttachBaseContext(Context base, ParamsContainer pc);

    /**
     * Called from the Application's onCreate, after appAttachBaseContext.
     */
    public void appOnCreate(Context app, ParamsContainer pc);

    /**
     * Called from the Application's onTerminate.
     */
    public void appOnTerminate(Context app, ParamsContainer pc);

    //-----------------------------------------------
    /**
     * 统一扩展调用入口
     * @param pc
     * @param o
     */
    public void kitCenter(ParamsContainer pc, Object o);

}
