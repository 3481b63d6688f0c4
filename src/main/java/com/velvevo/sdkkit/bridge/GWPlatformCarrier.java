/*
 * Drives the in-game account flow on Android. A background layer and a main menu popup lead to
 * automatic or manual login, registration, three-step password recovery, temporary-user login and
 * mail completion, then to a paged server picker whose confirmation broadcasts a LoginResult to
 * the host app. Every server call is queued on IOManager as a Task carrying a string tag;
 * handleTask routes the reply by that tag to a parser, and each parser only posts a message code
 * to handler, which runs on the main looper and does all popup and toast work. Branch choices are
 * carried in shared fields (page_flag, reg_flag, auto, improve_mail_flag) and in the static user
 * and banner beans, not in parameters. initGamePlatform or openLoginWindow must run first, because
 * they set the static context and activity that every other method uses.
 */
package com.velvevo.sdkkit.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevo.sdkkit.GWGlobalData;
import com.velvevo.sdkkit.application.data.BannerBean;
import com.velvevo.sdkkit.application.data.DataManager;
import com.velvevo.sdkkit.application.data.GameServerBean;
import com.velvevo.sdkkit.application.data.LoginResult;
import com.velvevo.sdkkit.statistic.bean.Result;
import com.velvevo.sdkkit.application.data.UserBean;
import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.bridge.impl.InitListener;
import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.statistic.io.IOManager;
import com.velvevo.sdkkit.entry.MainActivityGroup;
import com.velvevo.sdkkit.entry.view.AsyncLoadImageView;
import com.velvevo.sdkkit.entry.view.CustomEditText;
import com.velvevo.sdkkit.entry.view.CustomProgressDialog;
import com.velvevo.sdkkit.exception.OnlineNotSupportException;
import com.velvevo.sdkkit.util.C;
import com.velvevo.sdkkit.util.InternetUtil;
import com.velvevo.sdkkit.util.L;
import com.velvevo.sdkkit.util.MD5Code;
import com.velvevo.sdkkit.util.PackageUtil;
import com.velvevo.sdkkit.util.ProcessUtil;
import com.velvevo.sdkkit.util.RequestParamUtil;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SelectorUtil;
import com.velvevo.sdkkit.util.SharedPreferencesHelper;
import com.velvevo.sdkkit.util.StringUtil;
import com.velvevo.sdkkit.util.TimeUtil;
import com.velvevo.sdkkit.util.UIUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Singleton reached through getInstance. It is the click listener for the login popup's buttons
 * and the IEventHandler for every Task queued here. Most GamePlatform overloads throw
 * OnlineNotSupportException. Real work is done by init(Context), the openLoginWindow overload that
 * takes music and exit listeners, recharge(Context, String, String), closeAllWindows, the two time
 * savers and isAppOnForeground; openLoginPortWindow and the seven-argument recharge have empty
 * bodies.
 */
public class GWPlatformCarrier implements View.OnClickListener, GamePlatform,IEventHandler {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static GWPlatformCarrier instance;

    /**
     * Static, so a context set by one entry point (initGamePlatform, openLoginWindow or recharge)
     * is what every later request, toast and resource lookup uses until another entry point
     * replaces it.
     */
    private static Context mContext;
    /**
     * Every popup anchors to this activity's decor view. The entry points cast their Context
     * argument to Activity, so they throw ClassCastException when given any other kind of context.
     */
    private static Activity curAct;
    /**
     * Fetched once when the class loads. Parsers read the session and last-played server from this
     * bean right after jsonParse, and LOGIN_SUCCESS stores its session in preferences.
     */
    private static final UserBean user = BeanFactory.get(CacheKey.Bean.USER, UserBean.class);
    /**
     * Read by the SET_BANNER and SET_GAMEBANNER handler cases for the image addresses, the chain
     * flag and the link.
     */
    private static final BannerBean bannerBean = BeanFactory.get(CacheKey.Bean.BANNER, BannerBean.class);

    /**
     * Message codes for handler. Parsers and click listeners post them so that all UI work runs on
     * the main looper. Codes 200 to 214 are all distinct; CHANGE_PAGE (1000), BACK (101) and the
     * literal 1001 used for server error text also share the same switch, so a new code must avoid
     * those values as well.
     */
    private static final int SET_BANNER = 200;
    private static final int LOADING = 201;
    private static final int LOADENDING = 202;
    private static final int LOGIN_SUCCESS = 203;
    private static final int REGIST_SUCCESS = 204;
    private static final int LOGIN_FAIL = 205;
    private static final int REGIST_FAIL = 206;
    private static final int ADDSERVER_SUCCESS = 207;
    private static final int ADDSERVER_FAIL = 208;
    private static final int SET_GAMEBANNER = 209;
    private static final int TMP_USER_ON = 210;
    private static final int TMP_USER_OFF = 211;
    private static final int WLAN_AUTOLOGIN = 212;
    private static final int TMP_USER_LOGIN = 213;
    private static final int IMPROVE_MAIL = 214;
    private PopupWindow pw_server;
    private PopupWindow pw_login;
    private PopupWindow pw_third_login;
    private CustomProgressDialog customProgressDialog;
    private LayoutInflater inflater;
    private CustomEditText et_account;
    private CustomEditText et_password;
    private CustomEditText et_regist_account;
    private CustomEditText et_regist_password;
    private Button bt_regist;
    private Button long_regist;
    private ImageView start_game_bt;
    private ImageView swich_account_bt;
    private LinearLayout ll_login;
    private LinearLayout ll_regist;
    /**
     * Raw registration mail and password, copied from the inputs by getRegistInfo. The password is
     * MD5-encoded only when it is sent, and again when REGIST_SUCCESS and LOGIN_SUCCESS reuse it.
     */
    private String regist_account;
    private String password;
    /**
     * Set true by REGIST_SUCCESS so that the login that follows saves the registration credentials
     * and ADDSERVER_SUCCESS skips the login toast. It is reset to false whenever the login popup
     * is shown, in showLoginWindow and when the account is switched.
     */
    private boolean reg_flag = false;
    /**
     * True while showLoginWindow logs in with saved credentials. On LOGIN_FAIL it sends the user
     * to the manual login popup. On LOGIN_SUCCESS it makes the code refresh only the saved
     * session, leaving the saved mail and password untouched.
     */
    private boolean auto = false;
    private ImageView forget_password;
    private ImageView back;
    private LinearLayout ll_bt_login;
    private LinearLayout ll_bt_regist;
    private Button main_login;
    private Button main_option;
    private Button bt_login;
    private LinearLayout ll_mail;
    private TextView confirm_hint;
    private LinearLayout ll_modify_password;
    private LinearLayout ll_bt_forget_password;
    /**
     * State of the login popup: "login", "reg", or the recovery stages "one" (mail), "two" (code)
     * and "three" (new password). It decides what the back button does, which input getViewData
     * reads, which checks sendCheck applies, which URL sendTask uses and which page follows a
     * successful reply.
     */
    private String page_flag;
    private String email;
    private CustomEditText user_email;
    private CustomEditText user_password;
    private Button confirm;
    private Button rapid;
    private TextView reg_email_text;
    private PopupWindow pw_option;
    PopupWindow pw_new_banner;
    private View game_help_view;
    private View game_about_view;
    private PopupWindow pw_game_help;
    private PopupWindow pw_game_about;
    private Button bt_game_help;
    private Button bt_game_about;
    private Button bt_game_more;
    private Button bt_game_back;
    /**
     * Current music state shown in the settings popup; toggling it calls gamemusic.close or open.
     * The option "back" and login "back" buttons pass it back into openLoginWindow, so the state
     * survives a return to the main menu.
     */
    private boolean music_flag = true;
    ImageView iv;
    IOnGameMusicListener gamemusic;
    GameServerAdapter adapter;
    private Button last_login_bt;
    private ImageView left_bt;
    private ImageView right_bt;
    private GridView gv_serverlist;
    private LinearLayout ll_page_dot;
    /**
     * Server list from the latest login or wlan auto-login reply. setServerView pages it six at a
     * time and reads servers.get(0) when the user bean has no last server, so in that case the
     * list must hold at least one entry.
     */
    List<GameServerBean> servers;
    /**
     * Raw login inputs copied by getLoginInfo. The password is hashed again for each request and
     * stored in preferences as MD5 of the raw text.
     */
    private String ding5_account;
    private String ding5_password;
    /**
     * The chosen server. serverid is posted by updateServerTask and saved under "server_id" on
     * success; server_no and server_url go into the broadcast LoginResult.
     */
    private String serverid;
    private String server_no;
    private String server_url;
    /**
     * Recovery inputs: code comes from stage two, and newPwd and newPwd2 come from stage three.
     */
    private String code;
    private String newPwd;
    private String newPwd2;
    /**
     * current_page is 1-based and is reset to 1 by setServerView; page_num is the page count from
     * the latest setServerView call that had more than six servers.
     */
    private int current_page, page_num;
    private CustomEditText user_password2;
    private View view;
    private View main_view;
    private View option_view;
    private View serverView;
    private PopupWindow pw_main;
    private Button bt_game_setting;
    ImageView music_sign;
    private AsyncLoadImageView banner;
    private AsyncLoadImageView game_banner;
    private PopupWindow pw_game_setting;
    private View game_setting_view;
    private IOnGameExitListener gameExit;
    private Button bt_game_exit;
    /**
     * True from the mail-completion "complete" click until LOGIN_SUCCESS handles it. While set,
     * parserLogin keeps the account written by parserImproveMailTask, and LOGIN_SUCCESS saves the
     * completed mail and password instead of the form inputs.
     */
    private boolean improve_mail_flag = false;
    CustomEditText improve_account;
    CustomEditText improve_password;
    Button complete, skip;
    View improveMailView;
    private PopupWindow pw_improve;
    ImageView improve_back;
    private LinearLayout page;
    /**
     * "1" or "0" from the temporary-user check reply. WLAN_AUTOLOGIN reads it later to choose
     * between mail completion and server selection.
     */
    String tmpUser;
    /**
     * Accumulated foreground and background timestamps. Example with times T1..T4: saveFrontTime
     * gives "T1", saveBackTime gives "T1|T2" and saves it, saveFrontTime gives "T1|T2,T3",
     * saveBackTime gives "T1|T2,T3|T4".
     */
    private static String timeStr = null;
    /**
     * Value parsed from the IP reply and sent as "cood" by the start-game and online-time
     * requests. It is null until parserIP succeeds, and because it is static it is kept across
     * logins.
     */
    private static String IP;
    private View bgView;
    private PopupWindow pw_bg;
    View banner_view;
    private PopupWindow pw_banner;

    /**
     * CHANGE_PAGE moves the recovery stage forward; BACK returns the popup to the login form after
     * a password is reset.
     */
    private final int CHANGE_PAGE = 1000;
    private final int BACK = 101;

    private GWPlatformCarrier() {
    }

