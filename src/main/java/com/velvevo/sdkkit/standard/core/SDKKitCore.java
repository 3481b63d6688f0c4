/*
 * Singleton that implements ISDKKitCore on top of GWPlatform and GWStatisticSDK. init registers
 * the login, payment and logout receivers on the given Activity and starts the two SDKs one after
 * the other, and later calls rely on that Activity. Login, payment and order queries go out as
 * statistic requests whose replies come back through EventHandlerCallBack to sHandler, which
 * continues each flow: a created order is passed to GWPlatform.recharge, a status query is
 * answered, and an OAuth token completes the login. The shared response, head and body fields are
 * replaced by newResponseInstance and reused across these steps. Features this kit lacks show a
 * dialog or a toast instead.
 */
package com.velvevo.sdkkit.standard.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.BroadcastReceiver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdkkit.bridge.IOnGameExitListener;
import com.velvevo.sdkkit.bridge.impl.GWPlatform;
import com.velvevo.sdkkit.bridge.impl.InitListener;
import com.velvevo.sdkkit.standard.ISDKKitCallBack;
import com.velvevo.sdkkit.standard.ISDKKitCore;
import com.velvevo.sdkkit.util.DialogUtil;
import com.velvevo.sdkkit.statistic.GWStatisticSDK;
import com.velvevo.sdkkit.util.C;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description : SDK支付接口SDKKitCore类
 */
public class SDKKitCore implements ISDKKitCore {

    /* 单例 */
    private static SDKKitCore sdkInstance;
    /**
     * Static; set by login and called by authUser when login fails and by sHandler case 3 when it
     * succeeds.
     */
    public static ISDKKitCallBack loginCallBack;
    /* 初始化成功标志符 */
    private boolean initSuccess = false;
    private Activity activity;
    /**
     * Shared by every flow; each call to newResponseInstance replaces them, so a callback that
     * runs later writes into the newest objects.
     */
    private SDKKitResponse response;
    private ResponseHead head;
    private ResponseBody body;

    /**
     * Actions of the three broadcasts that init listens for.
     */
    private static final String ACTION_LOGIN_FILTER = "net.velvevo.gameplatform.broadcast.login";
    private static final String ACTION_PAY_FILTER = "net.velvevo.gameplatform.broadcast.payback";
    private static final String ACTION_LOGOUT_FILTER = "net.velvevo.gameplatform.broadcast.logout";

    private LoginReceiver loginReceiver;
    private PayBackReceiver paybackReceiver;
    private LogoutReceiver logoutReceiver;

    /**
     * Copied from the pay Bundle; userId, chargeTitle, serverName, payWay and amount are read
     * again in sHandler case 1 when the order reply arrives.
     */
    private String orderId;
    private int amount;
    private String extInfo;
    private String serverId;
    private String serverName;
    private String productId;
    private String productNum;
    private String userId;
    /**
     * Order number taken from the order reply; PayBackReceiver reads it to fill in the payment
     * result.
     */
    public String newOrderId;
    /**
     * True only when the payWay extra is exactly 1.
     */
    boolean payWay;
    private String chargeTitle;

    private String methodName;
    /**
     * Result code that dialogMsg passes to shareCallBack; kitCenter keeps the previous value for a
     * utilType it does not list.
     */
    private int resflag = -1;
    public ISDKKitCallBack payCallBack;
    private ISDKKitCallBack orderInfoCallBack;
    private ISDKKitCallBack shareCallBack = null;
    /**
     * Built with no Looper argument, so it is bound to the thread that creates this singleton, and
     * messages from EventHandlerCallBack run there. what 1 is an order reply, 2 an order status
     * reply and 3 an OAuth token.
     */
    Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //返回支付返回数据
                    try {
                        // Each order reply starts from a new response, so no data from an earlier
                        // flow is carried over.
                        newResponseInstance();
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // arg1 holds the state from validateResult. A value of 0 means the order
                        // was created, and data.order_number becomes the id used by recharge and
                        // later by PayBackReceiver.
                        if (msg.arg1 == 0) {
                            newOrderId = json.getJSONObject("data").getString("order_number");
                            GWPlatform.getInstance().recharge(activity, userId, newOrderId, chargeTitle, serverName, payWay, amount);
                        } else {
                            // When the state is not 0, the server's text under info.errorinfo is
                            // passed to the game as the error message.
                            String errmsg = json.getJSONObject("info").getString("errorinfo");
                            head.setStatus(-1);
                            head.setErrorMsg(errmsg);
                            response.setHead(head);
                            payCallBack.onError(response, 6);
                        }
                    } catch (Exception e) {
                        // A parse error, a missing key or a null message object ends here, also
                        // with result code 6.
                        head.setStatus(-1);
                        head.setErrorMsg(e.getMessage());
                        response.setHead(head);
                        payCallBack.onError(response, 6);

                    }
                    break;

