/*
 * Shows a third-party authorization page in a ThirdLoginWebView and turns its results into actions
 * on the shared PopupWindowManager. onCreate marks the "THIRD_TAG" preference, registers the web
 * view with the manager, loads the "url" intent extra, and installs a main-looper Handler as the
 * web view's result handler; onDestroy clears the tag again. On success the web view's pending
 * login bean goes to the manager's callback. On failure, or when the exit button is tapped, the
 * callback gets back(12) and the screen finishes. Both outcomes dismiss the background popup,
 * restore the "front_bg" window and blank the page.
 */
package com.velvevo.sdkkit.entry;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvevo.sdkkit.bridge.PopupWindowManager;
import com.velvevo.sdkkit.entry.view.CustomerToast;
import com.velvevo.sdkkit.entry.view.ThirdLoginWebView;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SPHelper;
import com.velvevo.sdkkit.util.TLog;

/**
 * 第三方授权登录页面
 * 
 */
public class ThirdLoginActivity extends ActivityPattern {
    private static ThirdLoginActivity instance = null;
    private PopupWindowManager pwmInstance;
    public ThirdLoginWebView gw_tlwebview;
    private ImageView btnExitIcon;// 返回按钮
    private LinearLayout topBarLayout;


    public static ThirdLoginActivity newInstance() {
        if (instance == null) {
            return new ThirdLoginActivity();
        }
        return instance;
    }

    public void endActivity() {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Holds "third" while this screen exists; onDestroy writes an empty string back.
        SPHelper.putValue(this, "THIRD_TAG", "third");
        setContentView(ResourceUtil.getLayoutId(this, "gw_popup_third_login_webview"));


        // 初始化指示器为null
        PopupWindowManager.getInstance().indicator = null;
        btnExitIcon = (ImageView) this.findViewById(ResourceUtil.getId(this, "gw_webview_exit"));
        pwmInstance = PopupWindowManager.getInstance();
        topBarLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "thirdlogin_top_bar"));
        gw_tlwebview =
                (ThirdLoginWebView) this.findViewById(ResourceUtil.getId(this, "gw_webview"));
        // The web view's refresh event only forces the top bar to redraw.
        gw_tlwebview.setOnRefreshViewListener(new ThirdLoginWebView.OnRefreshView() {

            @Override
            public void onRefresh() {
                topBarLayout.invalidate();
            }
        });
        // Publishes the web view on the manager so manager code can reach the page this screen
        // shows.
        pwmInstance.gw_tlwebview = gw_tlwebview;
        final String loginUrl = getIntent().getStringExtra("url");
        gw_tlwebview.loadUrl(loginUrl);
        // This first handler is replaced at the end of onCreate, where the same URL is loaded
        // again and the local handler is set, so later results reach the local handler.
        gw_tlwebview.setResultHandler(pwmInstance.thirdLoginHandle);
        // The handler is bound to the main looper of PopupWindowManager.activity, so every branch
        // runs on the UI thread; that static activity must already be set when this screen is
        // created.
        final Handler handler = new Handler(PopupWindowManager.activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // For this message obj carries an Integer tab, which is passed straight to the
                // manager.
                if (msg.what == PopupWindowManager.SEND_THIRD_LOGIN_TASK) {
                    Integer tab = (Integer) (msg.obj);
                    pwmInstance.thirdLoginOnclock(tab);
                } else if (msg.what == PopupWindowManager.SUCCESS_THIRD_RESULT_LOGIN) {
                    pwmInstance.mPopupWindow_bg.dismiss();
                    pwmInstance.setBackgroundWindow("front_bg");
                    // curTlb is overwritten even with null, but the server login call runs only
                    // when a bean exists.
                    pwmInstance.curTlb = gw_tlwebview.getThirdLoginingBean();
                    if (pwmInstance.curTlb != null) {
                        pwmInstance.mCallback.login_third2Service(pwmInstance.curTlb);
                    }
                    // Blanks the page so the authorization content does not stay loaded after the
                    // result is handled.
                    gw_tlwebview.loadUrl("about:blank");
                } else if (msg.what == PopupWindowManager.FAILD_THIRD_RESULT_LOGIN
                        || msg.what == PopupWindowManager.FAILD_THIRD_RESULT_LOGIN_QQWEIBO) {
                    TLog.d("msg.what " + msg.what);
                    pwmInstance.mPopupWindow_bg.dismiss();
                    pwmInstance.setBackgroundWindow("front_bg");
                    // Both failure codes take this path, so the caller always gets back(12) before
                    // any extra toast.
                    pwmInstance.mCallback.back(12);
                    gw_tlwebview.loadUrl("about:blank");
                    // Only the QQ/Weibo failure code adds a toast, shown on the manager's activity
                    // rather than on this screen.
                    if (msg.what == PopupWindowManager.FAILD_THIRD_RESULT_LOGIN_QQWEIBO) {
                        CustomerToast.showToast(
                                PopupWindowManager.activity,
                                ResourceUtil.getStringId(PopupWindowManager.activity,
                                        "autologin_qqweibo_error"), Toast.LENGTH_SHORT);
                    }
                    // Unlike the success branch, failure closes this activity right away.
                    ThirdLoginActivity.this.finish();
                } else if (msg.what == PopupWindowManager.SEND_CLOSE_ACTIVITY_TASK) {
                    ThirdLoginActivity.this.finish();
                }
            }
        };
        btnExitIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping exit is routed as a plain failure, so it dismisses the popup, reports
                // back(12) and finishes like a failed login.
                handler.sendEmptyMessage(PopupWindowManager.FAILD_THIRD_RESULT_LOGIN);
            }
        });
        gw_tlwebview.loadUrl(loginUrl);
        gw_tlwebview.setResultHandler(handler);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the marker set in onCreate so it holds "third" only while this screen is alive.
        SPHelper.putValue(this, "THIRD_TAG", "");
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
