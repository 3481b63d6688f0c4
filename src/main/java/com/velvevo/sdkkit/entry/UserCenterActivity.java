/*
 * User center screen showing the cached user's account and nickname, an auto-login switch stored
 * in the "autologin" preference, and actions for logout, account switching, password change,
 * recharge history and recharge help. onClick dispatches every tap by view id. Recharge history
 * first fetches game details through a Task published on the IO event; the reply travels
 * handleTask → parseGameDetail → a JUMP_TO_HISTORY message → handleMessage, which opens the
 * history page. In landscape (GWGlobalData.isOrientationLand) logout and account switching open
 * PopupWindowManager popups. onResume refreshes the shown user each time and reopens the
 * change-password popup while change_pwd_tag is set.
 */
package com.velvevo.sdkkit.entry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevo.sdkkit.GWGlobalData;
import com.velvevo.sdkkit.application.data.DataManager;
import com.velvevo.sdkkit.statistic.bean.Result;
import com.velvevo.sdkkit.application.data.UserBean;
import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.bridge.Callback;
import com.velvevo.sdkkit.bridge.PopupWindowManager;
import com.velvevo.sdkkit.bridge.impl.GWPlatform;
import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.util.C;
import com.velvevo.sdkkit.util.RequestParamUtil;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SPHelper;
import com.velvevo.sdkkit.util.StringUtil;
import com.velvevo.sdkkit.util.TLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心页面
 * 
 */
public class UserCenterActivity extends UserCenterBaseActivity {

    /**
     * Message codes that the switch in handleMessage handles once the base class has declined a
     * message.
     */
    public static final int JUMP_TO_HISTORY = 400;
    public static final int JUMP_TO_LOGIN = 401;

    private TextView gw_tv_account;
    private TextView gw_tv_account_tip;
    private TextView gw_tv_nickname;
    private TextView gw_tv_recharge_history;
    private TextView gw_tv_change_password;
    private TextView gw_tv_recharge_help;
    private RelativeLayout gw_btn_changeAccount;
    private ImageView gw_iv_autologin;
    private TextView gw_iv_autologin_tv;
    private RelativeLayout gw_rl_exitlogin;
    /**
     * Refreshed from the cached user bean in updateCenter; sent along as "account" when the
     * recharge history page opens.
     */
    private String account;

    private boolean isAuto;
    private boolean isTemp;

    /**
     * Passed as the task parameter so handleTask can recognise the game detail reply.
     */
    private static final String GAME_DETAIL = "game_detail";
    private ImageButton close;

    /**
     * Blocks repeat taps on recharge history. It is set when the request starts and cleared when
     * publishing fails or the request ends, whatever its result.
     */
    private boolean sReady2LogsPage = false;
    // 退出前的自动登录设置
    String curAuto = "";
    // 修改密码的标识
    public static boolean change_pwd_tag = false;

    /**
     * Passes an empty map, so no page-specific fields are added; the returned string becomes the
     * POST body of the game detail task.
     */
    private String buildParams() {
        Map<String, String> urlParams = new HashMap<String, String>();
        return RequestParamUtil.getInstance(this).getRequestParams(urlParams);
    }

    private boolean getIsAutoLogin() {
        return true;
    }

    /**
     * Every listener is this activity, so onClick tells views apart by id; isAuto must already be
     * read from preferences before this runs, as onCreate does.
     */
    private void initViews() {

        gw_tv_account = (TextView) findView("gw_tv_account");
        gw_tv_account_tip = (TextView) findView("gw_tv_account_tip");
        gw_tv_nickname = (TextView) findView("gw_tv_nickname");
        close = (ImageButton) findView("close");
        gw_tv_recharge_history = (TextView) findView("textView5");
        gw_tv_change_password = (TextView) findView("textView4");
        gw_tv_recharge_help = (TextView) findView("textView6");
        gw_btn_changeAccount = (RelativeLayout) findView("gw_btn_changeAccount");
        gw_iv_autologin = (ImageView) findView("gw_iv_autologin");
        gw_iv_autologin_tv = (TextView) findView("textView7");
        gw_rl_exitlogin = (RelativeLayout) findView("gw_rl_exitlogin");
        close.setOnClickListener(this);
        gw_tv_recharge_history.setOnClickListener(this);
        gw_tv_change_password.setOnClickListener(this);
        gw_tv_recharge_help.setOnClickListener(this);
        gw_btn_changeAccount.setOnClickListener(this);
        gw_iv_autologin.setOnClickListener(this);
        gw_rl_exitlogin.setOnClickListener(this);
        gw_iv_autologin_tv.setOnClickListener(this);
        // The switch image starts in the state onCreate read from "autologin".
        if (isAuto) {
            gw_iv_autologin.setImageDrawable(getResources().getDrawable(
                    ResourceUtil.getDrawableId(UserCenterActivity.this, "btn_on")));
        } else {
            gw_iv_autologin.setImageDrawable(getResources().getDrawable(
                    ResourceUtil.getDrawableId(UserCenterActivity.this, "btn_off")));
        }
        PopupWindowManager.getInstance().indicator = null;

    }
    @Override
    public boolean handleMessage(Message msg) {
        // The base class gets the message first; the switch runs only when it returns false, and
        // this method reports every message as handled.
        if (!super.handleMessage(msg)) {
            switch (msg.what) {
                case JUMP_TO_HISTORY:
                    @SuppressWarnings({"unchecked"})
                    Map<String, String> header = (Map<String, String>) msg.obj;

                    Map<String, String> datas = new HashMap<String, String>();
                    datas.put("gameIconUrl", header.get("logopic"));
                    datas.put("gameName", header.get("name"));
                    datas.put("account", account);
                    datas.put("where", "user_center");
                    change2Target(MainActivityGroup.RECHARGE_HISTORY, datas, true, true, true);
                    break;
                case UserCenterActivity.JUMP_TO_LOGIN:
                    // Flags are set before the popups open; the background popup is shown first,
                    // then the account list above it.
                    PopupWindowManager.getInstance().isUserCenterLoginout = true;
                    PopupWindowManager.userCenter_tag = true;
                    PopupWindowManager.getInstance().showPopupWindow(Callback.POPUPWINDOW_BACKGROUND);
                    PopupWindowManager.getInstance().showPopupWindow(Callback.POPUPWINDOW_ACCOUNT_LIST);
                    TLog.d(Log.DEBUG, "JUMP_TO_LOGIN AUTO_LOGIN_FLAG rechange");
                    break;

                default:
                    break;
            }
        }
        return true;
    }


