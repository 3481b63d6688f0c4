/*
 * Base activity for the SDK screens. On creation it joins the shared MainActivityGroup, registers
 * itself with the ActivityManager singleton and builds a Handler whose callback is its own
 * handleMessage. Alerts, progress dialogs, toasts and list dialogs are requested by posting
 * message codes, so code on any thread has them run on the main thread. Screen switches, back
 * navigation and the bottom bar are delegated to the group, while network tasks go to the
 * IOManager singleton through publishTask and come back through handleTask. It also keeps a
 * most-recent-first history of up to three login accounts in SharedPreferences and stores their
 * passwords through AccountService.
 */
package com.velvevo.sdkkit.entry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velvevo.sdkkit.GWGlobalData;
import com.velvevo.sdkkit.application.data.AccountBean;
import com.velvevo.sdkkit.bridge.db.AccountService;
import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.statistic.io.IOManager;
import com.velvevo.sdkkit.entry.view.CustomProgressDialog;
import com.velvevo.sdkkit.entry.view.CustomerToast;
import com.velvevo.sdkkit.util.InternetUtil;
import com.velvevo.sdkkit.util.RequestParamUtil;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SPHelper;
import com.velvevo.sdkkit.util.SelectorUtil;
import com.velvevo.sdkkit.util.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityPattern extends Activity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, IEventHandler,Handler.Callback {
	/**
	 * Message codes dispatched by handleMessage; UPDATE_HEADER and EXIT_PROGRAM are reported as
	 * handled but do nothing here.
	 */
	public static final int POPUP_ALERT = 0;
	public static final int POPUP_PROGRESS = 1;
	public static final int DISMISS_PROGRESS = 2;
	public static final int POPUP_TOAST = 3;
	public static final int UPDATE_HEADER = 4;
	public static final int EXIT_PROGRAM = 5;
	public static final int POPUP_DIALOG_LIST = 6;
	
	/**
	 * Obtained from CustomProgressDialog.getInstance on the first startWaiting call; until then
	 * stopWaitting does nothing.
	 */
	private CustomProgressDialog customProgressDialog;
	//上层的activity代理
	private MainActivityGroup group;
	/**
	 * Fetched from IOManager.getInstance by whichever of cancelIOTask, clearCurTasks or
	 * publishTask runs first.
	 */
	private IOManager ioManager=null;
	private AccountService accountService;
	/**
	 * Stays -1 unless a subclass sets it; ActivityManager copies it during onCreate and onStart,
	 * so a subclass value must already be set by then, for example by a field initializer.
	 */
	protected int mActivityState = -1;
	/**
	 * Created in onCreate with this activity as callback; every postMessage and postDelay overload
	 * uses it, so they work only after onCreate.
	 */
	protected Handler mHandler;
	
	/**
	 * 设定当前软件处于的状态
	 * @param state
	 */
	public void setState(int state) {
		// group is null when no MainActivityGroup existed at onCreate; the state change is then
		// skipped.
		if (group != null) {
			group.setmActivityState(state);
		}
	}
	
	/**
	 * 变更activity显示对象
	 * @param state
	 * @param obj
	 * @param removeSelf
	 */
	public void changeStatesTo(int state, Object obj, boolean removeSelf) {
		group.SwitchActivity(state, obj, removeSelf);
	}
	
	public void back() {
		// onBackPressed routes here, so the keyboard is hidden before the group navigates back;
		// without a group only the keyboard is hidden.
		hideSoftInput();
		if (group != null) {
			group.back();
		}
	}
	
	public void cancelIOTask(Object obj) {
		if (ioManager==null) {
			ioManager=IOManager.getInstance();
		}
		ioManager.cancelCurrentTask(obj);
	}
	
	public void clearCurTasks() {
		if (ioManager==null) {
			ioManager=IOManager.getInstance();
		}
		// Passes null to cancelCurrentTask instead of a specific object, then removes all handler
		// tasks.
		ioManager.cancelCurrentTask(null);
		ioManager.removeAllHandlerTasks();
	}
	
	public void hiddenBottomBar() {
		group.hideBottom();
	}
	
	public void showBottomBar() {
		group.showBottom();
	}
	
	/**
	 * 获取Activity
	 * @param targetActivityName
	 * @return
	 */
	public Activity getActivity(String targetActivityName) {
		return group.getActivity(targetActivityName);
	}
	
	public int getActivityState() {
		return mActivityState;
	}
	
	/**
	 * 设置普通与按下两种状态的背景
	 * @param view
	 * @param backgroundDrawableNormalName
	 * @param backgroundDrawablePressName
	 */
	protected void setBackground2state(View view, String backgroundDrawableNormalName, String backgroundDrawablePressName) {
		// The press drawable id is passed as both the second and third drawable to SelectorUtil;
		// names are resolved to ids at call time.
		view.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(this, getDrawableId(backgroundDrawableNormalName), getDrawableId(backgroundDrawablePressName), getDrawableId(backgroundDrawablePressName)));
	}
	
	/**
	 * 更新返回标识
	 * @param back_shield_flag
	 */
	public void setBackFlag (boolean back_shield_flag){
		group.setBack_shield_flag(back_shield_flag);
	}
	
	/**
	 * 读取最近登录的账号记录
	 * 
	 * @return
	 */
	protected List<AccountBean> getAccountHistoryList() {
		// Slots account1 to account3 are read in order, most recent first; null or empty slots are
		// skipped, so the list holds zero to three entries.
		List<AccountBean> list = new ArrayList<AccountBean>();
		String account1 = SPHelper.getValue(this, "account1");
		String account2 = SPHelper.getValue(this, "account2");
		String account3 = SPHelper.getValue(this, "account3");
		TLog.d("getAccountHistoryList "+account1+"/n"+account2+"/n"+account3);
		if (account1 != null && !"".equals(account1)) {
			list.add(getAccountBeanForString(account1));
		}
		if (account2 != null && !"".equals(account2)) {
			list.add(getAccountBeanForString(account2));
		}
		if (account3 != null && !"".equals(account3)) {
			list.add(getAccountBeanForString(account3));
		}
		return list;
	}
	
	private AccountBean getAccountBeanForString(String str){
		AccountBean bean = new AccountBean();
		// Each stored value must be account:nickname:type. Fewer than three fields, including a
		// trailing empty field that split drops, throws ArrayIndexOutOfBoundsException. Example:
		// "u1:Tom:2" gives account u1, nickname Tom, type 2.
		String parts[] = str.split(":");
		bean.setAccount(parts[0]);
		bean.setNickName(parts[1]);
		bean.setType(parts[2]);
		return bean;
	}
	
	protected void saveAccountHistory(String account,String password) {
		String account1 = SPHelper.getValue(this, "account1");
		String account2 = SPHelper.getValue(this, "account2");
		String account3 = SPHelper.getValue(this, "account3");
		// Keeps the slots most recent first: the account moves to account1, the others shift down,
		// and the third is dropped when all are full. With [A, B, C], logging in B gives [B, A,
		// C], C gives [C, A, B], a new D gives [D, A, B], and A changes nothing. With [A] only, B
		// gives [B, A].
		if (account3 != null && !"".equals(account3)) {
			if (!account.equals(account1)) {
				if (account.equals(account2)) {
					SPHelper.putValue(this, "account1", account);
					SPHelper.putValue(this, "account2", account1);
				} else if (account.equals(account3)){
					SPHelper.putValue(this, "account1", account);
					SPHelper.putValue(this, "account2", account1);
					SPHelper.putValue(this, "account3", account2);
				} else {
					SPHelper.putValue(this, "account1", account);
					SPHelper.putValue(this, "account2", account1);
					SPHelper.putValue(this, "account3", account2);
				}
			}
		} else if (account2 != null && !"".equals(account2)) {
			if (!account.equals(account1)) {
				if (account.equals(account2)) {
					SPHelper.putValue(this, "account1", account);
					SPHelper.putValue(this, "account2", account1);
				} else {
					SPHelper.putValue(this, "account1", account);
					SPHelper.putValue(this, "account2", account1);
					SPHelper.putValue(this, "account3", account2);
				}
			}
		} else if (account1 != null && !"".equals(account1)) {
			if (!account.equals(account1)) {
				SPHelper.putValue(this, "account1", account);
				SPHelper.putValue(this, "account2", account1);
			}
		} else {
			SPHelper.putValue(this, "account1", account);
		}
		// The password is saved through AccountService, added when none is stored for the account
		// (null or empty) and updated otherwise; accountService exists only after onCreate.
		String pwd = accountService.findPswByUid(account);
		if (pwd == null || "".equals(pwd)) {
			accountService.addContact(account, password);
		} else {
			accountService.updateContact(account, password);
		}
	}
	
	protected String getPasswordByAccount(String account) {
		return accountService.findPswByUid(account);
	}
	
	/**
	 * 根据资源名称获得资源Id
	 * @param target
	 * @return
	 */
	public int getId(String target) {
		// Like the other get*Id helpers, this looks the resource up by its name at runtime through
		// ResourceUtil.
		return ResourceUtil.getId(this, target);
	}
	
	/**
	 * 根据资源名称获得资源Id
	 * @param target
	 * @return
	 */
	public int getLayoutId(String target) {
		return ResourceUtil.getLayoutId(this, target);
	}
	
	/**
	 * 根据资源名称获得资源Id
	 * @param target
	 * @return
	 */
	public int getColorId(String target) {
		return ResourceUtil.getColorId(this, target);
	}
	
	/**
	 * 根据资源名称获得资源Id
	 * @param target
	 * @return
	 */
	public int getStringId(String target) {
		return ResourceUtil.getStringId(this, target);
	}
	
	/**
	 * 根据资源名称获得资源Id
	 * @param target
	 * @return
	 */
	public int getStyleId(String target) {
		return ResourceUtil.getStyleId(this, target);
	}
	
	/**
	 * 根据资源名称获得资源Id
	 * @param target
	 * @return
	 */
	public int getDrawableId(String target) {
		return ResourceUtil.getDrawableId(this, target);
	}
	
	/**
	 * 根据资源名称获得资源Id
	 * @param target
	 * @return
	 */
	public int getAnimId(String target) {
		return ResourceUtil.getAnimId(this, target);
	}
	
	/**
	 * 根据资源名称获得字符串
	 * @param target
	 * @return
	 */
	public String getText(String target) {
		// Calls the inherited getText(int) overload, not itself, and turns the returned
		// CharSequence into a String.
		return getText(getStringId(target)).toString();
	}
	
	/**
	 * 根据资源名称获得位图
	 * @param target
	 * @return
	 */
	public Bitmap getBitmap(String target) {
		return BitmapFactory.decodeResource(getResources(), getDrawableId(target));
	}
	
	public View findView(String id) {
		return findViewById(getId(id));
	}
	
	protected void change2Target(int to_state, Object obj, boolean removeSelf, boolean addAnimation) {
		// This overload always passes true as the back flag; the five-argument form lets the
		// caller choose it.
		boolean back_shield_flag = true;
		group.switchAndAddAnimation(to_state, obj, back_shield_flag, removeSelf, addAnimation);
	}
	
	protected void change2Target(int to_state, Object obj, boolean back_shield_flag, boolean removeSelf, boolean addAnimation) {
		group.switchAndAddAnimation(to_state, obj, back_shield_flag, removeSelf, addAnimation);
	}
	
	protected void clearAllActivity() {
		group.cleanActivityList();
	}
	
	/**
	 * 回到指定的activity
	 * @param targetActivityClass
	 */
	protected void launchTargetActivity(Class<? extends Activity> targetActivityClass) {
		group.backToTargetActivity(targetActivityClass);
	}
	
	protected void closeActivity() {
		finish();
	}
	
	protected void closeMainGroup() {
		group.finish();
	}
	
	/**
	 * 隐藏软键盘
	 */
	protected void hideSoftInput() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Both an active input method and a focused view are needed, since the focused view
		// supplies the window token to hide from.
		if (manager.isActive() && getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	protected void showMsg(int msgId) {
		showMsg(getString(msgId));
	}
	
	protected void showMsg(String msg) {
		// The toast goes through the handler, so showMsg may be called off the main thread.
		postMessage(POPUP_TOAST, msg);
	}
	
	// 消息处理
	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the handler's thread for every message from postMessage or postDelay. Returning
		// false for an unknown code makes the Handler fall back to its own handleMessage.
		boolean handled = true;
		switch (msg.what) {
		case POPUP_ALERT:
			if (msg.obj instanceof Map) {
				Map<String, Object> param_map = (Map<String, Object>) msg.obj;
				String title = (String) param_map.get("title");
				String message = (String) param_map.get("message");
				// The map must come from the nine-argument postMessage: both show flags are
				// unboxed, so a map without them throws NullPointerException.
				boolean leftBtn_showFlag = (Boolean) param_map.get("left_btn_show");
				boolean rightBtn_showFlag = (Boolean) param_map.get("right_btn_show");
				String leftBtn_Text = (String) param_map.get("left_btn_text");
				String rightBtn_Text = (String) param_map.get("right_btn_text");
				DialogInterface.OnClickListener leftBtn_listener = (DialogInterface.OnClickListener) param_map.get("left_btn_listener");
				DialogInterface.OnClickListener rightBtn_listener = (DialogInterface.OnClickListener) param_map.get("right_btn_listener");
				startAlert(title, message, leftBtn_showFlag, leftBtn_Text, leftBtn_listener, rightBtn_showFlag, rightBtn_Text, rightBtn_listener);
			} else if (msg.obj instanceof String) {
				String message = (String) msg.obj;
				// A bare string shows an untitled alert with one positive button that has empty
				// text and no listener, so pressing it only closes the dialog.
				startAlert(null, message, true, "", null, false, null, null);
			}
			break;
		case POPUP_PROGRESS:
			if (msg.obj instanceof Map) {
				Map<String, Object> param_map = (Map<String, Object>) msg.obj;
				String title = (String) param_map.get("title");
				String message = (String) param_map.get("message");
				// A map opens the two-argument progress dialog, while a bare string opens a
				// non-cancelable one.
				startWaiting(title, message);
			} else if (msg.obj instanceof String) {
				String message = (String) msg.obj;
				startWaiting(null, message, false);
			}
			break;
		case DISMISS_PROGRESS:
			stopWaitting();
			break;
		case POPUP_TOAST:
			if (msg.obj instanceof String) {
				String str = (String)msg.obj;
				CustomerToast.showToast(this, str, Toast.LENGTH_SHORT);
			}
			break;
		case POPUP_DIALOG_LIST:
			if(msg.obj instanceof Map){
				Map<String, Object> param_map = (Map<String, Object>) msg.obj;
				String title=(String) param_map.get("title");
				// items is the resource id of an item array passed on to setItems, not a count.
				int items=(Integer) param_map.get("items");
				DialogInterface.OnClickListener listen=(DialogInterface.OnClickListener) param_map.get("listener");
				
				showDialogList(title, items, listen);
			}
			break;
		case UPDATE_HEADER:
			break;
		case EXIT_PROGRAM:
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}
	
	public void postDelay(int what, long delay) {
		postDelay(what, null, delay);
	}
	
	public void postDelay(int what, Object obj, long delay) {
		// Message.obtain takes a message from the shared pool; handleMessage receives it after
		// delay milliseconds.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessageDelayed(msg, delay);
	}
	
	public void postMessage(int what) {
		postMessage(what, null);
	}
	
	public void postMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}
	
	public void postMessage(int what, String title, String message, boolean leftBtn_showFlag, String leftBtn_Text, DialogInterface.OnClickListener leftBtn_listener, boolean rightBtn_showFlag, String rightBtn_Text, DialogInterface.OnClickListener rightBtn_listener) {
		Message msg = Message.obtain();
		msg.what = what;
		// The map keys match exactly those the POPUP_ALERT case reads back.
		Map<String, Object> param_map = new HashMap<String, Object>();
		param_map.put("title", title);
		param_map.put("message", message);
		param_map.put("left_btn_show", leftBtn_showFlag);
		param_map.put("left_btn_text", leftBtn_Text);
		param_map.put("left_btn_listener", leftBtn_listener);
		param_map.put("right_btn_show", rightBtn_showFlag);
		param_map.put("right_btn_text", rightBtn_Text);
		param_map.put("right_btn_listener", rightBtn_listener);
		msg.obj = param_map;
		mHandler.sendMessage(msg);
	}
	
	//消息列表显示
	public void postMessage(int what, String title, int items,DialogInterface.OnClickListener listener) {
		// Builds the map read by the POPUP_DIALOG_LIST case; items is an array resource id.
		Message msg = Message.obtain();
		msg.what = what;
		Map<String, Object> param_map = new HashMap<String, Object>();
		param_map.put("title", title);
		param_map.put("items", items);
		param_map.put("listener", listener);
		msg.obj = param_map;
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void onBackPressed() {
		back();
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The group is joined only when one already exists, so activities started outside it keep
		// group null.
		if (MainActivityGroup.group != null) {
			group = MainActivityGroup.group;
			group.addActivity(this);
		}
		// Registers this screen as ActivityManager's current one; onStart repeats this so a screen
		// returning to the front becomes current again.
		ActivityManager.getInstance().setCurActivity(this);
		mHandler = new Handler(this);
		// saveAccountHistory and getPasswordByAccount depend on this service, so they work only
		// after this line.
		accountService = new AccountService(this);
		// 设置软键盘默认弹出方式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		// Every screen takes its orientation from the global GWGlobalData flag.
		if (GWGlobalData.isOrientationLand)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onLongClick(View v) {
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// When RequestParamUtil holds no session but one is saved in SharedPreferences, the saved
		// session is restored before the screen resumes.
		String sessionSp = SPHelper.getValue(ActivityPattern.this, "session");
		String session = RequestParamUtil.getInstance(ActivityPattern.this).getSession();
		if ((session == null || "".equals(session)) && sessionSp != null && !"".equals(sessionSp)) {
			RequestParamUtil.getInstance(ActivityPattern.this).setSession(sessionSp);
		}
		super.onResume();
		// Each resumed screen resets the group's state to -1 and closes the keyboard.
		setState(-1);
		hideSoftInput();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		ActivityManager.getInstance().setCurActivity(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	
	/**
	 * 发布任务
	 * @param task
	 * @param EventType
	 * @return
	 */
	public boolean publishTask(Task task,int EventType) {
		boolean performed = false;
		// Only IEvent.IO tasks are handled; any other type returns false and does nothing.
		if (IEvent.IO==EventType) {
			// With no network the task is not queued: a network_error toast is shown, any progress
			// dialog is closed, and false is returned.
			if(!InternetUtil.checkNetWorkStatus(this)){
				postMessage(POPUP_TOAST,getString(ResourceUtil.getStringId(this, "network_error")));
				postMessage(DISMISS_PROGRESS);
			}else{
				if (ioManager==null) {
					ioManager=IOManager.getInstance();
				}
				ioManager.addTask(task);
				performed = true;
			}
		}
		return performed;
	}
	
	/**
	 * 模糊弹出框
	 * @param title
	 * @param message
	 * @param leftBtn_showFlag
	 * @param leftBtn_Text
	 * @param leftBtn_listener
	 * @param rightBtn_showFlag
	 * @param rightBtn_Text
	 * @param rightBtn_listener
	 */
	public synchronized void startAlert(String title, String message, boolean leftBtn_showFlag, String leftBtn_Text, DialogInterface.OnClickListener leftBtn_listener, boolean rightBtn_showFlag, String rightBtn_Text, DialogInterface.OnClickListener rightBtn_listener) {
		// Builds on this activity's context. Left maps to the positive and right to the negative
		// button, and each button is added only when its flag is set.
		AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPattern.this);
		alert.setTitle(title);
		alert.setMessage(message);
		if (leftBtn_showFlag) {
			alert.setPositiveButton(leftBtn_Text, leftBtn_listener);
		}
		if (rightBtn_showFlag) {
			alert.setNegativeButton(rightBtn_Text, rightBtn_listener);
		}
		alert.create().show();
	}
	
	/**
	 * 模糊弹出框
	 * @param cancelable
	 * @param title
	 * @param message
	 * @param leftBtn_showFlag
	 * @param leftBtn_Text
	 * @param leftBtn_listener
	 * @param rightBtn_showFlag
	 * @param rightBtn_Text
	 * @param rightBtn_listener
	 */
	public synchronized void startAlert(boolean cancelable, String title, String message, boolean leftBtn_showFlag, String leftBtn_Text, DialogInterface.OnClickListener leftBtn_listener, boolean rightBtn_showFlag, String rightBtn_Text, DialogInterface.OnClickListener rightBtn_listener) {
		// Unlike the other overload, this builds on getParent(), the containing activity when this
		// one is embedded in a group, and also sets whether back dismisses the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPattern.this.getParent());
		alert.setTitle(title);
		alert.setCancelable(cancelable);
		alert.setMessage(message);
		if (leftBtn_showFlag) {
			alert.setPositiveButton(leftBtn_Text, leftBtn_listener);
		}
		if (rightBtn_showFlag) {
			alert.setNegativeButton(rightBtn_Text, rightBtn_listener);
		}
		alert.create().show();
	}
	
	/**
	 * 显示列表对话框
	 * @param title
	 * @param id
	 * @param listener
	 */
	public synchronized void showDialogList(String title, int id, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(ActivityPattern.this);
		alert.setTitle(title);
		// Adds a cancel button labelled by the newsbox_cancal string; its listener is empty, so
		// pressing it only dismisses the list.
		alert.setItems(id, listener).setNegativeButton(getString(ResourceUtil.getStringId(this, "newsbox_cancal")), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.create().show();
	}
	
	/**
	 * 显示进度条
	 * @param title
	 * @param message
	 */
	public synchronized void startWaiting(String title, String message) {
		// The dialog comes from CustomProgressDialog.getInstance and pops up only when not already
		// showing, so repeated calls do not stack dialogs.
		if (customProgressDialog==null) {
			customProgressDialog = CustomProgressDialog.getInstance(this);
		}
		if(customProgressDialog!=null&&!customProgressDialog.isShow()){
			customProgressDialog.popup(this, this, title, message);
		}
	}
	
	/**
	 * 显示进度条
	 * @param title
	 * @param message
	 * @param cancelable
	 */
	public synchronized void startWaiting(String title, String message, boolean cancelable) {
		if (customProgressDialog==null) {
			customProgressDialog = CustomProgressDialog.getInstance(this);
		}
		if(customProgressDialog!=null&&!customProgressDialog.isShow()){
			customProgressDialog.popup(this, this, title, message,cancelable);
		}
	}
	
	public synchronized void stopWaitting() {
		// Only a showing dialog is closed, so extra DISMISS_PROGRESS messages have no effect.
		if(customProgressDialog!=null && customProgressDialog.isShow()){
			customProgressDialog.close();
		}
	}
	
	public void removeActivity(Activity activity) {
		group.removeActivity(activity);
	}
	
	@Override
	public void handleTask(int EventType,Task task, int err_id) {
		// Null, failed and canceled tasks all close the progress dialog; a task that succeeded
		// leaves it open here.
		if (task == null) {
			postMessage(DISMISS_PROGRESS);
		} else {
			if (task.isFailed()) {
				postMessage(DISMISS_PROGRESS);
			} else if (task.isCanceled()) {
				postMessage(DISMISS_PROGRESS);
			}
		}
	}
	
	/**
	 * 根据子项高度设置ListView的高度
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {// pre-condition
			return;
		}
		int totalHeight = 0;
		// Each item view is created and measured with an unspecified size, so it reports its
		// natural height.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of items. Example: three items of 50 px with a 2 px
		// divider give 150 + 2 × 2 = 154 px.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