                // Unlike case 1, this case does not renew the response, because getOrderInfo
                // already did so before it sent the request.
                case 2:
                    //返回订单查询数据
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        if (msg.arg1 == 0) {
                            String status = json.getJSONObject("data").getString("status");
                            String desc = json.getJSONObject("data").getString("desc");
                            // A data.status of 0 is the only success; for example, status 1 with
                            // desc X reaches onError with the message X.
                            if (status.equals("0")) {
                                head.setStatus(1);
                                head.setErrorMsg(desc);
                                response.setHead(head);
                                orderInfoCallBack.onResponse(response, 16);
                            } else {
                                head.setStatus(-1);
                                head.setErrorMsg(desc);
                                response.setHead(head);
                                orderInfoCallBack.onError(response, 16);
                            }
                        } else {
                            String errmsg = json.getJSONObject("info").getString("errorinfo");
                            head.setStatus(-1);
                            head.setErrorMsg(errmsg);
                            response.setHead(head);
                            orderInfoCallBack.onError(response, 16);
                        }
                    } catch (Exception e) {
                        head.setErrorMsg(e.getMessage());
                        head.setStatus(-1);
                        response.setHead(head);
                        orderInfoCallBack.onError(response, 16);
                    }
                    break;

                case 3:
                    // Adds the token to the response that authUser stored, so the game receives
                    // the server id, user id and token together.
                    response.getBody().setLoginAuthToken(msg.obj.toString());
                    loginCallBack.onResponse(response, 1);
                    break;
            }
        }
    };

    private SDKKitCore() {

    }

    /**
     * The class lock ensures the instance is created only once, even when several threads call
     * this at the same time.
     */
    public static SDKKitCore getInstance() {
        synchronized (SDKKitCore.class) {
            if (sdkInstance == null) {
                sdkInstance = new SDKKitCore();
            }
        }
        return sdkInstance;
    }

    /**
     * Replaces the shared objects rather than clearing them; a response already handed to a
     * callback is not changed.
     */
    private void newResponseInstance() {
        response = new SDKKitResponse();
        head = new ResponseHead();
        body = new ResponseBody();
    }

    /**
     * 初始化完成后进行授权访问用户信息回调
     *
     * @param response
     */
    public void authUser(SDKKitResponse response) {
        // Kept so that sHandler case 3 can add the token to this same response.
        this.response = response;
        // On success, the login user id goes out in a token request whose reply ends in case 3; on
        // failure, the response goes to the game at once.
        if (response.getHead().getStatus() == 1) {
            String loginUserId = response.getBody().getLoginUserId();
            GWStatisticSDK.getInstance().doOAuthToken(loginUserId, "", new EventHandlerCallBack(sHandler));
        } else {
            loginCallBack.onResponse(response, 1);
        }
    }

    /* 以下为接口方法实现 */
    @Override
    public void init(Activity activity, Bundle data, final ISDKKitCallBack callBack) {

        // GWPlatform calls, dialogs, toasts and receiver registration all use this Activity, so
        // init must run before them.
        this.activity = activity;
        loginReceiver = new LoginReceiver();
        registerAppReceiver(loginReceiver,
                new IntentFilter(ACTION_LOGIN_FILTER));
        paybackReceiver = new PayBackReceiver();
        registerAppReceiver(paybackReceiver, new IntentFilter(
                ACTION_PAY_FILTER));
        logoutReceiver = new LogoutReceiver();
        registerAppReceiver(logoutReceiver, new IntentFilter(
                ACTION_LOGOUT_FILTER));

        // The init callbacks below write head and response, so these objects must exist before
        // either SDK answers.
        newResponseInstance();
        GWPlatform.getInstance().setOrientation(true);
        // The statistic SDK starts only after the platform init succeeds; either failure reaches
        // callBack.onError with code 0.
        GWPlatform.getInstance().init(this.activity, new InitListener() {
            @Override
            public void onSuccess() {
                Map<String, Object> initData = new HashMap<>();
                // gameType comes from the init Bundle; the other two entries are fixed values.
                initData.put("gameType", data.getString("gameType"));
                initData.put("cp", "matrix");
                initData.put("sdk_version", "1.3.1");
                GWStatisticSDK.getInstance().init(activity, initData, new InitListener() {
                    @Override
                    public void onSuccess() {
                        // 初始化统计SDK成功
                        initSuccess = true;
                        // A temporary user session is opened as soon as statistics are ready,
                        // before the game hears of the success.
                        GWStatisticSDK.getInstance().doTmpUserSession();
                        head.setErrorMsg("初始化成功");
                        head.setStatus(1);
                        response.setHead(head);
                        callBack.onResponse(response, 0);
                    }

                    @Override
                    public void onFailed() {
                        // 初始化统计SDK失败
                        head.setErrorMsg("统计SDK初始化失败");
                        head.setStatus(-1);
                        response.setHead(head);
                        callBack.onError(response, 0);
                    }
                });
            }

            @Override
            public void onFailed() {
                head.setErrorMsg("SDK初始化失败");
                head.setStatus(-1);
                response.setHead(head);
                callBack.onError(response, 0);
            }
        });
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The three-argument registerReceiver exists from Android 13; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.activity.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void appAttachBaseContext(Context base, Bundle extra) {
    }

    @Override
    public void appOnCreate(Context context, Bundle extra) {
    }

    @Override
    public void appOnTerminate(Context context, Bundle extra) {
    }

    @Override
    public void logo(Activity activity) {
        methodName = "闪屏";
        toastMsg();
    }

    @Override
    public void login(Bundle bundle, ISDKKitCallBack callBack) {
        loginCallBack = callBack;
        // A missing login_show_server reads as false. The login result arrives later as the login
        // broadcast, not through this call.
        boolean showServer = bundle.getBoolean("login_show_server");
        GWPlatform.getInstance().openLoginWindow(activity, showServer, null);
    }

    @Override
    public void logout(Bundle bundle, final ISDKKitCallBack backCallBack) {
        // The success response is sent only when the platform calls gameExit; no failure response
        // is sent here.
        GWPlatform.getInstance().logout(activity, new IOnGameExitListener() {
            @Override
            public void gameExit() {
                newResponseInstance();
                head.setErrorMsg("注销当前用户成功");
                head.setStatus(1);
                response.setHead(head);
                backCallBack.onResponse(response, 3);
            }
        });
    }

    @Override
    public void pay(Bundle bundle, ISDKKitCallBack callBack) {
        // These fields are overwritten on every call, so a second pay before the first reply makes
        // case 1 use the newer values.
        payCallBack = callBack;
        amount = bundle.getInt("amount");
        extInfo = bundle.getString("extInfo");
        serverId = bundle.getString("serviceid");
        serverName = bundle.getString("servicename");
        productId = bundle.getString("productid");
        productNum = bundle.getString("product_num");
        orderId = bundle.getString("appOrderId");
        userId = bundle.getString("appUserId");
        chargeTitle = bundle.getString("extInfo2");
        // The payWay extra must be present because equals is called on it; only the value 1
        // selects true.
        payWay = bundle.getString("payWay").equals("1");
        // notifyUri is forwarded but not kept; the reply comes back as sHandler message 1.
        GWStatisticSDK.getInstance().doPostRechargeOrder(orderId, amount, serverId, productId, productNum, extInfo, bundle.getString("notifyUri"), new EventHandlerCallBack(sHandler));
    }

    @Override
    public void onResume() {
        // C.isActive makes sure the statistic front time is saved once per return to the
        // foreground, not once per resume.
        if (initSuccess) {
            GWPlatform.getInstance().saveFrontTime();
            //统计
            if (!C.isActive) {
                GWStatisticSDK.getInstance().saveFrontTime();
                C.isActive = true;
            }
        }
    }

    @Override
    public void onStop() {
        if (initSuccess) {
            GWPlatform.getInstance().saveBackTime();
            // The statistic back time is saved only when the whole app has left the foreground,
            // and clearing C.isActive lets the next onResume save the front time again.
            if (!GWStatisticSDK.getInstance().isAppOnForeground()) {
                GWStatisticSDK.getInstance().saveBackTime();
                C.isActive = false;
            }
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // activity is set only by init, so before init nothing is unregistered.
        if (activity != null) {
            activity.unregisterReceiver(loginReceiver);
            activity.unregisterReceiver(logoutReceiver);
            activity.unregisterReceiver(paybackReceiver);
        }
        GWPlatform.getInstance().closeAllWindows();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void switchAccount(Bundle extra, ISDKKitCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;

        // Both dialog buttons return 5 to shareCallBack.
        resflag = 5;
        methodName = "切换账号";
        dialogMsg(resflag);
    }

    @Override
    public void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack) {

        String orderId = bundle.getString("appOrderId");
        // The reply is delivered through sHandler. The reset and the callback are in place before
        // the request, so case 2 finds them whatever thread this runs on.
        newResponseInstance();
        orderInfoCallBack = callBack;
        GWStatisticSDK.getInstance().doRechargeOrderStatus(orderId, new EventHandlerCallBack(sHandler));
    }

    //退出游戏
    @Override
    public void exitGame(ISDKKitCallBack callBack) {
        DialogUtil.showExitDialog(activity, callBack);
    }

    @Override
    public void floatWindow(Bundle bundle, ISDKKitCallBack callBack) {

        shareCallBack = callBack;
        resflag = 39;
        methodName = "显示浮标";
        dialogMsg(resflag);

    }

    @Override
    public void userCenter(Bundle bundle, final ISDKKitCallBack backCallBack) {
        // Sends the same reply as logout, with code 3, when the user center reports gameExit.
        GWPlatform.getInstance().openUserCenter(activity, new IOnGameExitListener() {
            @Override
            public void gameExit() {
                newResponseInstance();
                head.setErrorMsg("注销当前用户成功");
                head.setStatus(1);
                response.setHead(head);
                backCallBack.onResponse(response, 3);
            }
        });
    }

    @Override
    public void postDatas(int type, Bundle bundle, ISDKKitCallBack callBack) {

        // Only a toast is shown; callBack is stored but not called here.
        shareCallBack = callBack;
        methodName = "SDK采集数据";
        this.toastMsg();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, ISDKKitCallBack callBack) {

    }

    /* 用户中心接口 */
    @Override
    public void kitCenter(int utilType, Bundle extra, Object obj, ISDKKitCallBack callBack) {
        shareCallBack = callBack;
        // Maps utilType to a result code: 1 to 4, 2 to 21, 8 to 48, 9 to 49, 16 to 50, 19 to 17,
        // 21 to 18 and 22 to 37; for example, utilType 8 reports 48.
        switch (utilType) {
            case 1:
                resflag = 4;
                break;

            case 2:
                resflag = 21;
                break;

            case 8:
                resflag = 48;
                break;

            case 9:
                resflag = 49;
                break;

            case 16:
                resflag = 50;
                break;

            case 19:
                resflag = 17;
                break;

            case 21:
                resflag = 18;
                break;

            case 22:
                resflag = 37;
                break;
        }

        methodName = "平台中心";
        dialogMsg(resflag);
    }

    /**
     * Tells the user that methodName is missing and reports through shareCallBack. Confirm gives
     * status 1 and close gives status 0, both through onResponse with dialogResflag. If showing
     * the dialog throws, onError is sent with status -1.
     */
    private void dialogMsg(final int dialogResflag) {
        newResponseInstance();
        try {
            new AlertDialog.Builder(activity)
                    .setTitle("小提示")
                    .setMessage("抱歉亲，SDKKit母包中还没有 " + methodName + " 方法")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    head.setStatus(1);
                                    response.setHead(head);
                                    shareCallBack.onResponse(response, dialogResflag);
                                }
                            })
                    .setNegativeButton("关闭",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    head.setStatus(0);
                                    response.setHead(head);
                                    shareCallBack.onResponse(response, dialogResflag);
                                }
                            }).show();
        } catch (Exception e) {
            head.setStatus(-1);
            response.setHead(head);
            shareCallBack.onError(response, dialogResflag);
        }
    }

    /**
     * Uses methodName, so callers set it first; no callback is sent.
     */
    private void toastMsg() {
        Toast.makeText(this.activity, "抱歉亲，SDKKit母包中还没有 " + methodName + " 方法", Toast.LENGTH_SHORT).show();
    }
}