    /**
     * Logout wipes the stored email, password and session, and also empties the session kept by
     * RequestParamUtil for later requests.
     */
    private void resetLocalInfo() {
        // 用于退出用户
        SPHelper.putValue(this, "email", "");
        SPHelper.putValue(this, "password", "");
        SPHelper.putValue(this, "session", "");
        // 清空session
        RequestParamUtil.getInstance(this).setSession("");
    }

    private void sendBrocast2Logout() {
        // Broadcasts the logout action string to any registered receiver.
        this.sendBroadcast(new Intent("net.velvevo.gameplatform.broadcast.logout"));
    }

    private void sendGameInfoTask() {
        Task task = new Task(null, C.HOME_GAME_DETAIL_URL, null, GAME_DETAIL, this);
        task.setPostData(buildParams().getBytes());
        // If publishing fails, no reply will arrive to clear the guard, so it is cleared here to
        // let the user tap again.
        if (!publishTask(task, IEvent.IO)) {
            sReady2LogsPage = false;
        }
    }

    @Override
    public void handleTask(int operationCode, Task task, int resultCode) {
        // Runs for every completed task; the guard reset and DISMISS_PROGRESS at the end apply to
        // all operation codes and results.
        super.handleTask(operationCode, task, resultCode);
        String resultValue = null;
        switch (operationCode) {
            case IEvent.IO:
                if (task.getData() instanceof byte[]) {
                    // Decodes with the platform default charset; only byte[] data from an IO task
                    // with the GAME_DETAIL parameter is parsed, anything else just ends the
                    // request.
                    resultValue = new String((byte[]) task.getData());
                    String param = (String) task.getParameter();
                    if (param.equals(GAME_DETAIL)) {
                        parseGameDetail(resultValue);
                    }
                }
                break;
            default:
                break;
        }
        sReady2LogsPage = false;
        postMessage(DISMISS_PROGRESS);
    }

    private void parseGameDetail(String resultValue) {
        // A null result posts nothing; only the guard is cleared.
        Result result = DataManager.getInstance().validateResult(resultValue);
        if (result != null) {
            switch (result.getState()) {
                // State 0 means success: the body is parsed into a string map and handed to
                // handleMessage through JUMP_TO_HISTORY.
                case 0:
                    Map<String, String> data =
                            (Map<String, String>) DataManager.getInstance().jsonParse(resultValue,
                                835);
                    postMessage(JUMP_TO_HISTORY, data);
                    break;

                default:
                    // Any other state shows the server's message as a toast.
                    postMessage(POPUP_TOAST, result.getMessage());
                    break;
            }
        }
        sReady2LogsPage = false;
    }

