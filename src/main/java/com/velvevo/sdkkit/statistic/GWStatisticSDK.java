/*
 * Collects game-session statistics and sends order, login and verification requests to remote
 * servers, each as a POST task queued on IOManager. init copies manifest metadata and the caller's
 * map into shared static settings, then requests the device address; a state-0 reply stores it,
 * sends a game-start report and sends any stored play time. Statistic requests name this object as
 * handler, so their replies return to handleTask keyed by the flag string; order and verification
 * methods pass the caller's obj instead. saveFrontTime and saveBackTime build "start|end"
 * play-time pairs that stay stored under "anysdk_time" until a send succeeds.
 */
package com.velvevo.sdkkit.statistic;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.velvevo.sdkkit.bridge.impl.InitListener;
import com.velvevo.sdkkit.statistic.bean.DataManager;
import com.velvevo.sdkkit.statistic.bean.Result;
import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.statistic.exception.CrashHandler;
import com.velvevo.sdkkit.statistic.io.IOManager;
import com.velvevo.sdkkit.statistic.util.C;
import com.velvevo.sdkkit.statistic.util.RequestParamUtil;
import com.velvevo.sdkkit.util.InternetUtil;
import com.velvevo.sdkkit.util.ProcessUtil;
import com.velvevo.sdkkit.util.SPHelper;
import com.velvevo.sdkkit.util.TimeUtil;
import com.velvevo.sdkkit.util.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance comes from getInstance, and init must set mContext before any request method
 * runs, since every request builds its parameters from that context.
 */
public class GWStatisticSDK implements IEventHandler {
	private String serverNo = "";
	private String userMark = "";
	private String roleMark = "";
	/**
	 * Null until an address reply is parsed; doSendTimeTask checks for null and requests the
	 * address instead of sending.
	 */
	private String ip;
	/**
	 * Holds the foreground start timestamp, becomes "start|end" in saveBackTime, and can also
	 * carry earlier stored pairs joined by commas.
	 */
	private String timeStr;

	private static GWStatisticSDK sTongJi;

	private Activity mContext;
	ApplicationInfo appInfo = null;

