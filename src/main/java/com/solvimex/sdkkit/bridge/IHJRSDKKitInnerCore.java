/*
 * Declares the internal counterpart of IHJRSDKKitCore that does the actual work. HJRSDKKitCoreImpl
 * forwards each public call to the method here with the matching SDKKIT-style name: login goes to
 * loginGWSDKKIT and appOnCreate to onCreateSDKKIT. HJRSDKKitCoreImpl.newInstance picks one
 * implementation per process, either a channel class or a default template. Beyond the facade's
 * methods, it also declares logoSDKKIT for a splash screen.
 */
package com.solvimex.sdkkit.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvimex.sdkkit.bridge.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.entity.ParamsContainer;

/**
 * 内部核心接口
 *
 */
public interface IHJRSDKKitInnerCore {
    //核心业务方法
    /**
     * 为渠道SDK设置Context
     * @param context
     */
    public void setContextSDKKIT(Context context);
    /**
     * 闪屏
     */
    public void logoSDKKIT(ParamsContainer entry);
    /**
     * 初始化对接使用
     */
    public void initGWSDKKIT(Activity context,ParamsContainer entry,HJRSDKKitPlateformCallBack scb);
    /**
     * 登陆对接使用
     */
    public void loginGWSDKKIT(ParamsContainer entry);
    /**
     * 退出账号对接使用
     */
    public void logoutSDKKIT(ParamsContainer entry);
    /**
     * 支付对接使用
     */
    public void payGWSDKKIT(ParamsContainer entry);
    /**
     * 获取订单结果
     */
    public void getOrderResultSDKKIT(ParamsContainer entry);
    /**
     * 浮层显示对接使用
     * @param show
     */
    public void floatWindowSDKKIT(boolean show);
    /**
     *  游戏个人中心接入使用
     * @param entry
     */
    public void userCenterSDKKIT(ParamsContainer entry);

    /**
     * 退出游戏时调用
     */
    public void exitGameSDKKIT();
    /**
     * 上报数据统计
     * @param entry
     */
    public void postDatasSDKKIT(ParamsContainer entry);
    /**
     * 游戏检测到有个按钮被点击的回调，用于记录数据统计
     * @param entry
     */
    public void tjBtnClickGWSDKKIT(ParamsContainer entry);
    /**
     * Login statistics; receives the same ParamsContainer reference the game passed to the
     * facade's tjLoginGWSDKKIT.
     */
    public void tjLoginGWSDKKIT(ParamsContainer entry);
    /**
     * Role-creation statistics, reached from the facade method of the same name.
     */
    public void tjCreateRoleGWSDKKIT(ParamsContainer entry);
    /**
     * Reached from the facade's tjServerRoleInfoSDKKIT; the names differ, so a rename here must be
     * matched in HJRSDKKitCoreImpl.
     */
    public void tjServerRoleInfo(ParamsContainer entry);
    /**
     * Reached from the facade's tjEnterGameSDKKIT, which again uses a different name.
     */
    public void tjEnterGame(ParamsContainer entry);
    /**
     * Upgrade statistics, same name on both interfaces.
     */
    public void tjUpgradeGWSDKKIT(ParamsContainer entry);
    /**
     * Payment statistics, same name on both interfaces.
     */
    public void tjPayGWSDKKIT(ParamsContainer entry);

    /**
     * Reached from the facade's onPause and onResume, which take no parameters, so no Activity is
     * passed along.
     */
    public void onPauseSDKKIT();
    public void onResumeSDKKIT();
    /**
     * Activity生命周期转发
     */
    public void onStopSDKKIT();

    /**
     * Reached from onDestroy; onConfigChangeSDKKIT receives the Configuration from the facade's
     * onConfigurationChanged unchanged.
     */
    public void onDestroySDKKIT();
    public void onConfigChangeSDKKIT(Configuration newConfig);
    public void onSaveInstanceStateSDKKIT(Bundle outState);

    /**
     * Application
     */
    public void onAttachBaseContextSDKKIT(Context base,ParamsContainer entry);
    /**
     * Receives the Application's base context through the facade's appOnCreate, after
     * onAttachBaseContextSDKKIT has run for the same Application.
     */
    public void onCreateSDKKIT(Context app,ParamsContainer entry);
    /**
     * Reached from appOnTerminate with the Application's base context.
     */
    public void onTerminateSDKKIT(Context app,ParamsContainer entry);

    //-------------------------------------------------------

    /**
     * 切换用户
     */
    public void switchAccountSDKKIT(ParamsContainer entry);

    /**
     * Extension entry reached from kitCenter; the Object arrives untyped, so any expected type is
     * an agreement between the caller and the implementation.
     */
    public void kitCenterSDKKIT(ParamsContainer entry, Object o);
}