    @Override
    public void onClick(View v) {
        // Logout order: clear credentials, save and then clear "autologin", close this activity
        // and tell the game it exited; landscape then shows the account list through
        // JUMP_TO_LOGIN, portrait switches the group to LOGIN and removes this activity.
        if (v.getId() == gw_rl_exitlogin.getId()) {
            resetLocalInfo();
            // 记住退出前的登陆状态
            curAuto = SPHelper.getValue(UserCenterActivity.this, "autologin");
            SPHelper.putValue(UserCenterActivity.this, "autologin", "");
            closeActivity();
            GWPlatform.getInstance().getExitListener().gameExit();
            if (GWGlobalData.isOrientationLand) {
                postMessage(JUMP_TO_LOGIN);
            } else {
                changeStatesTo(MainActivityGroup.LOGIN, null, true);
                removeActivity(getActivity("UserCenterActivity"));
            }
        } else if (v.getId() == gw_btn_changeAccount.getId()) {
        	// In portrait, switching accounts only closes this activity; the account list with
        	// "isSwichAccount" set is shown in landscape.
        	closeActivity();
        	if (GWGlobalData.isOrientationLand) {
        		Bundle b = new Bundle();
        		b.putString("isSwichAccount", "true");
        		PopupWindowManager.getInstance().showPopupWindow(Callback.POPUPWINDOW_BACKGROUND);
        		PopupWindowManager.getInstance().showPopupWindow(Callback.POPUPWINDOW_ACCOUNT_LIST, b);
        	}
        } else if (v.getId() == gw_tv_recharge_history.getId()) {
            // The guard makes repeat taps do nothing until handleTask, parseGameDetail or a failed
            // publish clears it.
            if (!sReady2LogsPage) {
                sReady2LogsPage = true;
                postMessage(POPUP_PROGRESS, Integer.valueOf(getStringId("sending")));
                sendGameInfoTask();
            }
        } else if (v.getId() == gw_tv_change_password.getId()) {
            final String account =
                    BeanFactory.get(CacheKey.Bean.USER, UserBean.class).getAccount();
            // A temporary account, or an account string StringUtil rejects, gets a fixed toast
            // instead of the change-password popup.
            if (!isTemp && StringUtil.isvalidateString(account)) {
                PopupWindowManager.getInstance().showPopupWindow(this, Callback.POPUPWINDOW_CHANGE_PWD);
                change_pwd_tag = true;
            } else {
                Toast.makeText(UserCenterActivity.this, "这是临时账户，不支持修改密码", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == gw_tv_recharge_help.getId()) {

            change2Target(MainActivityGroup.RECHARGE_HELP, "user_center", true, true);

        } else if (v.getId() == close.getId()) {
            closeMainGroup();
        } else if (v.getId() == gw_iv_autologin_tv.getId() || v.getId() == gw_iv_autologin.getId()) {
            // Taps on the image or its label toggle the same state and rewrite the preference at
            // once.
            if (isAuto) {
    			setAutologin_off();
    		} else {
    			setAutologin_on();
    		}
             TLog.d(Log.DEBUG,"switch autologin :"+(SPHelper.getValue(this, "autologin")));
        }
    }
    /**
     * Off is stored as an empty string; onCreate treats any value except "1" as off.
     */
    private void setAutologin_off() {
        SPHelper.putValue(this, "autologin", "");
        gw_iv_autologin.setImageDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(UserCenterActivity.this, "btn_off")));
        isAuto = false;

    }
    /**
     * "1" is the only value onCreate reads as on.
     */
    private void setAutologin_on() {
        SPHelper.putValue(this, "autologin", "1");
        gw_iv_autologin.setImageDrawable(getResources().getDrawable(
                ResourceUtil.getDrawableId(UserCenterActivity.this, "btn_on")));
        isAuto = true;

    }

    /**
     * Unlike the base class, whose Back does nothing, Back here closes the whole group and clears
     * the indicator.
     */
    @Override
    public void onBackPressed() {
        closeMainGroup();
        PopupWindowManager.getInstance().indicator = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("gw_activity_usercenter"));
        // "templogin" is only logged here before being emptied below.
        String tempAuto = SPHelper.getValue(UserCenterActivity.this, "templogin");
        String loginAuto = SPHelper.getValue(UserCenterActivity.this, "autologin");
        TLog.d(Log.VERBOSE, "tempAuto = " + tempAuto + " loginAuto  " + loginAuto);
        // True only when the stored value is exactly "1".
        isAuto = loginAuto.equals("1");
        // 清空，只用一次
        SPHelper.putValue(UserCenterActivity.this, "templogin", "");

        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes to the cached user made on other screens show up when
        // returning.
        updateCenter();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 方法描述：更新用户中心显示
     * 
     */
    protected void updateCenter() {
        final String nickname =
                BeanFactory.get(CacheKey.Bean.USER, UserBean.class).getNickname();
        account =
                BeanFactory.get(CacheKey.Bean.USER, UserBean.class).getAccount();
        // INVISIBLE hides the account label and its tip while keeping their layout space.
        if (StringUtil.isvalidateString(account)) {
            gw_tv_account_tip.setVisibility(View.VISIBLE);
            gw_tv_account.setVisibility(View.VISIBLE);
            gw_tv_account.setText(account);
        } else {
            gw_tv_account_tip.setVisibility(View.INVISIBLE);
            gw_tv_account.setVisibility(View.INVISIBLE);
        }
        // An invalid nickname leaves the previous text in place.
        if (StringUtil.isvalidateString(nickname)) {
            gw_tv_nickname.setText(nickname);
        }
        if (change_pwd_tag) {
            PopupWindowManager.getInstance().resumeShowPopupWindow(this);
        }
    }


}
