/*
 * A single entry object that the game calls for login, recharge, user center, logout and exit.
 * Initialisation reads the app's manifest meta-data into shared static settings and chooses the
 * concrete platform from the "online" value, so init must run before any delegating call. Most
 * methods forward to that platform and only log a warning when it reports the feature as
 * unsupported. Logout, exitGame and openUserCenter skip the platform: they clear stored login data
 * or start the user-center activity themselves and keep the exit listener they were given.
 */
package com.velvevo.sdkkit.bridge.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.velvevo.sdkkit.GWGlobalData;
import com.velvevo.sdkkit.bridge.GWPlatformCarrier;
import com.velvevo.sdkkit.bridge.GWPlatformSelf;
import com.velvevo.sdkkit.bridge.GamePlatform;
import com.velvevo.sdkkit.bridge.IOnEnterGameListener;
import com.velvevo.sdkkit.bridge.IOnGameExitListener;
import com.velvevo.sdkkit.bridge.IOnGameMusicListener;
import com.velvevo.sdkkit.bridge.IOnLoginListener;
import com.velvevo.sdkkit.bridge.IOnRechargeListener;
import com.velvevo.sdkkit.entry.MainActivityGroup;
import com.velvevo.sdkkit.entry.view.CustomerToast;
import com.velvevo.sdkkit.exception.OnlineNotSupportException;
import com.velvevo.sdkkit.util.C;
import com.velvevo.sdkkit.util.InternetUtil;
import com.velvevo.sdkkit.util.L;
import com.velvevo.sdkkit.util.RequestParamUtil;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SPHelper;
import com.velvevo.sdkkit.util.TLog;

public class GWPlatform implements GamePlatform, IExtraFunction {

    private static final String TAG = "GWPlatform";
    private GamePlatform platform;

    private static GWPlatform instance;

    /**
     * Creates the instance lazily without synchronisation. L.turnOn() runs on every call, not only
     * the first.
     */
    public static GWPlatform getInstance() {
        L.turnOn();
        if (instance == null) {
            instance = new GWPlatform();
        }
        return instance;
    }

    public static boolean sNeedRedrawWinow = true;

    /**
     * Fills RequestParamUtil, C and GWGlobalData from the application's meta-data. The keys
     * gamekey, source, channel and online must all be present, because each value is trimmed
     * directly.
     */
    private void initSDK(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }// 必须都要getMetaData才能获取meta-date
        Bundle bundle = appInfo.metaData;
        /**获取游戏key*/
        RequestParamUtil.gamekey = bundle.getString("gamekey").trim();
        /**获取来源*/
        RequestParamUtil.source = bundle.getString("source").trim();
        /**获取渠道号*/
        C.CHANNEL = bundle.getString("channel").trim();
        /**渠道有可能加了"C"*/
        if (C.CHANNEL.startsWith("C")){
            // For example, channel "C1001" becomes "1001", and a value with no leading C is kept
            // as it is.
            C.CHANNEL = C.CHANNEL.substring(1);
        }
        /**获取上线渠道*/
        GWGlobalData.sOnline = bundle.getString("online").trim();
        /**获取服务器*/
        C.initConfig(bundle.getString("serverurl"));

