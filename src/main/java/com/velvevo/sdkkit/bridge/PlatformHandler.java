/*
 * Runs on the main looper and turns GWHandlerCallback message codes into calls on one callback, so
 * code on any thread can post a Message and have the UI callback run on the main thread. Each
 * code's payload follows a fixed pattern: a GameServerBean in obj for added servers, an Integer
 * indicator in obj, a String in obj for text messages, or arg1 plus a String for a popup with a
 * message. Login and registration failures are consumed without a call. Any other code is logged.
 */
package com.velvevo.sdkkit.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.velvevo.sdkkit.application.data.GameServerBean;

public class PlatformHandler extends Handler {

	private final static String TAG = "PlatformHandler";

	private GWHandlerCallback mCallback;

	public PlatformHandler(GWHandlerCallback callback) {

		// Binding to the main looper makes handleMessage run on the main thread, whichever thread
		// builds the handler or sends to it.
		super(Looper.getMainLooper());

		// The callback is not checked for null, so a null callback throws on the first message
		// that dispatches to it.
		mCallback = callback;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case GWHandlerCallback.MSG_SET_BANNER:

			mCallback.setBanner();
			break;
		case GWHandlerCallback.MSG_LOADING:

			mCallback.loading();
			break;
		case GWHandlerCallback.MSG_LOADENDING:

			mCallback.loadingEnd();
			break;
		case GWHandlerCallback.MSG_LOGIN_SUCCESS:

			mCallback.loginSuccess();
			break;
		case GWHandlerCallback.MSG_REGIST_SUCCESS:

			mCallback.registSuccess();
			break;
		case GWHandlerCallback.MSG_ADDSERVER_SUCCESS:
			
			// The sender must put a GameServerBean in obj. Any other type throws
			// ClassCastException, and a null obj throws NullPointerException when the first getter
			// is called.
			GameServerBean server = (GameServerBean) msg.obj;
			mCallback.addServerSuccess(server.getServer_id(), server.getServer_no(),
					server.getServer_name(), server.getServer_url());
			break;
		case GWHandlerCallback.MSG_ADDSERVER_FAIL:
			
			mCallback.addServerFailed();
			break;
		case GWHandlerCallback.MSG_SET_GAMEBANNER:
			
			mCallback.setGameBanner();
			break;
		case GWHandlerCallback.MSG_TMP_USER_ON:
			
			mCallback.tmpUserOn();
			break;
		case GWHandlerCallback.MSG_TMP_USER_OFF:
			
			mCallback.tmpUserOff();
			break;
		case GWHandlerCallback.MSG_WLAN_AUTOLOGIN:
			
			mCallback.macAutoLogin();
			break;
		case GWHandlerCallback.MSG_TMP_USER_LOGIN:
			
			mCallback.tmpUserLogin();
			break;
		case GWHandlerCallback.MSG_IMPROVE_MAIL:
			
			mCallback.improveEmail();
			break;	
		case GWHandlerCallback.MSG_SHOW_POPUPWINDOW_BY_INDICATOR:
			
			// The cast unboxes obj to an int, so a null obj throws NullPointerException here.
			mCallback.showPopupwindowByIndicator((Integer) msg.obj);
			break;	
		case GWHandlerCallback.MSG_INIT_POPUPWINDOWS:
			
			mCallback.initPopupWindows();
			break;
		case GWHandlerCallback.MSG_SHOW_TOAST_BY_OBJ:
			
			mCallback.showToast((String)msg.obj);
			break;
        case GWHandlerCallback.MSG_SHOW_TOAST_AND_UPDATE:
			
			// arg1 holds the popup indicator and obj holds the text; a null obj is passed on as
			// null.
			mCallback.showPopupwindowWithMessage(msg.arg1,(String)msg.obj);
			break;
        case GWHandlerCallback.MSG_LOADING_LOGIN:
        	
        	mCallback.loadinglogin();
        	break;
        case GWHandlerCallback.MSG_OPEN_LOGIN_WIN:
        	
        	mCallback.showLoginWin();
        	break;
        case GWHandlerCallback.MSG_CHECK_LOGIN:
        	
        	mCallback.checkLogin((String)msg.obj);
        	break;
        case GWHandlerCallback.MSG_ADDSERVER_SUCCESS1:
        	mCallback.addServerSuccess();
        	break;	
        case GWHandlerCallback.MSG_BACK_PSWERROR:
        	mCallback.backByPswError((String)msg.obj);
        	break;
        case GWHandlerCallback.MSG_INIT_EXCEPTION:
        	mCallback.initException();
        	break;
		// Both failure codes fall through to an empty branch: they trigger no callback and are not
		// logged as unknown.
		case GWHandlerCallback.MSG_REGIST_FAIL:
		case GWHandlerCallback.MSG_LOGIN_FAIL:
			break;
		// Codes not listed above are logged at error level with their numeric value, including
		// 1000 (MSG_CHANGE_PAGE and MSG_BACK).
		default:

			Log.e(TAG, "未知的消息..." + msg.what);
			break;
		}
	}
}
