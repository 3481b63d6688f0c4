/*
 * Drives the SDK's login flow as a set of PopupWindows laid over a full-screen background window:
 * first page, login, login input, registration, three-step password recovery, account list,
 * third-party login, auto-login, server lists and password change. init(Activity, Callback) must
 * run first, because it sets the static activity, the inflater and the callback. init with layout
 * names then inflates every window and wires its buttons, which forward user actions to Callback.
 * The Integer indicator records which window is current, and getAccount, getPassword and
 * closePopupWindow all dispatch on it, so a window's inputs are only read while that window is
 * current. mClickedViews gates clicks across all buttons, and several Handlers take results from
 * other code and apply them to the views.
 */
package com.velvevo.sdkkit.bridge;

import static com.velvevo.sdkkit.bridge.Callback.*;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevo.sdkkit.GWGlobalData;
import com.velvevo.sdkkit.application.data.AccountBean;
import com.velvevo.sdkkit.application.data.GameServerBean;
import com.velvevo.sdkkit.application.data.ThirdLoginingBean;
import com.velvevo.sdkkit.application.data.ThirdOpenBean;
import com.velvevo.sdkkit.application.data.UserBean;
import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.bridge.db.AccountService;
import com.velvevo.sdkkit.bridge.impl.GWPlatform;
import com.velvevo.sdkkit.entry.MainActivityGroup;
import com.velvevo.sdkkit.entry.ThirdLoginActivity;
import com.velvevo.sdkkit.entry.UserCenterActivity;
import com.velvevo.sdkkit.entry.adapter.GameServerAdapter;
import com.velvevo.sdkkit.entry.view.CustomEditText;
import com.velvevo.sdkkit.entry.view.CustomerToast;
import com.velvevo.sdkkit.entry.view.ThirdLoginWebView;
import com.velvevo.sdkkit.extend.view.AbstractSpinerAdapter;
import com.velvevo.sdkkit.extend.view.SpinerPopWindow;
import com.velvevo.sdkkit.util.ClickedViews;
import com.velvevo.sdkkit.util.InternetUtil;
import com.velvevo.sdkkit.util.MD5Code;
import com.velvevo.sdkkit.util.RequestParamUtil;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SPHelper;
import com.velvevo.sdkkit.util.SelectorUtil;
import com.velvevo.sdkkit.util.StringUtil;
import com.velvevo.sdkkit.util.TLog;
import com.velvevo.sdkkit.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Singleton that owns every login popup and its views. It also serves as the BusinessCallback that
 * LoginFlowTaskManager reads inputs from, and as the close and item listener of the account
 * spinner.
 */