    /**
     * Inflates a fresh main menu on every call and then binds its buttons. The view must exist
     * before setMainView looks up children and before showMainPopupWin wraps it.
     */
    private void changeToMainWin() {
        inflater = LayoutInflater.from(curAct);
        main_view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "window_game_main"), null);
        setMainView();
        setMainViewListener();
        showMainPopupWin();
    }

    /**
     * Called by CHANGE_PAGE after page_flag has already moved forward. "two" reuses the mail input
     * for the verification code by clearing it and changing its label, hint, button and hint text.
     * "three" hides the mail section and shows the two password inputs. Any other value leaves the
     * view unchanged.
     */
    private void changeView(String flag) {
        if ("two".equals(flag)) {
            reg_email_text.setText(mContext.getString(ResourceUtil.getStringId(mContext, "verification_code")));
            user_email.setText(null);
            user_email.setHint(mContext.getString(ResourceUtil.getStringId(mContext, "get_code_hint")));
            confirm.setText(mContext.getString(ResourceUtil.getStringId(mContext, "confirm")));
            confirm_hint.setText(mContext.getString(ResourceUtil.getStringId(mContext, "verification_hint")));
        } else if ("three".equals(flag)) {
            ll_mail.setVisibility(View.GONE);
            ll_modify_password.setVisibility(View.VISIBLE);
            confirm.setText(mContext.getString(ResourceUtil.getStringId(mContext, "confirm")));
            confirm_hint.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the device's wlan value and the gamekey under the tag "check_tmpuser". The reply
     * reaches parserCheckTmpUserTask, which posts TMP_USER_ON or TMP_USER_OFF.
     */
    private void checkTmpUserTask() {
        Task task = new Task(null, C.GET_TMP_USER_URL, null, "check_tmpuser", this);
        task.setPostData(getCheckTmpUserParams().getBytes());
        IOManager.getInstance().addTask(task);
    }

    /**
     * Each close helper dismisses only a popup that exists and is showing, so it can be called
     * when nothing was ever opened.
     */
    private void closeBannerIcon() {
        if (pw_banner != null && pw_banner.isShowing()) {
            pw_banner.dismiss();
        }
    }

    private void closeBgWin() {
        if (pw_bg != null && pw_bg.isShowing()) {
            pw_bg.dismiss();
        }
    }

    /**
     * 关闭账号登录注册窗口
     */
    private void closeLoginWin() {
        // Dismisses only the latest login popup, because each show call replaces pw_login with a
        // new PopupWindow.
        if (pw_login != null && pw_login.isShowing()) {
            pw_login.dismiss();
        }
    }

    private void closeNewBannerWin() {
        if (pw_new_banner != null && pw_new_banner.isShowing()) {
            pw_new_banner.dismiss();
        }
    }

    private void closeServerWin() {
        if (pw_server != null && pw_server.isShowing()) {
            pw_server.dismiss();
        }
    }

    /**
     * Reads the timestamp string that saveBackTime stored, sends it, then blanks the stored value
     * so it is not sent again. It runs from parserIP because the request carries IP. timeStr is
     * cleared only when it equals what was sent, so a session that started after the save is kept.
     */
    private void doGameOnlineTime() {
        String pre_time = SharedPreferencesHelper.getValue(mContext, "config", 0, "time");
        if (pre_time != null && !"".equals(pre_time)) {
            sendTimeTask(pre_time);
            SharedPreferencesHelper.putValue(mContext, "config", 0, "time", "");
            if (pre_time.equals(timeStr)) {
                timeStr = null; // 只清掉已发送的时间，正在计时的本次在线不丢
            }
        }
    }

    /**
     * 发送登录请求
     */
    private void doLoginTask(String account, String pwd) {
        // pwd must already be MD5 of the raw password. The login button, REGIST_SUCCESS and
        // IMPROVE_MAIL encode before calling, and showLoginWindow passes the stored value, which
        // LOGIN_SUCCESS saved already encoded. The reply reaches parserLogin through the "login"
        // tag.
        Task task = new Task(null, C.USER_LOGIN_URL, null, "login", this);
        String param = getLoginParams(account, pwd);
        task.setPostData(param.getBytes());
        IOManager.getInstance().addTask(task);
    }

    /**
     * 构造注册请求并发送请求
     */
    private void doRegistTask() {
        // Reads regist_account and password, so getRegistInfo must run before this. The reply goes
        // to parserRegist.
        Task task = new Task(null, C.USER_REG_URL, null, "regist", this);
        task.setPostData(getRegistParams().getBytes());
        IOManager.getInstance().addTask(task);
    }

    private String getAddServerParams() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // If no server has been chosen, serverid is null and String.valueOf sends the text "null".
        paramsMap.put("serverid", String.valueOf(serverid));
        String param = RequestParamUtil.getInstance(mContext).getRequestParams(paramsMap);
        return param;
    }

    private void getBanner() {
        // Type "7" and tag "banner"; the reply goes to parserBanner. Both banner requests share
        // BANNER_URL and are told apart only by the tag.
        Task task = new Task(null, C.BANNER_URL, null, "banner", this);
        task.setPostData(getBannerParams("7").getBytes());
        IOManager.getInstance().addTask(task);
    }

    private String getBannerParams(String type) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", type);
        String param = RequestParamUtil.getInstance(mContext).getRequestParams(paramsMap);
        return param;
    }

    private String getCheckTmpUserParams() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The same wlan and gamekey pair is sent by getWlanAutoLoginParams to the same URL; only
        // the task tag decides which parser reads the reply.
        paramsMap.put("wlan", RequestParamUtil.getInstance(mContext).getWlan());
        paramsMap.put("gamekey", RequestParamUtil.gamekey);
        String param = RequestParamUtil.getInstance(mContext).getRequestParams(paramsMap);
        return param;
    }

    private void getGameBanner() {
        // Type "6" and tag "game_banner"; the reply goes to parserGameBanner, which posts
        // SET_GAMEBANNER.
        Task task = new Task(null, C.BANNER_URL, null, "game_banner", this);
        task.setPostData(getBannerParams("6").getBytes());
        IOManager.getInstance().addTask(task);
    }

    private String getGameInfoParams() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Always asks about gameid "0"; parserGameInfoTask keeps the reply through DataManager.
        paramsMap.put("gameid", "0");
        String param = RequestParamUtil.getInstance(mContext).getRequestParams(paramsMap);
        return param;
    }

    private void getGameInfoTask() {
        Task task = new Task(null, C.HOME_GAME_DETAIL_URL, null, "getgameinfo", this);
        task.setPostData(getGameInfoParams().getBytes());
        IOManager.getInstance().addTask(task);

    }

    private void getIPTask() {
        // Passing null to getRequestParams sends only the parameters RequestParamUtil adds by
        // itself. The reply goes to parserIP.
        Task task = new Task(null, C.SYS_NET_URL, null, "IP", this);
        task.setPostData(RequestParamUtil.getInstance(mContext).getRequestParams(null).getBytes());
        IOManager.getInstance().addTask(task);
    }

    private String getImproveMailParams() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Reads the mail-completion inputs when the request is built, and sends the password as
        // MD5 of the raw text, the same form the registration request uses.
        paramsMap.put("mail", improve_account.getText());
        paramsMap.put("password", MD5Code.encode(improve_password.getText()));
        String param = RequestParamUtil.getInstance(mContext).getRequestParams(paramsMap);
        return param;
    }

    public static GWPlatformCarrier getInstance() {
        // Builds the single instance on first use; later calls return the same object.
        if (instance == null) {
            instance = new GWPlatformCarrier();
        }
        return instance;

    }

    /**
     *赋值
     */
    private void getLoginInfo() {
        // Copies the login inputs into fields, where loginCheck, doLoginTask and LOGIN_SUCCESS
        // read them.
        ding5_account = et_account.getText().toString();
        ding5_password = et_password.getText().toString();
    }

    /**
     * 构造登陆请求
     * */
    private String getLoginParams(String account, String pwd) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // One timestamp string goes into both the password hash and the "timestamp" field, so the
        // two values always match.
        String timestamp = new StringBuilder().append(TimeUtil.getTiemStamp()).toString();

        paramsMap.put("username", account);
        try {
            // 密码: md5(md5(md5(pwd)) + 时间戳), 传入的 pwd 已是 md5(pwd)
            String session = new StringBuilder().append(MD5Code.encode(pwd)).append(timestamp).toString();
            session = MD5Code.encode(session);
            paramsMap.put("password", session);
        } catch (Exception e) {
            e.printStackTrace();
        }
        paramsMap.put("timestamp", timestamp);
        String param = RequestParamUtil.getInstance(mContext).getRequestParams(paramsMap);
        return param;
    }

    /**
     * 给用户账号密码赋值
     */
    private void getRegistInfo() {
        // Must run before registCheck and doRegistTask, which read these fields and not the
        // inputs.
        regist_account = et_regist_account.getText().toString();
        password = et_regist_password.getText().toString();

    }

    /**
     * 构造注册请求
     * 
     * */
    private String getRegistParams() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Registration sends the mail, MD5 of the raw password and the fixed platform "MINIGAME";
        // unlike login, no timestamp is mixed in.
        paramsMap.put("mail", regist_account);
        paramsMap.put("password", MD5Code.encode(password));
        paramsMap.put("platform", "MINIGAME");
        String param = RequestParamUtil.getInstance(mContext).getRequestParams(paramsMap);
        return param;
    }

    private String getSendTimeParams(String time) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Example: for a stored string "T1|T2,T3|T4", the request carries the IP as "cood" and
        // that whole string as "timestamp".
        paramsMap.put("cood", IP);
        paramsMap.put("timestamp", time);
        String param = RequestParamUtil.getInstance(mContext).getRequestParams(paramsMap);
        return param;
    }

    private String getStartGameParams() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cood", IP);
        String param = RequestParamUtil.getInstance(mContext).getRequestParams(paramsMap);
        return param;
    }

    private String getTaskParams() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Stage one sends the mail, stage two the mail plus "seccode", and stage three the mail
        // plus MD5 of the new password. The mail is kept from stage one, so later stages depend on
        // it. Any other page_flag sends an empty map.
        if ("one".equals(page_flag)) {
            paramsMap.put("mail", email);
        } else if ("two".equals(page_flag)) {
            paramsMap.put("mail", email);
            paramsMap.put("seccode", code);
        } else if ("three".equals(page_flag)) {
            paramsMap.put("mail", email);
            paramsMap.put("password", MD5Code.encode(newPwd));
        }
        String param = RequestParamUtil.getInstance(mContext).getRequestParams(paramsMap);
        return param;
    }

    private void getThirdLoginTask() {
        // Tag "third" with only the default parameters.
        Task task = new Task(null, C.THIRD_LOGIN_URL, null, "third", this);
        task.setPostData(RequestParamUtil.getInstance(mContext).getRequestParams(null).getBytes());
        IOManager.getInstance().addTask(task);
    }

    private void getViewData() {
        // Stages one and two both read user_email, because changeView turns that input into the
        // code field for stage two.
        if ("one".equals(page_flag)) {
            email = user_email.getText().toString();
        } else if ("two".equals(page_flag)) {
            code = user_email.getText().toString();
        } else if ("three".equals(page_flag)) {
            newPwd = user_password.getText().toString();
            newPwd2 = user_password2.getText().toString();
        }
    }

    private String getWlanAutoLoginParams() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Same payload and URL as the temporary-user check. The "wlan_autologin" tag sends the
        // reply to parserWlanAutologinTask instead.
        paramsMap.put("wlan", RequestParamUtil.getInstance(mContext).getWlan());
        paramsMap.put("gamekey", RequestParamUtil.gamekey);
        String param = RequestParamUtil.getInstance(mContext).getRequestParams(paramsMap);
        return param;
    }

    private boolean loginCheck() {
        boolean flag = false;
        if ("".equals(ding5_account.trim())) {
            Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "mail_not_null"), Toast.LENGTH_SHORT).show();
        } else if ("".equals(ding5_password.trim())) {
            Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "password_not_null"), Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.checkEmail(ding5_account)) {
            Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "email_format_error"), Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.checkPassword(ding5_password)) {
            Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "password_format_error"), Toast.LENGTH_SHORT).show();
        } else if (!InternetUtil.checkNetWorkStatus(mContext)) {
            Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "network_error"), Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    private void parserAddServer(String msg) {
        // A null result posts nothing, but handleTask still posts LOADENDING afterwards, so the
        // waiting dialog always closes. State 0 is success; any other state carries the server's
        // message to ADDSERVER_FAIL.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                handler.sendEmptyMessage(ADDSERVER_SUCCESS);
                break;
            default:
                Message mesg = new Message();
                mesg.what = ADDSERVER_FAIL;
                mesg.obj = result.getMessage();
                handler.sendMessage(mesg);
                break;
            }
        }
    }

    private void parserBanner(String msg) {
        // Failed states are dropped without a message; only success updates the banner data and
        // posts SET_BANNER.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                DataManager.getInstance().jsonParse(msg, 300);
                handler.sendEmptyMessage(SET_BANNER);
                break;
            default:
                break;
            }
        }
    }

    private void parserCheckTmpUserTask(String msg) {
        // Only "1" or "0" posts a message; any other flag value leaves the flow waiting after the
        // dialog closes. The flag is kept in tmpUser for WLAN_AUTOLOGIN.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                tmpUser = (String) DataManager.getInstance().jsonParse(msg, 827);
                if ("1".equals(tmpUser)) {
                    handler.sendEmptyMessage(TMP_USER_ON);
                } else if ("0".equals(tmpUser)) {
                    handler.sendEmptyMessage(TMP_USER_OFF);
                }
                break;

            default:
                break;
            }
        }
    }

    private void parserDataTask(String msg) {
        // Success in stages one and two moves to the next stage through CHANGE_PAGE; success in
        // stage three posts BACK to return to the login form. Failures show the server message
        // through code 1001.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                if ("one".equals(page_flag)) {
                    handler.sendEmptyMessage(CHANGE_PAGE);
                } else if ("two".equals(page_flag)) {
                    handler.sendEmptyMessage(CHANGE_PAGE);
                } else if ("three".equals(page_flag)) {
                    handler.sendEmptyMessage(BACK);
                }
                break;

            default:
                Message mesg = new Message();
                mesg.what = 1001;
                mesg.obj = result.getMessage();
                handler.sendMessage(mesg);
                break;
            }
        }
    }

    private void parserGameBanner(String msg) {
        // Parses with the same selector as parserBanner and then posts SET_GAMEBANNER, which
        // expects the banner popup built by showGWGPBanner.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                DataManager.getInstance().jsonParse(msg, 300);
                handler.sendEmptyMessage(SET_GAMEBANNER);
                break;
            default:
                break;
            }
        }
    }

    private void parserGameInfoTask(String msg) {
        // Stores the game info through DataManager and only logs; no UI message is posted.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                DataManager.getInstance().jsonParse(msg, 830);
                L.d("游戏信息获取: ", "成功");
                break;
            default:
                break;
            }
        }
    }

    private void parserGameStartTask(String msg) {
        // Lets DataManager keep the start-game reply; failures are ignored.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                DataManager.getInstance().jsonParse(msg, 833);
                break;

            default:
                break;
            }
        }

    }

    private void parserIP(String msg) {
        // The switch has only case 0, so any other state leaves IP unchanged. Both follow-up
        // requests include IP, which is why they start only from here.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                IP = (String) DataManager.getInstance().jsonParse(msg, 817);
                startGameTask();
                doGameOnlineTime();
                break;
            }
        }
    }

    private void parserImproveMailTask(String msg) {
        // Writes the completed mail into the user bean before IMPROVE_MAIL starts the login, and
        // improve_mail_flag stops parserLogin from overwriting it.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                BeanFactory.get(CacheKey.Bean.USER, UserBean.class).setAccount(improve_account.getText());
                handler.sendEmptyMessage(IMPROVE_MAIL);
                break;

            default:
                Message mesg = new Message();
                mesg.what = 1001;
                mesg.obj = result.getMessage();
                handler.sendMessage(mesg);
                break;
            }
        }
    }

    /**
     * 解析登录响应
     * */
    private void parserLogin(String msg) {
        // On success the server list replaces servers and the session from the user bean is handed
        // to RequestParamUtil, so later requests carry it. The account is taken from the login
        // form unless mail completion already set it.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                List<GameServerBean> list = (List<GameServerBean>) DataManager.getInstance().jsonParse(msg, 101);
                servers = list;
                if (!improve_mail_flag) {
                    user.setAccount(ding5_account);
                }
                RequestParamUtil.getInstance(mContext).setSession(user.getSession());
                handler.sendEmptyMessage(LOGIN_SUCCESS);
                break;
            default:
                Message mesg = new Message();
                mesg.what = LOGIN_FAIL;
                mesg.obj = result.getMessage();
                handler.sendMessage(mesg);
                break;
            }

        }
    }

    /**
     * 解析注册响应
     */
    private void parserRegist(String msg) {
        // The parsed value is discarded; only the account and session are updated before
        // REGIST_SUCCESS triggers the follow-up login.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                DataManager.getInstance().jsonParse(msg, 101);
                user.setAccount(regist_account);
                RequestParamUtil.getInstance(mContext).setSession(user.getSession());
                handler.sendEmptyMessage(REGIST_SUCCESS);
                break;
            default:
                Message mesg = new Message();
                mesg.what = REGIST_FAIL;
                mesg.obj = result.getMessage();
                handler.sendMessage(mesg);
                break;
            }

        }
    }

    private void parserTmpUserLoginTask(String msg) {
        // Success chains into TMP_USER_LOGIN, which starts the wlan auto-login; failures post
        // nothing.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                DataManager.getInstance().jsonParse(msg, 828);
                handler.sendEmptyMessage(TMP_USER_LOGIN);
                break;

            default:
                break;
            }
        }
    }

    private void parserWlanAutologinTask(String msg) {
        // Unlike parserLogin, this sets no account name; it only takes the server list and session
        // before WLAN_AUTOLOGIN decides the next popup.
        Result result = DataManager.getInstance().validateResult(msg);
        if (result != null) {
            switch (result.getState()) {
            case 0:
                List<GameServerBean> list = (List<GameServerBean>) DataManager.getInstance().jsonParse(msg, 829);
                servers = list;
                RequestParamUtil.getInstance(mContext).setSession(user.getSession());
                handler.sendEmptyMessage(WLAN_AUTOLOGIN);
                break;

            default:
                break;
            }
        }
    }

    /**
     * 注册输入检查
     * @return true或false
     */
    private boolean registCheck() {
        // Same order as loginCheck, applied to the registration fields. The first failing rule is
        // toasted and false is returned.
        boolean flag = false;
        if ("".equals(regist_account.trim())) {
            Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "mail_not_null"), Toast.LENGTH_SHORT).show();
        } else if ("".equals(password.trim())) {
            Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "password_not_null"), Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.checkEmail(regist_account)) {
            Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "email_format_error"), Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.checkPassword(password)) {
            Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "password_format_error"), Toast.LENGTH_SHORT).show();
        } else if (!InternetUtil.checkNetWorkStatus(mContext)) {
            Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "network_error"), Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    private boolean sendCheck() {
        // Stage one checks empty, then format, then network. Stage two checks only that the code
        // is not empty. Stage three checks both passwords for emptiness, then the format of the
        // first, then that the two match. Any other page_flag passes.
        if ("one".equals(page_flag)) {
            if ("".equals(email.trim())) {
                Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "mail_not_null"), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!StringUtil.checkEmail(email)) {
                Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "email_format_error"), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!InternetUtil.checkNetWorkStatus(mContext)) {
                Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "network_error"), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if ("two".equals(page_flag)) {
            if ("".equals(code.trim())) {
                Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "fill_code"), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if ("three".equals(page_flag)) {
            if ("".equals(newPwd.trim())) {
                Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "password_not_null"), Toast.LENGTH_SHORT).show();
                return false;
            } else if ("".equals(newPwd2.trim())) {
                Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "confirm_password_not_null"), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!StringUtil.checkPassword(newPwd)) {
                Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "password_format_error"), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!newPwd.equals(newPwd2)) {
                Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "password_different_error"), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void sendTask() {
        String url = null;
        // All three stages share the tag "forget_password", so parserDataTask uses page_flag, not
        // the URL, to decide the next step. page_flag must therefore stay unchanged while a
        // request is in flight.
        if ("one".equals(page_flag)) {
            url = C.PASSWORD_RECOVERY_1_URL;
        } else if ("two".equals(page_flag)) {
            url = C.PASSWORD_RECOVERY_2_URL;
        } else if ("three".equals(page_flag)) {
            url = C.PASSWORD_RECOVERY_3_URL;
        }
        Task task = new Task(null, url, null, "forget_password", this);
        task.setPostData(getTaskParams().getBytes());
        IOManager.getInstance().addTask(task);
    }

    private void sendTimeTask(String time) {
        // handleTask has no branch for the "online_time" tag, so the reply only triggers
        // LOADENDING.
        Task task = new Task(null, C.GAME_DEACTIVATE_URL, null, "online_time", this);
        task.setPostData(getSendTimeParams(time).getBytes());
        IOManager.getInstance().addTask(task);
    }

    private void setImproveMailListener() {
        improve_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        // Sets the flag before the request so that the login chained from IMPROVE_MAIL follows the
        // mail-completion branch of LOGIN_SUCCESS.
        complete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                improve_mail_flag = true;
                handler.sendEmptyMessage(LOADING);
                doImproveMailTask();
            }
        });
        // Skipping leaves the temporary account as it is and goes straight to server selection.
        skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                closeImpriveMailWin();
                showServerSelect();
            }
        });
    }

    private void setImproveMailView() {
        // Must run after showImproveMailWin has inflated improveMailView, because every lookup
        // reads from that view.
        improve_back = (ImageView) improveMailView.findViewById(ResourceUtil.getId(mContext, "improve_back"));
        improve_account = (CustomEditText) improveMailView.findViewById(ResourceUtil.getId(mContext, "improve_account"));
        improve_password = (CustomEditText) improveMailView.findViewById(ResourceUtil.getId(mContext, "improve_password"));
        improve_account.getClear().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_clear_white"));
        improve_account.getRl_edit_bg().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_white"));
        improve_password.getClear().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_clear_white"));
        improve_password.getRl_edit_bg().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_white"));
        complete = (Button) improveMailView.findViewById(ResourceUtil.getId(mContext, "complete"));
        skip = (Button) improveMailView.findViewById(ResourceUtil.getId(mContext, "skip"));
        complete.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_button_white_b"),
            ResourceUtil.getDrawableId(mContext, "common_button_white_c"), ResourceUtil.getDrawableId(mContext, "common_button_white_c")));
        skip.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_red_button"),
            ResourceUtil.getDrawableId(mContext, "common_button_selected"), ResourceUtil.getDrawableId(mContext, "common_button_selected")));
    }

    private void setMainView() {
        // Looks up the two main-menu buttons and gives each a pressed-state drawable from
        // SelectorUtil.
        main_login = (Button) main_view.findViewById(ResourceUtil.getId(mContext, "main_login"));
        main_option = (Button) main_view.findViewById(ResourceUtil.getId(mContext, "main_option"));
        main_login.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_main_login_bt1"),
            ResourceUtil.getDrawableId(mContext, "common_main_login_bt3"), ResourceUtil.getDrawableId(mContext, "common_main_login_bt3")));
        main_option.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_main_option_bt1"),
            ResourceUtil.getDrawableId(mContext, "common_main_option_bt3"), ResourceUtil.getDrawableId(mContext, "common_main_option_bt3")));

    }

    private void setMainViewListener() {
        // Login closes the menu and starts the automatic login path in showLoginWindow rather than
        // opening the login form directly.
        main_login.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeMainWindow();
                showLoginWindow();
            }
        });
        // Shows the option popup at once while the game-info request runs under the waiting
        // dialog.
        main_option.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeMainWindow();
                showOptionWindow();
                handler.sendEmptyMessage(LOADING);
                getGameInfoTask();
            }
        });
    }

    private void setOptionView() {
        // Looks up the six option buttons, each with the same option selector drawable.
        bt_game_setting = (Button) option_view.findViewById(ResourceUtil.getId(mContext, "bt_game_setting"));
        bt_game_help = (Button) option_view.findViewById(ResourceUtil.getId(mContext, "bt_game_help"));
        bt_game_about = (Button) option_view.findViewById(ResourceUtil.getId(mContext, "bt_game_about"));
        bt_game_more = (Button) option_view.findViewById(ResourceUtil.getId(mContext, "bt_game_more"));
        bt_game_exit = (Button) option_view.findViewById(ResourceUtil.getId(mContext, "bt_game_exit"));
        bt_game_back = (Button) option_view.findViewById(ResourceUtil.getId(mContext, "bt_game_back"));
        bt_game_setting.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_option_bt1"),
            ResourceUtil.getDrawableId(mContext, "common_option_bt3"), ResourceUtil.getDrawableId(mContext, "common_option_bt3")));
        bt_game_help.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_option_bt1"),
            ResourceUtil.getDrawableId(mContext, "common_option_bt3"), ResourceUtil.getDrawableId(mContext, "common_option_bt3")));
        bt_game_about.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_option_bt1"),
            ResourceUtil.getDrawableId(mContext, "common_option_bt3"), ResourceUtil.getDrawableId(mContext, "common_option_bt3")));
        bt_game_more.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_option_bt1"),
            ResourceUtil.getDrawableId(mContext, "common_option_bt3"), ResourceUtil.getDrawableId(mContext, "common_option_bt3")));
        bt_game_exit.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_option_bt1"),
            ResourceUtil.getDrawableId(mContext, "common_option_bt3"), ResourceUtil.getDrawableId(mContext, "common_option_bt3")));
        bt_game_back.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_option_bt1"),
            ResourceUtil.getDrawableId(mContext, "common_option_bt3"), ResourceUtil.getDrawableId(mContext, "common_option_bt3")));
    }

    private void setOptionViewListener() {
        // Setting, help and about each close the option popup before opening their own popup, and
        // their back buttons reopen a freshly inflated option popup.
        bt_game_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                closeOptionWindow();
                showGameSettingWin();
            }
        });
        bt_game_help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeOptionWindow();
                showGameHelpWin();
            }
        });
        bt_game_about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeOptionWindow();
                showGameAboutWin();
            }
        });
        bt_game_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves the option popup open while the channel page is opened.
                showGameMoreWin();
            }
        });
        bt_game_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // gameExit comes from openLoginWindow, so that method must have run with a
                // non-null listener.
                gameExit.gameExit();
            }
        });
        bt_game_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeOptionWindow();
                // Returns to the main menu with the same stored music flag and listeners;
                // showBgWin inside does nothing if the background is already showing.
                openLoginWindow(mContext, music_flag, gamemusic, gameExit);
            }
        });
    }

    private void setServerView() {
        // Builds the server popup from the freshly inflated serverView, so the page dots are never
        // added twice.
        last_login_bt = (Button) serverView.findViewById(ResourceUtil.getId(mContext, "last_login_bt"));
        left_bt = (ImageView) serverView.findViewById(ResourceUtil.getId(mContext, "left_bt"));
        right_bt = (ImageView) serverView.findViewById(ResourceUtil.getId(mContext, "right_bt"));
        start_game_bt = (ImageView) serverView.findViewById(ResourceUtil.getId(mContext, "start_game_bt"));
        swich_account_bt = (ImageView) serverView.findViewById(ResourceUtil.getId(mContext, "swich_account_bt"));
        gv_serverlist = (GridView) serverView.findViewById(ResourceUtil.getId(mContext, "gv_serverlist"));
        page = (LinearLayout) serverView.findViewById(ResourceUtil.getId(mContext, "page"));
        ll_page_dot = (LinearLayout) serverView.findViewById(ResourceUtil.getId(mContext, "ll_page_dot"));
        left_bt.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "left_g"),
            ResourceUtil.getDrawableId(mContext, "left_b"), ResourceUtil.getDrawableId(mContext, "left_b")));
        right_bt.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "right_g"),
            ResourceUtil.getDrawableId(mContext, "right_b"), ResourceUtil.getDrawableId(mContext, "right_b")));
        start_game_bt.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "start_game_icon2"),
            ResourceUtil.getDrawableId(mContext, "start_game_icon1"), ResourceUtil.getDrawableId(mContext, "start_game_icon1")));
        swich_account_bt.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "start_game_icon2"),
            ResourceUtil.getDrawableId(mContext, "start_game_icon1"), ResourceUtil.getDrawableId(mContext, "start_game_icon1")));
        List<GameServerBean> server = user.getLastserver();
        // The last-played server wins for the label and the default serverid; otherwise the first
        // entry of servers is used.
        if (server != null && server.size() > 0) {
            last_login_bt.setText(server.get(0).getServer_name());
            serverid = server.get(0).getServer_id();
        } else {
            last_login_bt.setText(servers.get(0).getServer_name());
            serverid = servers.get(0).getServer_id();
        }
        // 每页显示 6 个服务器
        if (servers.size() > 6) {
            // The first page is servers.subList(0, 6), a view onto the shared list, so check marks
            // set through the adapter land on the same beans across pages.
            adapter = new GameServerAdapter(servers.subList(0, 6));
            page.setVisibility(View.VISIBLE);
            left_bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Example with 14 servers on page 2: current_page becomes 1, 1*6 < 14, so
                    // subList(0, 6) is shown and dot 101 turns white.
                    if (current_page > 1) {
                        current_page--;
                        if (current_page * 6 < servers.size()) {
                            adapter = new GameServerAdapter(servers.subList((current_page - 1) * 6, current_page
                                    * 6));
                        } else {
                            adapter = new GameServerAdapter(servers.subList((current_page - 1) * 6, servers.size()));
                        }
                        gv_serverlist.setAdapter(adapter);
                        // Dot ids are i + 101, matching those assigned when the dots were created,
                        // so page n owns id 100 + n.
                        for (int i = 0; i < page_num; i++) {
                            ImageView iv = (ImageView) ll_page_dot.findViewById(i + 101);
                            if (i + 1 == current_page) {
                                iv.setImageResource(ResourceUtil.getDrawableId(mContext, "dot_wh"));
                            } else {
                                iv.setImageResource(ResourceUtil.getDrawableId(mContext, "dot_g"));
                            }
                        }
                    }
                }
            });
            right_bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Example with 14 servers: page 1 to 2 shows subList(6, 12) because 12 < 14;
                    // page 2 to 3 shows subList(12, 14) because 18 >= 14.
                    if (current_page < page_num) {
                        current_page++;
                        if (current_page * 6 < servers.size()) {
                            adapter = new GameServerAdapter(servers.subList((current_page - 1) * 6, current_page
                                    * 6));
                        } else {
                            adapter = new GameServerAdapter(servers.subList((current_page - 1) * 6, servers.size()));
                        }
                        gv_serverlist.setAdapter(adapter);
                        for (int i = 0; i < page_num; i++) {
                            ImageView iv = (ImageView) ll_page_dot.findViewById(i + 101);
                            if (i + 1 == current_page) {
                                iv.setImageResource(ResourceUtil.getDrawableId(mContext, "dot_wh"));
                            } else {
                                iv.setImageResource(ResourceUtil.getDrawableId(mContext, "dot_g"));
                            }
                        }
                    }
                }
            });
            // Ceiling division. Example: 12 servers gives 2 pages, and 13 or 14 servers give 3.
            if (servers.size() % 6 == 0) {
                page_num = servers.size() / 6;
            } else {
                page_num = servers.size() / 6 + 1;
            }
            for (int i = 0; i < page_num; i++) {
                ImageView dot = new ImageView(mContext);
                dot.setId(i + 101);
                if (i == 0) {
                    dot.setImageResource(ResourceUtil.getDrawableId(mContext, "dot_wh"));
                } else {
                    dot.setImageResource(ResourceUtil.getDrawableId(mContext, "dot_g"));
                }
                ll_page_dot.addView(dot);
            }
        } else {
            // Six or fewer servers fit on one page, so the paging row is hidden and the arrow
            // listeners are cleared.
            adapter = new GameServerAdapter(servers.subList(0, servers.size()));
            page.setVisibility(View.INVISIBLE);
            right_bt.setOnClickListener(null);
            left_bt.setOnClickListener(null);
        }
        gv_serverlist.setAdapter(adapter);
        // Every rebuild starts on page 1, which matches the white first dot.
        current_page = 1;
    }

    private void setServerViewListener() {
        // Reselecting the last server takes its id, number and address, then update(-1) clears
        // every check on the current page because no index equals -1.
        last_login_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                last_login_bt.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "last_select_icon2"));
                if (user.getLastserver().size() > 0) {
                    serverid = user.getLastserver().get(0).getServer_id();
                    server_no = user.getLastserver().get(0).getServer_no();
                    server_url = user.getLastserver().get(0).getServer_url();
                }
                adapter.update(-1);
            }
        });
        // Starting the game registers the chosen server; ADDSERVER_SUCCESS or ADDSERVER_FAIL then
        // closes the popups and broadcasts the result.
        start_game_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                handler.sendEmptyMessage(LOADING);
                updateServerTask();
            }
        });
        swich_account_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // For "mobile.cmct" the switch is immediate. "mobile.cmcc" and "mobile.cmccmm" ask
                // first through showSwichDialog, and any other channel value does nothing.
                if ("mobile.cmct".equals(GWGlobalData.sOnline)) {
                    closeServerWin();
                    reg_flag = false;
                    auto = false;
                    changeToLoginWin();
                } else if ("mobile.cmcc".equals(GWGlobalData.sOnline) || "mobile.cmccmm".equals(GWGlobalData.sOnline)) {
                    showSwichDialog();
                }
            }
        });
        gv_serverlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is relative to the adapter of the current page, so on page 2 position 0
                // is servers.get(6).
                adapter.update(position);
            }
        });
    }

    private void setView() {
        // Looks up every section of the login popup. The sections are shown and hidden by onClick
        // and the handler according to page_flag.
        back = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "back"));
        forget_password = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "forget_password"));
        banner = (AsyncLoadImageView) view.findViewById(ResourceUtil.getId(mContext, "banner"));
        ll_login = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_login"));
        ll_regist = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_regist"));
        ll_bt_login = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_bt_login"));
        ll_bt_regist = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_bt_regist"));
        ll_mail = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_mail"));
        ll_modify_password = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_modify_password"));
        ll_bt_forget_password = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_bt_forget_password"));
        et_account = (CustomEditText) view.findViewById(ResourceUtil.getId(mContext, "account"));
        et_account.getClear().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_clear_white"));
        et_account.getRl_edit_bg().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_white"));
        // Every text input closes the banner popups when clicked, since both are anchored at the
        // top left and could cover the form.
        et_account.setClickEdittextListener(new CustomEditText.ClickEdittext() {

            @Override
            public void onClickForEdittext() {
                closeNewBannerWin();
                closeBannerIcon();
            }
        });
        et_password = (CustomEditText) view.findViewById(ResourceUtil.getId(mContext, "password"));
        et_password.getClear().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_clear_white"));
        et_password.getRl_edit_bg().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_white"));
        et_password.setClickEdittextListener(new CustomEditText.ClickEdittext() {

            @Override
            public void onClickForEdittext() {
                closeNewBannerWin();
                closeBannerIcon();
            }
        });
        et_regist_account = (CustomEditText) view.findViewById(ResourceUtil.getId(mContext, "regist_account"));
        et_regist_account.getClear().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_clear_white"));
        et_regist_account.getRl_edit_bg().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_white"));
        et_regist_account.setClickEdittextListener(new CustomEditText.ClickEdittext() {

            @Override
            public void onClickForEdittext() {
                closeNewBannerWin();
                closeBannerIcon();
            }
        });
        et_regist_password = (CustomEditText) view.findViewById(ResourceUtil.getId(mContext, "regist_password"));
        et_regist_password.getClear().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_clear_white"));
        et_regist_password.getRl_edit_bg().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_white"));
        et_regist_password.setClickEdittextListener(new CustomEditText.ClickEdittext() {

            @Override
            public void onClickForEdittext() {
                closeNewBannerWin();
                closeBannerIcon();
            }
        });
       
        bt_login = (Button) view.findViewById(ResourceUtil.getId(mContext, "login"));
        rapid = (Button) view.findViewById(ResourceUtil.getId(mContext, "rapid"));
        bt_regist = (Button) view.findViewById(ResourceUtil.getId(mContext, "regist"));
        long_regist = (Button) view.findViewById(ResourceUtil.getId(mContext, "long_regist"));
        confirm = (Button) view.findViewById(ResourceUtil.getId(mContext, "confirm"));
        confirm.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_button_white_b"),
            ResourceUtil.getDrawableId(mContext, "common_button_white_c"), ResourceUtil.getDrawableId(mContext, "common_button_white_c")));
        // The confirm button starts with the "get_code" text for stage one; changeView later
        // relabels it.
        confirm.setText(ResourceUtil.getStringId(mContext, "get_code"));
        bt_login.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_button_blue_b"),
            ResourceUtil.getDrawableId(mContext, "common_button_blue_c"), ResourceUtil.getDrawableId(mContext, "common_button_blue_c")));
        bt_regist.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_button_white_b"),
            ResourceUtil.getDrawableId(mContext, "common_button_white_c"), ResourceUtil.getDrawableId(mContext, "common_button_white_c")));
        rapid.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_red_button"),
            ResourceUtil.getDrawableId(mContext, "common_button_selected"), ResourceUtil.getDrawableId(mContext, "common_button_selected")));
        long_regist.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_button_blue_b"),
            ResourceUtil.getDrawableId(mContext, "common_button_blue_c"), ResourceUtil.getDrawableId(mContext, "common_button_blue_c")));
        // A local variable that shadows the field; it only pre-fills the account input from the
        // mail saved after a successful login.
        String ding5_account = SharedPreferencesHelper.getValue(mContext, "config", 0, "email");
        reg_email_text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "reg_email_text"));
        confirm_hint = (TextView) view.findViewById(ResourceUtil.getId(mContext, "confirm_hint"));
        user_email = (CustomEditText) view.findViewById(ResourceUtil.getId(mContext, "user_email"));
        user_password = (CustomEditText) view.findViewById(ResourceUtil.getId(mContext, "user_password"));
        user_password2 = (CustomEditText) view.findViewById(ResourceUtil.getId(mContext, "user_password2"));
        user_email.getClear().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_clear_white"));
        user_email.getRl_edit_bg().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_white"));
        user_password.getClear().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_clear_white"));
        user_password.getRl_edit_bg().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_white"));
        user_password2.getClear().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_clear_white"));
        user_password2.getRl_edit_bg().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "common_input_box_white"));
        user_email.setClickEdittextListener(new CustomEditText.ClickEdittext() {

            @Override
            public void onClickForEdittext() {
                closeNewBannerWin();
                closeBannerIcon();
            }
        });
        user_password.setClickEdittextListener(new CustomEditText.ClickEdittext() {

            @Override
            public void onClickForEdittext() {
                closeNewBannerWin();
                closeBannerIcon();
            }
        });
        user_password2.setClickEdittextListener(new CustomEditText.ClickEdittext() {

            @Override
            public void onClickForEdittext() {
                closeNewBannerWin();
                closeBannerIcon();
            }
        });
        // A freshly inflated popup always starts on the login form, whatever stage the previous
        // popup was in.
        page_flag = "login";
        if (ding5_account != null && !"".equals(ding5_account)) {
            et_account.setText(ding5_account);
        }
    }

    private void setViewListener() {
        // All these buttons go to this class's onClick, which compares view ids to decide the
        // action.
        back.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        bt_regist.setOnClickListener(this);
        long_regist.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        confirm.setOnClickListener(this);
        rapid.setOnClickListener(this);
    }

    /**
     * 显示背景层窗口
     */
    private void showBgWin() {
        // Builds the full-screen background only when none is showing, so repeated calls from
        // openLoginWindow and showLoginWindow do not stack it.
        if (pw_bg == null || !pw_bg.isShowing()) {
            inflater = LayoutInflater.from(curAct);
            bgView = new ImageView(mContext);
            bgView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "login_game_bg"));
            pw_bg = new PopupWindow(bgView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pw_bg.showAtLocation(curAct.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

    }

    private void showGameAboutPopupWin() {
        // The help, about, setting and main popups wrap their content, take focus and are centred
        // on the activity's decor view.
        pw_game_about = new PopupWindow(game_about_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        pw_game_about.setFocusable(true);
        pw_game_about.showAtLocation(curAct.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showGameHelpPopupWin() {
        pw_game_help = new PopupWindow(game_help_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw_game_help.setFocusable(true);
        pw_game_help.showAtLocation(curAct.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showGameSettingPopupWin() {
        pw_game_setting = new PopupWindow(game_setting_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw_game_setting.setFocusable(true);
        pw_game_setting.showAtLocation(curAct.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showImproveWin() {
        // Text-entry popups also request the soft keyboard and resize for it, so the inputs stay
        // visible while typing.
        pw_improve = new PopupWindow(improveMailView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw_improve.setFocusable(true);
        pw_improve.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw_improve.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw_improve.showAtLocation(curAct.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showMainPopupWin() {
        pw_main = new PopupWindow(main_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw_main.setFocusable(true);
        pw_main.showAtLocation(curAct.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showOptionPopupWin() {
        pw_option = new PopupWindow(option_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw_option.setFocusable(true);
        pw_option.showAtLocation(curAct.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showPopupWin() {
        // Resetting reg_flag here means a registration only counts for the login that directly
        // follows it.
        reg_flag = false;
        pw_login = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw_login.setFocusable(true);
        pw_login.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw_login.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw_login.showAtLocation(curAct.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showServerSelectWin() {
        pw_server = new PopupWindow(serverView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw_server.setFocusable(true);
        pw_server.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw_server.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw_server.showAtLocation(curAct.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void startGameTask() {
        // Needs IP for the "cood" parameter, which is why only parserIP calls it.
        Task task = new Task(null, C.GAME_START_URL, null, "startgame", this);
        task.setPostData(getStartGameParams().getBytes());
        IOManager.getInstance().addTask(task);
    }

    private void updateServerTask() {
        // The reply goes to parserAddServer through the "addserver" tag.
        Task task = new Task(null, C.ADD_SERVER_URL, null, "addserver", this);
        task.setPostData(getAddServerParams().getBytes());
        IOManager.getInstance().addTask(task);
    }

    /**
     * 切换到账号登录注册界面
     */
    public void changeToLoginWin() {
        // Each call inflates new views, so the inputs, listeners and page_flag all start fresh.
        inflater = LayoutInflater.from(curAct);
        view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "window_game_login"), null);
        setView();
        setViewListener();
        showPopupWin();
    }

    /**
     * Dismisses the background, login, server and both banner popups; the main menu, option, help,
     * about, setting and mail-completion popups are not touched.
     */
    @Override
    public void closeAllWindows() {
        closeBgWin();
        closeLoginWin();
        closeServerWin();
        closeBannerIcon();
        closeNewBannerWin();
    }

    protected void closeGameAboutWindow() {
        if (pw_game_about != null && pw_game_about.isShowing()) {
            pw_game_about.dismiss();
        }
    }

    protected void closeGameHelpWindow() {
        if (pw_game_help != null && pw_game_help.isShowing()) {
            pw_game_help.dismiss();
        }
    }

    protected void closeGameSettingWindow() {
        if (pw_game_setting != null && pw_game_setting.isShowing()) {
            pw_game_setting.dismiss();
        }
    }

    /**
     * 关闭补充邮箱窗口
     */
    public void closeImpriveMailWin() {
        // Dismisses the latest mail-completion popup if it is showing.
        if (pw_improve != null && pw_improve.isShowing()) {
            pw_improve.dismiss();
        }
    }

    protected void closeMainWindow() {
        if (pw_main != null && pw_main.isShowing()) {
            pw_main.dismiss();
        }
    }

    /**
     * Closes the option popup and the background layer together.
     */
    public void closeOptionBgWin() {
        closeOptionWindow();
        closeBgWin();

    }

    protected void closeOptionWindow() {
        if (pw_option != null && pw_option.isShowing()) {
            pw_option.dismiss();
        }
    }

    protected void doImproveMailTask() {
        // Tag "improve_mail"; the reply goes to parserImproveMailTask.
        Task task = new Task(null, C.PERFECT_USER_URL, null, "improve_mail", this);
        task.setPostData(getImproveMailParams().getBytes());
        IOManager.getInstance().addTask(task);
    }

    protected void doTmpUserLoginTask() {
        // Sends only the default parameters; a successful reply goes on to the wlan auto-login.
        Task task = new Task(null, C.TMP_USER_LOGIN_URL, null, "tmpuser_login", this);
        task.setPostData(RequestParamUtil.getInstance(mContext).getRequestParams(null).getBytes());
        IOManager.getInstance().addTask(task);
    }

    protected void doWlanAutoLoginTask() {
        // Uses the same URL as checkTmpUserTask but the "wlan_autologin" tag.
        Task task = new Task(null, C.GET_TMP_USER_URL, null, "wlan_autologin", this);
        task.setPostData(getWlanAutoLoginParams().getBytes());
        IOManager.getInstance().addTask(task);
    }

    public int getScreenOrientation() {
        // Compares the first and second values from UIUtil.getXY. Example: {1280, 720} gives
        // landscape, and {720, 1280} gives portrait. Equal values count as portrait.
        return UIUtil.getXY(curAct)[0] > UIUtil.getXY(curAct)[1] ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Bound to the main looper, so every popup, toast and dialog change made here runs on the UI
     * thread, whichever thread delivers the task results.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Empty messages carry no object, so error is null except for the failure codes that
            // attach the server message.
            String error = (String) msg.obj;
            switch (what) {
            // After a successful mail completion, logs in with the new mail and MD5 of the new
            // password; improve_mail_flag is still true, so LOGIN_SUCCESS saves these credentials.
            case IMPROVE_MAIL:
                Toast.makeText(mContext, "账号完善成功", Toast.LENGTH_SHORT).show();
                closeImpriveMailWin();
                //完善成功后去进行登录
                doLoginTask(improve_account.getText(), MD5Code.encode(improve_password.getText()));
                break;
            // A temporary account already exists, so the form closes and the wlan auto-login runs
            // directly.
            case TMP_USER_ON:
                closeLoginWin();
                closeBannerIcon();
                closeNewBannerWin();
                handler.sendEmptyMessage(LOADING);
                doWlanAutoLoginTask();
                break;
            case TMP_USER_OFF:
                // If the login form is showing, the user pressed the quick-start button, so a
                // temporary account is created. Otherwise this came from showLoginWindow without
                // saved credentials, and the login form is opened.
                if (pw_login != null && pw_login.isShowing()) {
                    closeLoginWin();
                    closeBannerIcon();
                    closeNewBannerWin();
                    handler.sendEmptyMessage(LOADING);
                    doTmpUserLoginTask();
                } else {
                    changeToLoginWin();
                }
                break;
            case SET_BANNER:
                // The banner height is the second screen dimension minus UIUtil.dip2px(mContext,
                // 200F).
                banner.setImage(bannerBean.getVpic(), true, UIUtil.getXY(curAct)[1] - UIUtil.dip2px(mContext, 200F), null, null);
                break;
            case SET_GAMEBANNER:
                // Portrait shows the Hpic image and landscape shows the Vpic image.
                if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    game_banner.setImage(bannerBean.getHpic(), null, null);
                } else {
                    game_banner.setImage(bannerBean.getVpic(), null, null);
                }
                game_banner.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only a chain value of "1" opens the link; "0" and any other value ignore
                        // the click.
                        if (!"0".equals(bannerBean.getChain())) {
                            if ("1".equals(bannerBean.getChain())) {
                                PackageUtil.openWebURL(mContext, bannerBean.getLink());
                            }
                        }

                    }
                });
                // Shows the news icon that showBannerNewDown created invisible. showGWGPBanner
                // must have run first so that iv and pw_new_banner exist.
                iv.setVisibility(View.VISIBLE);
                pw_new_banner.update();
                break;
            case LOADING:
                startWaiting(null, mContext.getString(ResourceUtil.getStringId(mContext, "sending")));
                break;
            case LOADENDING:
                stopWaitting();
                break;
            case LOGIN_SUCCESS:
                // Login sign 2 makes a later startGamePlatform open the home page instead of the
                // login flow.
                DataManager.getInstance().setLoginSign(2);
                // Branch priority: mail completion, then registration, then manual login, then
                // automatic login. Each saves the session, and all except the automatic one also
                // save the mail and MD5 password that showLoginWindow reuses next time.
                if (improve_mail_flag) {
                    SharedPreferencesHelper.putValue(mContext, "config", 0, "email",
                        improve_account.getText());
                    SharedPreferencesHelper.putValue(mContext, "config", 0, "password",
                        MD5Code.encode(improve_password.getText()));
                    SharedPreferencesHelper.putValue(mContext, "config", 0, "session",
                        user.getSession());
                    improve_mail_flag = false;
                    showServerSelect();
                } else if (reg_flag) {
                    SharedPreferencesHelper.putValue(mContext, "config", 0, "email",
                        regist_account);
                    SharedPreferencesHelper.putValue(mContext, "config", 0, "password",
                        MD5Code.encode(password));
                    SharedPreferencesHelper.putValue(mContext, "config", 0, "session",
                        user.getSession());
                    closeLoginWin();
                    closeBannerIcon();
                    closeNewBannerWin();
                    showServerSelect();
                } else if (!auto) {
                    SharedPreferencesHelper.putValue(mContext, "config", 0, "email",
                        ding5_account);
                    SharedPreferencesHelper.putValue(mContext, "config", 0, "password",
                        MD5Code.encode(ding5_password));
                    auto = false;
                    SharedPreferencesHelper.putValue(mContext, "config", 0, "session",
                        user.getSession());
                    // Both branches close the login and banner popups and open server selection,
                    // whether or not a last server exists.
                    if (user.getLastserver() == null || user.getLastserver().size() <= 0) {
                        closeLoginWin();
                        closeBannerIcon();
                        closeNewBannerWin();
                        showServerSelect();
                    } else {
                        closeLoginWin();
                        closeBannerIcon();
                        closeNewBannerWin();
                        showServerSelect();
                    }
                } else {
                    SharedPreferencesHelper.putValue(mContext, "config", 0, "session",
                        user.getSession());
                    if (user.getLastserver() == null || user.getLastserver().size() <= 0) {
                        closeLoginWin();
                        closeBannerIcon();
                        closeNewBannerWin();
                        showServerSelect();
                    } else {
                        closeLoginWin();
                        closeBannerIcon();
                        closeNewBannerWin();
                        showServerSelect();
                    }
                }

                break;
            case LOGIN_FAIL:
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                // Only a failed automatic login opens the manual form; a failed manual login
                // leaves the form open with its toast.
                if (auto) {
                    auto = false;
                    changeToLoginWin();
                }
                break;
            case WLAN_AUTOLOGIN:
                // For "mobile.cmct" the mail-completion prompt appears once per install, recorded
                // as "improve" = "yes". "mobile.cmcc" and "mobile.cmccmm" prompt every time, and
                // other channels open nothing.
                if ("1".equals(tmpUser)) {
                    if ("mobile.cmct".equals(GWGlobalData.sOnline)) {
                        String flag = SharedPreferencesHelper.getValue(mContext, "config", 0, "improve", "");
                        if (flag != null && "yes".equals(flag)) {
                            showServerSelect();
                        } else {
                            showImproveMailWin();
                            SharedPreferencesHelper.putValue(mContext, "config", 0, "improve",
                                "yes");
                        }
                    } else if ("mobile.cmcc".equals(GWGlobalData.sOnline) || "mobile.cmccmm".equals(GWGlobalData.sOnline)) {
                        showImproveMailWin();
                    }
                } else if ("0".equals(tmpUser)) {
                    showServerSelect();
                }
                break;
            // reg_flag is set before the login request so that its LOGIN_SUCCESS takes the
            // registration branch.
            case REGIST_SUCCESS:
                reg_flag = true;
                Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "regist_success"), Toast.LENGTH_SHORT).show();
                doLoginTask(regist_account, MD5Code.encode(password));
                closeLoginWin();
                break;
            case REGIST_FAIL:
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                break;
            // Saves the chosen server and broadcasts a LoginResult with result 0, the role
            // account, the server number and address, and the session.
            case ADDSERVER_SUCCESS:
                if (!reg_flag) {
                    Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "login_success"), Toast.LENGTH_SHORT).show();
                }
                closeLoginWin();
                closeServerWin();
                closeBgWin();
                SharedPreferencesHelper.putValue(mContext, "config", 0, "server_id", serverid);
                Intent intent = new Intent("net.velvevo.gameplatform.broadcast.login");
                // setPackage limits the broadcast to receivers in this app's own package.
                intent.setPackage(mContext.getPackageName());
                LoginResult data = new LoginResult();
                data.setResult(0);
                data.setUserId(user.getRoleaccount());
                data.setServerId(server_no);
                data.setServerUrl(server_url);
                data.setSessionId(user.getSession());
                intent.putExtra("LoginResult", data);
                mContext.sendBroadcast(intent);
                break;
            // Failure broadcasts result 1 with no user or server fields, then closes the same
            // popups as success.
            case ADDSERVER_FAIL:
                Intent intent2 = new Intent("net.velvevo.gameplatform.broadcast.login");
                intent2.setPackage(mContext.getPackageName());
                LoginResult data2 = new LoginResult();
                data2.setResult(1);
                intent2.putExtra("LoginResult", data2);
                mContext.sendBroadcast(intent2);
                closeLoginWin();
                closeServerWin();
                closeBgWin();
                break;
            // Moves one stage forward. Example: after the stage-one mail is sent, page_flag
            // becomes "two" and changeView turns the mail input into the code input.
            case CHANGE_PAGE:
                if ("one".equals(page_flag)) {
                    Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "send_success"), Toast.LENGTH_SHORT).show();
                    page_flag = "two";
                } else if ("two".equals(page_flag)) {
                    Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "send_success2"), Toast.LENGTH_SHORT).show();
                    page_flag = "three";
                } else if ("three".equals(page_flag)) {
                    Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "send_success3"), Toast.LENGTH_SHORT).show();
                    page_flag = "one";
                }
                changeView(page_flag);
                break;
            // Returns the popup to the login form after stage three succeeds and hides the back
            // button.
            case BACK:
                Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "send_success3"), Toast.LENGTH_SHORT).show();
                page_flag = "login";
                back.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
                ll_regist.setVisibility(View.GONE);
                ll_bt_login.setVisibility(View.VISIBLE);
                ll_bt_regist.setVisibility(View.GONE);
                ll_mail.setVisibility(View.GONE);
                ll_modify_password.setVisibility(View.GONE);
                ll_bt_forget_password.setVisibility(View.GONE);
                break;
            case TMP_USER_LOGIN:
                // A new temporary account is followed at once by the wlan auto-login, which
                // fetches its server list and session.
                handler.sendEmptyMessage(LOADING);
                doWlanAutoLoginTask();
                break;
            case 1001:
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }

        }
    };

    /**
     * Any failed, cancelled or missing task only closes the waiting dialog. Otherwise the reply
     * bytes are decoded with the platform default charset and routed by the string tag given when
     * the Task was built, and LOADENDING is posted after the parser has queued its own message.
     */
    @Override
    public void handleTask(int type, Task task, int state) {
        if (task == null || task.isFailed() || task.isCanceled()) {
            handler.sendEmptyMessage(LOADENDING);
        } else {
            switch (type) {
            case IEvent.IO:
                if (task.getData() instanceof byte[]) {
                    String result = new String((byte[]) task.getData());
                    // The parameter must be a String; every Task built in this class passes one.
                    // Tags with no branch here are dropped.
                    if (((String) task.getParameter()).equals("banner")) {
                        parserBanner(result);
                    } else if (((String) task.getParameter()).equals("login")) {
                        parserLogin(result);
                    } else if (((String) task.getParameter()).equals("regist")) {
                        parserRegist(result);
                    } else if (((String) task.getParameter()).equals("addserver")) {
                        parserAddServer(result);
                    } else if (((String) task.getParameter()).equals("IP")) {
                        parserIP(result);
                    } else if (((String) task.getParameter()).equals("game_banner")) {
                        parserGameBanner(result);
                    } else if (((String) task.getParameter()).equals("forget_password")) {
                        parserDataTask(result);
                    } else if (((String) task.getParameter()).equals("check_tmpuser")) {
                        parserCheckTmpUserTask(result);
                    } else if (((String) task.getParameter()).equals("tmpuser_login")) {
                        parserTmpUserLoginTask(result);
                    } else if (((String) task.getParameter()).equals("wlan_autologin")) {
                        parserWlanAutologinTask(result);
                    } else if (((String) task.getParameter()).equals("improve_mail")) {
                        parserImproveMailTask(result);
                    } else if (((String) task.getParameter()).equals("getgameinfo")) {
                        parserGameInfoTask(result);
                    } else if (((String) task.getParameter()).equals("startgame")) {
                        parserGameStartTask(result);
                    }
                }

                break;
            default:
                break;
            }
            handler.sendEmptyMessage(LOADENDING);
        }
    }

    /**
     * Delegates to initGamePlatform and ignores its result.
     */
    @Override
    public void init(Context context) {
        initGamePlatform(context);
    }

    @Override
    public void init(Context context, InitListener mListener) {
        throw new OnlineNotSupportException("cause: this version can't support this method !");
    }

    /**
     * 游戏运营平台初始化
     * 
     * @param context
     *            上下文
     * */
    public boolean initGamePlatform(Context context) {
        // Stores the screen dimensions in C.DEVICEX and C.DEVICEY. The IP request, which in turn
        // starts the game and sends pending online time, is queued only when the network is up.
        // The method always returns true.
        mContext = context;
        curAct = (Activity) context;
        C.DEVICEX = UIUtil.getXY(curAct)[0];
        C.DEVICEY = UIUtil.getXY(curAct)[1];
        if (InternetUtil.checkNetWorkStatus(mContext)) {
            getIPTask();
        }
        return true;
    }
    
    @Override
    public boolean isAppOnForeground(Context context) {
        return  ProcessUtil.isAppOnForeground(context);
    }
    
    /**
     * Only the buttons registered in setViewListener arrive here, so back, bt_login and the other
     * fields must already be set by setView.
     */
    @Override
    public void onClick(View v) {
        if (back.getId() == v.getId()) {
            // Back depends on page_flag: from the registration form or stage one it returns to the
            // login form, it steps back one stage from two or three, and on the login form it
            // closes the popup and reopens the main menu.
            if ("reg".equals(page_flag)) {
                page_flag = "login";
                ll_login.setVisibility(View.VISIBLE);
                ll_regist.setVisibility(View.GONE);
                ll_bt_login.setVisibility(View.VISIBLE);
                ll_bt_regist.setVisibility(View.GONE);
                ll_mail.setVisibility(View.GONE);
                ll_modify_password.setVisibility(View.GONE);
                ll_bt_forget_password.setVisibility(View.GONE);
            } else if ("one".equals(page_flag)) {
                page_flag = "login";
                back.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
                ll_regist.setVisibility(View.GONE);
                ll_bt_login.setVisibility(View.VISIBLE);
                ll_bt_regist.setVisibility(View.GONE);
                ll_mail.setVisibility(View.GONE);
                ll_modify_password.setVisibility(View.GONE);
                ll_bt_forget_password.setVisibility(View.GONE);
            } else if ("two".equals(page_flag)) {
                page_flag = "one";
                back.setVisibility(View.VISIBLE);
                ll_login.setVisibility(View.GONE);
                ll_regist.setVisibility(View.GONE);
                ll_bt_login.setVisibility(View.GONE);
                ll_bt_regist.setVisibility(View.GONE);
                ll_mail.setVisibility(View.VISIBLE);
                ll_modify_password.setVisibility(View.GONE);
                ll_bt_forget_password.setVisibility(View.VISIBLE);
            } else if ("three".equals(page_flag)) {
                page_flag = "two";
                back.setVisibility(View.VISIBLE);
                ll_login.setVisibility(View.GONE);
                ll_regist.setVisibility(View.GONE);
                ll_bt_login.setVisibility(View.GONE);
                ll_bt_regist.setVisibility(View.GONE);
                ll_mail.setVisibility(View.VISIBLE);
                ll_modify_password.setVisibility(View.GONE);
                ll_bt_forget_password.setVisibility(View.VISIBLE);
            } else if ("login".equals(page_flag)) {
                closeLoginWin();
                openLoginWindow(mContext, music_flag, gamemusic, gameExit);
            }
        } else if (bt_login.getId() == v.getId()) {
            // Inputs are copied and checked before the loading dialog appears, so a rejected form
            // shows only a toast.
            getLoginInfo();
            if (loginCheck()) {
                handler.sendEmptyMessage(LOADING);
                doLoginTask(ding5_account, MD5Code.encode(ding5_password));
            }
        } else if (bt_regist.getId() == v.getId()) {
            // Switching to the registration form sets page_flag to "reg", which back uses to
            // return to the login form.
            back.setVisibility(View.VISIBLE);
            page_flag = "reg";
            ll_login.setVisibility(View.GONE);
            ll_regist.setVisibility(View.VISIBLE);
            ll_bt_login.setVisibility(View.GONE);
            ll_bt_regist.setVisibility(View.VISIBLE);
        } else if (long_regist.getId() == v.getId()) {
            getRegistInfo();
            if (registCheck()) {
                handler.sendEmptyMessage(LOADING);
                doRegistTask();
            }
        } else if (forget_password.getId() == v.getId()) {
            // Starts recovery at stage one and shows the mail section and its confirm button.
            back.setVisibility(View.VISIBLE);
            page_flag = "one";
            ll_login.setVisibility(View.GONE);
            ll_regist.setVisibility(View.GONE);
            ll_bt_login.setVisibility(View.GONE);
            ll_bt_regist.setVisibility(View.GONE);
            ll_mail.setVisibility(View.VISIBLE);
            ll_bt_forget_password.setVisibility(View.VISIBLE);
        } else if (confirm.getId() == v.getId()) {
            // One confirm button serves all three recovery stages; page_flag decides which input
            // is read and which request is sent.
            getViewData();
            if (sendCheck()) {
                handler.sendEmptyMessage(LOADING);
                sendTask();
            }
        } else if (rapid.getId() == v.getId()) {
            // Quick start first asks whether a temporary account exists for this device.
            handler.sendEmptyMessage(LOADING);
            checkTmpUserTask();
        }
    }

    @Override
    public void openLoginPortWindow(Context context, boolean musicFlag, IOnLoginListener iOnLogin) {

    }

    @Override
    public void openLoginWindow(Context context, IOnLoginListener iOnLogin) {
        throw new OnlineNotSupportException("cause: this version can't support this method !");
    }

    /**
     * Keeps the music flag and listeners for the settings, exit and back buttons, then shows the
     * background layer and the main menu.
     */
    @Override
    public void openLoginWindow(Context context, boolean music_flag, IOnGameMusicListener gamemusic, IOnGameExitListener gameExit) {
        mContext = context;
        curAct = (Activity) context;
        this.music_flag = music_flag;
        this.gamemusic = gamemusic;
        this.gameExit = gameExit;
        showBgWin();
        changeToMainWin();
    }

    @Override
    public void openLoginWindow(Context context, boolean musicFlag, IOnLoginListener iOnLogin) {
        throw new OnlineNotSupportException("cause: this version can't support this method !");
    }

    @Override
    public void recharge(Context context, IOnRechargeListener iOnRecharge, String... pInfos) {
        throw new OnlineNotSupportException("cause: this version can't support this method !");
    }

    @Override
    public void recharge(Context context, String gameUserId, String extraStr) {
        mContext = context;
        curAct = (Activity) context;
        C.RECHARGE_STR_GAMEUSERID = gameUserId;
        C.RECHARGE_STR_GAMEEXTEND = extraStr;
        String page = "";
        if (GWGlobalData.sOnline.equals("mobile.cmcc")) {
            page = "rechargecmcc";
        } else if (GWGlobalData.sOnline.equals("mobile.cmct")) {
            page = "rechargect";
        } else if (GWGlobalData.sOnline.equals("mobile.cmccmm")) {
            page = "recharge_cmccmm";
        }
        Intent intent = new Intent(curAct, MainActivityGroup.class);
        MainActivityGroup.from = curAct;
        intent.putExtra("page", page);
        curAct.startActivity(intent);
    }

    @Override
    public void recharge(Context context, String s1, String s2, String s3, String s4, int i) {
        throw new OnlineNotSupportException("cause: this version can't support this method !");
    }

    @Override
    public void recharge(Context context, String userId, String s2, String s3, String s4, boolean isSmsPwd, int i) {
    }

    @Override
    public void saveBackTime() {
        if (timeStr != null) {
            timeStr = new StringBuilder().append(timeStr).append("|").append(TimeUtil.getTiemStamp()).toString();
            SharedPreferencesHelper.putValue(mContext, "config", 0, "time", timeStr);
        }
    }

    @Override
    public void saveFrontTime() {
        if (timeStr != null && !"".equals(timeStr)) {
            timeStr = new StringBuilder().append(timeStr).append(",").append(TimeUtil.getTiemStamp()).toString();
        } else {
            timeStr = new StringBuilder().append(TimeUtil.getTiemStamp()).toString();

        }

    }

    public void showBannerNewDown() {
        // The icon starts invisible and SET_GAMEBANNER reveals it. Clicking it re-shows the banner
        // from banner_view, so showGWGPBanner must have inflated that view first.
        iv = new ImageView(curAct);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(params);
        iv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "news_down"));
        iv.setVisibility(View.INVISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw_banner = new PopupWindow(banner_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pw_banner.setAnimationStyle(ResourceUtil.getStyleId(mContext, "mypopwindow_up_anim_style"));
                pw_banner.showAtLocation(curAct.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, 0, 0);
            }
        });
        pw_new_banner = new PopupWindow(iv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw_new_banner.showAtLocation(curAct.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    public void showGWGPBanner() {
        // Builds the banner popup and the hidden news icon together. The banner request and the
        // close and news listeners are set up only when online; offline, a toast appears and the
        // popup is never shown.
        inflater = LayoutInflater.from(curAct);
        banner_view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "window_game_banner"), null);
        game_banner = (AsyncLoadImageView) banner_view.findViewById(ResourceUtil.getId(mContext, "banner"));
        ImageView close = (ImageView) banner_view.findViewById(ResourceUtil.getId(mContext, "close"));
        ImageView news = (ImageView) banner_view.findViewById(ResourceUtil.getId(mContext, "news"));
        pw_banner = new PopupWindow(banner_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showBannerNewDown();
        if (InternetUtil.checkNetWorkStatus(curAct)) {
            getGameBanner();
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Close dismisses both the news icon and the banner.
                    if (pw_new_banner != null && pw_new_banner.isShowing()) {
                        pw_new_banner.dismiss();
                    }
                    if (pw_banner != null && pw_banner.isShowing()) {
                        pw_banner.dismiss();
                    }
                }
            });
            news.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hiding through the news button swaps in the up animation before dismissing.
                    pw_banner.setAnimationStyle(ResourceUtil.getStyleId(mContext, "mypopwindow_up_anim_style"));
                    if (pw_banner != null && pw_banner.isShowing()) {
                        pw_banner.dismiss();
                    }
                }
            });
            pw_banner.setAnimationStyle(ResourceUtil.getStyleId(mContext, "mypopwindow_anim_style"));
            pw_banner.showAtLocation(curAct.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, 0, 0);
        } else {
            Toast.makeText(curAct, ResourceUtil.getStringId(curAct, "network_error"), Toast.LENGTH_LONG).show();
        }
    }

    protected void showGameAboutWin() {
        // Each call inflates a new about view whose back button reopens the option popup.
        inflater = LayoutInflater.from(curAct);
        game_about_view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "window_game_about"), null);
        Button bt_back = (Button) game_about_view.findViewById(ResourceUtil.getId(mContext, "bt_game_about"));
        bt_back.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_option_bt1"),
            ResourceUtil.getDrawableId(mContext, "common_option_bt3"), ResourceUtil.getDrawableId(mContext, "common_option_bt3")));
        bt_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                closeGameAboutWindow();
                showOptionWindow();
            }
        });
        WebView webView = (WebView) game_about_view.findViewById(ResourceUtil.getId(mContext, "about_webview"));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        String content = C.GAME_ABOUT_CONTENT;
        // For "mobile.cmct" an extra disclaimer paragraph is inserted before the closing body tag;
        // other channels get C.GAME_ABOUT_CONTENT unchanged.
        String info = "mobile.cmct".equals(GWGlobalData.sOnline) ? C.GAME_ABOUT_CONTENT
                .replace(
                    "</body>",
                    "<p>免责声明<br />本游戏的版权归示例工作室所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场，中国电信对此不承担任何法律责任。</p></body>")
                : content;
        // Loads the HTML string with no base URL as UTF-8 text.
        webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
        showGameAboutPopupWin();
    }

    protected void showGameHelpWin() {
        // Same pattern as the about popup, but with C.GAME_HELP_CONTENT and no channel-specific
        // text.
        inflater = LayoutInflater.from(curAct);
        game_help_view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "window_game_help"), null);
        Button bt_back = (Button) game_help_view.findViewById(ResourceUtil.getId(mContext, "bt_game_help"));
        bt_back.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_option_bt1"),
            ResourceUtil.getDrawableId(mContext, "common_option_bt3"), ResourceUtil.getDrawableId(mContext, "common_option_bt3")));
        bt_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                closeGameHelpWindow();
                showOptionWindow();
            }
        });
        WebView webView = (WebView) game_help_view.findViewById(ResourceUtil.getId(mContext, "help_webview"));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        String content = C.GAME_HELP_CONTENT;
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        showGameHelpPopupWin();
    }

    protected void showGameMoreWin() {
        // Opens a channel-specific web page; channels other than "mobile.cmct" and "mobile.cmcc"
        // do nothing.
        if("mobile.cmct".equals(GWGlobalData.sOnline)){
            PackageUtil.openWebURL(mContext, "http://wapgame.189.cn/c/index.html?CAF=YOUR_CAF_ID");
        }else if("mobile.cmcc".equals(GWGlobalData.sOnline)){
            PackageUtil.openWebURL(mContext, "http://game.wo.com.cn/sjgame.jsp?sysid=1");
        }
    }

    protected void showGameSettingWin() {
        // The icon starts from music_flag, and each tap flips the flag, the icon and the host's
        // music through gamemusic, which must be non-null.
        inflater = LayoutInflater.from(curAct);
        game_setting_view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "window_game_setting"), null);
        music_sign = (ImageView) game_setting_view.findViewById(ResourceUtil.getId(mContext, "music_sign"));
        if (music_flag) {
            music_sign.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "music_open_icon"));
        } else {
            music_sign.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "music_close_icon"));
        }
        music_sign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (music_flag) {
                    gamemusic.close();
                    music_sign.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "music_close_icon"));
                    music_flag = false;
                } else {
                    gamemusic.open();
                    music_sign.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "music_open_icon"));
                    music_flag = true;
                }
            }
        });
        Button bt_back = (Button) game_setting_view.findViewById(ResourceUtil.getId(mContext, "bt_game_setting"));
        bt_back.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(mContext, ResourceUtil.getDrawableId(mContext, "common_option_bt1"),
            ResourceUtil.getDrawableId(mContext, "common_option_bt3"), ResourceUtil.getDrawableId(mContext, "common_option_bt3")));
        bt_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                closeGameSettingWindow();
                showOptionWindow();
            }
        });
        showGameSettingPopupWin();
    }

    protected void showImproveMailWin() {
        // Inflates first, then binds views and listeners, then shows the popup; the binding steps
        // read improveMailView, so this order is required.
        inflater = LayoutInflater.from(curAct);
        improveMailView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "window_improve_mail"), null);
        setImproveMailView();
        setImproveMailListener();
        showImproveWin();
    }

    /**
     * 显示背景并用保存的账号自动登录, 没有保存的账号时检查临时用户
     */
    public void showLoginWindow() {
        // The stored password is already MD5 of the raw text and goes to doLoginTask unchanged. An
        // empty or missing mail or password leads to the temporary-user check instead.
        showBgWin();
        reg_flag = false;
        String ding5_account = SharedPreferencesHelper.getValue(mContext, "config", 0, "email");
        String ding5_password = SharedPreferencesHelper.getValue(mContext, "config", 0, "password");
        if (ding5_account != null && ding5_password != null && !"".equals(ding5_account) && !"".equals(ding5_password)) {
                auto = true;
                handler.sendEmptyMessage(LOADING);
                doLoginTask(ding5_account, ding5_password);
        } else {
            handler.sendEmptyMessage(LOADING);
            checkTmpUserTask();
        }

    }

    protected void showOptionWindow() {
        // Each call rebuilds the option popup from a new view, so its buttons are bound again
        // every time.
        inflater = LayoutInflater.from(curAct);
        option_view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "window_game_option"), null);
        setOptionView();
        setOptionViewListener();
        showOptionPopupWin();
    }

    /**
     * With a last-played server, only its number and address are taken, since setServerView
     * already set serverid. Otherwise update(0) checks the first item on page 1 and fills all
     * three server fields from it.
     */
    protected void showServerSelect() {
        inflater = LayoutInflater.from(curAct);
        serverView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "window_game_server_carrier"), null);
        setServerView();
        if (user.getLastserver().size() > 0) {
            server_no = user.getLastserver().get(0).getServer_no();
            server_url = user.getLastserver().get(0).getServer_url();
        } else {
            adapter.update(0);
        }
        setServerViewListener();
        showServerSelectWin();
    }

    /**
     * The confirm button closes server selection, clears the login flags and opens a fresh login
     * form; the negative button only dismisses the dialog.
     */
    protected void showSwichDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否要切换账号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeServerWin();
                reg_flag = false;
                auto = false;
                changeToLoginWin();
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Login sign 0 starts the login flow unless the third-party login popup is showing. Sign 1
     * opens the "baseinfo" page and sign 2, set by LOGIN_SUCCESS, opens "home". Other values do
     * nothing.
     */
    public void startGamePlatform() {
        switch (DataManager.getInstance().getLoginSign()) {
        case 0:
            if (pw_third_login == null || !pw_third_login.isShowing()) {
                showLoginWindow();
            }
            break;
        case 1:
            Intent intent = new Intent(curAct, MainActivityGroup.class);
            MainActivityGroup.from = curAct;
            intent.putExtra("page", "baseinfo");
            curAct.startActivity(intent);
            break;
        case 2:
            Intent intent1 = new Intent(curAct, MainActivityGroup.class);
            MainActivityGroup.from = curAct;
            intent1.putExtra("page", "home");
            curAct.startActivity(intent1);
            break;
        default:
            break;
        }
    }

    /**
     * The dialog is fetched once and reused, and it pops up only when not already showing, so
     * stacked LOADING messages show a single dialog.
     */
    public synchronized void startWaiting(String title, String msg) {
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.getInstance(mContext);
        }

        if (customProgressDialog != null && !customProgressDialog.isShow()) {
            customProgressDialog.popup(mContext, mContext, title, msg);
        }
    }

    /**
     * Closes only a dialog that exists and is showing, so the unconditional LOADENDING from
     * handleTask is harmless when nothing is open.
     */
    public synchronized void stopWaitting() {
        if (customProgressDialog != null && customProgressDialog.isShow()) {
            customProgressDialog.close();
        }
    }

    @Override
    public void updateServer(String s, IOnEnterGameListener iOnEnterGame) {
        throw new OnlineNotSupportException("cause: this version can't support this method !");
    }

    /**
     * Holds one page of servers as a subList view. setCheck therefore changes the shared beans,
     * and check marks persist when the same page is rebuilt.
     */
    private class GameServerAdapter extends BaseAdapter {

        List<GameServerBean> gameServers;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        public GameServerAdapter(List<GameServerBean> servers) {
            gameServers = servers;
        }

        @Override
        public int getCount() {
            return gameServers.size();
        }

        @Override
        public Object getItem(int position) {
            return gameServers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a row view and its ViewHolder when the grid supplies one. The row background
         * reflects the bean's check flag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            GameServerBean server = gameServers.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "game_server_item"), null);
                holder = new ViewHolder();
                holder.server_name = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "server_name"));
                holder.iv_new = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "iv_new"));
                holder.ll_server_bt = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext, "ll_server_bt"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.server_name.setText(server.getServer_name());
            if (server.isCheck()) {
                holder.ll_server_bt.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "server_bt_s"));
            } else {
                holder.ll_server_bt.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "server_bt_d"));
            }
            return convertView;
        }

        /**
         * Checks only the row at position and copies its id, number and address into the selection
         * fields. Any index outside the page, such as -1, clears every row without changing the
         * selection, and the last-server button is reset to its unselected image only when a row
         * matches.
         */
        public void update(int position) {
            for (int i = 0; i < gameServers.size(); i++) {
                if (i == position) {
                    gameServers.get(i).setCheck(true);
                    serverid = gameServers.get(i).getServer_id();
                    server_no = gameServers.get(i).getServer_no();
                    server_url = gameServers.get(i).getServer_url();
                    last_login_bt.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "last_select_icon1"));
                } else {
                    gameServers.get(i).setCheck(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's lookups in the row's tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView iv_new;
        LinearLayout ll_server_bt;
        TextView server_name;
    }

}
