/*
 * Runs the SDK's login, registration, binding, server selection and recharge flow for a game
 * Activity. The public entry points store the current Activity and listeners, then start tasks on
 * a LoginFlowTaskManager. Task results come back as messages through PlatformHandler into
 * HandlerCallback. User actions in the popup windows reach FlowCallback, which mPopupWindowManager
 * receives in initPopupWindows. Both inner classes read and write the shared flags and curAct, so
 * the next window depends on what earlier steps set. init must come first, because it alone
 * creates taskManager and the AccountService that the other paths dereference.
 */
package com.velvevo.sdkkit.bridge;

import static com.velvevo.sdkkit.bridge.Callback.*;
import static com.velvevo.sdkkit.bridge.GWHandlerCallback.*;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevo.sdkkit.GWGlobalData;
import com.velvevo.sdkkit.application.data.AccountBean;
import com.velvevo.sdkkit.application.data.DataManager;
import com.velvevo.sdkkit.application.data.LoginResult;
import com.velvevo.sdkkit.application.data.ThirdLoginingBean;
import com.velvevo.sdkkit.application.data.UserBean;
import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.bridge.db.AccountService;
import com.velvevo.sdkkit.bridge.impl.GWPlatform;
import com.velvevo.sdkkit.bridge.impl.InitListener;
import com.velvevo.sdkkit.entry.MainActivityGroup;
import com.velvevo.sdkkit.entry.view.CustomProgressDialog;
import com.velvevo.sdkkit.entry.view.CustomerToast;
import com.velvevo.sdkkit.exception.OnlineNotSupportException;
import com.velvevo.sdkkit.util.C;
import com.velvevo.sdkkit.util.DialogUtil;
import com.velvevo.sdkkit.util.InternetUtil;
import com.velvevo.sdkkit.util.MD5Code;
import com.velvevo.sdkkit.util.ProcessUtil;
import com.velvevo.sdkkit.util.RequestParamUtil;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SPHelper;
import com.velvevo.sdkkit.util.StringUtil;
import com.velvevo.sdkkit.util.TLog;
import com.velvevo.sdkkit.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录组件主分发器
 * 
 */
public class GWPlatformSelf implements GamePlatform {
	
	/**
	 * Created lazily on the first getInstance call and then returned for every later call in the
	 * process.
	 */
	private static GWPlatformSelf instance;

	/**
	 * 服务列表标志
	 */
	private boolean isShowServer;
	/**
	 * 初始化完成之后的回调
	 */
	private InitListener initListener;
	/**
	 * 主页面分发负载回调
	 */
	private Callback flowCallback = new FlowCallback();
	/**
	 * handler消息处理回调
	 */
	private GWHandlerCallback handlerCallback = new HandlerCallback();
	/**
	 * 登录回调
	 */
	private IOnLoginListener loginListener;
	/**
	 * 实际登录后的回调
	 */
	private IOnEnterGameListener enterGameListener;
	/**
	 * 控制各个事物的发送
	 */
	private LoginFlowTaskManager taskManager;
	/**
	 * 控制popupWindow的显示
	 */
	public PopupWindowManager mPopupWindowManager = PopupWindowManager.getInstance();
	/**
	 * Every window, toast, preference, dialog and broadcast call uses this Activity. init,
	 * openLoginPortWindow, openLoginWindow and recharge replace it, so later callbacks act on
	 * whichever Activity was passed most recently.
	 */
	private Activity curAct;
	/**
	 * 自己的handler
	 */
	private PlatformHandler platformHandler = new PlatformHandler(handlerCallback);
	/**
	 * 是否是自动登录
	 */
	private boolean isAutoLogin;
	/**
	 * 注册成功标识
	 */
	private boolean isRegistSuccess;

	public boolean isOnlyRefreshAccountData = false;

    /**
     * Delay in milliseconds before checkLogin hands the auto-login message to sendDelayHandle, so
     * the auto-login window stays up for 3 seconds first. During that time, loginSuccess and
     * tmpUserOn drop one result if isinterruptAutoLogin is set.
     */
    private static final int DELAYTIME = 3000;
	
	/**
	 * Fetched once when the class loads. macAutoLogin and the success broadcast read it, while the
	 * other methods call BeanFactory.get each time they need the user.
	 */
	static final UserBean user = BeanFactory.get(CacheKey.Bean.USER, UserBean.class);
	
	private CustomProgressDialog customProgressDialog;
	
	/**
	 * Assigned in saveBackTime to the "first_setup" preferences file.
	 */
	SharedPreferences sharedPreferences;
	/**
	 * 有密码错误
	 */
	boolean pswerror_flag;
	/**
	 * 是否需要完善
	 */
	boolean improve_flag;
	
	/**
	 * Created in init. It stores passwords keyed by uid, and saveAccountHistory and
	 * getPasswordByUid read and write through it.
	 */
	AccountService as;
	
	/**
	 * 进入游戏成功时 欢迎窗口弹出
	 */
	View welcome_view;
	/**
	 * These welcome-window views are rebuilt on every showWelcomeWindows call, so they always
	 * refer to the latest inflated layout.
	 */
	LinearLayout ll_welcome_win;
	TextView tv_account_name;
	private PopupWindow pw_welcome;
	
	public static final String TAG = "GWPlatformSelf";
	
	
	/**
	 * Private so that getInstance is the only way to obtain the dispatcher.
	 */
	private GWPlatformSelf(){}
	
	/**
	 * The first call creates the instance. Every later call returns that same object, whose fields
	 * keep their state between calls.
	 */
	public static GWPlatformSelf getInstance() {
		if(instance != null) {
			return instance;
		}else {
			instance = new GWPlatformSelf();
			return instance;
		}
		
	}
	