	/**
	 * Shows a short toast for any message whose obj is a String; other messages are ignored.
	 */
	private Handler sHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj instanceof String)
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
		};
	};

	private GWStatisticSDK() {

	}

	/**
	 * Sends play time saved by earlier sessions; nothing is queued when the stored value is empty.
	 */
	private void doGameOnlineTime() {
		String value = SPHelper.getValue(mContext, "anysdk_time");
		if (!TextUtils.isEmpty(value)) {
			doSendTimeTask(value);
		}
	}

	private void doSendTimeTask(String timeStr) {
		// The times are not queued on this path: the "IP2" reply only stores ip, so they go out on
		// a later call once ip is known.
		if (ip == null) {
			getIPTask("IP2");
			return;
		}
		Task task = new Task(null, C.GAME_DEACTIVATE_URL, null,
				"doSendTimeTask", this);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cood", ip);
		map.put("timestamp", timeStr);
		map.put("serverno", SPHelper.getValue(mContext, "serverNo", serverNo));
		map.put("usermark", SPHelper.getValue(mContext, "userMark", userMark));
		map.put("rolemark", SPHelper.getValue(mContext, "roleMark", roleMark));
		String params = RequestParamUtil.getInstance(mContext)
				.getRequestParams(map);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	private void getIPTask(String flag) {
		Task task = new Task(null, C.SYS_NET_URL, null, flag, this);
		String params = RequestParamUtil.getInstance(mContext)
				.getRequestParams(null);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * Creation and return share one class lock, so concurrent first calls still build a single
	 * instance.
	 */
	public static GWStatisticSDK getInstance() {
		synchronized (GWStatisticSDK.class) {
			if (sTongJi == null) {
				sTongJi = new GWStatisticSDK();
			}
			return sTongJi;
		}
	}

	private void initVariables(Map<String, Object> map) {
		// A single try covers every step, so the first exception skips all later settings. For
		// example, a missing "cp" or "gamekey" leaves C.CHANNEL and the server URLs unset, and
		// init reports the failure.
		try {
			// Index 0 and 1 of the pair from UIUtil become the stored device width and height.
			C.DEVICEX = UIUtil.getXY(mContext)[0];
			C.DEVICEY = UIUtil.getXY(mContext)[1];
			if (map != null) {
				C.GAME_TYPE = map.get("gameType").toString();
			}

			appInfo = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			// The manifest must carry "gamekey"; surrounding whitespace is trimmed before use.
			RequestParamUtil.gamekey = bundle.getString("gamekey").trim();
			// "cp" is read even when map is null, so a null map fails here and init reports
			// failure.
			RequestParamUtil.setCp(map.get("cp").toString());
			SPHelper.putValue(mContext, "key_channel_cp",
					map.get("cp").toString());
			// Bundle.get returns Object, so "channel" metadata is accepted whether it is stored as
			// text or as a number.
			C.CHANNEL = bundle.get("channel").toString();
			// Hands both server base URLs from the manifest metadata to C.
			C.initConfig(bundle.getString("statistic_serverurl"),
					bundle.getString("anysdk_serverurl"));
		} catch (Exception e) {
			// Wrapping turns checked errors such as a missing package into unchecked ones that
			// init catches.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs only for the "IP" flag; results that fail validation or have a nonzero state change
	 * nothing.
	 */
	private void parserIP(String data) {
		// 解析返回值是否正确
		Result result = DataManager.getInstance().validateResult(data);
		// 返回值成功，获取我们需要的东西
		if (result != null) {
			switch (result.getState()) {
			case 0:
				// ip is set before doGameOnlineTime runs, so doSendTimeTask finds it and sends
				// rather than requesting the address again.
				ip = (String) DataManager.getInstance().jsonParse(data, 817);
				startGameTask(ip);
				doGameOnlineTime();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * On state 0 the session id goes into the RequestParamUtil singleton for later requests and is
	 * also persisted under "anysdk_session".
	 */
	private void parserTmpUser(String data) {
		Result result = DataManager.getInstance().validateResult(data);
		if (result != null) {
			switch (result.getState()) {
			case 0:
				String sid = (String) DataManager.getInstance().jsonParse(data,
						838);
				RequestParamUtil.getInstance().setSession(sid);
				SPHelper.putValue(mContext, "anysdk_session", sid);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reports game start with the address as "cood"; its reply is ignored in handleTask.
	 */
	private void startGameTask(String ipAddress) {
		Task task = new Task(null, C.GAME_START_URL, null, "startGameTask",
				this);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cood", ipAddress);
		String params = RequestParamUtil.getInstance(mContext)
				.getRequestParams(map);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * The caller's map is changed in place: display-only role fields are removed before sending.
	 * roleMark is persisted only when the "createrole" reply has state 0.
	 */
	public void doCreateRole(Map<String, Object> map) {
		map.remove("role_name");
		map.remove("role_server_name");
		map.remove("role_party_name");
		map.remove("role_vip_level");
		roleMark = map.get("rolemark").toString();
		String params = RequestParamUtil.getInstance(mContext)
				.getRequestParams(map);
		Task task = new Task(null, C.CREATE_ROLE_URL, null, "createrole", this);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * Replaces "name" in the caller's map with its Base64 form; a missing "name" throws here.
	 */
	public void doGameClick(Map<String, Object> map) {
		String name = map.get("name").toString();
		map.put("name", new String(Base64.encode(name.getBytes(), Base64.DEFAULT)));
		String params = RequestParamUtil.getInstance(mContext)
				.getRequestParams(map);
		Task task = new Task(null, C.GAME_BTNCLICK_URL, null, "gamebtnclick",
				this);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * String.valueOf turns a null original into "null" before Base64, so the request is still
	 * sent.
	 */
	public void doOAuthToken(String userId, String original,
			Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("guid", userId);
		map.put("original", new String(
				Base64.encode(String.valueOf(original).getBytes(),
						Base64.DEFAULT)));
		// These requests use getAnySDKRequestParams, while the statistic requests use
		// getRequestParams.
		String params = RequestParamUtil.getInstance(mContext)
				.getAnySDKRequestParams(map);
		Task task = new Task(null, C.OAUTH_TOKEN_URL, null, "oauthToken", obj);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	public void doPostAmigoOrder(String orderID, String subject, String userID,
			Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("order_no", orderID);
		map.put("subject",
				new String(Base64.encode(String.valueOf(subject).getBytes(),
						Base64.DEFAULT)));
		map.put("player_id", userID);
		String params = RequestParamUtil.getInstance(mContext)
				.getAnySDKRequestParams(map);
		Task task = new Task(null, C.SEND_AMIGO_ORDER_URL, null,
				"sendAmigoOrder", obj);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	public void doPostMeizuOrder(String orderID, String payType, String userID,
			String productName, String gameName, Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("order_no", orderID);
		map.put("pay_type", payType);
		map.put("uid", userID);
		map.put("product_name",
				new String(Base64.encode(
						String.valueOf(productName).getBytes(),
						Base64.DEFAULT)));
		map.put("game_name",
				new String(Base64.encode(String.valueOf(gameName)
						.getBytes(), Base64.DEFAULT)));
		String params = RequestParamUtil.getInstance(mContext)
				.getAnySDKRequestParams(map);
		Task task = new Task(null, C.SEND_MEIZU_ORDER_URL, null,
				"sendMeizuOrder", obj);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * Adds a fresh timestamp and Base64-encodes "payname" and "productdesc" in the caller's map;
	 * both keys must be present. The "ordersubmit" reply is ignored.
	 */
	public void doPostOrder(Map<String, Object> map) {
		map.remove("role_name");
		map.remove("role_server_name");
		map.put("timestamp", TimeUtil.getTiemStamp() + "");
		String payName = map.get("payname").toString();
		map.put("payname",
				new String(Base64.encode(payName.getBytes(), Base64.DEFAULT)));
		String productDesc = map.get("productdesc").toString();
		map.put("productdesc", new String(Base64.encode(productDesc.getBytes(),
				Base64.DEFAULT)));
		String params = RequestParamUtil.getInstance(mContext)
				.getRequestParams(map);
		Task task = new Task(null, C.SEND_ORDER_URL, null, "ordersubmit", this);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * Only order_no and gameextend are Base64-encoded; amount stays an Integer in the map and the
	 * remaining strings go as given.
	 */
	public void doPostRechargeOrder(String orderID, int amount,
			String serverID, String productID, String productNum,
			String extInfo, String notifyUrl, Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("amount", amount);
		map.put("order_no", new String(Base64.encode(String.valueOf(orderID)
				.getBytes(), Base64.DEFAULT)));
		map.put("serverid", serverID);
		map.put("product_id", productID);
		map.put("product_num", productNum);
		map.put("gameextend", new String(Base64.encode(String.valueOf(extInfo)
				.getBytes(), Base64.DEFAULT)));
		map.put("notify_url", notifyUrl);
		String params = RequestParamUtil.getInstance(mContext)
				.getAnySDKRequestParams(map);
		Task task = new Task(null, C.SEND_ANYSDK_ORDER_URL, null, "sendOrder",
				obj);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * Only "order_no" and "gameextend" are forwarded, both encoded; every other key in map is
	 * dropped, and a missing key is sent as the encoded text "null".
	 */
	public void doPostRechargeOrder(Map<String, Object> map, Object obj) {
		Map<String, Object> forwarded = new HashMap<String, Object>();
		forwarded.put("order_no", new String(Base64.encode(String.valueOf(map.get(
				"order_no")).getBytes(), Base64.DEFAULT)));
		forwarded.put("gameextend", new String(Base64.encode(String.valueOf(map.get(
				"gameextend")).getBytes(), Base64.DEFAULT)));
		String params = RequestParamUtil.getInstance(mContext)
				.getAnySDKRequestParams(forwarded);
		Task task = new Task(null, C.SEND_ANYSDK_ORDER_URL, null, "sendOrder",
				obj);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * Encodes the name and description as "title" and "desc"; the reply goes to obj.
	 */
	public void doPostVivoOrder(String orderID, int amount,
			String productName, String productDesc, Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("order_no", orderID);
		map.put("amount", amount);
		map.put("title",
				new String(Base64.encode(
						String.valueOf(productName).getBytes(),
						Base64.DEFAULT)));
		map.put("desc",
				new String(Base64.encode(String.valueOf(productDesc)
						.getBytes(), Base64.DEFAULT)));
		String params = RequestParamUtil.getInstance(mContext)
				.getAnySDKRequestParams(map);
		Task task = new Task(null, C.SEND_VIVO_ORDER_URL, null,
				"sendVivoOrder", obj);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * Encodes subject and description; the order id, token and user id go unencoded.
	 */
	public void doPostWykfzsOrder(String orderID, String accessToken, String appUserID,
			String appSubject, String appDescription, Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("order_no", orderID);
		map.put("access_token", accessToken);
		map.put("app_user_id", appUserID);
		map.put("app_subject",
				new String(Base64.encode(String.valueOf(appSubject).getBytes(),
						Base64.DEFAULT)));
		map.put("app_description",
				new String(Base64.encode(String.valueOf(appDescription).getBytes(),
						Base64.DEFAULT)));
		String params = RequestParamUtil.getInstance(mContext)
				.getAnySDKRequestParams(map);
		Task task = new Task(null, C.SEND_WYKFZS_ORDER_URL, null,
				"sendWykfzsOrder", obj);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * Same fields and encoding as doPostWykfzsOrder, sent to a different URL with a different
	 * flag.
	 */
	public void doPostXmwOrder(String orderID, String accessToken, String appUserID,
			String appSubject, String appDescription, Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("order_no", orderID);
		map.put("access_token", accessToken);
		map.put("app_user_id", appUserID);
		map.put("app_subject",
				new String(Base64.encode(String.valueOf(appSubject).getBytes(),
						Base64.DEFAULT)));
		map.put("app_description",
				new String(Base64.encode(String.valueOf(appDescription).getBytes(),
						Base64.DEFAULT)));
		String params = RequestParamUtil.getInstance(mContext)
				.getAnySDKRequestParams(map);
		Task task = new Task(null, C.SEND_XMW_ORDER_URL, null, "sendXmwOrder",
				obj);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * A null orderID becomes the text "null".
	 */
	public void doRechargeOrderStatus(String orderID, Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderid", orderID + "");
		String params = RequestParamUtil.getInstance(mContext)
				.getAnySDKRequestParams(map);
		Task task = new Task(null, C.ORDER_RESULT_URL, null, "rechargeStatus",
				obj);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * An empty map means only the common parameters are sent; parserTmpUser handles the reply.
	 */
	public void doTmpUserSession() {
		Map<String, Object> map = new HashMap<String, Object>();
		String params = RequestParamUtil.getInstance(mContext)
				.getAnySDKRequestParams(map);
		Task task = new Task(null, C.GET_TMP_USER_URL, null,
				"getTmpUserSession", this);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * Removes "role_server_name" from the caller's map; serverNo and userMark are persisted only
	 * after a state-0 "login" reply.
	 */
	public void doUserLogin(Map<String, Object> map) {
		map.remove("role_server_name");
		serverNo = map.get("serverno").toString();
		userMark = map.get("usermark").toString();
		String params = RequestParamUtil.getInstance(mContext)
				.getRequestParams(map);
		Task task = new Task(null, C.USER_LOGIN_URL, null, "login", this);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * The caller's map is sent unchanged, and the "register" reply has no handling in handleTask.
	 */
	public void doUserRegister(Map<String, Object> map) {
		String params = RequestParamUtil.getInstance(mContext)
				.getRequestParams(map);
		Task task = new Task(null, C.USER_REG_URL, null, "register", this);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * Strips the two role display fields from the caller's map before sending.
	 */
	public void doUserUpgrade(Map<String, Object> map) {
		map.remove("role_name");
		map.remove("role_server_name");
		String params = RequestParamUtil.getInstance(mContext)
				.getRequestParams(map);
		Task task = new Task(null, C.USER_UPGRADE, null, "upgrade", this);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * A null data value is sent as the encoded text "null".
	 */
	public void doVerifyUserInfo(String data, Object obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("data",
				new String(Base64.encode(String.valueOf(data).getBytes(),
						Base64.DEFAULT)));
		String params = RequestParamUtil.getInstance(mContext)
				.getAnySDKRequestParams(map);
		Task task = new Task(null, C.VERIFY_USERINFO_URL, null,
				"verifyUserInfo", obj);
		task.setPostData(params.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * Returns the cp value persisted by initVariables.
	 */
	public String getCurrentCP() {
		return SPHelper.getValue(mContext, "key_channel_cp");
	};

	/**
	 * Only IEvent.IO with a byte[] payload is handled. Failed or cancelled tasks are ignored, so
	 * none of their side effects, such as clearing stored times, take place.
	 */
	@Override
	public void handleTask(int eventId, Task task, int state) {
		if (task != null && !task.isFailed() && !task.isCanceled()) {
			switch (eventId) {
			case IEvent.IO:
				if (task.getData() instanceof byte[]) {
					String flag = task.getParameter().toString();
					String data = new String((byte[]) task.getData());
					// Every reply is validated once up front; ok gates the branches that persist
					// values.
					boolean ok = DataManager.getInstance().validateResult(data).getState() == 0;
					if (flag.equals("IP")) {
						parserIP(data);
					} else if (flag.equals("IP2")) {
						// Unlike "IP", this only stores the address: no start report and no flush
						// of stored times.
						ip = (String) DataManager.getInstance().jsonParse(data,
								817);
					} else {
						// The "startGameTask" and "ordersubmit" replies are ignored. A failed time
						// send keeps "anysdk_time", so the same pairs are sent again on the next
						// flush.
						if (!flag.equals("startGameTask")) {
							if (flag.equals("doSendTimeTask") && ok) {
								SPHelper.putValue(mContext, "anysdk_time", "");
							} else if (flag.equals("login") && ok) {
								SPHelper.putValue(mContext, "userMark",
										userMark);
								SPHelper.putValue(mContext, "serverNo",
										serverNo);
							} else if (!flag.equals("ordersubmit")) {
								if (flag.equals("getTmpUserSession")) {
									parserTmpUser(data);
								} else {
									if (flag.equals("createrole") && ok) {
										SPHelper.putValue(mContext, "roleMark",
												roleMark);
									}
								}
							}
						}

					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * mContext is set first because initVariables reads it. Without a network connection no
	 * address request is queued, and statistic sends wait until doSendTimeTask requests one.
	 */
	public void init(Activity activity, Map<String, Object> map,
			InitListener sendListener) {
		this.mContext = activity;
		try {
			initVariables(map);
			CrashHandler.getInstance(mContext).init(mContext);
			if (InternetUtil.checkNetWorkStatus(activity)) {
				getIPTask("IP");
			}
			// The IP request is only queued, so success is reported without waiting for its reply.
			sendListener.onSuccess();
		} catch (Exception e) {
			sendListener.onFailed();
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when ProcessUtil throws, as well as when the app is in the background.
	 */
	public boolean isAppOnForeground() {
		boolean foreground = false;
		try {
			foreground = ProcessUtil.isAppOnForeground(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return foreground;
	}

	/**
	 * Requires init to have set appInfo. For example, server S, cp C and key K give
	 * "S/notify/C/K"; unlike RequestParamUtil.gamekey, this key is not trimmed, and a missing
	 * server URL becomes "null".
	 */
	public String sGenNotifyUrl() {
		return new StringBuilder(String.valueOf(appInfo.metaData
				.getString("anysdk_serverurl")))
				.append("/")
				.append("notify")
				.append("/")
				.append(RequestParamUtil.getCp())
				.append("/"+appInfo.metaData.getString("gamekey"))
				.toString();
	}

	/**
	 * Example: a session starting at 100 and ending at 160 stores "100|160"; if "50|80" was
	 * already stored, both the stored value and timeStr become "50|80,100|160".
	 */
	public void saveBackTime() {
		if (timeStr != null) {
			timeStr = timeStr + "|" + TimeUtil.getTiemStamp();
			String value = SPHelper.getValue(mContext, "anysdk_time");
			if (value != null && !"".equals(value)) {
				timeStr = value + "," + timeStr;
			}
			SPHelper.putValue(mContext, "anysdk_time", timeStr);
		}
	}

	/**
	 * Example: timeStr "100|160" is sent and replaced by the current time, such as "200"; on the
	 * first call no send happens and timeStr simply starts at the current time.
	 */
	public void saveFrontTime() {
		if (!TextUtils.isEmpty(timeStr)) {
			doSendTimeTask(timeStr);
			timeStr = TimeUtil.getTiemStamp() + "";
		} else {
			timeStr = TimeUtil.getTiemStamp() + "";
		}
	}

}
