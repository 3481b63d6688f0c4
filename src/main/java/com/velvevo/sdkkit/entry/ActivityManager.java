/*
 * Keeps one app-wide record of the foreground ActivityPattern and its screen state.
 * ActivityPattern.onCreate and onStart register each screen through setCurActivity, and other code
 * then reaches that screen through this singleton. Posted message codes go to the screen's
 * handler, and the show* methods request screen changes through changeStateTo.
 */
package com.velvevo.sdkkit.entry;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 获取当前用户Activity,以对界面切换提供支持
 */
public class ActivityManager {
	//用户中心第一状态
	public final static int STATE_INDEX = 0;
	//用户中心
	public final static int STATE_USER_REGISTER = 100;
	public final static int STATE_USER_LOGIN = 101;
	public final static int STATE_USER_AGREEMENT = 102;
	public final static int STATE_USER_FORGET_PASSWORD = 103;
	public final static int STATE_USER_INFO = 104;
	//游戏好友
	public final static int STATE_FRIEND_ADD = 201;
	//好友消息
	private final static int STATE_NEWS_BOX = 202;
	//上下文
	private Context mAppContext;
	//当前状态
	private int mCurState = STATE_INDEX;
	//代理的前景对象
	private ActivityPattern mCurActivity;
	
	private static ActivityManager mInstance;
	
	private ActivityManager() {
	}
	
	/**
	 * Records the new state, and only for STATE_INDEX starts MainActivityGroup from the current
	 * activity with the extra page=user_center. For every other state only mCurState changes, and
	 * the data argument is not read. While no activity is registered, nothing happens, not even
	 * the state change.
	 */
	private void changeStateTo(int state, Object data) {
		if (mCurActivity != null) {
			mCurState = state;
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			switch (mCurState) {
			case STATE_INDEX:
				intent.setClass(mCurActivity, MainActivityGroup.class).putExtra("page", "user_center");
				mCurActivity.startActivity(intent);
				break;
			
			}
		}
	}
	
	/**
	 * Creates the single instance on first use; being synchronized, two threads calling at once
	 * cannot create two instances.
	 */
	public synchronized static ActivityManager getInstance() {
		if (mInstance == null) {
			mInstance = new ActivityManager();
		}
		return mInstance;
	}
	
	public Context getAppContext() {
		return mAppContext;
	}
	
	/**
	 * 获取当前显示对象
	 */
	public ActivityPattern getCurActivity() {
		return mCurActivity;
	}
	
	/**
	 * 获取主线程句柄
	 */
	public Handler getCurHandler() {
		// This handler dispatches to ActivityPattern.handleMessage; null is returned until an
		// activity registers.
		return mCurActivity == null ? null : mCurActivity.mHandler;
	}
	
	/**
	 * 获取当前状态
	 * @return
	 */
	public int getCurState() {
		return mCurState;
	}
	
	/**
	 * 向主线程发出消息
	 * @param code
	 */
	public void postMessage(int code) {
		postMessage(code, null);
	}
	
	/**
	 * 向主线程发出消息
	 * @param code
	 * @param obj
	 */
	public void postMessage(int code, Object obj) {
		// Messages posted before any activity registers are dropped without notice.
		if (mCurActivity != null) {
			mCurActivity.postMessage(code, obj);
		}
	}
	
	/**
	 * 放置上下文
	 * @param context
	 */
	public synchronized void setAppContext(Context context) {
		if (context != null) {
			mAppContext = context;
		}
	}
	
	/**
	 * 设定当前显示对象
	 * @param activity
	 */
	public void setCurActivity(ActivityPattern activity) {
		// The activity also becomes the stored context, and mCurState is copied from its
		// mActivityState, so state follows whichever screen last ran onCreate or onStart.
		mCurActivity = activity;
		setAppContext(mCurActivity);
		mCurState = mCurActivity.getActivityState();
	}
	
	/**
	 * 显示好友界面(各种状态的转化)
	 */
	public void showAddFriends() {
		changeStateTo(STATE_FRIEND_ADD, null);
	}
	
	/**
	 * 显示忘记密码
	 */
	public void showForgetPassword() {
		changeStateTo(STATE_USER_FORGET_PASSWORD, null);
	}
	
	/**
	 * 显示首页
	 */
	public void showIndex() {
		changeStateTo(STATE_INDEX, null);
	}
	
	/**
	 * 显示消息盒子
	 */
	public void showNewsBox() {
		changeStateTo(STATE_NEWS_BOX, null);
	}
	
	/**
	 * 显示用户协议
	 */
	public void showUserAgreement() {
		changeStateTo(STATE_USER_AGREEMENT, null);
	}
	
	/**
	 * 显示用户信息
	 */
	public void showUserInfo() {
		changeStateTo(STATE_USER_INFO, null);
	}
	
	/**
	 * 显示用户登录
	 */
	public void showUserLogin() {
		changeStateTo(STATE_USER_LOGIN, null);
	}
	
	/**
	 * 显示用户注册界面
	 * @param activity 传递进来的ActivityGroup
	 */
	public void showUserRegister(ActivityGroup activity) {
		changeStateTo(STATE_USER_REGISTER, activity);
	}
}