	/**
	 * The listener is stored before delegating, because init(context) and the later handler
	 * callbacks initPopupWindows and initException report through it. Any exception thrown during
	 * the synchronous part of init is turned into onFailed.
	 */
	@Override
	public void init(Context context, InitListener listener) {
		this.initListener = listener;
		try {
			init(context);
		}catch(Exception e) {
			listener.onFailed();
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 针对客户端SDK的版本，自己实现init()逻辑
	 * @param context
	 */
	@Override
	public void init(Context context) {
		// The cast requires an Activity. Any other Context throws ClassCastException, which the
		// two-argument init reports as onFailed.
		this.curAct = (Activity)context;
		// The screen width and height are cached once in C, which getScreenOrientation does not
		// read.
		C.DEVICEX = UIUtil.getXY(curAct)[0];
		C.DEVICEY = UIUtil.getXY(curAct)[1];
		
        // 数据库
        as = new AccountService(curAct);
        
		// 任务管理类初始化
		taskManager = new LoginFlowTaskManager(curAct, platformHandler, mPopupWindowManager);

		// 清空session信息，防止同一进程内切换账号或重复登录的时候出现垃圾session信息
		RequestParamUtil.getInstance(curAct).setSession("");
		
		// Only a connected device starts the IP task. This method never reports success itself;
		// initPopupWindows calls onSuccess when it finishes.
		if (InternetUtil.checkNetWorkStatus(curAct)) {
			taskManager.getIPTask();
		} else {
			// 有网络才去获取ip， 否则就初始化失败
			if (initListener != null) {
				initListener.onFailed();
			}
		}
		TLog.d(Log.VERBOSE, "gw init");
	}

	/** 
	 * 打开登录窗口，有网络时先检查登录状态
	 */
	@Override
	public void openLoginPortWindow(Context context, boolean isShowServer, IOnLoginListener loginListener) {
		// Clearing the quick-login click flag makes a later tmpUserOff show the login page instead
		// of starting a temporary-user login.
		mPopupWindowManager.setTemLoginOnclick(false);
		this.isShowServer = isShowServer;
		this.loginListener = loginListener;
		
		this.curAct = (Activity)context;
		this.isRegistSuccess = false;
		mPopupWindowManager.setCurrentActivity(curAct);
		
		// With a network, a loading message is queued and the login state is checked. Without one,
		// the separate MainActivityGroup login page opens, and its static from field is given the
		// caller Activity.
		if (InternetUtil.checkNetWorkStatus(curAct)) {
			platformHandler.sendEmptyMessage(MSG_LOADING);
			doCheckLoginTask();
		} else {
			// 没有网络时强制到登录页面
			Intent it = new Intent(context, MainActivityGroup.class);
			MainActivityGroup.from = (Activity)context;
			it.putExtra("page", "login");
			context.startActivity(it);
		}
	}

	/**
	 * 打开登录窗口
	 */
	@Override
	public void openLoginWindow(Context context, IOnLoginListener listener) {
		// The network is checked against curAct, the Activity from an earlier call, not the
		// context passed here. The call then delegates with isShowServer false, so a successful
		// login finishes without a server list.
		if (InternetUtil.checkNetWorkStatus(curAct)) {
			openLoginWindow(context, false, listener);
		} else {
			Toast.makeText(curAct, ResourceUtil.getStringId(curAct, "network_error"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 当前版本不支持
	 */
	@Override
	public void openLoginWindow(Context context, boolean arg1, IOnGameMusicListener musicListener, IOnGameExitListener exitListener) {
		// This overload always throws OnlineNotSupportException.
		throw new OnlineNotSupportException("cause: this version can't support this method !");
	}
	
	/**
	 * 打开登录窗口
	 * @param  isShowServer 登录后是否显示服务列表
	 */
	@Override
	public void openLoginWindow(Context context, boolean isShowServer, IOnLoginListener loginListener) {
		// The flow state is reset the same way as in openLoginPortWindow. The background window is
		// queued first, so the login window and toast sent on the offline path are handled after
		// it in queue order.
		mPopupWindowManager.setTemLoginOnclick(false);
		this.isShowServer = isShowServer;
		this.loginListener = loginListener;
		
		this.curAct = (Activity)context;
		this.isRegistSuccess = false;
		mPopupWindowManager.setCurrentActivity(curAct);
		
		platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_BACKGROUND).sendToTarget();
		TLog.d("openLoginWindow1");
		
		if (InternetUtil.checkNetWorkStatus(curAct)) { // 网络通畅
			TLog.d("openLoginWindow2");
			TLog.d(Log.VERBOSE, "gw LoginWindow2");
			taskManager.doCheckLoginTask();
		} else {
			TLog.d("openLoginWindow3");
			platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
			platformHandler.obtainMessage(MSG_SHOW_TOAST_BY_OBJ, curAct.getText(ResourceUtil.getStringId(curAct, "network_error"))).sendToTarget();
		}
		
	}
	
	/**
	 * 执行到自动登录
	 */
	public void doCheckLoginTask() {
		// Delegates directly, with none of the flag or window setup that the open methods perform.
		taskManager.doCheckLoginTask();
	}

	/**
	 * 当前版本不支持
	 */
	@Override
	public void recharge(Context context, IOnRechargeListener listener, String... args) {
		// This overload always throws OnlineNotSupportException.
		throw new OnlineNotSupportException("cause: this version can't support this method !");
	}

	/**
	 * 当前版本不支持
	 */
	@Override
	public void recharge(Context context, String arg0, String arg1) {
		// This overload always throws OnlineNotSupportException.
		throw new OnlineNotSupportException("cause: this version can't support this method !");
	}

	/**
	 * 充值
	 * @param content 		游戏用户id是用户在游戏中的表示 必填!! 充值成功后返回值中含有改值
	 * @param expand  		扩展关键字 返回值中含有该值
	 * @param title 		充值标题
	 * @param serverName	游戏服务区名称
	 * @param money			充值金额
	 */
	@Override
	public void recharge(Context context, String content, String expand, String title, String serverName, int money) {
		// Delegates with isQuota set to false.
		recharge(context, content, expand, title, serverName, false, money);
	}
	@Override
	public void recharge(Context context, String content, String expand, String title, String serverName, boolean isQuota, int money) {
		// A null game user id or extension is stored as an empty string in C. Title, server name
		// and money go into the shared C.ORDER_BUNDLE, and money is turned into text, for example
		// 6 becomes "6". The recharge page opens only with a network; otherwise a toast is shown
		// and nothing is sent.
		this.curAct = (Activity)context;
		if(content == null) {
			C.RECHARGE_STR_GAMEUSERID = "";
		}else {
			C.RECHARGE_STR_GAMEUSERID = content;
		}
		if(expand == null) {
			C.RECHARGE_STR_GAMEEXTEND = "";
		}else {
			C.RECHARGE_STR_GAMEEXTEND = expand;
		}
		// C.ORDER_BUNDLE is one shared object, so each put replaces the value left by the previous
		// order under the same key.
		Bundle bundle = C.ORDER_BUNDLE;
		bundle.putString("chargeTitle", title);
		bundle.putString("gameServerName", serverName);
		bundle.putString("payMoney", money+"");
		if (InternetUtil.checkNetWorkStatus(curAct)) {
			Intent it = new Intent(curAct, MainActivityGroup.class);
			MainActivityGroup.from = curAct;
			it.putExtra("page", "recharge");
			it.putExtra("isQuota", isQuota);
			curAct.startActivity(it);
		} else {
			CustomerToast.showToast(curAct, ResourceUtil.getStringId(curAct, "network_error"), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 发送服务id，进入游戏
	 */
	@Override
	public void updateServer(String serverId, IOnEnterGameListener listener) {
		// The listener is stored before the task starts, because addServerSuccess or
		// addServerFailed call it when the task finishes. The server id is saved under "server_id"
		// first; the four-argument success path later overwrites it with the server's sid.
		enterGameListener = listener;
		
		platformHandler.obtainMessage(MSG_LOADING).sendToTarget();
		SPHelper.putValue(curAct, "server_id", serverId);
		taskManager.addServerTask(serverId);
	}

	/**
	 * 获取屏幕位置
	 */
	public int getScreenOrientation() {
		// 2横屏
		// 1竖屏
		if(UIUtil.getXY(curAct)[0] > UIUtil.getXY(curAct)[1]) {
			// Width and height from UIUtil.getXY are compared. For example, 1920 by 1080 gives
			// landscape, while equal sides count as portrait.
			return Configuration.ORIENTATION_LANDSCAPE;
		}else {
			return Configuration.ORIENTATION_PORTRAIT;
		}
	}
	
	/**
	 * 关闭所有window窗口
	 */
	@Override
	public void closeAllWindows() {
		// Delegates to the popup manager. addServerFailed, initException and
		// operateBaseOnIsShowServer use this call to tear down the whole flow.
		mPopupWindowManager.closeAllWindows();
	}

	 /**
     * 显示进度框
     */
    public synchronized void startWaiting(String title, String content) {
        // The dialog is fetched once and reused. Because it is only popped up when not already
        // showing, repeated loading messages do not stack dialogs. Both loading handlers pass a
        // null title.
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.getInstance(curAct);
        }
        if (customProgressDialog != null && !customProgressDialog.isShow()) {
            customProgressDialog.popup(curAct, curAct, title, content);
        }
    }
    
    /**
     * 关闭进度框
     */
    public synchronized void endWaiting() {
        // Does nothing when no dialog was ever created or it is already closed, so extra MSG
        // loading-end calls do no harm.
        if (customProgressDialog != null && customProgressDialog.isShow()) {
            customProgressDialog.close();
        }
    }

    /**
	 * 登录成功后的欢迎窗口
	 */
	public void showWelcomeWindows() {
		// Dismissing the previous popup first keeps at most one welcome window on screen when
		// success paths run back to back.
		if(pw_welcome != null && pw_welcome.isShowing()) {
			pw_welcome.dismiss();
		}
		LayoutInflater lif = LayoutInflater.from(curAct);
		welcome_view = lif.inflate(ResourceUtil.getLayoutId(curAct, "gw_welcome_window"), null);
		ll_welcome_win = (LinearLayout)welcome_view.findViewById(ResourceUtil.getId(curAct, "ll_welcome_win"));
		tv_account_name = (TextView)welcome_view.findViewById(ResourceUtil.getId(curAct, "tv_account_name"));
		
		// The account is shown when valid; otherwise the nickname is shown.
		String name = "";
		if(StringUtil.isvalidateString(BeanFactory.get(CacheKey.Bean.USER, UserBean.class).getAccount())) {
			name = BeanFactory.get(CacheKey.Bean.USER, UserBean.class).getAccount();
		}else {
			name = BeanFactory.get(CacheKey.Bean.USER, UserBean.class).getNickname();
		}
		tv_account_name.setText(name);
		pw_welcome = new PopupWindow(welcome_view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Without a network, or when the Activity is finishing, the popup is built but never
		// shown.
		if (InternetUtil.checkNetWorkStatus(curAct)) {
			pw_welcome.setAnimationStyle(ResourceUtil.getStyleId(curAct, "mypopwindow_anim_style"));
			if (null == curAct || curAct.isFinishing()) {
				return;
			}
			// Anchored to the top centre of the decor view, 25 pixels down.
			pw_welcome.showAtLocation(curAct.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 25);
			// The thread only posts runnableUi onto platformHandler with a 2500 ms delay, so the
			// dismissal itself runs on the handler's thread.
			new Thread() {
				@Override
				public void run() {
					// 2.5秒后关闭欢迎窗口
					platformHandler.postDelayed(runnableUi, 2500);
				}
			}.start();
		}
	}
	
	/** 
	 * 关闭欢迎窗口
	 */
	public void closeWelcomeWin() {
		// Safe to call when no welcome window was ever shown, because null and hidden windows are
		// skipped.
		if(pw_welcome != null && pw_welcome.isShowing()) {
			pw_welcome.dismiss();
		}
	}
	
	/**
	 * Posted by showWelcomeWindows to close the welcome popup after its delay.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			//更新界面
			closeWelcomeWin();
		}
	};
	
	/**
	 * Receives the user actions from the popup windows. Each method checks the input it needs,
	 * queues a loading message and starts a task. Task results then come back through
	 * HandlerCallback.
	 */
	class FlowCallback implements Callback {
		
		/**
		 * 登录请求
		 */
		@Override
		public void accountLogin(String account) {
			// The password is read from the popup manager, not passed in. varRecycle runs on both
			// branches, and clearing pswerror_flag makes a wrong-password result show a toast
			// instead of the dialog.
			String password = mPopupWindowManager.getPassword();
			if(!StringUtil.isvalidateString(password)) {
				CustomerToast.showToast(curAct, "请输入密码", Toast.LENGTH_SHORT);
				mPopupWindowManager.varRecycle();
			}else {
				platformHandler.obtainMessage(MSG_LOADING_LOGIN).sendToTarget();
				pswerror_flag = false;
				taskManager.doLoginTask(account, password);
				mPopupWindowManager.varRecycle();
			}
			
		}
		
		/**
		 * 返回操作
		 */
		@Override
		public void back(int indicator) {
			// Each case closes the window being left and returns to the account list or the login
			// window. The pswerror_flag value set here decides whether a later password error
			// opens launchPswErrorDialog.
			switch (indicator) {
			
			case POPUPWINDOW_REGIST:
				mPopupWindowManager.closePopupWindow(POPUPWINDOW_REGIST);
				if(mPopupWindowManager.getLast_indicator() == POPUPWINDOW_ACCOUNT_LIST) {
					pswerror_flag = false;
					// The "isSwichAccount" extra tells the account-list window that it was reached
					// from the user centre's switch-account action.
					if(mPopupWindowManager.isUserCenter2AccountList) {  // 来自用户中心的切换账号
						Bundle bundle = new Bundle();
						bundle.putString("isSwichAccount", "true");
						mPopupWindowManager.showPopupWindow(POPUPWINDOW_ACCOUNT_LIST, bundle);
					}else {
						mPopupWindowManager.showPopupWindow(POPUPWINDOW_ACCOUNT_LIST);
					}
				}else { // 一般退回login 页面
					pswerror_flag = false;
					platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
				}
				break;
			
			// Back from the main login window is ignored.
			case POPUPWINDOW_LOGIN:
				break;
			
			case POPUPWINDOW_LOGIN_INPUT:
				mPopupWindowManager.closePopupWindow(POPUPWINDOW_LOGIN_INPUT);
				if(mPopupWindowManager.getLast_indicator() == POPUPWINDOW_ACCOUNT_LIST) {
					pswerror_flag = true;
					if(mPopupWindowManager.isUserCenter2AccountList) {  // 来自用户中心的切换账号
						Bundle bundle = new Bundle();
						bundle.putString("isSwichAccount", "true");
						mPopupWindowManager.showPopupWindow(POPUPWINDOW_ACCOUNT_LIST, bundle);
					}else {
						 mPopupWindowManager.showPopupWindow(POPUPWINDOW_ACCOUNT_LIST);
					}
				}else {
					pswerror_flag = false;
					platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
				}
				break;
			
			// The three find-password steps fall through to one handler, which closes whichever
			// step indicator was passed in.
			case POPUPWINDOW_FINDPASSWORD_1:
					
			case POPUPWINDOW_FINDPASSWORD_2:
				
			case POPUPWINDOW_FINDPASSWORD_3:
				
				mPopupWindowManager.closePopupWindow(indicator);
				if(mPopupWindowManager.getLast_indicator() == POPUPWINDOW_ACCOUNT_LIST) {
					pswerror_flag = true;
					platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_ACCOUNT_LIST).sendToTarget();
				}else {
					pswerror_flag = false;
					platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
				}
				break;
			
			// Unlike the other cases, the choice here depends on the cached account list holding
			// more than one entry, not on the last indicator. The background window is reopened
			// first.
			case POPUPWINDOW_THIRDLOGIN_WEBVIEW:
				mPopupWindowManager.closePopupWindow(POPUPWINDOW_THIRDLOGIN_WEBVIEW);
				mPopupWindowManager.showPopupWindow(POPUPWINDOW_BACKGROUND);
				if(mPopupWindowManager.curAccountList != null && mPopupWindowManager.curAccountList.size() >1 ) {
					pswerror_flag = true;
					if(mPopupWindowManager.isUserCenter2AccountList) {  // 来自用户中心的切换账号
						Bundle bundle = new Bundle();
						bundle.putString("isSwichAccount", "true");
						mPopupWindowManager.showPopupWindow(POPUPWINDOW_ACCOUNT_LIST, bundle);
					}else {
						mPopupWindowManager.showPopupWindow(POPUPWINDOW_ACCOUNT_LIST);
					}
				}else {
					pswerror_flag = false;
					platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
				}
				break;
			
			// An unknown indicator is only logged.
			default:
				Log.w(TAG, "指示器错误...back(int indicator)");
				break;
			}
		}
		
		/**
		 * 找回密码的提交操作
		 */
		@Override
		public void submit(int indicator) {
			
			Log.w(TAG, "提交被点击...");
			// Nothing runs unless taskManager.checkNet passes. Step 2 needs a valid code. Step 3
			// needs a non-empty password that passes checkPassword, and failing either check shows
			// a toast and leaves the window open.
			if (taskManager.checkNet()) {
				switch (indicator) {
				case POPUPWINDOW_FINDPASSWORD_2:
					if (StringUtil.verifyCode(curAct, (mPopupWindowManager.getCode()))) {
						platformHandler.obtainMessage(MSG_LOADING).sendToTarget();
						taskManager.doFindPasswordTask();
					}
					break;
				case POPUPWINDOW_FINDPASSWORD_3:
					// Emptiness is checked before format so that the user gets the more specific
					// "enter a new password" message.
					if (TextUtils.isEmpty(mPopupWindowManager.getPassword())) {
						Message message = platformHandler.obtainMessage(MSG_SHOW_TOAST_BY_OBJ);
						message.obj = taskManager.getText("gw_please_input_pwd_new"); /** 请输入新的密码 */
						message.sendToTarget();
						return;
					}
					if (!StringUtil.checkPassword(mPopupWindowManager.getPassword())) {
						Message message = platformHandler.obtainMessage(MSG_SHOW_TOAST_BY_OBJ);
						message.obj = taskManager.getText("password_format_error"); /** 请输入规范密码 */
						message.sendToTarget();
						return;
					}
					platformHandler.obtainMessage(MSG_LOADING_LOGIN).sendToTarget();
					taskManager.doFindPasswordTask();
					break;
				default:
					Log.e(TAG, "错误的指示器：" + " called in...submit(int indicator), indicator="+indicator);
					break;
				}
			}
		}
		
		/**
		 * 注册操作
		 */
		@Override
		public void regist(int indicator) {
			
			// The checks run in a fixed order: agreement, then account and password, then network.
			// The first failure returns before any loading message or task is started.
			switch (indicator) {
			case POPUPWINDOW_REGIST:
				
				String account = mPopupWindowManager.getAccount();
				String password = mPopupWindowManager.getRegistPassword();
				
				boolean isAgreementSelected = mPopupWindowManager.getAgreementSelected();
				if(!taskManager.checkAgreementSelected(isAgreementSelected)) {
					return;
				}
				if(!taskManager.checkAccountAndPassword(account, password)) {
					return;
				}
				if(!taskManager.checkNet()) {
					return;
				}
				platformHandler.obtainMessage(MSG_LOADING_LOGIN).sendToTarget();
				taskManager.doRegistTask(account, password);
				break;
			
			// Login and account list fall through together. Both windows are closed whichever one
			// was showing, then the registration window is queued.
			case POPUPWINDOW_LOGIN:
				
			case POPUPWINDOW_ACCOUNT_LIST:
				
				mPopupWindowManager.closePopupWindow(POPUPWINDOW_LOGIN);
				mPopupWindowManager.closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);
				platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_REGIST).sendToTarget();
				break;

			default:
				Log.w(TAG, "指示器错误...regist(int indicator)");
				break;
			}
		}

		/**
		 * 登录操作
		 */
		@Override
		public void login(int indicator) {
			
			switch (indicator) {
			
			// From the first page, the first page and any account list are closed and the login
			// window is queued.
			case POPUPWINDOW_FIRST_PAGE:
				
				mPopupWindowManager.closePopupWindow(POPUPWINDOW_FIRST_PAGE);
				mPopupWindowManager.closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);
				
				platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
				break;
			
			case POPUPWINDOW_LOGIN_INPUT:
				String account = mPopupWindowManager.getAccount();
				String password = mPopupWindowManager.getLoginPassword();
				if(!taskManager.checkAccountAndPassword(account, password)) {
					return;
				}
				if(!taskManager.checkNet()) {
					return;
				}
				
				// Clearing the history-login flag and isRegistSuccess makes loginSuccess take the
				// manual-login branch and save these credentials.
				mPopupWindowManager.setAccount_histry_login_flag(false);
				isRegistSuccess = false;
				pswerror_flag = false;
				platformHandler.obtainMessage(MSG_LOADING_LOGIN).sendToTarget();
				taskManager.doLoginTask(account, password);
				break;

			default:
				Log.w(TAG, "指示器错误...login(int indicator)");
				break;
			}
			
		}
		
		/**
		 * 快速登录
		 */
		@Override
		public void quickLogin() {
			// Setting the quick-login click flag makes a later tmpUserOff run doTmpUserLoginTask
			// instead of showing the login page.
			if(!taskManager.checkNet()) {
				return;
			}
			mPopupWindowManager.setTemLoginOnclick(true);
			platformHandler.obtainMessage(MSG_LOADING_LOGIN).sendToTarget();
			taskManager.doCheckTmpUserTask();
		}
		
		/**
		 * 三方登录
		 */
		@Override
		public void login_third(int snstype) {
			taskManager.doThirdLoginTask(snstype);
		}
		
		@Override
		public void delRecord(String pointName) {
			taskManager.doDelRecord(pointName);
		}
		
		@Override
		public void obtainAuthenticode() {
			// A result of -1 from verifyEmailOrMobile means the input is neither an email nor a
			// mobile number. In that case no task starts.
			if(StringUtil.verifyEmailOrMobile(curAct, mPopupWindowManager.getAccount()) == -1) {
				CustomerToast.showToast(curAct, "请输入正确的邮箱或手机号", Toast.LENGTH_SHORT);
			}else {
				platformHandler.obtainMessage(MSG_LOADING).sendToTarget();
				taskManager.doFindPasswordTask();
			}
		}
		
		/**
		 * 切换账号
		 */
		@Override
		public void switchAccount() {
			// Clears the saved email, password and session, the input fields, and the auto-login
			// and registration flags, and closes the server lists. If any account is stored in the
			// three history slots, the account list opens; otherwise the login window opens.
			TLog.d(Log.DEBUG, "switchAccount !!!");
			// 清除保存的账号、密码和session信息
			SPHelper.putValue(curAct, "email", "");
			SPHelper.putValue(curAct, "password", ""); // 记住密码保存的密码（切换账号进行清除）
			RequestParamUtil.getInstance(curAct).setSession("");
			mPopupWindowManager.resetRegistInfo();// 注册的账号密码信息不保存历史
			mPopupWindowManager.resetLoginInfo();// 登入框密码帐号
			isRegistSuccess = false;
			isAutoLogin = false;
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_SERVER_LIST_SINGLE);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_SERVER_LIST);
			List<AccountBean> list = getAccountHistoryList();
			if(list != null  && list.size() > 0) {
				pswerror_flag = true;
				mPopupWindowManager.setAccountLists(list);
				platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_ACCOUNT_LIST).sendToTarget();
			}else {
				pswerror_flag = false;
				platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
			}
		}

		/**
		 * 完善账号
		 */
		@Override
		public void improveAccount() {
			// Unlike regist, the network is checked before the account and password. improve_flag
			// marks a binding in progress, and addServerSuccess clears it after a registration.
			String account = mPopupWindowManager.getAccount();
			String password = mPopupWindowManager.getImprovePassword();
			
			boolean isAgreementSelected = mPopupWindowManager.getAgreementSelectedImprove();
			if(!taskManager.checkAgreementSelected(isAgreementSelected)) {
				return;
			}
			if(!taskManager.checkNet()) {
				return;
			}
			if(!taskManager.checkAccountAndPassword(account, password)) {
				return;
			}
			improve_flag = true;
			platformHandler.obtainMessage(MSG_LOADING).sendToTarget();
			taskManager.doImproveMailTask(account, password);
		}

		@Override
		public void login_third2Service(ThirdLoginingBean mLoginBean) {
			taskManager.doThirdLoginTask2(mLoginBean);
		}

		@Override
		public void findPassword() {
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_LOGIN);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);
			platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_FINDPASSWORD_1).sendToTarget();
		}
		/**
		 * 帐号或者邮箱登录
		 */
		@Override
		public void doRelogin(AccountBean bean) {
			// Only the account string is passed to the relogin task, not the uid, type or
			// password.
			taskManager.doReLoginTask(bean.getAccount());
		}

		@Override
		public void init_login_third() {
			taskManager.doThirdLoginTask();
		}

		@Override
		public void doChangePWDTask(String account, String newPSD) {
			taskManager.doChangePWDTask(account, newPSD);
			
		}

		@Override
		public void docheckAccount(String account, int type) {
			taskManager.docheckAccountTask(account, type);
		}

		@Override
		public void enterGame(String serverId) {
			// Starts updateServerTask, while updateServer uses addServerTask. This path neither
			// stores a listener nor saves the server id first.
			platformHandler.obtainMessage(MSG_LOADING).sendToTarget();
			taskManager.updateServerTask(serverId);
		}

		@Override
		public void doServiceTel() {
			taskManager.doServiceTel();
		}
		
		@Override
		public void ignore() {
			// Writes the skip marker under "improve"; registSuccess and improveEmail reset that
			// key to empty. If the bind window was opened from the user centre, control returns
			// there. Otherwise the login flow continues, closing the bind window only when a
			// server list follows.
			SPHelper.putValue(curAct, "improve", "nofisrtimprove");
			if(mPopupWindowManager.isUser_center_bind_flag()) {
				GWPlatform.getInstance().openUserCenter(curAct);
				mPopupWindowManager.closePopupWindow(POPUPWINDOW_BIND);
				mPopupWindowManager.setUser_center_bind_flag(false);
			}else {
				operateBaseOnIsShowServer(POPUPWINDOW_BIND, true);
			}
		}
	
	}
	
	/**
	 * handler消息处理回调
	 */
	public class HandlerCallback implements GWHandlerCallback {
		/**
		 * 选服成功
		 */
		@Override
		public void addServerSuccess() {
			// Notifies the game, closes the server lists and background, then shows the welcome
			// window. The registration branch also consumes isRegistSuccess and improve_flag,
			// while the other branch records the background as the last indicator.
			Log.w(TAG, "called ...addServerSuccess()  ...");
			
			if(enterGameListener != null) {
				enterGameListener.onSuccess();
			}
			
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_SERVER_LIST_SINGLE);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_SERVER_LIST);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_BACKGROUND);
			
			if(!isRegistSuccess) {
				mPopupWindowManager.setLast_indicator(POPUPWINDOW_BACKGROUND);
				TLog.d(Log.VERBOSE, "showWelcomeWindows 1");
				showWelcomeWindows();
			}else {
				isRegistSuccess = false;
				improve_flag = false;
				showWelcomeWindows();
			}
		}
		
		@Override
		public void addServerSuccess(String serverSid, String serverId, String serverName, String serverUrl) {
			// Overwrites "server_id" with the server's sid. It then broadcasts success with full
			// server details before showing the welcome window, which the no-argument variant does
			// not do.
			SPHelper.putValue(curAct, "server_id", serverSid);
			
			if(enterGameListener != null) {
				enterGameListener.onSuccess();
			}
			
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_SERVER_LIST_SINGLE);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_SERVER_LIST);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_BACKGROUND);
			
			sendBroadcastForLoginSuccess(serverSid, serverId, serverName, serverUrl);
			if(!isRegistSuccess) {
				mPopupWindowManager.setLast_indicator(POPUPWINDOW_BACKGROUND);
				TLog.d(Log.VERBOSE, "showWelcomeWindows 2");
				showWelcomeWindows();
			}else {
				isRegistSuccess = false;
				improve_flag = false;
				showWelcomeWindows();
			}
		}
		
		/**
		 * 选服失败，关闭所有窗口，发送登录失败广播
		 */
		@Override
		public void addServerFailed() {
			// Broadcasts result 1 with no user or session data; success broadcasts use 0. Then all
			// windows are closed.
			Log.w(TAG, "called ...addServerFailed()...");
			
			if(enterGameListener != null) {
				enterGameListener.onFailed();
			}
			
			Intent intent = new Intent("net.velvevo.gameplatform.broadcast.login");
			LoginResult result = new LoginResult();
			result.setResult(1);
			intent.putExtra("LoginResult", result);
			curAct.sendBroadcast(intent);
			closeAllWindows();
		}
		
		/**
		 * 登录成功 
		 */
		@Override
		public void loginSuccess() {
			// A set interrupt flag swallows exactly one login result, because the flag is reset on
			// the way out.
			if(mPopupWindowManager.isinterruptAutoLogin) {
				mPopupWindowManager.isinterruptAutoLogin = false;
				return;
			}
			Log.w(TAG, "called ..loginSuccess() ...");
			TLog.w(Log.DEBUG, "called ..loginSuccess() ...");
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_AUTO_LOGIN);
			/** 设置游戏登录类型 */
			DataManager.getInstance().setLoginSign(2);
			
			// After a history-account login only the email is saved, with no password.
			if(mPopupWindowManager.isAccount_histry_login_flag()) {
				TLog.w(TAG, "called ..loginSuccess() ...A");
				SPHelper.putValue(curAct, "email", BeanFactory.get(CacheKey.Bean.USER, UserBean.class).getAccount());
				mPopupWindowManager.setAccount_histry_login_flag(false);
			}else{ 
				TLog.w(TAG, "called ..loginSuccess() ...B");
				/**
				 * 1.注册成功
				 */
				if(isRegistSuccess) {
					
					// After registration, the new account moves to the front of the history with
					// its uid. The raw password goes to AccountService through saveAccountHistory,
					// while preferences keep its MD5 hash.
					TLog.w(TAG, "called ..loginSuccess() ...B1");
					String uid = BeanFactory.get(CacheKey.Bean.USER, UserBean.class).getUid();
					AccountBean bean = getNewAccountBeanForAccName(mPopupWindowManager.getRegistAccount(), uid);
					bean.setPassword(mPopupWindowManager.getRegistPassword());
					saveAccountHistory(bean);
					SPHelper.putValue(curAct, "email", mPopupWindowManager.getRegistAccount());
					SPHelper.putValue(curAct, "password", MD5Code.encode(mPopupWindowManager.getRegistPassword()));
				}else {
					
					TLog.w(TAG, "called ..loginSuccess() ...B2");
					/**
					 * 1.自动登录
					 */
					if(isAutoLogin) {
						// Auto-login saves nothing and only consumes the flag. improveEmail sets
						// this flag so its follow-up login takes this branch.
						isAutoLogin = false;
					}/**
					 * 1.手动点击登录
					 */else {
						// A manual login saves credentials only when the login password field is
						// non-empty. The typed account also replaces the UserBean account.
						if(mPopupWindowManager.getLoginPassword() != null && !"".equals(mPopupWindowManager.getLoginPassword())) {
							TLog.w(TAG, "called ..loginSuccess() ...B21");
							SPHelper.putValue(curAct, "email", mPopupWindowManager.getLoginAccount());
							SPHelper.putValue(curAct, "password", MD5Code.encode(mPopupWindowManager.getLoginPassword()));
							String uid = BeanFactory.get(CacheKey.Bean.USER, UserBean.class).getUid();
							AccountBean bean = getNewAccountBeanForAccName(mPopupWindowManager.getLoginAccount(), uid);
							bean.setPassword(mPopupWindowManager.getLoginPassword());
							saveAccountHistory(bean);
							BeanFactory.get(CacheKey.Bean.USER, UserBean.class).setAccount(mPopupWindowManager.getLoginAccount());
						}
					}
				}
			}
			
			// Every login-related window is closed whichever branch ran, then the input fields are
			// reset.
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_REGIST);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_LOGIN);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_FINDPASSWORD_3);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_AUTO_LOGIN);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_LOGIN_INPUT);
			
			mPopupWindowManager.resetRegistInfo();  // 注册的账号密码信息不保存历史
			mPopupWindowManager.resetLoginInfo(); // 登入框密码帐号
			
			// The server list or the finish path is triggered first. Because the server list
			// arrives as a queued handler message, the background close right below runs before
			// that list appears.
			operateBaseOnIsShowServer(POPUPWINDOW_BACKGROUND, false);
			PopupWindowManager.getInstance().indicator = null;
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_BACKGROUND);
			mPopupWindowManager.sendCmd2CloseThirdLoginPage();
			// The package-name key is written only when absent or invalid, so an existing value is
			// never overwritten. tmpUserOn does the same.
			if(!StringUtil.isvalidateString(SPHelper.getValue(curAct, curAct.getPackageName()))) {
				SPHelper.putValue(curAct, curAct.getPackageName(), "false");
			}
			
		}
		
		/**
		 * 设置游戏背景
		 */
		@Override
		public void setGameBanner() {
			// Only logs; no banner is set.
			Log.w(TAG, "called ...setGameBanner() ...");
		}
		
		/**
		 * 设置web背景
		 */
		@Override
		public void setBanner() {
			// Only logs; no banner is set.
			Log.w(TAG, "called ...setBanner()...");
		}
		
		/**
		 * 消息调用
		 */
		@Override
		public void showPopupwindowWithMessage(int indicator, String message) {
			Log.w(TAG, "called ...showPopupwindowWithMessage() ..indicator=" + indicator);
			// Leaving find-password step 3 closes it and clears its inputs before the target
			// window and toast are shown.
			if (mPopupWindowManager.getIndicator() == POPUPWINDOW_FINDPASSWORD_3) {
				mPopupWindowManager.closePopupWindow(POPUPWINDOW_FINDPASSWORD_3);
				mPopupWindowManager.resetFindPasswordInfo();
			}
			mPopupWindowManager.showPopupWindow(indicator);

			Toast.makeText(curAct, message, Toast.LENGTH_SHORT).show();
		}
		
		/**
		 * 弹出对应的指示器
		 */
		@Override
		public void showPopupwindowByIndicator(int indicator) {
			mPopupWindowManager.showPopupWindow(indicator);
		}
		/**
		 * 显示进度条
		 */
		@Override
		public void loading() {
			// Uses the "sending" text, while loadinglogin uses the login text; both go through the
			// same progress dialog.
			startWaiting(null, curAct.getString(ResourceUtil.getStringId(curAct, "sending")));
		}
		
		/** 
		 * 关闭进度条
		 */
		@Override
		public void loadingEnd() {
			endWaiting();
		}
		
		@Override
		public void loadinglogin() {
			startWaiting(null, curAct.getString(ResourceUtil.getStringId(curAct, "platform_login_sending")));
		}
		
		@Override
		public void initException() {
			// Closes every window before reporting failure to the listener that init stored.
			closeAllWindows();
			initListener.onFailed();
		}
		
		/**
		 * 初始化弹出窗口
		 */
		@Override
		public void initPopupWindows() {
			Log.w(TAG, "called ...initPopupWindows() ...");
			// The manager gets the Activity and flowCallback before the layout names and
			// background. The init listener learns of success only after all windows are set up.
			mPopupWindowManager.init(curAct, flowCallback);
			mPopupWindowManager.init("gw_popup_first_page", 
									 "gw_popup_login", 
									 "gw_popup_login_input_page", 
									 "gw_popup_regist", 
									 "gw_popup_find_password", 
									 "gw_popup_improve_account_info", 
									 "window_game_server", 
									 "window_game_server_0", 
									 "gw_popup_account_list",
									 "gw_popup_third_login_webview",
									 "gw_popup_auto_login",
									 "gw_popup_change_psd");
			mPopupWindowManager.setBackgroundWindow("front_bg");
			if(initListener != null) {
				initListener.onSuccess();
			}
		}

		/**
		 * 检查登录：根据自动登录设置和本地账号记录决定显示的窗口
		 */
		@Override
		public void checkLogin(String pointName) {
			// Everything below runs only in landscape; in portrait only the last indicator is
			// reset. The "autologin" preference chooses between a delayed automatic login and an
			// account chooser.
			mPopupWindowManager.setLast_indicator(POPUPWINDOW_BACKGROUND);
			if(GWGlobalData.isOrientationLand && "1".equals("1")) {
				String value = SPHelper.getValue(curAct, "autologin");
				TLog.d(Log.DEBUG, "checkLogin  autologin :: "+value);
				
				//autologin
				if(value != null && "1".equals(value)) {
					isAutoLogin = true;
					pswerror_flag = true;
					List<AccountBean> mlist = DataManager.getInstance().getLoginGameMailList();
					if(mlist.size() == 1) {
						isAutoLogin = false;
						pswerror_flag = false;
						platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
					}else {
						// 邮箱登录
						mPopupWindowManager.setAccountLists(mlist);
						AccountBean bean = mlist.get(0);
						String type = bean.getType();
						Bundle bundle = new Bundle();
						bundle.putString("username", bean.getShowName());
						bundle.putString("type", bean.getType());
						// Types "1", "2" and "5" match the values getNewAccountBeanForAccName
						// assigns to email, mobile and plain accounts. The delayed message uses
						// what 1 and carries the bean.
						if(type.equals("1") || type.equals("2") || type.equals("5")) { // 邮箱、手机和普通账号
							getPasswordByUid(bean.getUid());
							mPopupWindowManager.setAccount_histry_login_flag(false);
							BeanFactory.get(CacheKey.Bean.USER, UserBean.class).setAccount(bean.getAccount());
							mPopupWindowManager.showPopupWindow(POPUPWINDOW_AUTO_LOGIN, bundle);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = bean;
							mPopupWindowManager.sendDelayHandle.sendMessageDelayed(msg, DELAYTIME);
						}else if(type.equals("4") || type.equals("3")) {
							mPopupWindowManager.curAccountBean = bean;
							// 第三方登录类型的账号，已保存登录信息时自动登录
							ThirdLoginingBean thirdBean = mPopupWindowManager.getThirdLoginSaveMsg(bean.getUid());
							if(thirdBean.getContent() != null) {
								mPopupWindowManager.showPopupWindow(POPUPWINDOW_AUTO_LOGIN, bundle);
								Message msg = new Message();
								msg.what = 2;
								msg.obj = thirdBean;
								mPopupWindowManager.sendDelayHandle.sendMessageDelayed(msg, DELAYTIME);
							}else {
								pswerror_flag = true;
								mPopupWindowManager.setAccountLists(mlist);
								platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_ACCOUNT_LIST).sendToTarget();
			                }
						}else if(type.equals("0")) {
							// Type "0" sends what 3 with no attached object.
							mPopupWindowManager.showPopupWindow(POPUPWINDOW_AUTO_LOGIN, bundle);
							Message msg = new Message();
							msg.what = 3;
							mPopupWindowManager.sendDelayHandle.sendMessageDelayed(msg, DELAYTIME);
						}
					}
				}else {
					// 本地读取邮箱账号信息
					List<AccountBean> list1 = DataManager.getInstance().getLoginGameMailList();
					// The mail list is written into the history slots even when none of its
					// entries has a name and the mac list is then tried. For example, two mail
					// entries without account or nickname fill account1 and account2, and the mac
					// list may then overwrite them.
					if(list1 != null && list1.size() > 0) {
						List<String> lastaccounts = getLast3Lists(list1);
						saveAccountHistory(list1);// 更新邮箱账号记录
						if(lastaccounts != null && lastaccounts.size() > 0) {
							pswerror_flag = true;
							mPopupWindowManager.setAccountLists(list1);
							platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_ACCOUNT_LIST).sendToTarget();
						}else {
							// 本地读取mac账号信息
							List<AccountBean> list2 = DataManager.getInstance().getLoginMacMailList();
							if(list2 != null && list2.size() > 0) {
								List<String> lastmacs = getLast3Lists(list2);
								saveAccountHistory(list2);// 更新mac账号记录
								if(lastmacs != null && lastmacs.size() > 0) {
									pswerror_flag = true;
									mPopupWindowManager.setAccountLists(list2);
									platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_ACCOUNT_LIST).sendToTarget();
								}else {
									pswerror_flag = false;
									platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
								}
							}else {// 没有mac的登录信息
								pswerror_flag = false;
								platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
							}
						}
					}else {
						// 本地读取mac账号信息
						List<AccountBean> list2 = DataManager.getInstance().getLoginMacMailList();
						if(list2 != null && list2.size() > 0) {
							List<String> lastmacs = getLast3Lists(list2);
							saveAccountHistory(list2);// 更新mac账号记录
							if(lastmacs != null && lastmacs.size() > 0) {
								pswerror_flag = true;
								mPopupWindowManager.setAccountLists(list2);
								platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_ACCOUNT_LIST).sendToTarget();
							}else {
								pswerror_flag = false;
								platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
							}
						}else {
							pswerror_flag = false;
							platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
						}
					}
				}
			}
		}

		/** 
		 * 执行快捷登录操作
		 */
		@Override
		public void tmpUserLogin() {
			// Shows loading and starts the automatic login task.
			Log.w(TAG, "called ..tmpUserLogin() ...");
			platformHandler.sendEmptyMessage(MSG_LOADING);
			//登陆
			taskManager.doWlanAutoLoginTask();
		}

		@Override
		public void tmpUserOff() {
			Log.w(TAG, "called ...tmpUserOff() ...");
			// Only a quick-login click made through FlowCallback.quickLogin starts the
			// temporary-user login. Otherwise the login page opens: as a popup in landscape, or as
			// MainActivityGroup in portrait.
			if(mPopupWindowManager.isTemLoginOnclick()) {
				platformHandler.sendEmptyMessage(MSG_LOADING);
				taskManager.doTmpUserLoginTask();
			}else {
				if(GWGlobalData.isOrientationLand) {
					mPopupWindowManager.showPopupWindow(POPUPWINDOW_LOGIN);
				}else {
					Intent it = new Intent(curAct, MainActivityGroup.class);
					MainActivityGroup.from = curAct;
					it.putExtra("page", "login");
					curAct.startActivity(it);
				}
			}
		}

		@Override
		public void showToast(String msg) {
			CustomerToast.showToast(curAct, msg, Toast.LENGTH_SHORT);
		}

		/**
		 * 注册成功，顺便也自动登录
		 */
		@Override
		public void registSuccess() {
			Log.w(TAG, "called ..registSuccess() ...");
			// isRegistSuccess is set before the login starts, so loginSuccess takes the
			// registration branch and addServerSuccess later clears the flag. Login then reuses
			// the registration credentials.
			isRegistSuccess = true;
			/** 注册成功登录 */
			Toast.makeText(curAct, ResourceUtil.getStringId(curAct, "regist_success"), Toast.LENGTH_SHORT).show();
			
			SPHelper.putValue(curAct, "improve", "");
			
			// 顺序登入
			platformHandler.sendEmptyMessage(MSG_LOADING_LOGIN);
			taskManager.doLoginTask(mPopupWindowManager.getRegistAccount(), mPopupWindowManager.getRegistPassword());
		}

		@Override
		public void macAutoLogin() {
			Log.w(TAG, "called ...macAutoLogin() ...");
			
			// A mark of "0" or "1" both end in operateBaseOnIsShowServer, and "1" also asks to
			// close the login window first. A null or any other mark leaves only the two windows
			// closed.
			mPopupWindowManager.setLast_indicator(POPUPWINDOW_BACKGROUND);
			
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_LOGIN);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);
			
			String mark = GWPlatformSelf.user.getMark();
			if (mark != null) {
				if ("0".equals(mark)) {
					operateBaseOnIsShowServer(POPUPWINDOW_BACKGROUND, false);
				} else if ("1".equals(mark)) {
					operateBaseOnIsShowServer(POPUPWINDOW_LOGIN, true);
				}
			}
		}

		/**
		 * 密码错误后回调
		 * @param account
		 */
		@Override
		public void backByPswError(String account) {
			// pswerror_flag is true when the attempt came from the account list or history. Only
			// then does the dialog appear; otherwise a long toast is shown.
			if(pswerror_flag) {
				launchPswErrorDialog(account);
			}else {
				CustomerToast.showToast(curAct, ResourceUtil.getStringId(curAct, "account_or_password_error_text"), Toast.LENGTH_LONG);
			}
		}

		/**
		 * 游客账号登录成功
		 */
		@Override
		public void tmpUserOn() {
			// Same one-shot interrupt check as loginSuccess. The windows are then closed, the
			// indicator and inputs cleared, and the flow continues to the server list or the
			// finish path.
			if(mPopupWindowManager.isinterruptAutoLogin) {
				mPopupWindowManager.isinterruptAutoLogin = false;
				return;
			}
			if(!StringUtil.isvalidateString(SPHelper.getValue(curAct, curAct.getPackageName()))) {
				SPHelper.putValue(curAct, curAct.getPackageName(), "false");
			}
			Log.w(TAG, "called ...tmpUserOn() ...");
			/** 登入 */
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_LOGIN);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_BACKGROUND);
			mPopupWindowManager.closePopupWindow(POPUPWINDOW_AUTO_LOGIN);
			mPopupWindowManager.indicator = null;
			mPopupWindowManager.varRecycle();
			operateBaseOnIsShowServer(POPUPWINDOW_BACKGROUND, false);
		}

		@Override
		public void showLoginWin() {
			// Landscape queues the login popup; portrait opens the separate login page.
			if(GWGlobalData.isOrientationLand) {
				platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
			}else {
				Intent it = new Intent(curAct, MainActivityGroup.class);
				MainActivityGroup.from = curAct;
				it.putExtra("page", "login");
				curAct.startActivity(it);
			}
		}

		/**
		 * 绑定邮箱成功后的处理
		 */
		@Override
		public void improveEmail() {
			Log.w(TAG, "called ...improveEmail() ...");
			// Setting isAutoLogin makes the follow-up loginSuccess skip its manual-login save,
			// which would otherwise read the empty login fields. The bound email is saved as the
			// newest history entry with an empty uid.
			isAutoLogin = true;// 绑定后的登录按自动登录处理
			Toast.makeText(curAct, ResourceUtil.getStringId(curAct, "bind_success_text"), Toast.LENGTH_SHORT).show();
			SPHelper.putValue(curAct, "improve", "");
			SPHelper.putValue(curAct, "email", mPopupWindowManager.getImproveEmail()); // 保存邮箱
			SPHelper.putValue(curAct, "password", MD5Code.encode(mPopupWindowManager.getImprovePassword())); // 保存密码的 MD5
			saveAccountHistory(getNewAccountBeanForAccName(mPopupWindowManager.getImproveEmail(), ""));
			BeanFactory.get(CacheKey.Bean.USER, UserBean.class).setAccount(mPopupWindowManager.getImproveEmail());
			mPopupWindowManager.setAccount_histry_login_flag(false);
			if(mPopupWindowManager.isUser_center_bind_flag()) {
				GWPlatform.getInstance().openUserCenter(curAct);
				mPopupWindowManager.closePopupWindow(POPUPWINDOW_BIND);
				mPopupWindowManager.setUser_center_bind_flag(false);
			}else {
				// When the bind window was not opened from the user centre, the bound email and
				// password are used to log in again.
				platformHandler.obtainMessage(MSG_LOADING).sendToTarget();
				mPopupWindowManager.closePopupWindow(POPUPWINDOW_BIND);
				taskManager.doLoginTask(mPopupWindowManager.getImproveEmail(), mPopupWindowManager.getImprovePassword());
			}
		}
	}

	/**
	 * 显示服务列表，或者直接完成登录并弹出欢迎窗口
	 * @param isServicemenu 是否先关闭bindIndicator对应的窗口
	 */
	private void operateBaseOnIsShowServer(int bindIndicator, boolean isServicemenu) {
		// isShowServer comes from the last open call. With it set, the server list is shown as a
		// popup in landscape or as an Activity in portrait. Without it, everything closes, success
		// is broadcast without server data, and the welcome window appears.
		if(isShowServer) {
			if(isServicemenu) {
				mPopupWindowManager.closePopupWindow(bindIndicator);
			}
			if(GWGlobalData.isOrientationLand) {
				platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_SERVER_LIST_SINGLE).sendToTarget();
			}else {
				Intent it = new Intent(curAct, MainActivityGroup.class);
				MainActivityGroup.from = curAct;
				it.putExtra("page", "serverlist");
				curAct.startActivity(it);
			}
		}else {
			closeAllWindows();
			sendBroadcastForLoginSuccess();
			showWelcomeWindows();
		}
	}

	/**
	 * 发送本地登录广播
	 */
	private void sendBroadcastForLoginSuccess() {
		// Passes nulls, so the broadcast result carries no server fields.
		sendBroadcastForLoginSuccess(null, null, null, null);
	}
	/**
	 * 发送本地登录广播(带服务器信息)
	 */
	private void sendBroadcastForLoginSuccess(String serverSid, String serverId, String serverName, String serverUrl) {
		mPopupWindowManager.indicator = null; // 登录完成，恢复时不再显示登录窗口
		Intent intent = new Intent("net.velvevo.gameplatform.broadcast.login");
		LoginResult result = new LoginResult();
		// 0 marks success; the failure broadcast uses 1. The user id and session come from the
		// static user bean.
		result.setResult(0);
		result.setUserId(user.getRoleaccount());
		result.setServerId(serverSid);
		result.setServerNo(serverId);
		result.setServerName(serverName);
		result.setServerUrl(serverUrl);
		result.setSessionId(user.getSession());
		intent.putExtra("LoginResult", result);
		curAct.sendBroadcast(intent);
		
	}

	/**
	 * 是否显示绑定窗口
	 * @return
	 */
	public boolean isImprove_flag() {
		// Set by improveAccount and cleared by addServerSuccess once a registration completes.
		return improve_flag;
	}

	/**
	 * 当前账号是否需要完善
	 * @param improve_flag
	 */
	public void setImprove_flag(boolean improve_flag) {
		this.improve_flag = improve_flag;
	}
	
	/**
	 * The first three entries go to slots 1 to 3 in order, and slots beyond the list size are
	 * cleared. For example, two entries fill account1 and account2 and empty account3, while five
	 * entries keep only the first three.
	 */
	public void saveAccountHistory(List<AccountBean> list) {
		
		for(int i=0;i<list.size();i++) {
			if(i==0) {
				SPHelper.putValue(curAct, "account1", accountBean2HistoryStr(list.get(i)));
			}else if(i==1) {
				SPHelper.putValue(curAct, "account2", accountBean2HistoryStr(list.get(i)));
			}else if(i==2) {
				SPHelper.putValue(curAct, "account3", accountBean2HistoryStr(list.get(i)));
			}
		}
		if(list.size() == 1) {
			SPHelper.putValue(curAct, "account2", "");
			SPHelper.putValue(curAct, "account3", "");
		}else if(list.size() == 2) {
			SPHelper.putValue(curAct, "account3", "");
		}else if(list.size() == 0) {
			SPHelper.putValue(curAct, "account1", "");
			SPHelper.putValue(curAct, "account2", "");
			SPHelper.putValue(curAct, "account3", "");
		}
		
	}

	/**
	 * 把账号放到历史记录的第一位，并保存密码
	 */
	private void saveAccountHistory(AccountBean bean) {
		// Keeps most-recent-first history capped at three slots. For example, with [A,B,C], saving
		// C gives [C,A,B], saving D gives [D,A,B] and drops C, and saving A leaves the slots
		// unchanged. Matching compares the whole history string, so a changed nickname or type
		// counts as a new entry.
		String account1 = SPHelper.getValue(curAct, "account1");
		String account2 = SPHelper.getValue(curAct, "account2");
		String account3 = SPHelper.getValue(curAct, "account3");
		String history = accountBean2HistoryStr(bean);
		if(account3 != null && !"".equals(account3)) {
			if(!history.equals(account1)) {
				if(history.equals(account2)) {
					SPHelper.putValue(curAct, "account1", history);
					SPHelper.putValue(curAct, "account2", account1);
				}else if(history.equals(account3)) {
					SPHelper.putValue(curAct, "account1", history);
					SPHelper.putValue(curAct, "account2", account1);
					SPHelper.putValue(curAct, "account3", account2);
				}else {
					SPHelper.putValue(curAct, "account1", history);
					SPHelper.putValue(curAct, "account2", account1);
					SPHelper.putValue(curAct, "account3", account2);
				}
			}
		}else if(account2 != null && !"".equals(account2)) {
			if(!history.equals(account1)) {
				if(history.equals(account2)) {
					SPHelper.putValue(curAct, "account1", history);
					SPHelper.putValue(curAct, "account2", account1);
				}else {
					SPHelper.putValue(curAct, "account1", history);
					SPHelper.putValue(curAct, "account2", account1);
					SPHelper.putValue(curAct, "account3", account2);
				}
			}
		}else if(account1 != null && !"".equals(account1)) {
			if(!history.equals(account1)) {
				SPHelper.putValue(curAct, "account1", history);
				SPHelper.putValue(curAct, "account2", account1);
			}
		}else {
			SPHelper.putValue(curAct, "account1", history);
		}
		// An existing stored password for the uid is updated. Otherwise a row is added only when
		// both password and uid are non-empty, so an empty uid stores nothing.
		String password = bean.getPassword();
		String uid = bean.getUid();
		if(StringUtil.isvalidateString(password) && StringUtil.isvalidateString(as.findPswByUid(uid))) {
			as.updateContact(uid, password);
		}else if(password != null && !"".equals(password) && uid != null && !"".equals(uid)) {
			as.addContact(uid, password);
		}
	}
	
	
	/**
	 * The dialog cannot be cancelled, so the user must choose. Cancel leads to the history list,
	 * the mail list or a start page; confirm retries with the same account.
	 */
	private void launchPswErrorDialog(final String account) {
		AlertDialog.Builder ab = new AlertDialog.Builder(curAct);
		ab.setTitle(ResourceUtil.getStringId(curAct, "reminder_text"))
		.setMessage(ResourceUtil
		.getStringId(curAct, "reminder_psd_error_text"))
		.setNegativeButton(ResourceUtil.getStringId(curAct, "newsbox_cancal"), new DialogInterface.OnClickListener() {
            
             @Override
             public void onClick(DialogInterface dialog, int which) {
            	 dialog.dismiss();
            	 // When the error came from the account list, cancel only dismisses the dialog and
            	 // leaves that list showing.
            	 if (mPopupWindowManager.getLast_indicator() != POPUPWINDOW_ACCOUNT_LIST) {
            		 List<AccountBean> curList = getAccountHistoryList();
            		 if(curList != null && curList.size() > 0) { 
            			 // 如果存在历史账号记录
            			 pswerror_flag = true;
        				 if(GWGlobalData.isOrientationLand) {
        					 mPopupWindowManager.setAccountLists(curList);
        					 platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_ACCOUNT_LIST).sendToTarget();
        				 }else {
        					 Intent it = new Intent(curAct, MainActivityGroup.class);
        					 MainActivityGroup.from = curAct;
        					 it.putExtra("page", "accountlist");
        					 curAct.startActivity(it);
        				 }
            		 }else {// 如果不存在客户端登录历史
            			 // 读取邮箱登录账号信息
            			 List<AccountBean> list = DataManager.getInstance().getLoginGameMailList();
            			 if(list != null && list.size() > 0) {
            				 List<String> lastaccounts = getLast3Lists(list);
            				 saveAccountHistory(list);// 更新邮箱账号记录
            				 
            				 if(lastaccounts != null && lastaccounts.size() > 0) {
            					 pswerror_flag = true;
        						 if(GWGlobalData.isOrientationLand) {
        							 mPopupWindowManager.setAccountLists(list);
        							 platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_ACCOUNT_LIST).sendToTarget();
        						 }else {
        							 Intent it = new Intent(curAct, MainActivityGroup.class);
        							 MainActivityGroup.from = curAct;
        							 it.putExtra("page", "accountlist");
        							 curAct.startActivity(it);
        						 }
        					 }else {
        						 pswerror_flag = false;
        						 // 没有历史账号显示登录页面
        						 if(GWGlobalData.isOrientationLand) {
    	        					 platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
    	        				 }else {
    	        					 Intent it = new Intent(curAct, MainActivityGroup.class);
    	        					 MainActivityGroup.from = curAct;
    	        					 it.putExtra("page", "login");
    	        					 curAct.startActivity(it);
    	        				 }
        					 }
            			 }else {
            				 pswerror_flag = false;
            				 if(GWGlobalData.isOrientationLand) {
	        					 // With no history and no mail accounts, landscape shows the first
	        					 // page rather than the login window.
	        					 platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_FIRST_PAGE).sendToTarget();
	        				 }else {
	        					 Intent it = new Intent(curAct, MainActivityGroup.class);
	        					 MainActivityGroup.from = curAct;
	        					 it.putExtra("page", "login");
	        					 curAct.startActivity(it);
	        				 }
            			 }
            		 }
        		 }
             }
		}).setPositiveButton(ResourceUtil.getStringId(curAct, "determine"), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pswerror_flag = false;
				// Prefills the login field so the user only retypes the password.
				mPopupWindowManager.getGw_self_et_email_login().setText(account); // 使用该账号重新登录
				if(GWGlobalData.isOrientationLand) {
					mPopupWindowManager.closePopupWindow(POPUPWINDOW_ACCOUNT_LIST);
					platformHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
				}else {
					Intent it = new Intent(curAct, MainActivityGroup.class);
					MainActivityGroup.from = curAct;
					it.putExtra("page", "login");
					it.putExtra("account", account);
					curAct.startActivity(it);
				}
			}
		});
		AlertDialog alertDialog = ab.show();
		alertDialog.setCancelable(false);
	}
	
	/**
	 * Empty slots are skipped and slot order is kept. The parsed beans carry only account,
	 * nickname and type, with no uid or password.
	 */
	private List<AccountBean> getAccountHistoryList() {
		List<AccountBean> list = new ArrayList<AccountBean>();
		String account1 = SPHelper.getValue(curAct, "account1");//记录账号1
		String account2 = SPHelper.getValue(curAct, "account2");//记录账号2
		String account3 = SPHelper.getValue(curAct, "account3");//记录账号3
		TLog.d("getAccountHistoryList "+account1+"/n"+account2+"/n"+account3);
		if(account1 !=null && !"".equals(account1)) {
			AccountBean bean = getAccountBeanForString(account1);
			list.add(bean);
		}
		if(account2 !=null && !"".equals(account2)) {
			AccountBean bean = getAccountBeanForString(account2);
			list.add(bean);
		}
		if(account3 !=null && !"".equals(account3)) {
			AccountBean bean = getAccountBeanForString(account3);
			list.add(bean);
		}
		return list;
	}
	
	/**
	 * Takes the account, or else the nickname, of each entry until three names are collected.
	 * Entries with neither are skipped and do not count. For example, [a, (nick n), (none), d, e]
	 * gives [a, n, d].
	 */
	private List<String> getLast3Lists(List<AccountBean> list) {
		List<String> lists = new ArrayList<String>();
		for(int i=0; i<list.size();i++) {
			if(lists.size() < 3) {
				if(list.get(i).getAccount() != null && !"".equals(list.get(i).getAccount())) {
					lists.add(list.get(i).getAccount());
				}else if(list.get(i).getNickName() != null && !"".equals(list.get(i).getNickName())) {
					lists.add(list.get(i).getNickName());
				}
			}else {
				break;
			}
		}
		return lists;
	}
	
	
	private String accountBean2HistoryStr(AccountBean bean) {
		StringBuilder sb = new StringBuilder();
		sb.append(bean.getAccount());
		sb.append(":");
		sb.append(bean.getNickName());
		sb.append(":");
		sb.append(bean.getType());
		return sb.toString();
	}
	
	/**
	 * Expects the three-field form written by accountBean2HistoryStr and assigns the fields by
	 * position.
	 */
	private AccountBean getAccountBeanForString(String account) {
		AccountBean bean = new AccountBean();
		String[] str = account.split(":");
		bean.setAccount(str[0]);
		bean.setNickName(str[1]);
		bean.setType(str[2]);
		return bean;
	}

	/**
	 * 根据账号格式生成账号记录
	 */
	private AccountBean getNewAccountBeanForAccName(String account, String uid) {
		// verifyEmailOrMobile results 0, 1 and 2 become types "1", "2" and "5". Any other result
		// leaves the type unset. The password is not set here; callers add it.
		AccountBean bean = new AccountBean();
		int type = StringUtil.verifyEmailOrMobile(curAct, account);
		if(type == 0) {
			bean.setType("1");
		}else if(type == 1) {
			bean.setType("2");
		}else if(type == 2) {
			bean.setType("5");
		}
		bean.setAccount(account);
		bean.setUid(uid);
		return bean;
	}
	
	/**
	 * 运行前状态管理
	 */
	@Override
	public void saveBackTime() {
		
		// This block runs only while "first_setup_flag" is empty. A pending "third" tag is cleared
		// and the flag stays empty, so the check repeats next time. Otherwise the flag is set to
		// "yes". Unless "firstVelveVo" holds "firstCharge", the Activity is finished, the package
		// restarted and the process killed.
		sharedPreferences = curAct.getSharedPreferences("first_setup",Context.MODE_PRIVATE); 
		if(sharedPreferences.getString("first_setup_flag", "").equals("")){
			if(SPHelper.getValue(curAct, "THIRD_TAG").equals("third")) {
				SPHelper.putValue(curAct, "THIRD_TAG", "");
			}else {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("first_setup_flag", "yes");
			    editor.commit();//提交修改
			    if(!SPHelper.getValue(curAct, "firstVelveVo","").equals("firstCharge")) {
			    	curAct.finish();
					ActivityManager activityMgr= (ActivityManager) curAct.getSystemService(Context.ACTIVITY_SERVICE);
					activityMgr.restartPackage(curAct.getPackageName());
					android.os.Process.killProcess(android.os.Process.myPid());
			    }
			}
			
		 }
		
	}
	
	/**
	 * 开始运行后状态监听
	 */
	@Override
	public void saveFrontTime() {
		// On return to the foreground the popup manager re-shows its window. Login success clears
		// the manager's indicator, so nothing is re-shown after it.
		mPopupWindowManager.resumeShowPopupWindow(curAct);
	}
	
	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	public boolean isRegistSuccess() {
		return isRegistSuccess;
	}

	public void setRegistSuccess(boolean isRegistSuccess) {
		this.isRegistSuccess = isRegistSuccess;
	}
	
	/**
	 * Returns the password AccountService stores for the uid.
	 */
	private String getPasswordByUid(String uid) {
		return as.findPswByUid(uid);
	}
	

	/**
	 * 询问是否找回密码
	 */
	private void launchDesertDialog() {
		// Confirm closes whichever popup is current and shows the login window; cancel only
		// dismisses. The dialog cannot be cancelled by tapping outside it.
		DialogUtil.show(curAct
				, curAct.getString(ResourceUtil.getStringId(curAct, "prompt_text"))
				, curAct.getString(ResourceUtil.getStringId(curAct, "whether_to_find_password"))
				, new DialogInterface.OnClickListener() {
			    	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mPopupWindowManager.closePopupWindow(mPopupWindowManager.getIndicator()); // 关闭当前页面
						mPopupWindowManager.showPopupWindow(POPUPWINDOW_LOGIN);
					}
				}
				, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		}).setCancelable(false);
	}
	
	/**
	 * 账号登录前提示
	 */
	private void launchDialog() {
		// The only button continues the flow through operateBaseOnIsShowServer, leading to the
		// server list or the finish path. The dialog cannot be cancelled otherwise.
		AlertDialog.Builder ab = new AlertDialog.Builder(curAct);
		ab.setTitle(ResourceUtil.getStringId(curAct, "reminder_text"))
		.setMessage(ResourceUtil
		.getStringId(curAct, "reminder_bind_text"))
		.setNegativeButton(ResourceUtil.getStringId(curAct, "newsbox_cancal"), new DialogInterface.OnClickListener() {
           
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	dialog.dismiss();
        		operateBaseOnIsShowServer(POPUPWINDOW_BACKGROUND, false);
            }
      });
		AlertDialog alertDialog = ab.show();
		alertDialog.setCancelable(false);
	}

	@Override
	public boolean isAppOnForeground(Context context) {
		// Delegates entirely to ProcessUtil with the given context, not curAct.
		return ProcessUtil.isAppOnForeground(context);
	}
	
}