        // Only these online values are accepted: mobile.self selects GWPlatformSelf, and
        // mobile.cmcc, mobile.cmct or mobile.cmccmm select GWPlatformCarrier. Any other value
        // throws, so a wrong manifest setting fails during init.
        if ("mobile.self".equals(GWGlobalData.sOnline)){
            platform = GWPlatformSelf.getInstance();
        }else if ("mobile.cmcc".equals(GWGlobalData.sOnline) || "mobile.cmct".equals(GWGlobalData.sOnline) || "mobile.cmccmm".equals(GWGlobalData.sOnline)){
            platform = GWPlatformCarrier.getInstance();
        } else {
            throw new RuntimeException("上线渠道未找到...请检查metaData中\"online\"的配置 !");
        }
    }

    @Override
    public void closeAllWindows() {
        // Window and timing calls catch every Exception, not only OnlineNotSupportException, so
        // any failure inside the platform becomes just a warning.
        try {
            platform.closeAllWindows();
        } catch (Exception ex) {
            L.w(TAG, "当前渠道不支持该方法or功能");
        }
    }

    @Override
    public void exitGame(Activity act, IOnGameExitListener onGameExitListener) {
        // Keeps the listener in the public exitListener field. It then clears the saved email,
        // password, session and auto-login flag, and the in-memory session, before notifying the
        // game.
        this.exitListener = onGameExitListener;
        SPHelper.putValue(act, "email", "");
        SPHelper.putValue(act, "password", "");
        SPHelper.putValue(act, "session", "");
        RequestParamUtil.getInstance(act).setSession("");
        SPHelper.putValue(act, "autologin", "");
        // The callback runs synchronously. With a null listener, this line throws after the stored
        // data has already been cleared.
        getExitListener().gameExit();
    }

    public IOnGameExitListener exitListener;

    public IOnGameExitListener getExitListener() {
        return exitListener;
    }

    @Override
    public void init(Context context) {
        initSDK(context);
        // platform is set by initSDK, so the meta-data read must come first. Each init call
        // repeats that read and can switch the platform.
        platform.init(context);
    }

    @Override
    public void init(Context context, InitListener listener) {
        initSDK(context);
        // Follows the same order as init(Context), then hands the listener to the chosen platform
        // to report the result.
        platform.init(context, listener);
    }

    @Override
    public boolean isAppOnForeground(Context context) {
        // Returns false when the platform throws.
        boolean flag = false;
        try {
            flag = platform.isAppOnForeground(context);
        } catch (Exception ex) {
            L.w(TAG, "当前渠道不支持该方法or功能");
        }
        return flag;
    }

    @Override
    public void logout(Activity act,
                       IOnGameExitListener onGameExitListener) {
        // Clears the same local data as exitGame. The platform itself is never told about the
        // logout.
        this.exitListener = onGameExitListener;
        SPHelper.putValue(act, "email", "");
        SPHelper.putValue(act, "password", "");
        SPHelper.putValue(act, "session", "");
        RequestParamUtil.getInstance(act).setSession("");
        SPHelper.putValue(act, "autologin", "");
        getExitListener().gameExit();
    }

    @Override
    public void openLoginPortWindow(Context context, boolean isShowServer,
                                    IOnLoginListener onLoginSuccessListener) {
        // Goes through openLoginWindow, which picks the landscape or portrait window from
        // GWGlobalData.isOrientationLand, so the portrait request alone does not force portrait.
        openLoginWindow(context, isShowServer, onLoginSuccessListener);
    }

    @Override
    public void openLoginWindow(Context context, IOnLoginListener onLoginSuccessListener) {
        try {
            platform.openLoginWindow(context, onLoginSuccessListener);
        } catch (OnlineNotSupportException e) {
            L.w(TAG, "当前渠道不支持该方法or功能");
        }
    }

    @Override
    public void openLoginWindow(Context context, boolean musicOn,
                                IOnGameMusicListener onGameMusicListener, IOnGameExitListener onGameExitListener) {
        try {
            platform.openLoginWindow(context, musicOn,
                    onGameMusicListener, onGameExitListener);
        } catch (OnlineNotSupportException e) {
            L.w(TAG, "当前渠道不支持该方法or功能");
        }
    }

    @Override
    public void openLoginWindow(Context context, boolean isShowServer,
                                IOnLoginListener onLoginSuccessListener) {
        try {
            // Stored globally before delegating, whichever orientation branch is taken afterwards.
            GWGlobalData.isShowServer = isShowServer;
            TLog.d(Log.DEBUG, "GWGlobalData.isOrientationLand = " + GWGlobalData.isOrientationLand);
            // The orientation is read at call time, so setOrientation must run before this call
            // for the chosen layout to apply.
            if (GWGlobalData.isOrientationLand) {
                platform.openLoginWindow(context, isShowServer,
                        onLoginSuccessListener);
            } else {
                platform.openLoginPortWindow(context, isShowServer,
                        onLoginSuccessListener);
            }
        } catch (OnlineNotSupportException e) {
            L.w(TAG, "当前渠道不支持该方法or功能");
        }
    }

    @Override
    public void openUserCenter(final Activity act) {

        // Starts the user-center activity directly instead of through platform. The calling
        // activity goes into the static MainActivityGroup.from, and the "page" extra selects the
        // screen.
        Intent intent = new Intent(act, MainActivityGroup.class);
        MainActivityGroup.from = act;
        intent.putExtra("page", "user_center");

        act.startActivity(intent);
    }

    @Override
    public void openUserCenter(final Activity act,IOnGameExitListener onGameExitListener) {

        // The listener is stored even when the network check fails and no screen opens.
        this.exitListener = onGameExitListener;

        if (InternetUtil.checkNetWorkStatus(act)) {
            Intent intent = new Intent(act, MainActivityGroup.class);
            MainActivityGroup.from = act;
            intent.putExtra("page", "user_center");

            act.startActivity(intent);
        } else {
            // Without a network, only a short toast with the network_error string is shown.
            CustomerToast.showToast(act, ResourceUtil.getStringId(act, "network_error"), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void recharge(Context context,
                         IOnRechargeListener onRechargeListener, String... paramters) {
        try {
            platform.recharge(context, onRechargeListener, paramters);
        } catch (OnlineNotSupportException e) {
            L.w(TAG, "当前渠道不支持该方法or功能");
        }
    }

    @Override
    public void recharge(Context context, String gameUserId, String extraStr) {
        try {
            platform.recharge(context, gameUserId, extraStr);
        } catch (OnlineNotSupportException e) {
            L.w(TAG, "当前渠道不支持该方法or功能");
        }
    }

    @Override
    public void recharge(Context context, String gameUserId, String ordernum,
                         String title, String serverName, int rmbAmount) {
        // isQuota is passed as false.
        recharge(context, gameUserId, ordernum, title, serverName, false, rmbAmount);
    }

    @Override
    public void recharge(Context context, String gameUserId, String ordernum,
                         String title, String serverName, boolean isQuota,
                         int rmbAmount) {
        try {
            platform.recharge(context, gameUserId, ordernum, title, serverName,
                    isQuota, rmbAmount);
        } catch (OnlineNotSupportException e) {
            L.w(TAG, "当前渠道不支持该方法or功能");
        }
    }

    @Override
    public void saveBackTime() {
        try {
            platform.saveBackTime();
        } catch (Exception ex) {
            L.w(TAG, "当前渠道不支持该方法or功能");
        }
    }

    @Override
    public void saveFrontTime() {
        try {
            platform.saveFrontTime();
        } catch (Exception ex) {
            L.w(TAG, "当前渠道不支持该方法or功能");
        }
    }

    @Override
    public void setOrientation(boolean isOrientationLand) {
        // Only sets the shared flag, which affects later openLoginWindow calls and not windows
        // already shown.
        GWGlobalData.isOrientationLand = isOrientationLand;
    }

    @Override
    public void updateServer(String serverId, IOnEnterGameListener onEnterGameListener) {
        try {
            // Forwards the chosen server id. Platforms that do not support it only cause a logged
            // warning.
            platform.updateServer(serverId, onEnterGameListener);
        } catch (OnlineNotSupportException e) {
            L.w(TAG, "当前渠道不支持该方法or功能");
        }
    }

}