@SuppressLint("NewApi")
public class PopupWindowManager implements LoginFlowTaskManager.BusinessCallback,
		AbstractSpinerAdapter.IOnCloseListener, AbstractSpinerAdapter.IOnItemSelectListener {
	public final  static String CHANGE_PASSWORD="change_password";
	private static final String TAG = "PopupWindowManager";
	public final static int SHOW_USER_CENTER = 500;
	//弹出窗口的指示器
	public Integer indicator = null;
	
	private boolean user_center_bind_flag = false;
	
	/**
	 * These handlers stay null until the init step that builds them has run. thirdLoginHandle is
	 * bound to the main looper. The others use the no-argument constructor, so they bind to the
	 * looper of the thread that calls the init methods.
	 */
	public Handler thirdLoginHandle = null;
	public Handler findPwdHandle = null;
	public Handler checkAccountHandle = null;
	public Handler delRecordHandle = null;
	public Handler sendDelayHandle = null;

	// 寻回密码自定义弹窗
	private ImageView gw_findPWD_back;
	private ImageView left_bt;
	private ImageView right_bt;
	private ImageView gw_third_exit;
	private Button gw_findPWD_getCode;
	private Button gw_findPWD_submit;
	private TextView loadingUsername;
	private TextView gw_findPWD_tip;
	// loading动画弹窗上面的图标
	private ImageView loadingIv;
	private ImageView loadingIcon;

	// 弹出窗口的回调
	public Callback mCallback;
	private LayoutInflater mInflater;

	// 弹出窗口(PopupWindow)
	private PopupWindow mPopupWindow_improveAccount;// 完善账号
	private PopupWindow mPopupWindow_login;// 登录
	private PopupWindow mPopupWindow_regist;// 注册
	private PopupWindow mPopupWindow_autologin;// 自动登录
	private PopupWindow mPopupWindow_findPassword;// 找回密码
	private PopupWindow mPopupWindow_firstPage;// 第一页
	/**
	 * Background drawn under the other windows. setBackgroundWindow and setBackgroundColor replace
	 * the object itself, so a background that is still showing must be dismissed first, or this
	 * field loses its last reference to it.
	 */
	public PopupWindow mPopupWindow_bg;// 背景
	private PopupWindow mPopupWindow_accountList;// 登录，带账号列表弹窗
	private PopupWindow mPopupWindow_thirdWindow;// 第三方登录
	private PopupWindow mPopupWindow_serverList;
	private PopupWindow mPopupWindow_login_input;
	private PopupWindow mPopupWindow_serverList_single;
	private PopupWindow mPopupWindow_change_psd;

	// 上一级指示器
	private int last_indicator;
	/**
	 * Static and shared by all instances. The static createPopupWindow overloads read it for their
	 * sizes, so it must be set through init(Activity, Callback) or setCurrentActivity before any
	 * window is built.
	 */
	public static Activity activity;
	// 单例模式创建对象
	private static PopupWindowManager instance;
	
	/**
	 * Message codes. 1 to 4 and 5 are handled by thirdLoginHandle, where 5 starts a third-party
	 * login with msg.obj as the index into tobs. 6 is sent to the web view's result handler by
	 * sendCmd2CloseThirdLoginPage.
	 */
	public static int SHOW_THIRD_LOGIN_WINDOW = 1;
	public static int SUCCESS_THIRD_RESULT_LOGIN = 2;
	public static int FAILD_THIRD_RESULT_LOGIN = 3;
	public static int FAILD_THIRD_RESULT_LOGIN_QQWEIBO = 4;
	public static int SEND_THIRD_LOGIN_TASK = 5;
	public static int SEND_CLOSE_ACTIVITY_TASK = 6;
	/**
	 * Set back to true each time resetTexthandler runs after a new account list arrives.
	 */
	public static boolean hasAccountDeleted = true;
	
	/**
	 * While true, both private showPopupWindow overloads leave their window hidden, but they still
	 * update indicator. resumeShowPopupWindow clears it before it restores the account list.
	 */
	public static boolean userCenter_tag = false;
	// 个人信息
	UserBean user = BeanFactory.get(CacheKey.Bean.USER, UserBean.class);
	// 第三方登录按钮
	private RelativeLayout gw_third_login_buttons[];
	private ImageView[] gw_third_login_button_iv;
	private TextView[] gw_third_login_button_tv;

	// 区服列表
	private ListView gv_serverlist;
	private ListView gv_last_serverlist;
	private TextView service_single_info;

	// 校验用的变量
	private String email_find_password;

	View accountContentView = null;
	View loginContentView = null;

	/**
	 * Tells whether the third-party buttons of the current panel are already wired. initThirdView
	 * does nothing while it is true, so thirdLoginOnclock and the login case of showPopupWindow
	 * clear it to force a rebuild.
	 */
	boolean isinitThirdView = false;

	/**
	 * Rebuilt from scratch by mSpinerPopWindowClose each time setAccountLists delivers a list. It
	 * stays null until that first delivery, and showSpinWindow does nothing while it is null.
	 */
	public SpinerPopWindow mSpinerPopWindow;

	/**
	 * Accounts shown in the spinner. Index 0 is what the account-list login button uses, and
	 * spinner positions index straight into this list.
	 */
	public List<AccountBean> curAccountList;

	// 找回密码客服电话和QQ
	public String paytel;
	public String serviceqq;
	// 个别账号开启三方登录 
	private List<ThirdOpenBean> tobs;
	// 记录哪个指示器对应第三方登录链接来源
	public HashMap<String, Integer> thirdIndicatorMap = new HashMap<String, Integer>();

	boolean auto_login_flag = true;

	boolean gw_auto_login_flag = false;

	private boolean isTemLoginOnclick;

  private int position;

  /**
   * Page index in effect when the user picked a server, copied from sequenceNum by every server
   * click handler.
   */
  private int sequenceNumOnClick;

  /**
   * Kept equal to servers.size() by setServers. setDots and updateServerView use it for page math
   * and for the empty case.
   */
  private int serverCount = 0;

  private LinearLayout ll_page_dot;

  private LinearLayout page;

  /**
   * Page currently shown by setDots, counted from 0.
   */
  private int sequenceNum= 0;

  private List<GameServerBean> servers = new ArrayList<GameServerBean>();

  /**
   * Adapter of the full server list, built once in initServerList. gameLastAdapter holds only the
   * last-used server and is rebuilt in updateServerView, so that method must run before its list
   * can be tapped.
   */
  private GameServerAdapter gameAdapter;
  private GameServerAdapter gameLastAdapter;
	 // 记录用户所选的服务器实体
  private GameServerBean server_select = new GameServerBean();

	/**
	 * Created on the first call; every later call returns that same instance, so all state here
	 * lives as long as the process.
	 */
	public static PopupWindowManager getInstance() {
		if (instance == null) {
			instance = new PopupWindowManager();
		}
		return instance;
	}

	boolean selected = true;
	boolean selected_improve = true;
	private CustomEditText gw_findPWD_account_input;
	private CustomEditText gw_findPWD_code_input;
	private RelativeLayout gw_findPWD_code_input_rl;
	private CustomEditText gw_self_et_account_regist;
	private CustomEditText gw_self_et_password_regist;
	private CustomEditText gw_self_et_account_login;
	private CustomEditText gw_self_et_password_login;
	private CustomEditText gw_self_improve_account;
	private CustomEditText gw_self_improve_password;
	ImageView gw_find_password_select;
	ImageView gw_find_password_select_improve;
	RelativeLayout bt_login;
	RelativeLayout bt_regist;
	TextView gw_agreement;
	TextView gw_agreement_improve;
	boolean account_histry_login_flag = false;


	/**
	 * Click gate shared by the buttons. A handler acts only when the value is VIEW_NONE and then
	 * sets it to its own view, and a fast double click puts it back to VIEW_NONE. It is also reset
	 * by showPopupWindow, multLogin, showSpinWindow, failed checks and varRecycle, so a path that
	 * leaves it set blocks every gated button.
	 */
	public  ClickedViews mClickedViews = ClickedViews.VIEW_NONE;

  /**
   * Servers per page in setDots. For example, 13 servers make pages of 6, 6 and 1.
   */
  private static final int DEFAULT_EVERYPAGE_SERVER_COUNT = 6;



	static class ViewHolder {
		RelativeLayout rl_account_item;
		TextView account;
		ImageView iv_delete;
	}

	/**
	 * 初始化常量
	 * @param activity
	 * @param callback
	 */
	public void init(Activity activity, Callback callback) {
		// Must run before the layout overload of init, since inflate, findViewByParent and
		// createPopupWindow all read the activity and inflater set here.
		PopupWindowManager.activity = activity;
		mInflater = LayoutInflater.from(activity);
		mCallback = callback;
		//首次运行游戏，设置自动登陆默认被打开
		String isFirstOpen = SPHelper.getValue(activity,activity.getPackageName());
		TLog.d(Log.DEBUG, "isFirstOpen :" + isFirstOpen);
		// On a first run, meaning no value is stored under the package name, auto-login is
		// switched on by storing "1" under "autologin".
		if(isFirstOpen == null || isFirstOpen.equals("")){
			SPHelper.putValue(activity, "autologin", "1");
		}
	}

	/**
	 * Inflates each layout by resource name, wraps it in a focusable PopupWindow of a size class,
	 * and wires its views. The layout names map one-to-one to the windows, so passing them in a
	 * different order binds the wrong views.
	 */
	public void init(String firstPageLayout, String loginLayout, String loginInputLayout,
			String registLayout, String findPasswordLayout,
			String reservedLayout,
			String serverListLayout, String serverListSingleLayout,
			String accountListLayout, String thirdWindowLayout,
			String autoLoginLayout, String changePsd) {

		// 第一页弹出窗口
		View firstPageView = inflate(firstPageLayout);
		mPopupWindow_firstPage = createPopupWindow(firstPageView);
		initFirstPage(firstPageView);

		// 账号登录的弹出窗口
		View loginView = inflate(loginLayout);
		// The size flag picks a width and height from UIUtil.getXY. The plain overload uses the
		// default size, which is 3/6 of the first value by 7/8 of the second.
		mPopupWindow_login = createPopupWindow(loginView, MID_ZISE_PW_BIG);
		initLogin(loginView);
		
		// 账号登陆输入窗口
		View loginInputView = inflate(loginInputLayout);
		mPopupWindow_login_input = createPopupWindow(loginInputView,MID_ZISE_PW);
		initLoginInput(loginInputView);

		// 账号注册的弹出窗口
		View registView = inflate(registLayout);
		mPopupWindow_regist = createPopupWindow(registView,MID_ZISE_PW);
		initRegist(registView);

		// 找回密码
		View findPasswordView = inflate(findPasswordLayout);
		mPopupWindow_findPassword = createPopupWindow(findPasswordView,MID_ZISE_PW);
		initFindPassword(findPasswordView);

		// 区服列表页
		View serverListView = inflate(serverListLayout);
		mPopupWindow_serverList = createPopupWindow(serverListView);
		initServerList(serverListView);
		
		// 单一区服
		View serverListSingleView = inflate(serverListSingleLayout);
		mPopupWindow_serverList_single = createPopupWindow(serverListSingleView);
		initServerListSingle(serverListSingleView);

		// 账号列表的弹出窗口
		View accountListView = inflate(accountListLayout);
		mPopupWindow_accountList = createPopupWindow(accountListView,MID_ZISE_PW_BIG);
		initAccountList(accountListView);

		//第三方登录
		View thirdWindowView = inflate(thirdWindowLayout);
		mPopupWindow_thirdWindow = createPopupWindow(thirdWindowView,MID_ZISE_PW_BIG);
		initThirdLogin(thirdWindowView);
		
		// 自动登录
		View autoLoginView = inflate(autoLoginLayout);
		mPopupWindow_autologin = createPopupWindow(autoLoginView,SMALL_ZISE_PW);
		initAutoLogin(autoLoginView);
		
		//修改密码
		View changePsdView=inflate(changePsd);
		mPopupWindow_change_psd=createPopupWindow(changePsdView);
		initChangePsd(changePsdView);
		
		// Runs deferred auto-login steps that other code posts with a delay. Pressing the switch
		// button in the auto-login window sets isinterruptAutoLogin, which makes the next message
		// here be dropped instead of run.
		sendDelayHandle = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// The drop happens once and then the flag resets, so only the single pending
				// message is skipped.
				if(isinterruptAutoLogin){
					isinterruptAutoLogin = false;
				}else{
					AccountBean ab ;
					ThirdLoginingBean tb;
					// what 1 re-logs in the saved AccountBean, 2 sends a third-party login bean to
					// the server, and 3 runs a quick login. A null obj is passed on as null.
					switch(msg.what){
						case 1:
							ab = msg.obj != null ? (AccountBean) msg.obj : null;
							mCallback.doRelogin(ab);
							break;
						case 2:
							tb = msg.obj != null ? (ThirdLoginingBean)msg.obj : null;
							mCallback.login_third2Service(tb);
							break ;
						case 3:
							mCallback.quickLogin();
							break;
						default:
								break;
					}
				}
				
			}
		};	
	}

	/**
	 * Set by the auto-login switch button and consumed by sendDelayHandle.
	 */
	public boolean isinterruptAutoLogin = false;
	/**
	 * Receives the result of doChangePWDTask. what 0 means success; any other code carries the
	 * error text in msg.obj.
	 */
	public Handler changePsdHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String pwd_new = gw_et_pwd_new.getText().toString();
				// Stores the MD5 of the new password, which is the same form checkInfo compares
				// the typed current password against.
				SPHelper.putValue(activity, "password", MD5Code.encode(pwd_new));
				showMsg(getText("gw_change_pwd_success"));
				indicator = null;
				// If no password was found for this uid when the window opened
				// (showPopupWindow(Activity, int) looks it up), the account is added to
				// AccountService; otherwise its stored password is updated.
				if (change_psd_win_password == null || "".equals(change_psd_win_password)) {
					change_psd_win_as.addContact(change_psd_win_uid,
							gw_et_pwd_new.getText().toString());
				}else{
					change_psd_win_as.updateContact(change_psd_win_uid,
							gw_et_pwd_new.getText().toString());
				}
				
				gw_et_pwd_new.setText("");
				gw_et_pwd_current.setText("");
				closePopupWindow(POPUPWINDOW_CHANGE_PWD);
				break;
			default:
				String errorMsg = (String) msg.obj;
				showMsg(errorMsg);
				break;
			}

		}
	};

	/**
	 * change_count and len are scratch values passed from onTextChanged to afterTextChanged of
	 * textWatcher.
	 */
	int change_count;
	
	int len;
	/**
	 * Third-party login bean read from gw_tlwebview when thirdLoginHandle gets a success message.
	 */
	public ThirdLoginingBean curTlb = null ;
	@Override
	public void getThirdLogin(ThirdOpenBean tob) {
		if (tob != null) {
			mClickedViews = ClickedViews.VIEW_NONE;
			String url = tob.getLink();
			Intent intent = new Intent(activity, ThirdLoginActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}
	}
	/**
	 * clickCount becomes 1 on the first repeated code request for the same account, which arms a
	 * single 60-second reset. hasWinSkiped becomes true once step 3 (new password) is shown, and
	 * that cancels the reset.
	 */
	int clickCount = 0;
	boolean hasWinSkiped = false;
	
	/**
	 * Limits the recovery input. When the text becomes longer than 10 characters, afterTextChanged
	 * deletes the last change_count characters. For example, typing one character into a
	 * 10-character field gives len 11 and count 1, so one character is removed and the field
	 * returns to 10.
	 */
	TextWatcher textWatcher = new TextWatcher(){
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			len = gw_findPWD_account_input.getText().length();
			change_count = count;
		}
		@Override
		public void afterTextChanged(Editable s) {
			try { 
				gw_findPWD_account_input.changeClear();
				// The cut is taken from the end of the text, whatever position the change was made
				// at. Any exception here is swallowed.
				if(len > 10 && s.length() > 0){
				  s.delete(s.length()-change_count,s.length());
				}
		  } catch(Exception e){
		  }
		}
		
	};
	/**
	 * Wires the password-recovery window, which serves all three steps: enter account and get a
	 * code, submit the code, then set a new password. The step is the indicator value, and
	 * setFindPWDPopupWindowInfo swaps the views between steps.
	 */
	private void initFindPassword(View findPasswordView) {
		gw_findPWD_account_input = (CustomEditText) findViewByParent(
				findPasswordView, "gw_findPWD_account_email");
		gw_findPWD_code_input = (CustomEditText) findViewByParent(
				findPasswordView, "gw_findPWD_code");
		gw_findPWD_code_input_rl = (RelativeLayout) findViewByParent(findPasswordView, "relativelayout3");
		gw_findPWD_back = (ImageView) findViewByParent(findPasswordView,
				"gw_findPWD_back");
		gw_findPWD_getCode = (Button) findViewByParent(findPasswordView,
				"gw_findPWD_getCode");
		gw_findPWD_submit = (Button) findViewByParent(findPasswordView,
				"gw_submit");
		gw_findPWD_tip = (TextView) findViewByParent(findPasswordView, "textView1");
		find_pwd_layout = (RelativeLayout) findViewByParent(findPasswordView, "find_pwd_layout");	
		// Asks the callback for service contact data. findPwdHandle takes the
		// POPUPWINDOW_SERVICE_TEL message and stores the decoded pay phone and QQ.
		mCallback.doServiceTel();
		// This overload reads the indicator field when the key is pressed, so Back goes from
		// whichever recovery step is current.
		onBackDown(find_pwd_layout);
		gw_findPWD_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.back(indicator);
			}
		});
		// Submit only acts in steps 2 and 3. In step 1 it shows a toast asking the user to get a
		// code first.
		gw_findPWD_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!InternetUtil.checkNetWorkStatus(activity)){
					Toast.makeText(activity, ResourceUtil.getStringId(activity, "network_error"), Toast.LENGTH_SHORT).show();
					}else{
				switch (indicator) {
				case POPUPWINDOW_FINDPASSWORD_2:
					//调用服务器
					mCallback.submit(indicator);
					break;
				case POPUPWINDOW_FINDPASSWORD_3:
					mCallback.submit(indicator);
					break;
				default:
					Log.w("indicator: ", "gw_findPWD_getCode被点击时指示器异常");
					showMsg("请先获取验证码");
					break;
				}
				}
			}
		});
		// Requests a code only in step 1. A repeated request for the same account is refused, and
		// requesting again for a different account drops back to step 1.
		gw_findPWD_getCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!InternetUtil.checkNetWorkStatus(activity)){
					Toast.makeText(activity, ResourceUtil.getStringId(activity, "network_error"), Toast.LENGTH_SHORT).show();
				} else {
					// "findPwdAccount" is read from SPHelper. If it differs from the typed
					// account, the flow restarts at step 1. If it matches and this is the first
					// repeat, a timer puts the flow back to step 1 after 60 seconds unless step 3
					// has been reached. If nothing is stored, the indicator is left as it is.
					if(null != SPHelper.getValue(activity, "findPwdAccount")){
						if(!SPHelper.getValue(activity, "findPwdAccount").equals(gw_findPWD_account_input.getText())){
							indicator = POPUPWINDOW_FINDPASSWORD_1;
						}else if(null != SPHelper.getValue(activity, "findPwdAccount") && SPHelper.getValue(activity, "findPwdAccount").equals(gw_findPWD_account_input.getText()) && clickCount == 0){
	                        //如果60S后未点击重置密码功能，返回第一个窗口
				        	 new Handler().postDelayed(new Runnable() {  
									public void run() { 
										if(!hasWinSkiped){
											indicator = POPUPWINDOW_FINDPASSWORD_1;
											clickCount = 0;
										}
									}  
								}, 60000); 
				        	// Set after posting so that later clicks with the same account do not
				        	// stack more timers.
				        	clickCount = 1;
						}
					}
					// Only step 1 calls obtainAuthenticode. Any other step falls to the toast
					// telling the user not to request the code again.
					switch (indicator) {
					case POPUPWINDOW_FINDPASSWORD_1:
						mCallback.obtainAuthenticode();
						break;
					default:
						Log.w("indicator: ", "gw_findPWD_getCode被点击时指示器异常");
						showMsg("请勿重复获取验证码");
						break;
					}
				}
			}
		});

		// Results of the recovery flow. POPUPWINDOW_SERVICE_TEL carries a map of Base64 strings,
		// while step messages 2 and 3 only reconfigure the window for that step.
		findPwdHandle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case POPUPWINDOW_SERVICE_TEL:
					Map<String, String> mss = (Map<String, String>) msg.obj;

					StringUtil.decodeByBase64(mss.get("passservicetel"));
					// Stores paytel and serviceqq decoded from Base64 through StringUtil.
					paytel = StringUtil.decodeByBase64(mss.get("payservicetel"));
				    serviceqq = StringUtil.decodeByBase64(mss.get("serviceqq"));

					break;
				case POPUPWINDOW_FINDPASSWORD_2:
					setFindPWDPopupWindowInfo(POPUPWINDOW_FINDPASSWORD_2);
					break;
					case POPUPWINDOW_FINDPASSWORD_3:
						setFindPWDPopupWindowInfo(POPUPWINDOW_FINDPASSWORD_3);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Wires the single-server window, which shows only the last used server. Tapping it enters
	 * that server, and the change link opens the full list.
	 */
	private void initServerListSingle(View serverListSingleView) {
		service_single_info = (TextView) findViewByParent(serverListSingleView, "serviceinfo");
		TextView change_tv = (TextView) findViewByParent(serverListSingleView, "change_tv");

		service_single_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads item 0 of gameLastAdapter, which updateServerView builds from the user's
				// last server, so this tap only works after that method has run. A server whose
				// is_weihu is "1" is ignored.
				GameServerBean gsb = (GameServerBean) gameLastAdapter.getItem(0);
				if ("1".equals(gsb.getIs_weihu())) {
				} else {
					gameLastAdapter.setSelectPosition(0); // 记录选择项  
			    	server_select = gsb;
			    	/*记录点击的几号页面上的数据*/
			    	sequenceNumOnClick = sequenceNum;
			    	// Clears the selection in the full list so that only one list shows a selected
			    	// server. Then the server name is saved to SPHelper before the game is
			    	// entered.
			    	gameAdapter.setSelectPosition(-1);/*使另一界面的已经选择的区服list置无色**/
			    	SPHelper.putValue(activity, "servername",server_select.getServer_name());
			    	enterGame();
				}
			}
		});
		change_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(POPUPWINDOW_SERVER_LIST);
			}
		});
	}

	ImageView gw_accountlist_bt_back = null;
	/**
	 * Wires the account-list window: the account picker row, find password, back to user center,
	 * login and register. setAccountContentView comes first so that initThirdView can find this
	 * panel's third-party buttons.
	 */
	private void initAccountList(View accountListView) {
		setAccountContentView(accountListView);

		gw_accountlist_bt_back = (ImageView) findViewByParent(accountListView,"gw_bt_back");
	
		tv_account_text = (TextView) findViewByParent(accountListView,
				"lv_account_list");
		lv_account_list_rl = (RelativeLayout) findViewByParent(
				accountListView, "lv_account_list_rl");
		lv_account_iv = (ImageView) findViewByParent(accountListView,
				"lv_account_iv");
		bt_login = (RelativeLayout) findViewByParent(accountListView,
				"bt_login_rl");
		bt_regist = (RelativeLayout) findViewByParent(accountListView,
				"bt_regist_rl");
		gw_tv_find_password = (TextView) findViewByParent(accountListView,
				"gw_bt_find_pwd");

		gw_self_et_password_account = (CustomEditText) findViewByParent(
				accountListView, "gw_self_et_password_accountlist");
		// Opens the account spinner under the row after hiding the soft keyboard. The gate is
		// reopened by showSpinWindow.
		lv_account_list_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fast double click is not acted on; it only reopens the gate, so the next
				// single click goes through.
				if (UIUtil.isFastDoubleClick()) {
					mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
				} else {
					if (mClickedViews == ClickedViews.VIEW_NONE) {
						mClickedViews = ClickedViews.VIEW_ACCOUNT_ITEM;
						InputMethodManager imm = (InputMethodManager) activity
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm != null && imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						showSpinWindow(lv_account_list_rl);
					}
				}
			}
		});
		// 找回密码
		gw_tv_find_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (UIUtil.isFastDoubleClick()) {
					mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
				} else {
					if (mClickedViews == ClickedViews.VIEW_NONE) {
						mClickedViews = ClickedViews.VIEW_FIND_PWD;
						// 关闭popupwindow
						if (mSpinerPopWindow != null
								&& mSpinerPopWindow.isShowing()) {
							mSpinerPopWindow.dismiss();
						}

						mCallback.findPassword();
					}
				}
			}
		});

		// Closes the account list and the background and hands control back to the platform's user
		// center with its exit listener.
		gw_accountlist_bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);
				GWPlatform.getInstance().openUserCenter(activity, GWPlatform.getInstance().exitListener);
                PopupWindowManager.this.closePopupWindow(POPUPWINDOW_BACKGROUND);
				
			}
		});
		// 登录
		bt_login.setOnClickListener(norAccountLoginListener);

		 // 注册
		bt_regist.setOnClickListener(new View.OnClickListener() {

		 // Dismisses the spinner first so it does not stay above the register window, then
		 // registers with the account list recorded as the origin window.
		 @Override
		 public void onClick(View v) {
		 if (UIUtil.isFastDoubleClick()) {
		 mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
		 } else {
		 if (mClickedViews == ClickedViews.VIEW_NONE) {
		 mClickedViews = ClickedViews.VIEW_REGISTER;

		 // 关闭popupwindow
		 if (mSpinerPopWindow != null
		 && mSpinerPopWindow.isShowing()) {
		 mSpinerPopWindow.dismiss();
		 }

		 mCallback.regist(POPUPWINDOW_ACCOUNT_LIST);
		 }
		 }
		 }
		 });

		// 删除账号
		delRecordHandle = new Handler() {
			// Runs after an account record is deleted and reloads the account data without a full
			// login check. The reloaded list then comes back through setAccountLists.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 删除完后刷新账号列表
				 GWPlatformSelf.getInstance().isOnlyRefreshAccountData = true;
				 GWPlatformSelf.getInstance().doCheckLoginTask();
			}
		};
	}

	/**
	 * Default login action of the account list, also restored by both account-list cases of
	 * showPopupWindow. It always logs in the first account of curAccountList, whose name is shown
	 * in tv_account_text.
	 */
	private View.OnClickListener norAccountLoginListener = new View.OnClickListener() { 
		@Override
		public void onClick(View v) {
			if (UIUtil.isFastDoubleClick()) {
				mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
			} else {
				if (mClickedViews == ClickedViews.VIEW_NONE) {
					mClickedViews = ClickedViews.VIEW_LOGIN_BUTTON;
					// 判断网络状态，请求用户数据验证密码是否正确，进入游戏
					if (InternetUtil.checkNetWorkStatus(activity)) {
						// 判断帐号是否为空
						String loginName = tv_account_text.getText()
								.toString();

						if (StringUtil.isvalidateString(loginName)) {
							// When the list was opened from the user center, the running game
							// session is ended and the local login data cleared before the new
							// login.
							if (isUserCenter2AccountList) {// 从用户中心进入时先退出游戏
								executeGameExit();
							}
							// Types 1, 2 and 5 are password accounts and go to accountLogin with
							// the shown name. Every other type is routed through multLogin(0),
							// which decides by type.
							String currentType = curAccountList.get(0).getType();
							if (currentType.equals("1")
									|| currentType.equals("2")
									|| currentType.equals("5")) {
								curAccountBean = curAccountList.get(0);
									mCallback
									.accountLogin(tv_account_text.getText()
											.toString());
						     } else {
							    multLogin(0);
					        }
						} else {
							CustomerToast
									.showToast(
											activity,
											activity.getText(ResourceUtil
													.getStringId(activity,
															"choose_account_login")),
											Toast.LENGTH_SHORT);
							mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
						}

					} else {
						CustomerToast.showToast(activity, activity
								.getText(ResourceUtil.getStringId(activity,
										"network_error")), Toast.LENGTH_LONG);
						mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
					}
				}
			}
		}
	};
	private ImageView lv_account_iv;
	public TextView tv_account_text;

	private CustomEditText gw_self_et_password_account;
	private RelativeLayout lv_account_list_rl;
	RelativeLayout find_pwd_layout;
	
	CustomEditText gw_et_pwd_current;
	CustomEditText gw_et_pwd_new;
	AccountService change_psd_win_as;
	String change_psd_win_password;
	String change_psd_win_uid;
	TextView tv_other_login;
	TextView tv_visitors;
	RelativeLayout change_pwd_layout;
	RelativeLayout register_layout;
	RelativeLayout login_input_layout;
	
	/**
	 * Wires the change-password window. One listener serves both buttons and tells them apart by
	 * view id, and submit only calls doChangePWDTask after checkInfo passes. The result returns
	 * through changePsdHandler.
	 */
	private void initChangePsd(View changePsdView) {
		gw_et_pwd_current = (CustomEditText) findViewByParent(changePsdView, "gw_et_pwd_current");
		Button bt_back = (Button) findViewByParent(changePsdView, "gw_bt_back");
        Button bt_submit = (Button) findViewByParent(changePsdView, "gw_bt_submit");
	    gw_et_pwd_new = (CustomEditText) findViewByParent(changePsdView, "gw_et_pwd_new");
	    change_psd_win_as = new AccountService(activity);
	    change_pwd_layout = (RelativeLayout) findViewByParent(changePsdView, "change_pwd_layout");
	    // Making the layout focusable in touch mode lets it hold focus without a hardware
	    // keyboard.
	    change_pwd_layout.setFocusable(true);
	    change_pwd_layout.setFocusableInTouchMode(true);
	    View.OnClickListener listener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Back clears both fields so the next opening starts empty. It also clears the
				// user-center flag and sets indicator to null, so resumeShowPopupWindow will not
				// reopen this window.
				if(v.getId() == bt_back.getId()){
					if(gw_et_pwd_current!=null){
						gw_et_pwd_current.setText("");
					}
					if(gw_et_pwd_new!=null){
						gw_et_pwd_new.setText("");
					}
					closePopupWindow(POPUPWINDOW_CHANGE_PWD);
					UserCenterActivity.change_pwd_tag = false;
					indicator = null;
				} else if(v.getId() == bt_submit.getId()){
					if(checkInfo()){
						mCallback.doChangePWDTask(gw_et_pwd_current.getText().toString(),gw_et_pwd_new.getText().toString());
					}
				}
			}
	    };
	    bt_back.setOnClickListener(listener);
		bt_submit.setOnClickListener(listener);
	}
	/**
	 * Checks in order: network, current password entered, new password entered, current password
	 * matching the stored hash, the new password's format through StringUtil, then checkTwoPwd on
	 * the two passwords. The first failing check stops the rest; only the network and the three
	 * field checks show a toast here.
	 */
	private boolean checkInfo(){
		boolean canPass = false ;
		if(!InternetUtil.checkNetWorkStatus(activity)){
			showMsg(getStringId("network_error"));
			return canPass;
		}else if(TextUtils.isEmpty(gw_et_pwd_current.getText().toString())){
			showMsg(getStringId("gw_please_input_pwd_current"));
			return canPass;
		}else if(TextUtils.isEmpty(gw_et_pwd_new.getText().toString())){
			showMsg(getStringId("gw_please_input_pwd_new"));
			return canPass;
		}else if(!TextUtils.isEmpty(change_psd_win_password) && !change_psd_win_password.equals(MD5Code.encode(gw_et_pwd_current.getText().toString()))){
			showMsg(getStringId("gw_input_pwd_current_error"));
			return canPass;
		}else if(!StringUtil.verifyPassword(activity, gw_et_pwd_new.getText().toString())){
			return canPass;
		}else if(!StringUtil.verifyPassword(activity, gw_et_pwd_new.getText().toString())){
			return canPass;
		}else if(!StringUtil.checkTwoPwd(activity, gw_et_pwd_current.getText().toString(), gw_et_pwd_new.getText().toString())){
			return canPass;
		} else {
			canPass = true ;
		}
		return canPass;
	}
	TextView gw_tv_find_password = null;

	/**
	 * Makes the view focusable and sends Back to the callback with the indicator current at the
	 * time of the press. Returning false leaves the key event unconsumed, so other handlers still
	 * see it.
	 */
	private void onBackDown(final View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_BACK)) {// 表示按返回键
					mCallback.back(indicator);
				}
				return false;
			}
		});
	}
	/**
	 * Same as above, but the indicator is fixed when the listener is set, so Back always reports
	 * the window that owns the view.
	 */
	private void onBackDown(final View view,final int indicator) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_BACK)) {// 表示按返回键
					mCallback.back(indicator);
				}
				return false;
			}
		});
	}

	/**
	 * Wires the login-input window. The password field is masked, and login exits a running game
	 * first when the flow came from the user center. The account and password are then read
	 * through getAccount and getLoginPassword while indicator is POPUPWINDOW_LOGIN_INPUT.
	 */
	private void initLoginInput(View loginInputView) {
		gw_self_et_account_login = (CustomEditText) findViewByParent(loginInputView, "gw_self_et_account_login");
		gw_self_et_password_login = (CustomEditText) findViewByParent(loginInputView, "gw_self_et_password_login");
		gw_self_et_password_login
				.getInput()
				.setTransformationMethod(
						PasswordTransformationMethod.getInstance());
		ImageView bt_back = (ImageView) findViewByParent(loginInputView,
				"gw_bt_back");
				gw_self_et_account_login.setHint(getText("gw_please_input_regist_account"));
				gw_self_et_password_login.setHint(getText("gw_please_input_password"));
		Button bt_login = (Button) findViewByParent(loginInputView, "gw_bt_login");
		login_input_layout = (RelativeLayout) findViewByParent(loginInputView, "login_input_layout");
		onBackDown(login_input_layout,POPUPWINDOW_LOGIN_INPUT);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                if(gw_self_et_account_login!=null){
                	gw_self_et_account_login.setText("");;
				}
                if(gw_self_et_password_login!=null){
					gw_self_et_password_login.setText("");;
				}
				// Fields are cleared before going back so stale credentials are not shown when the
				// window reopens.
				mCallback.back(POPUPWINDOW_LOGIN_INPUT);
			}
		});

		bt_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				TLog.d(Log.DEBUG, "initLoginInput gw_bt_login onclick");
				if(isUserCenter2AccountList){
					executeGameExit();
				}
				mCallback.login(POPUPWINDOW_LOGIN_INPUT);
			}
		});
	}

	/**
	 * Acts on the account at the given spinner position by its type: -1 opens manual login, 0 is a
	 * quick-login account, 3 and 4 are Sina and Tencent third-party accounts, and 1, 2 and 5 need
	 * a password. For types 0 and 1, 2, 5 it replaces the login button's listener, which stays in
	 * place until a showPopupWindow account-list case puts norAccountLoginListener back.
	 */
	private void multLogin(int position) {
		/*
		 * 账号类型type：3新浪微博，4腾讯微博；1、2、5需要输入密码
		 */
		curAccountBean = curAccountList.get(position);

		if (position < 0 || position > curAccountList.size()) {  // 下标越界时什么也不做
		} else {
			String name = curAccountList.get(position).getType();
			String showName = curAccountList.get(position).getShowName();
			// -1 entries open the login-input window instead of logging in.
			if (name.equals("-1")) {
				showPopupWindow(POPUPWINDOW_LOGIN_INPUT);
				mClickedViews = ClickedViews.VIEW_NONE;
			} else if (name.equals("0")) {
				// Type 0 needs no password; the new login action calls quickLogin after the
				// network and name checks.
				tv_account_text.setText(showName);
				// 隐藏密码
				gw_self_et_password_account.setVisibility(View.GONE);
				// 登录
				bt_login.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (UIUtil.isFastDoubleClick()) {
							mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
						} else {
							if (mClickedViews == ClickedViews.VIEW_NONE) {
								mClickedViews = ClickedViews.VIEW_LOGIN_BUTTON;
								// 判断网络状态后快速登录
								if (InternetUtil.checkNetWorkStatus(activity)) {
									if (StringUtil.isvalidateString(tv_account_text.getText().toString())) {
										if(isUserCenter2AccountList){
											executeGameExit();
										}
										mCallback.quickLogin();
									} else {
										CustomerToast.showToast(activity,
												activity.getText(ResourceUtil.getStringId(activity,
																"choose_account_login")), Toast.LENGTH_SHORT);
										mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
									}

								} else {
									CustomerToast.showToast(activity, activity
											.getText(ResourceUtil.getStringId(activity,
															"network_error")),
											Toast.LENGTH_LONG);
									mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
								}
							}
						}
					}
				});
			} else if (name.equals("4")) {
				// 隐藏密码
				gw_self_et_password_account.setVisibility(View.GONE);
				tv_account_text.setText(showName);
				if(isUserCenter2AccountList){
					executeGameExit();
				}
				TLog.d(Log.VERBOSE, "3333  TENCENT_WEIBO_ACCOUNT " + getThirdLoginSaveMsg(curAccountList.get(position).getUid()));
				// Third-party accounts start at once through the index saved in thirdIndicatorMap.
				// If no matching link was loaded, the map has no entry and thirdLoginOnclock
				// returns without doing anything.
				thirdLoginOnclock(thirdIndicatorMap.get("tencent"));
			} else if (name.equals("3")) {
				// 隐藏密码
				gw_self_et_password_account.setVisibility(View.GONE);
				
				tv_account_text.setText(showName);
				if(isUserCenter2AccountList){
					executeGameExit();
				}
				TLog.d(Log.VERBOSE, "3333  SINA_WEIBO_ACCOUNT "
								+ getThirdLoginSaveMsg(curAccountList.get(position).getUid()));
				thirdLoginOnclock(thirdIndicatorMap.get("sina"));
			} else if (name.equals("1") || name.equals("2") || name.equals("5")) {
				// Password accounts show the password field; the login button then calls
				// accountLogin with the shown name.
				tv_account_text.setText(showName);
				// 显示密码
				gw_self_et_password_account.setVisibility(View.VISIBLE);
				// 登录

				bt_login.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (UIUtil.isFastDoubleClick()) {
							mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
						} else {
							if (mClickedViews == ClickedViews.VIEW_NONE) {
								mClickedViews = ClickedViews.VIEW_LOGIN_BUTTON;
								// 判断网络状态，请求用户数据验证密码是否正确，进入游戏
								if (InternetUtil.checkNetWorkStatus(activity)) {
									// 判断帐号是否为空
									if (StringUtil.isvalidateString(tv_account_text.getText().toString())) {
											mCallback.accountLogin(tv_account_text.getText().toString());
									} else {
										CustomerToast.showToast(activity,activity.getText(ResourceUtil.getStringId(activity,"choose_account_login")), Toast.LENGTH_SHORT);
										mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
									}

								} else {
									CustomerToast.showToast(activity, activity
													.getText(ResourceUtil.getStringId(activity,"network_error")),Toast.LENGTH_LONG);
									mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
								}
							}
						}
					}
				});
			}
		}
		// The gate is reopened here whatever type was handled, so the next spinner pick or button
		// press is accepted.
		mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
	}

	/**
	 * Wires both server lists. Tapping a server that is not under maintenance (is_weihu not "1")
	 * selects it, saves its name under "servername" and enters the game.
	 */
	private void initServerList(View serverListLayout) {
		gv_serverlist = (ListView) findViewByParent(serverListLayout,
				"gv_serverlist");
		gv_last_serverlist = (ListView) findViewByParent(serverListLayout,
				"gv_last_serverlist");
		
		gameAdapter = new GameServerAdapter(activity,servers);
		gv_serverlist.setAdapter(gameAdapter);
		
		// A tap on the last-server list also clears the selection in the full list, so only one
		// list shows a chosen server.
		gv_last_serverlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent, View view,
												int position, long id) {
											GameServerBean gsb = (GameServerBean) gameLastAdapter.getItem(position);
											if("1".equals(gsb.getIs_weihu())){  //维护中的不让点击
											}else{
												gameLastAdapter.setSelectPosition(position); // 记录选择项 
												server_select = gsb;
										    	/*记录点击的几号页面上的数据*/
										    	sequenceNumOnClick = sequenceNum;
										    	gameAdapter.setSelectPosition(-1);/*使另一界面的已经选择的区服list置无色**/
										    	TLog.d(Log.VERBOSE, "11 server_select.getServer_name()  ==" + server_select.getServer_name());
										    	SPHelper.putValue(activity, "servername",server_select.getServer_name());
										    	enterGame();
											}
										}
									});
		
		user.getLastserver().size();
		// A tap in the full list keeps the tapped index in position and marks it selected before
		// entering.
		gv_serverlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
						GameServerBean gsb = (GameServerBean) gameAdapter.getItem(pos);
						if ("1".equals(gsb.getIs_weihu())) {
						} else {
							position = pos;
							gameAdapter.setSelectPosition(position); // 记录选择项  
							server_select = (GameServerBean) gameAdapter.getItem(position);
					    	/*记录点击的几号页面上的数据*/
					    	sequenceNumOnClick = sequenceNum;
					    	SPHelper.putValue(activity, "servername",server_select.getServer_name());
					    	enterGame();
						}
					}
				});

	}

	/**
	 * Sends the chosen server's id to the callback. Without a network connection it only shows a
	 * toast.
	 */
	private void enterGame() {
		if (InternetUtil.checkNetWorkStatus(activity)) {
			mCallback.enterGame(server_select.getServer_id());
		} else {
			Toast.makeText(activity, ResourceUtil.getStringId(activity, "network_error"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 退出当前游戏并清除本地登录信息
	 */
	private void executeGameExit() {
		// Broadcasts the logout action, notifies the platform's exit listener, empties the stored
		// email, password, session and auto-login values, and clears the session used for
		// requests.
		Intent intent = new Intent("net.velvevo.gameplatform.broadcast.logout");
		activity.sendBroadcast(intent);
		GWPlatform.getInstance().getExitListener().gameExit();
		SPHelper.putValue(activity, "email", "");
		SPHelper.putValue(activity, "password", "");
		SPHelper.putValue(activity, "session", "");
		SPHelper.putValue(activity, "autologin", "");
		RequestParamUtil.getInstance(activity).setSession("");
	}

	/**
	 * Wires the first page: quick login, login and register, each handed to the callback with the
	 * first page as the origin.
	 */
	private void initFirstPage(View firstPageLayout) {
		RelativeLayout quick_login = (RelativeLayout) findViewByParent(
				firstPageLayout, "relativeLayout01");
		RelativeLayout login = (RelativeLayout) findViewByParent(
				firstPageLayout, "relativeLayout02");
		RelativeLayout regist = (RelativeLayout) findViewByParent(
				firstPageLayout, "relativeLayout03");

		quick_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.quickLogin();
			}
		});
		
		// Reads the registration window's account field at click time, so initRegist must have
		// run; init does it right after this method.
		regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//先判断一下是否是中文
				if (StringUtil.checkChinese(gw_self_et_account_regist.getInput().getText().toString())) {
					CustomerToast.showToast(activity, "用户名不能包含汉字", Toast.LENGTH_SHORT);
				} else {
					mCallback.regist(POPUPWINDOW_FIRST_PAGE);
				}
			}
		});

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.login(POPUPWINDOW_FIRST_PAGE);
			}
		});
	}

	/**
	 * Wires the login window. Registering the content view first lets initThirdView find the
	 * third-party buttons in it.
	 */
	private void initLogin(View loginView) {
		setLoginContentView(loginView);
		TextView gw_checkBox = (TextView) findViewByParent(loginView,
				"gw_bt_find_pwd");
		Button gw_bt_reg = (Button) findViewByParent(loginView, "gw_bt_reg");
		Button gw_bt_no_regist_quick_login = (Button) findViewByParent(
				loginView, "gw_bt_no_regist_quick_login");
		Button gw_bt_login = (Button) findViewByParent(loginView,
				"gw_bt_login");
		gw_bt_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UIUtil.isFastDoubleClick()) {
					mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
				} else {
					if (mClickedViews == ClickedViews.VIEW_NONE) {
						mClickedViews = ClickedViews.VIEW_LOGIN_BUTTON;
						// The login button only opens the login-input window, and showPopupWindow
						// reopens the gate because the state is VIEW_LOGIN_BUTTON.
						showPopupWindow(POPUPWINDOW_LOGIN_INPUT);
					}
				}
			}
		});
		gw_bt_no_regist_quick_login.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (UIUtil.isFastDoubleClick()) {
							mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
						} else {
							if (mClickedViews == ClickedViews.VIEW_NONE) {
								mClickedViews = ClickedViews.VIEW_QUICK_LOGIN;
								mCallback.quickLogin();
							}
						}
					}
				});

		gw_bt_reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UIUtil.isFastDoubleClick()) {
					mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
				} else {
					if (mClickedViews == ClickedViews.VIEW_NONE) {
						mClickedViews = ClickedViews.VIEW_REGISTER;
						mCallback.regist(POPUPWINDOW_LOGIN);
					}
				}
			}
		});

		gw_checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UIUtil.isFastDoubleClick()) {
					mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
				} else {
					if (mClickedViews == ClickedViews.VIEW_NONE) {
						mClickedViews = ClickedViews.VIEW_FIND_PWD;
						mCallback.findPassword();
					}
				}
			}
		});
	}

	// ---------------------------注册窗口
	private void initRegist(View registView) {
		// Wires the registration window. The account is checked by format on focus loss and on
		// submit, and existence is checked on the server through docheckAccount.
		ImageView bt_back = (ImageView) findViewByParent(registView,
				"gw_bt_back");
		Button bt_regist = (Button) findViewByParent(registView, "gw_bt_regist");
		gw_self_et_account_regist = (CustomEditText) findViewByParent(
				registView, "gw_self_et_account_regist");
		gw_self_et_password_regist = (CustomEditText) findViewByParent(
				registView, "gw_self_et_password_regist");
		gw_self_et_password_regist
				.getInput()
				.setTransformationMethod(
						PasswordTransformationMethod.getInstance());
		register_layout = (RelativeLayout) findViewByParent(registView, "register_layout");
		onBackDown(register_layout, POPUPWINDOW_REGIST);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(gw_self_et_account_regist!=null){
					gw_self_et_account_regist.setText("");
				}
				if(gw_self_et_password_regist!=null){
					gw_self_et_password_regist.setText("");
				}
				mCallback.back(POPUPWINDOW_REGIST);
			}
		});

		// An account in the wrong format (verifyEmailOrMobile returns -1) gets a toast and is not
		// submitted.
		bt_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isUserCenter2AccountList){
					executeGameExit();
				}
				// 判断帐号格式，注册
				String emailOrMobile = gw_self_et_account_regist.getInput().getText().toString();
				int type = StringUtil.verifyEmailOrMobile(activity, emailOrMobile);
				if (type == -1) {
					// 帐号格式错误时显示toast提示
					CustomerToast.showToast(activity, "请输入正确的用户名或格式", Toast.LENGTH_SHORT);
				} else {
					mCallback.regist(POPUPWINDOW_REGIST);
				}
			}
		});

		// When focus leaves the account field, a well-formed value is sent to docheckAccount
		// together with its type. checkAccountHandle shows the "account exists" toast if the
		// answer is -1.
		gw_self_et_account_regist.getInput().setOnFocusChangeListener(
		   new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				TLog.d(Log.DEBUG, "gw_self_et_account_regist onFocusChange");
			if(!hasFocus){
				String emailOrMobile = gw_self_et_account_regist.getInput()
						.getText().toString();
				int type = StringUtil.verifyEmailOrMobile(activity,
						emailOrMobile);
				if (type == -1) {
					CustomerToast.showToast(activity, "请输入正确的用户名格式", Toast.LENGTH_SHORT);
				} else {
					mCallback.docheckAccount(emailOrMobile, type);
				}
			}
			}
	 	 });
		// Only what -1 is acted on; every other answer is ignored.
		checkAccountHandle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					String accountExist = activity.getString(ResourceUtil
							.getStringId(activity, "exists_account"));
					CustomerToast.showToast(activity, accountExist, Toast.LENGTH_SHORT);
					break;
				default:
					break;
				}
			}
		};

	}

	/**
	 * 初始化完善账号界面
	 * 
	 * @param improveAccountLayout
	 */
	private void initImproveAccount(View improveAccountLayout) {
		// Wires the bind (improve account) window: an agreement checkbox kept in selected_improve,
		// an underlined agreement link that opens CustomThirdDialog, and skip and bind buttons
		// passed to the callback.
		gw_self_improve_account = (CustomEditText) findViewByParent(
				improveAccountLayout, "gw_self_improve_account");
		gw_self_improve_password = (CustomEditText) findViewByParent(
				improveAccountLayout, "gw_self_improve_password");
		Button gw_jump_over = (Button) findViewByParent(improveAccountLayout,"gw_jump_over");
		setBackground(gw_jump_over, "gw_login_bg_regist","common_button_selected");
		  Button gw_bind = (Button)findViewByParent(improveAccountLayout,"gw_bind");
		 setBackground(gw_bind, "gw_login_bg_login_blue","common_button_selected");
		 gw_find_password_select_improve = (ImageView)findViewByParent(improveAccountLayout,"gw_find_password_select");
		 // Each tap flips selected_improve and swaps the icon, so the flag and the picture stay in
		 // step; getAgreementSelectedImprove reports the flag.
		 gw_find_password_select_improve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selected_improve) {
					gw_find_password_select_improve.setBackgroundResource(ResourceUtil.getDrawableId(activity, "gw_agreement_unselected_icon"));
					selected_improve = false;
				} else {
					gw_find_password_select_improve.setBackgroundResource(ResourceUtil.getDrawableId(activity, "gw_agreement_selected_icon"));
					selected_improve = true;
				}
			}
		});
		 gw_agreement_improve = (TextView)findViewByParent(improveAccountLayout,"gw_agreement");
		 gw_agreement_improve.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		 gw_agreement_improve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CustomThirdDialog(activity, ResourceUtil.getStyleId(activity, "MyDialog")).show();
			}
		});
		gw_jump_over.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.ignore();
			}
		});
		gw_bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.improveAccount();
			}
		});

	}

	/**
	 * Size classes for createPopupWindow.
	 */
	private static final int SMALL_ZISE_PW = 1;
	private static final int MID_ZISE_PW = 2;
	private static final int MID_ZISE_PW_BIG = 3;
	private static final int BIG_ZISE_PW = 4;

	/**
	 * Example with getXY returning {1280, 720}: 1280*3/6 = 640 by 720*7/8 = 630.
	 */
	private static PopupWindow createPopupWindow(View v) {
		return createPopupWindow(v, UIUtil.getXY(activity)[0] * 3 / 6, UIUtil.getXY(activity)[1] * 7 / 8);
	}
	/**
	 * With {1280, 720}: BIG gives 768 by 630, SMALL 640 by 360, MID 640 by 540, and MID_BIG uses
	 * the values the other way round, 720*6/7 = 617 by 640. An unknown flag returns null, which
	 * the show methods treat as nothing to show.
	 */
	private static PopupWindow createPopupWindow(View v,int winSizeFlag){
		if(winSizeFlag ==  BIG_ZISE_PW){
			return createPopupWindow(v, UIUtil.getXY(activity)[0] * 3 / 5, UIUtil.getXY(activity)[1] * 7 / 8);
		}else if(winSizeFlag ==  SMALL_ZISE_PW){
			return createPopupWindow(v, UIUtil.getXY(activity)[0] *3/ 6, UIUtil.getXY(activity)[1] * 1 / 2);
		}else if(winSizeFlag ==  MID_ZISE_PW_BIG){
			return createPopupWindow(v, UIUtil.getXY(activity)[1] *6/ 7, UIUtil.getXY(activity)[0] * 3 / 6);
		}else if(winSizeFlag ==  MID_ZISE_PW){
			return createPopupWindow(v, UIUtil.getXY(activity)[0] *3/ 6, UIUtil.getXY(activity)[1] * 3/ 4);
		}else 
			return null;
	}

	/**
	 * Focusable, so the window receives key events such as the Back handled by onBackDown.
	 */
	private static PopupWindow createPopupWindow(View v, int width, int height) {
		PopupWindow pw = new PopupWindow(v, width, height);
		pw.setFocusable(true);
		return pw;
	}
	
	private static void closePopupWindow(PopupWindow pw){
		if(pw != null && pw.isShowing()){
			pw.dismiss();
		}
	}
	/**
	 * indicator tracks the last window asked for, even when the window is not shown; only the
	 * background is left out. The background appears at once, while other windows appear after 500
	 * ms so they end up above a background shown in the same pass.
	 */
	private void showPopupWindow(PopupWindow pw,final int windowIndex){
		if(windowIndex != POPUPWINDOW_BACKGROUND)indicator = windowIndex;
		if(!userCenter_tag && pw != null && !pw.isShowing()){
	         if(windowIndex == POPUPWINDOW_BACKGROUND) {
	        	 pw.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	         } else {
	        	 new Handler().postDelayed(new Runnable() {  
					public void run() { 
						pw.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					}  
				}, 500); 	 
	         }
	        // Reopens the gate for the buttons whose action is opening a window.
	        if( mClickedViews == ClickedViews.VIEW_LOGIN_BUTTON || mClickedViews == ClickedViews.VIEW_REGISTER || mClickedViews == ClickedViews.VIEW_FIND_PWD )
	        	mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
		}
	}
	/**
	 * Same as above but anchored to the given activity, used when restoring after a pause; it does
	 * not touch the click gate.
	 */
	private void showPopupWindow(Activity act,PopupWindow pw,final int windowIndex){
		if(windowIndex != POPUPWINDOW_BACKGROUND)indicator = windowIndex;
		if(!userCenter_tag && pw != null && !pw.isShowing()){
	         if(windowIndex == POPUPWINDOW_BACKGROUND) {
	        	 pw.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	         } else {
	        	 new Handler().postDelayed(new Runnable() {  
					public void run() { 
						pw.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					}  
				}, 500); 	 
	         }
		}
	}
	/**
	 * Inflates by resource name without a parent, so layout params come from the PopupWindow size.
	 */
	private View inflate(String layout) {
		return mInflater.inflate(getLayoutId(layout), null);
	}

	private View findViewByParent(View view, String viewId) {
		return view.findViewById(getId(viewId));
	}

	/**
	 * Looks up the id in the activity's own layout, not in any popup.
	 */
	public View findView(String id) {
		return activity.findViewById(getId(id));
	}

	public boolean getAgreementSelected() {
		return selected;
	}

	@Override
	public GameServerBean getSelectServer() {
		return server_select;
	}


	@Override
	public int getIndicator() {
		return indicator;
	}

	public int getId(String id) {
		return ResourceUtil.getId(activity, id);
	}

	public int getLayoutId(String layout) {
		return ResourceUtil.getLayoutId(activity, layout);
	}

	public int getAnimId(String anim) {
		return ResourceUtil.getAnimId(activity, anim);
	}

	public int getDrawableId(String drawable) {
		return ResourceUtil.getDrawableId(activity, drawable);
	}

	public int getStringId(String string) {
		return ResourceUtil.getStringId(activity, string);
	}

	public int getStyleId(String style) {
		return ResourceUtil.getStyleId(activity, style);
	}

	/**
	 * Resolves the string resource by name through the current activity.
	 */
	public String getText(String text) {
		return activity.getText(getStringId(text)).toString();
	}

	public void setCurrentActivity(Activity activity) {
		PopupWindowManager.activity = activity;
	}

	/**
	 * Builds a state drawable with SelectorUtil from the named normal and pressed drawables.
	 */
	private void setBackground(View view, String normal, String pressed) {
		view.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(activity, getDrawableId(normal),
				getDrawableId(pressed), getDrawableId(pressed)));
	}

	/**
	 * 按页码切换区服列表并刷新页码圆点
	 * 
	 * @param sequenceNum
	 */
	private void setDots(int sequenceNum) {
		// Shows page sequenceNum of the server list and redraws one dot per page. For 13 servers:
		// pageCount is 13/6+1 = 3 and stays 3 because 13%6 is 1; page 2 runs from 12 to 12+1 = 13.
		// For 12 servers, 12%6 is 0, so there are 2 pages.
		if (sequenceNum < 0) {
			throw new IllegalArgumentException();
		}
		this.sequenceNum = sequenceNum;
		// 总页数
		int pageCount = serverCount / DEFAULT_EVERYPAGE_SERVER_COUNT + 1;
		if (serverCount % DEFAULT_EVERYPAGE_SERVER_COUNT == 0) {
			pageCount--;
		}
		int start = sequenceNum * DEFAULT_EVERYPAGE_SERVER_COUNT;
		int end = (sequenceNum + 1) * DEFAULT_EVERYPAGE_SERVER_COUNT;
		// On the last page the end is cut to the remainder so subList stays inside the list; with
		// a remainder of 0 the full-page end is already exact.
		if (sequenceNum == pageCount - 1) {
			int rest = serverCount % DEFAULT_EVERYPAGE_SERVER_COUNT;
			if (rest > 0) {
				end = sequenceNum * DEFAULT_EVERYPAGE_SERVER_COUNT + rest;
			}
		}
		gameAdapter.updateServers(servers.subList(start, end));
		ll_page_dot.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView dot = new ImageView(activity);
			if (i == sequenceNum) {
				dot.setImageResource(getDrawableId("dot_white"));
			} else {
				dot.setImageResource(getDrawableId("dot_black"));
			}
			ll_page_dot.addView(dot, i);
		}
		// The dots are shown only when there is more than one page.
		if (serverCount > DEFAULT_EVERYPAGE_SERVER_COUNT) {
			page.setVisibility(View.VISIBLE);
		} else {
			page.setVisibility(View.GONE);
		}
	}

	/**
	 * 用最近登录的区服或区服列表刷新区服界面
	 */
	private void updateServerView() {
		// If the user has a last server, it fills the single-item list, becomes the selection, and
		// its number and name are shown. Otherwise the first server is preselected, or a toast is
		// shown when there are none. The full list is refreshed whenever servers exist.
		if (user.getLastserver().size() > 0) {
			GameServerBean lastServer = user.getLastserver().get(0);
			List<GameServerBean> lastList = new ArrayList<GameServerBean>();
			lastList.add(lastServer);
			gameLastAdapter = new GameServerAdapter(activity, lastList);
			gv_last_serverlist.setAdapter(gameLastAdapter);
			server_select = user.getLastserver().get(0);
			gameAdapter.setSelectPosition(-1);
			if (lastServer != null && StringUtil.isvalidateString(lastServer.getServer_no())
					&& StringUtil.isvalidateString(lastServer.getServer_name())) {
				// Both the number and the name must be valid strings; otherwise the placeholder
				// text is shown.
				service_single_info.setText(String.valueOf(lastServer.getServer_no()) + "区    "
						+ lastServer.getServer_name());
			} else {
				service_single_info.setText("无最近登录区服");
			}
		} else if (serverCount == 0) {
			Toast.makeText(activity, getStringId("no_server_data"), Toast.LENGTH_LONG).show();
			Log.w("PopupWindowManager", "区服size为0...");
		} else if (serverCount > 0) {
			server_select = servers.get(0);
			gameAdapter.setSelectPosition(0);
		}
		if (serverCount > 0) {
			gameAdapter.updateServers(servers);
		}
	}

	/**
	 * 按指示器关闭对应的弹出窗口
	 * 
	 * @param indicator
	 */
	public void closePopupWindow(int indicator) {
		// Maps an indicator to its window. All three recovery steps share one window, and change
		// password also closes the background. Unknown values are only logged.
		switch (indicator) {
		case POPUPWINDOW_FIRST_PAGE:
			closePopupWindow(mPopupWindow_firstPage);
			break;
		case POPUPWINDOW_REGIST:
			closePopupWindow(mPopupWindow_regist);
			break;
		case POPUPWINDOW_LOGIN:
			closePopupWindow(mPopupWindow_login);
			break;
		case POPUPWINDOW_LOGIN_INPUT:
			closePopupWindow(mPopupWindow_login_input);
			break;
		case POPUPWINDOW_BIND:
			closePopupWindow(mPopupWindow_improveAccount);
			break;
		case POPUPWINDOW_FINDPASSWORD_1:
		case POPUPWINDOW_FINDPASSWORD_2:
		case POPUPWINDOW_FINDPASSWORD_3:
			closePopupWindow(mPopupWindow_findPassword);
			break;
		case POPUPWINDOW_SERVER_LIST_SINGLE:
			closePopupWindow(mPopupWindow_serverList_single);
			break;
		case POPUPWINDOW_ACCOUNT_LIST:
			closePopupWindow(mPopupWindow_accountList);
			break;
		case POPUPWINDOW_AUTO_LOGIN:
			closePopupWindow(mPopupWindow_autologin);
			break;
		case POPUPWINDOW_SERVER_LIST:
			closePopupWindow(mPopupWindow_serverList);
			break;
		case POPUPWINDOW_CHANGE_PWD:
			closePopupWindow(POPUPWINDOW_BACKGROUND);
			closePopupWindow(mPopupWindow_change_psd);
			break;
		case POPUPWINDOW_BACKGROUND:
			closePopupWindow(mPopupWindow_bg);
			break;
		default:
			Log.e("indicator: ", "closePopupWindow(int indicator)指示器错误...");
			break;
		}
	}

	/**
	 * Closes every popup including the background. The account spinner is separate and is not
	 * closed here.
	 */
	public void closeAllWindows(){
		closePopupWindow(mPopupWindow_findPassword);
		closePopupWindow(mPopupWindow_accountList);
		closePopupWindow(mPopupWindow_firstPage);
		closePopupWindow(mPopupWindow_login);
		closePopupWindow(mPopupWindow_regist);
		closePopupWindow(mPopupWindow_serverList);
		closePopupWindow(mPopupWindow_improveAccount);
		closePopupWindow(mPopupWindow_login_input);
		closePopupWindow(mPopupWindow_serverList_single);
		closePopupWindow(mPopupWindow_autologin);
		closePopupWindow(mPopupWindow_thirdWindow);
		closePopupWindow(mPopupWindow_change_psd);
		closePopupWindow(mPopupWindow_bg);
	}
	
	/**
	 * Only handles change password. It records the current user's uid and the stored password for
	 * it, which checkInfo and changePsdHandler use later, then shows the background and the window
	 * on the given activity.
	 */
	public void showPopupWindow(Activity act,int indicator){
		switch (indicator) {
		case POPUPWINDOW_CHANGE_PWD:
			UserBean user = BeanFactory.get(CacheKey.Bean.USER, UserBean.class);
			change_psd_win_uid = user.getUid();
			change_psd_win_password = change_psd_win_as
					.findPswByUid(change_psd_win_uid);
			showPopupWindow(act, mPopupWindow_bg, POPUPWINDOW_BACKGROUND);
			showPopupWindow(act, mPopupWindow_change_psd, indicator);
			break;
		}

	}
	/**
	 * Variant that takes extras. The account list only opens when "isSwichAccount" holds a valid
	 * string, meaning the switch comes from the user center, so later logins first exit the
	 * running game. The auto-login case shows the username and starts the loading animation.
	 */
	public void showPopupWindow(int indicator, Bundle extras) {
		TLog.d(Log.DEBUG, "showPopupWindow2 indicator " + indicator);
		switch (indicator) {
		case POPUPWINDOW_ACCOUNT_LIST:
			// Back is shown instead of find password, and the account data is reloaded so the
			// spinner is rebuilt.
			if (StringUtil
					.isvalidateString(extras.getString("isSwichAccount"))) {
				// 从用户中心切换账号进入
				isUserCenter2AccountList = true;
				// 登录
				bt_login.setOnClickListener(norAccountLoginListener);
				// 获取账号列表信息
				GWPlatformSelf.getInstance().isOnlyRefreshAccountData = true;
				GWPlatformSelf.getInstance().doCheckLoginTask();
				gw_self_et_password_account.getInput().setText("");
				account_histry_login_flag = true;
				auto_login_flag = true;
				this.last_indicator = indicator;
				gw_tv_find_password.setVisibility(View.GONE);
				gw_accountlist_bt_back.setVisibility(View.VISIBLE);
				showPopupWindow(mPopupWindow_accountList, indicator); // 显示账号列表
				initThirdView();
			}
			break;
		case POPUPWINDOW_AUTO_LOGIN:
			loadingUsername.setText(extras.getString("username"));
			showPopupWindow(mPopupWindow_autologin, indicator);
			((AnimationDrawable) loadingIv.getBackground()).start();
			TLog.d(Log.DEBUG, "POPUPWIDONW_AUTO_LOGIN over");
			break;
		default:
			Log.e("indicator: ", "at ...showPopupWindow()指示器错误...");
		}
		Log.w("PopupWindowManager", "indicator=" + indicator);
	}
	/**
	 * indicator取值的含义 -1：背景 1：首页 2：注册 3：登录 4：登录输入
	 * 5：完善账号 6、7、8：找回密码 9：单一区服 10：账号列表 11：自动登录
	 * 12：第三方登录 13：区服列表 14：修改密码
	 * 
	 * @param indicator
	 */
	public void showPopupWindow(int indicator) {
		TLog.d(Log.DEBUG, "showPopupWindow1 indicator " + indicator);
		// Main switch for opening a window by indicator; each case resets the state that window
		// depends on before showing it.
		switch (indicator) {
		case POPUPWINDOW_BACKGROUND:// 背景
			showPopupWindow(mPopupWindow_bg, indicator);
			break;
		case POPUPWINDOW_FIRST_PAGE:// 首页
			account_histry_login_flag = false;
			last_indicator = indicator;
			showPopupWindow(mPopupWindow_firstPage, indicator);
			break;
		case POPUPWINDOW_REGIST:///register
			account_histry_login_flag = false;
			mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
			showPopupWindow(mPopupWindow_regist, indicator);
			break;
		case POPUPWINDOW_LOGIN:// 登录
			// The history flag is only cleared when the third-party buttons are not yet wired.
			if(!isinitThirdView){
				account_histry_login_flag = false;
			}
			gw_self_et_password_login.setText("");
			last_indicator = indicator;
			closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);//如果开启三方账号,需要关闭，不然遮挡
			showPopupWindow(mPopupWindow_login, indicator);
			// Clearing the flag forces initThirdView to wire the login window's third-party
			// buttons, since last_indicator now points at the login panel.
			isinitThirdView =false;
			initThirdView();
			break;
		case POPUPWINDOW_LOGIN_INPUT:
			TLog.d(Log.DEBUG, "POPUPWIDONW_AUTO_LOGIN over");
			// Login input is opened before login and account list are closed; both of those would
			// otherwise cover it.
			showPopupWindow(mPopupWindow_login_input, indicator);
			closePopupWindow(POPUPWINDOW_LOGIN);
			closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);//如果开启三方账号,需要关闭，不然遮挡
			break;
		case POPUPWINDOW_BIND:
			// In landscape the bind popup is used; otherwise the bind page opens as
			// MainActivityGroup with "improveaccount".
			if (GWGlobalData.isOrientationLand) {
				gw_self_improve_account.setText("");
				gw_self_improve_password.setText("");
				showPopupWindow(mPopupWindow_improveAccount, indicator);
			} else {
				Intent intent = new Intent(activity, MainActivityGroup.class);
				MainActivityGroup.from = activity;
				intent.putExtra("page", "improveaccount");
				activity.startActivity(intent);
			}
			break;
		case POPUPWINDOW_FINDPASSWORD_1:
		case POPUPWINDOW_FINDPASSWORD_2:
		case POPUPWINDOW_FINDPASSWORD_3:
			// Views are switched to the step first, so the window is already set up when it
			// appears 500 ms later.
			setFindPWDPopupWindowInfo(indicator);
			showPopupWindow(mPopupWindow_findPassword, indicator);
			break;
		case POPUPWINDOW_SERVER_LIST_SINGLE:
			//用最近登录的服务器数据
			updateServerView();
			showPopupWindow(mPopupWindow_serverList_single, indicator);
			break;
		case POPUPWINDOW_ACCOUNT_LIST:
			// Normal (not user-center) opening: the default login action is restored, the accounts
			// are reloaded, find password is shown and back is hidden.
			isUserCenter2AccountList = false;
			// 登录
			bt_login.setOnClickListener(norAccountLoginListener);
			
			GWPlatformSelf.getInstance().isOnlyRefreshAccountData = true;
			GWPlatformSelf.getInstance().doCheckLoginTask();
			gw_tv_find_password.setVisibility(View.VISIBLE);
			gw_accountlist_bt_back.setVisibility(View.GONE);
			gw_self_et_password_account.getInput().setText("");
			account_histry_login_flag = true;
			auto_login_flag = true;
			this.last_indicator = indicator;
			showPopupWindow(mPopupWindow_accountList, indicator); // 显示账号列表
			initThirdView();
			break;
		case POPUPWINDOW_AUTO_LOGIN:
			((AnimationDrawable) loadingIv.getBackground()).start();
			showPopupWindow(mPopupWindow_autologin, indicator);
			TLog.d(Log.DEBUG, "POPUPWIDONW_AUTO_LOGIN over");
			break;
		case POPUPWINDOW_THIRDLOGIN_WEBVIEW:
			account_histry_login_flag = false;
			showPopupWindow(mPopupWindow_thirdWindow, indicator);
			break;
		case POPUPWINDOW_SERVER_LIST:
			// The single-server window is closed first, and the list is refreshed before showing.
			closePopupWindow(POPUPWINDOW_SERVER_LIST_SINGLE);
			updateServerView();
			showPopupWindow(mPopupWindow_serverList, indicator);
			break;
		case POPUPWINDOW_CHANGE_PWD:
			// Unlike the activity overload, this case closes the background.
			showPopupWindow(mPopupWindow_change_psd, indicator);
			closePopupWindow(POPUPWINDOW_BACKGROUND);
			break;
		default:
			Log.e("indicator: ", "at ...showPopupWindow()指示器错误...");
			break;
		}
		Log.w("PopupWindowManager", "indicator=" + indicator);

	}
	/**
	 * True while the account list was opened from the user center; login, register and third-party
	 * buttons then call executeGameExit first.
	 */
	public boolean isUserCenter2AccountList = false;
	public boolean isUserCenterLoginout = false;
	public AccountBean curAccountBean = null;//记录当前的账号信息
	//设置背景
	public void setBackgroundWindow(String imgName){
		// Replaces the background with a full-screen image. The old instance is not dismissed
		// here, so callers close it first.
		ImageView iv = new ImageView(activity);
		iv.setBackgroundResource(getDrawableId(imgName));
		mPopupWindow_bg = new PopupWindow(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setBackgroundColor(int color){
		ImageView iv = new ImageView(activity);
		iv.setBackgroundColor(color);
		mPopupWindow_bg = new PopupWindow(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	/**
	 * 设置找回密码窗口的显示内容
	 */
	public void setFindPWDPopupWindowInfo(int indicator) {
		// Switches the shared recovery window between steps. Step 1 clears and shows the code
		// views and cancels the skip flag. Step 3 hides the code views and reuses the account
		// field as a masked new-password field. Step 2 leaves the views as they are.
		switch (indicator) {
		case POPUPWINDOW_FINDPASSWORD_1:
			// 恢复查找准备
			hasWinSkiped = false;
			gw_findPWD_account_input.setText("");
			gw_findPWD_account_input
					.setHint(getText("gw_please_input_regist_account"));
			gw_findPWD_account_input.getInput().setInputType(InputType.TYPE_CLASS_TEXT);
			gw_findPWD_code_input.setText("");
			gw_findPWD_code_input_rl.setVisibility(android.view.View.VISIBLE);
			gw_findPWD_getCode.setVisibility(android.view.View.VISIBLE);
			gw_findPWD_tip.setText(ResourceUtil.getStringId(activity, "find_password"));
			break;
		case POPUPWINDOW_FINDPASSWORD_3:
			hasWinSkiped = true;
			gw_findPWD_code_input_rl.setVisibility(android.view.View.GONE);
			gw_findPWD_getCode.setVisibility(android.view.View.GONE);
			gw_findPWD_account_input.setText("");
			gw_findPWD_account_input.setHint(getText("new_password_hint2"));
			gw_findPWD_account_input.getInput().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			gw_findPWD_tip.setText(ResourceUtil.getStringId(activity, "gw_please_regist_password2"));
			break;
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param id
	 */
	private void showMsg(int id) {
		// Shows a short toast from a string resource id.
		String msg = activity.getString(id);
	  	
	  	CustomerToast.showToast(activity, msg, Toast.LENGTH_SHORT);
	}

	public void setLast_indicator(int last_indicator) {
		this.last_indicator = last_indicator;
	}

	public int getLast_indicator() {
		return last_indicator;
	}

	/**
	 * Waiting dialogs are delegated to GWPlatformSelf; loading and loadinglogin differ only in the
	 * message resource.
	 */
	public void loadingEnd() {
		GWPlatformSelf.getInstance().endWaiting();
	}

	public void loading() {
		GWPlatformSelf.getInstance().startWaiting(null, activity.getString(ResourceUtil.getStringId(activity, "sending")));
	}
	public void loadinglogin() {
		GWPlatformSelf.getInstance().startWaiting(null, activity.getString(ResourceUtil.getStringId(activity, "platform_login_sending")));
	}

	public String getImprovePassword() {
		 return gw_self_improve_password.getText();
	}

	/**
	 * The register, login and bind accounts all come from getAccount, so each is only right while
	 * its own window is the indicator.
	 */
	public String getRegistAccount() {
          return getAccount();
	}

	public String getLoginAccount() {
		return getAccount();
	}

	public String getImproveEmail() {
		return getAccount();
	}
	
	public String getRegistPassword() {
		return gw_self_et_password_regist.getText();
	}

	public String getLoginPassword() {
		// After a find-password (8), the login is made with the new password, as getLoginAccount gives its account.
		return Integer.valueOf(POPUPWINDOW_FINDPASSWORD_3).equals(indicator) ? getPassword() : gw_self_et_password_login.getText();
	}

	@Override
	public String getAccount() {
		// Returns the account field of the current window. In step 1 of recovery the typed account
		// is also saved in email_find_password, because steps 2 and 3 reuse that field for other
		// input; the saved value is then returned for those steps. An unknown indicator returns ""
		// and is logged.
		String account = "";
		switch (indicator) {
		case POPUPWINDOW_REGIST:
			account = gw_self_et_account_regist.getText();
			break;
		case POPUPWINDOW_LOGIN_INPUT:
			account = gw_self_et_account_login.getText();
			break;
		case POPUPWINDOW_BIND:
			account = gw_self_improve_account.getText();
			break;
		case POPUPWINDOW_FINDPASSWORD_1:
			account = gw_findPWD_account_input.getText();
			email_find_password = account;
			break;
		case POPUPWINDOW_FINDPASSWORD_2:
			account = email_find_password;
			break;
		case POPUPWINDOW_FINDPASSWORD_3:
			account = email_find_password;
			break;
		default:
			Log.e(TAG,
					"错误指示器 在called ...getAccount() ");
			Log.e(TAG, indicator + "");
			break;
		}
		return account;
	}

	@Override
	public String getPassword() {
		// Returns the password field of the current window. In every recovery step it reads the
		// shared account field, which holds the new password in step 3. An unmatched indicator
		// returns null and is logged.
		String password = null;
		switch (indicator) {
		case POPUPWINDOW_REGIST:
			password = gw_self_et_password_regist.getText();
			break;
		case POPUPWINDOW_LOGIN:
			password = gw_self_et_password_login.getText();
			break;
		case POPUPWINDOW_BIND:
			password = gw_self_improve_password.getText();
			break;
		case POPUPWINDOW_FINDPASSWORD_1:
			password = gw_findPWD_account_input.getText();
			break;
		case POPUPWINDOW_FINDPASSWORD_2:
			password = gw_findPWD_account_input.getText();
			break;
		case POPUPWINDOW_FINDPASSWORD_3:
			password = gw_findPWD_account_input.getText();
			break;
		case POPUPWINDOW_ACCOUNT_LIST:
			password = gw_self_et_password_account.getText();
			break;
		default:
			Log.e(TAG,"错误指示器 在called ...getPassword() ");
			break;
		}
		return password;
	}

	@Override
	public String getCode() {
		// Code typed in step 2 of password recovery.
		return gw_findPWD_code_input.getText();
	}

	public void setGw_self_et_email_login(CustomEditText gw_self_et_email_login) {
		this.gw_self_et_account_login = gw_self_et_email_login;
	}

	public CustomEditText getGw_self_et_email_login() {
		return gw_self_et_account_login;
	}

	public int getColorId(String color) {
		return ResourceUtil.getColorId(activity, color);
	}

	@Override
	public void setServers(List<GameServerBean> gsbs) {
		// Keeps the caller's list itself and its size. The adapters only see it once
		// updateServerView or setDots runs.
		if(gsbs.size() == 0){
			Log.w("PopupWindowManager","区服数据为空");
		}
    this.servers = gsbs;
    this.serverCount = this.servers.size();
    
	}

	/**
	 * Starts a third-party login by its index in tobs. It closes the account list, login and
	 * auto-login windows, asks the callback to log in, marks the buttons for rewiring, and swaps
	 * the background for a plain white one that is shown at once.
	 */
	public void thirdLoginOnclock(final Integer indicator_third) {   
		if (indicator_third == null) { // 该第三方不在当前的登录方式中，无从登录
			return;
		}
		closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);
		closePopupWindow(POPUPWINDOW_LOGIN);
		closePopupWindow(POPUPWINDOW_AUTO_LOGIN);
		mCallback.login_third(indicator_third);
		isinitThirdView = false;
		// Dismissed before setBackgroundColor replaces the field, since the old window could not
		// be reached afterwards.
		mPopupWindow_bg.dismiss();
		setBackgroundColor(Color.WHITE);
		showPopupWindow(POPUPWINDOW_BACKGROUND);
	}

	/**
	 * Wires the third-party buttons of the panel named by last_indicator: the account list is
	 * rewired every time, while the login panel is wired once until the flag is cleared. Nothing
	 * happens until a panel and the tobs list are both present.
	 */
	public void initThirdView() {
		TLog.d("tmp initThirdView  loginContentView "
				+ loginContentView);
		TLog.d("tmp initThirdView  accountContentView "
				+ accountContentView);
		TLog.d("tmp tobs   " + tobs);
		TLog.d("tmp isinitThirdView   "+ isinitThirdView);
		TLog.d("tmp last_indicator   "+ last_indicator);
		View rootViewer = null;
		if(last_indicator == POPUPWINDOW_ACCOUNT_LIST){
			rootViewer = accountContentView;
			isinitThirdView = false;//切换账号的 需要每次重置view
		}else if(last_indicator == POPUPWINDOW_LOGIN){
			rootViewer = loginContentView;
		}

		if (rootViewer != null && tobs != null && !isinitThirdView) { // 当前账号面板不为空 并且三方数据存在 并且未初始化过三方信息控件
			TLog.d("tmp initThirdView  tobs.size " + tobs.size());
			int size = tobs.size();
			gw_third_login_buttons = new RelativeLayout[size];
			gw_third_login_button_iv = new ImageView[size];
			gw_third_login_button_tv = new TextView[size];
			// The layout needs one numbered button per entry, and ids are 1-based: entry 0 uses
			// gw_third_1_login_button with its _tv and _iv children.
			for (int i = 0; i < size; i++) {
				gw_third_login_buttons[i] = (RelativeLayout) this
						.findViewByParent(rootViewer, "gw_third_" + (i + 1) + "_login_button");
				gw_third_login_button_tv[i] = (TextView) this
						.findViewByParent(rootViewer, "gw_third_" + (i + 1) + "_login_button_tv");
				gw_third_login_button_iv[i] = (ImageView) this
						.findViewByParent(rootViewer, "gw_third_" + (i + 1) + "_login_button_iv");
			}

			for (int i = 0; i < tobs.size(); i++) {
				TLog.d("tmp tob " + i + " " + tobs.get(i).toString());
			}

			for (int i = 0; i < tobs.size(); i++) {
				gw_third_login_button_tv[i].setText(tobs.get(i).getName());
				// The icon and the map key come from the link: "tencent" gives the QQ icon and key
				// "tencent", and "weibo" gives the Sina icon and key "sina". Other links keep
				// their default icon and get no key.
				if (tobs.get(i).getLink().contains("tencent")) {
					gw_third_login_button_iv[i].setImageResource(ResourceUtil.getDrawableId(activity, "qq_icon"));
					thirdIndicatorMap.put("tencent", i);
				} else if (tobs.get(i).getLink().contains("weibo")) {
					gw_third_login_button_iv[i].setImageResource(ResourceUtil.getDrawableId(activity, "sina_icon"));
					thirdIndicatorMap.put("sina", i);
				}
				// A final copy of the loop index so each listener starts the login of its own
				// entry.
				final int indicator = i;
				gw_third_login_buttons[i]
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (mClickedViews == ClickedViews.VIEW_NONE) {
									mClickedViews = ClickedViews.VIEW_THRID_CLIENT;
									if (isUserCenter2AccountList) {
										executeGameExit();
									}
									// 关闭popupwindow
									if (mSpinerPopWindow != null
											&& mSpinerPopWindow.isShowing()) {
										mSpinerPopWindow.dismiss();
									}
									thirdLoginOnclock(indicator);
								}
							}
						});
				gw_third_login_buttons[i].invalidate();
			}
			isinitThirdView = true;
	 }
	}

	public ThirdLoginWebView gw_tlwebview;

	/**
	 * Handles results of the third-party login web flow on the main thread. Success passes the
	 * bean from gw_tlwebview to the server; failure restores the image background and goes back.
	 * gw_tlwebview must be set before success or failure messages arrive.
	 */
	private void initThirdLogin(View thirdWindowView) {
		thirdLoginHandle = new Handler(activity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Showing the window only reopens the click gate; it is not an else branch, so the
				// following checks still run.
				if (msg.what == SHOW_THIRD_LOGIN_WINDOW) {// 展示第三方登录
					mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
				}
				if (msg.what == SEND_THIRD_LOGIN_TASK) {
					Integer indicator = (Integer) msg.obj;
					thirdLoginOnclock(indicator);
				} else if (msg.what == SUCCESS_THIRD_RESULT_LOGIN) {
					// The transparent background replaces the white one set by thirdLoginOnclock.
					// The web view is then pointed at a blank page so it stops holding the
					// finished login page.
					mPopupWindow_thirdWindow.dismiss();
					mPopupWindow_bg.dismiss();
					setBackgroundColor(Color.TRANSPARENT);
					curTlb = gw_tlwebview.getThirdLoginingBean() ;
					TLog.d(Log.VERBOSE, "T1 curTlb ::" + curTlb); 
					if(curTlb != null){
						mCallback.login_third2Service(curTlb);
					}
					gw_tlwebview.loadUrl("about:blank");   
				} else if (msg.what == FAILD_THIRD_RESULT_LOGIN || msg.what == FAILD_THIRD_RESULT_LOGIN_QQWEIBO) {
					// Both failure codes take the same path; only the QQ or Weibo code adds its
					// error toast.
					TLog.d("msg.what " + msg.what);
					mPopupWindow_bg.dismiss();
					mPopupWindow_thirdWindow.dismiss();
					setBackgroundWindow("front_bg");
					mCallback.back(POPUPWINDOW_THIRDLOGIN_WEBVIEW);
					gw_tlwebview.loadUrl("about:blank");
					if (msg.what == FAILD_THIRD_RESULT_LOGIN_QQWEIBO) { // 如果是失败的而且是qq微博   那么就显示
						CustomerToast.showToast(activity, ResourceUtil.getStringId(activity, "autologin_qqweibo_error"), Toast.LENGTH_SHORT);
					}
				}
			}
		};
	}

	/**
	 * The spinner's delete button passes a position in curAccountList, and that record is deleted
	 * by uid through the callback.
	 */
	@Override
	public void onCloseClick(int position) {
		AccountBean ab = curAccountList.get(position);
		//这里执行具体的删除逻辑
     mCallback.delRecord(ab.getUid());
	}

	/**
	 * Spinner item picks pass through the gate, and multLogin reopens it when done.
	 */
	@Override
	public void onItemClick(int position) {
		if (mClickedViews == ClickedViews.VIEW_NONE) {
			mClickedViews = ClickedViews.VIEW_ACCOUNT_ITEM;
			multLogin(position);
		}
	}
	/**
	 * Both setters store the panel root and call initThirdView in case the third-party data
	 * arrived first.
	 */
	private void setAccountContentView(View content) {
		TLog.d("tmp setAccountContentView !!! ");
		this.accountContentView = content;
		initThirdView();
	}

	private void setLoginContentView(View content) {
		TLog.d("tmp setLoginContentView !!! ");
		this.loginContentView = content;
		initThirdView();
	}

	/**
	 * Both steps are posted as messages, so they run on the looper of the thread that built this
	 * object, whatever thread calls here. The spinner is rebuilt before the text is reset, because
	 * the messages run in posting order.
	 */
	public void setAccountLists(List<AccountBean> tmplist) {
		curAccountList = tmplist;
		mSpinerPopWindowClose.sendEmptyMessage(0);
		resetTexthandler.sendEmptyMessage(0);
	}

	/**
	 * Tears down any existing spinner and builds a new one over curAccountList, with this object
	 * as item and delete listener. On dismiss the arrow icon goes back to its closed image, set
	 * open by showSpinWindow.
	 */
	private Handler mSpinerPopWindowClose = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mSpinerPopWindow != null) {
				System.out.println("账号列表框" + mSpinerPopWindow.isShowing()
						+ "  " + (mSpinerPopWindow != null 
								&& mSpinerPopWindow.mListView.getVisibility() == View.VISIBLE));
				mSpinerPopWindow.mListView.setVisibility(View.GONE);
				mSpinerPopWindow.dismiss();
				mSpinerPopWindow.mListView.invalidate();
				System.out.println("关闭了账号列表框"+ mSpinerPopWindow.isShowing()
						+ "  " + (mSpinerPopWindow != null 
								&& mSpinerPopWindow.mListView.getVisibility() == View.VISIBLE));
			}
			mSpinerPopWindow = new SpinerPopWindow(activity);
			mSpinerPopWindow.refreshData(curAccountList, 0);
			mSpinerPopWindow.setItemListener(PopupWindowManager.this);
			mSpinerPopWindow.setDelRecordListener(PopupWindowManager.this);
			mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					lv_account_iv.setBackgroundDrawable(activity
							.getResources().getDrawable(
									ResourceUtil.getDrawableId(activity,
											"iphone_open_nor")));
				}
			});

		}
	};

	/**
	 * Shows the first account and sets password visibility by its type (hidden for 0, 3 and 4,
	 * shown for 1, 2 and 5), but only when the list has more than one entry.
	 */
	private Handler resetTexthandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hasAccountDeleted = true;
			if (curAccountList != null && curAccountList.size() > 1) {
				tv_account_text.setText(curAccountList.get(0).getShowName());
				String name = curAccountList.get(0).getType();
				if (name.equals("0") || name.equals("3") || name.equals("4")) {
					gw_self_et_password_account.setVisibility(View.GONE);
				} else if (name.equals("1") || name.equals("2") || name.equals("5")) {
					gw_self_et_password_account.setVisibility(View.VISIBLE);
				}
			}

		}
	};

	public void setAccount_histry_login_flag(boolean flag) {
		this.account_histry_login_flag = flag;
	}

	public boolean isAccount_histry_login_flag() {
		return account_histry_login_flag;
	}

	public void setAuto_login_flag(boolean auto_login_flag) {
		this.auto_login_flag = auto_login_flag;
	}

	public boolean isAuto_login_flag() {
		return auto_login_flag;
	}

	public boolean getAgreementSelectedImprove() {
		return selected_improve;
	}

	public void setUser_center_bind_flag(boolean user_center_bind_flag) {
		this.user_center_bind_flag = user_center_bind_flag;
	}

	public boolean isUser_center_bind_flag() {
		return user_center_bind_flag;
	}

	/**
	 * Records, for each link, the index under "tencent" or "sina", so multLogin can start those
	 * logins before any button is wired.
	 */
	public void setThirdOpenBeanList(List<ThirdOpenBean> thirdServiceLinks) {
		TLog.d("tmp setThirdOpenBeanList !!! ");
		this.tobs = thirdServiceLinks;  // 因为初始化有层级 所以变量先赋值 不然初始化失败
	    if(this.tobs != null){
	      for(int i = 0 ; i < tobs.size() ; i++){
	    	if(tobs.get(i).getLink().contains("tencent")){
	    		thirdIndicatorMap.put("tencent", i);
	    	}else if(tobs.get(i).getLink().contains("weibo")){
	    		thirdIndicatorMap.put("sina", i);
	    	}
	      }
	      initThirdView();
	    }
	}

	/**
	 * Rebuilds a third-party login bean from the value stored under the uid in the form
	 * sfrom:platform:content, the same format makeThirdLoginSaveMsg writes. A missing or invalid
	 * value gives a bean built from an empty map.
	 */
	ThirdLoginingBean getThirdLoginSaveMsg(String uid) {
		String str = SPHelper.getValue(activity, uid);
		HashMap<String, String> infoMap = new HashMap<String, String>();
		if (StringUtil.isvalidateString(str)) {
			// The limit of 3 keeps any further colons inside content; for example "a:b:c:d" gives
			// "a", "b" and "c:d".
			String[] info = str.split(":", 3); // content 可为空，也可含冒号
			infoMap.put("sfrom", info[0]);
			infoMap.put("platform", info[1]);
			infoMap.put("content", info[2]);
		}
		ThirdLoginingBean tb = new ThirdLoginingBean(infoMap);
		return tb;
	}

	/**
	 * A null field is written as the text "null".
	 */
	public String makeThirdLoginSaveMsg(ThirdLoginingBean tb) {
		String sfrom = tb.getSfrom();
		String platform = tb.getPlatform();
		String content = tb.getContent();
		return String.valueOf(sfrom) + ":" + platform + ":" + content;
	}

	Timer timer = null;

	public void setGw_auto_login_flag(boolean gw_auto_login_flag) {
		this.gw_auto_login_flag = gw_auto_login_flag;
	}

	public boolean isGw_auto_login_flag() {
		return gw_auto_login_flag;
	}
	
	/**
	 * 初始化 自动登录弹窗
	 */
	private void initAutoLogin(View autoLoginLayout) {
		// Wires the auto-login window: the loading animation image, the username label and the
		// switch button.
		loadingIv = (ImageView) findViewByParent(autoLoginLayout, "imageView1");
		
		
		TextView bt_switch = (TextView) findViewByParent(autoLoginLayout,"gw_bt_switch");
		loadingUsername = (TextView) findViewByParent(autoLoginLayout,"textView3");
		loadingIcon = (ImageView) findViewByParent(autoLoginLayout,"imageView2");
		
		bt_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Setting the flag makes sendDelayHandle drop its pending auto-login step. The
				// user is then taken to the account list.
				isinterruptAutoLogin = true;
				closePopupWindow(POPUPWINDOW_AUTO_LOGIN);
				showPopupWindow(POPUPWINDOW_ACCOUNT_LIST);
			}
		});

	}

	public void setTemLoginOnclick(boolean isTemLoginOnclick) {
		this.isTemLoginOnclick = isTemLoginOnclick;
	}

	public boolean isTemLoginOnclick() {
		return this.isTemLoginOnclick;
	}
	
	/**
	 * Agreement dialog holding a WebView and a close button. JavaScript is enabled, and cached
	 * content is used before the network.
	 */
	public class CustomThirdDialog extends Dialog {
		Context context;

		public CustomThirdDialog(Context context) {
			super(context);
			this.context = context;
		}

		public CustomThirdDialog(Context context, int theme) {
			super(context, theme);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(ResourceUtil.getLayoutId(context,"gw_agreement_dialog_land"));
			WebView gw_webview;
			gw_webview = (WebView) findViewById(ResourceUtil.getId(context,"gw_third_webview"));
			Button close = (Button) findViewById(ResourceUtil.getId(context,"close"));
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			WebSettings webSettings = gw_webview.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(false);
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	}
	/**
	 * Opens the account spinner under the picker row with the arrow shown as open. yOff is the
	 * row's y plus a quarter of the first getXY value plus the row height; for example 200 +
	 * 1280/4 + 80 = 600.
	 */
	@SuppressLint("NewApi")
	private void showSpinWindow(View v) {
		TLog.e("", "showSpinWindow");
		lv_account_iv.setBackgroundDrawable(activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity,"iphone_open_hl")));
		if (mSpinerPopWindow != null) {
			int lineSpace = UIUtil.getXY(activity)[0] * 1/ 4;
			mSpinerPopWindow.setWidth(v.getWidth());
			int xOff = lineSpace;
			int yOff = (int) (v.getY() + xOff + v.getHeight());
			mSpinerPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOff);
			mSpinerPopWindow.mListView.setVisibility(View.VISIBLE);
			mSpinerPopWindow.mListView.setBackgroundResource(ResourceUtil.getDrawableId(activity,"common_listline"));
			mSpinerPopWindow.mListView.setDividerHeight(1);
			mSpinerPopWindow.mListView.setBackgroundResource(ResourceUtil.getDrawableId(activity,"listview_border"));
			mSpinerPopWindow.mListView.invalidate();
			mClickedViews = ClickedViews.VIEW_NONE; // 恢复快速点击设置
		}
	}
	
	public void resetRegistInfo() {
		gw_self_et_password_regist.setText("");
		gw_self_et_account_regist.setText("");
	}


	public void resetLoginInfo() {
		gw_self_et_password_login.setText("");
		gw_self_et_account_login.setText("");
	}

	/**
	 * Clears the typed account and the saved account, then puts the window back to step 1.
	 */
	public void resetFindPasswordInfo() {
		gw_findPWD_account_input.setText("");
		email_find_password = "";
		setFindPWDPopupWindowInfo(POPUPWINDOW_FINDPASSWORD_1);
	}

	/**
	 * 恢复登陆导致的pause时界面的状态
	 *
	 * @param activity
	 */
	public void resumeShowPopupWindow(Activity activity) {
		// Restores the current window on the given activity after a pause: all popups are closed,
		// then the background and the window for indicator are shown again. The window appears 500
		// ms after the background, and a null indicator restores nothing.
		if(indicator != null){
			if(mSpinerPopWindow != null && mSpinerPopWindow.isShowing()){
				mSpinerPopWindow.dismiss();
			}
		    closeAllWindows();
			switch (indicator) {
			case POPUPWINDOW_FIRST_PAGE:
				showPopupWindow(activity,mPopupWindow_bg, POPUPWINDOW_BACKGROUND);
				showPopupWindow(activity,mPopupWindow_firstPage, indicator);
				break;
			case POPUPWINDOW_REGIST:
				closePopupWindow(POPUPWINDOW_REGIST);
				showPopupWindow(activity,mPopupWindow_bg, POPUPWINDOW_BACKGROUND);
				showPopupWindow(activity,mPopupWindow_regist, indicator);
				break;
			case POPUPWINDOW_LOGIN:
				closePopupWindow(POPUPWINDOW_LOGIN);
				showPopupWindow(activity,mPopupWindow_bg, POPUPWINDOW_BACKGROUND);
				showPopupWindow(activity,mPopupWindow_login, indicator);
				break;
			case POPUPWINDOW_LOGIN_INPUT:
				closePopupWindow(POPUPWINDOW_LOGIN_INPUT);
				showPopupWindow(activity,mPopupWindow_bg, POPUPWINDOW_BACKGROUND);
				showPopupWindow(activity,mPopupWindow_login_input, indicator);
				break;
			case POPUPWINDOW_BIND:
				showPopupWindow(activity,mPopupWindow_bg, POPUPWINDOW_BACKGROUND);
				showPopupWindow(activity,mPopupWindow_improveAccount, indicator);
				break;
			case POPUPWINDOW_FINDPASSWORD_1:
			case POPUPWINDOW_FINDPASSWORD_2:
			case POPUPWINDOW_FINDPASSWORD_3:
				closePopupWindow(indicator);
				showPopupWindow(activity,mPopupWindow_bg, POPUPWINDOW_BACKGROUND);
				showPopupWindow(activity,mPopupWindow_findPassword, indicator);
				break;
			case POPUPWINDOW_SERVER_LIST_SINGLE:
				showPopupWindow(activity,mPopupWindow_bg, POPUPWINDOW_BACKGROUND);
				showPopupWindow(activity,mPopupWindow_serverList_single, indicator);
				break;
			case POPUPWINDOW_ACCOUNT_LIST:
				// The user-center flag must be false here, or the private show method would refuse
				// to show the account list.
				closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);
				// 登录
				userCenter_tag = false;  //标志位必须取false。否则不能显示
				showPopupWindow(activity,mPopupWindow_bg, POPUPWINDOW_BACKGROUND);
				showPopupWindow(activity,mPopupWindow_accountList, indicator);
				break;
			case POPUPWINDOW_SERVER_LIST:
				showPopupWindow(activity,mPopupWindow_bg, POPUPWINDOW_BACKGROUND);
				showPopupWindow(activity,mPopupWindow_serverList, indicator);
				break;
			case POPUPWINDOW_CHANGE_PWD:
				closePopupWindow(POPUPWINDOW_CHANGE_PWD);
				showPopupWindow(activity,mPopupWindow_bg, POPUPWINDOW_BACKGROUND);
		        showPopupWindow(activity,mPopupWindow_change_psd, indicator);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Reopens the click gate, for example after a flow ends without resetting it.
	 */
	public void varRecycle(){
		mClickedViews = ClickedViews.VIEW_NONE;
	}

	/**
	 * 通知第三方登录页面关闭
	 */
	public void sendCmd2CloseThirdLoginPage() {
		// Asks the third-party login page to close itself by sending SEND_CLOSE_ACTIVITY_TASK to
		// the web view's result handler. Without a web view nothing is sent.
		if(gw_tlwebview != null){
			gw_tlwebview.getResultHandler().sendEmptyMessage(SEND_CLOSE_ACTIVITY_TASK);
		}	
	}
	protected void showMsg(String msg) {
		CustomerToast.showToast(activity, msg, Toast.LENGTH_SHORT);
	}
}
