/*
 * Adapts a bridge interface onto the SDKKitCore singleton and the GWStatisticSDK statistics
 * singleton. Values read from SDKPropertyReader are copied into Android Bundles under the keys the
 * core expects. Most calls then go to the core with one shared HJRSDKKitInnerCallBack, which wraps
 * the platform callback passed to initGWSDKKIT. The reader, core and callback fields are set only
 * in initGWSDKKIT, and loggers only in onAttachBaseContextSDKKIT, so those two must run before any
 * method that uses the fields. The application-level hooks instead look up singletons from their
 * Context argument.
 */
package com.solvimex.sdkkit.bridge.impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.velvevo.sdkkit.standard.core.SDKKitCore;
import com.velvevo.sdkkit.statistic.GWStatisticSDK;
import com.solvimex.sdkkit.bridge.IHJRSDKKitInnerCore;
import com.solvimex.sdkkit.bridge.callback.HJRSDKKitInnerCallBack;
import com.solvimex.sdkkit.bridge.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.entity.ParamsContainer;
import com.solvimex.sdkkit.entity.tools.Parser;
import com.solvimex.sdkkit.entity.tools.SDKKitLoggers;
import com.solvimex.sdkkit.entity.tools.SDKPropertyReader;

public class HJRSDKKitCoreImplTemplate implements IHJRSDKKitInnerCore {
	private static String TAG = "HJRSDKKitCore";
	/**
	 * Core singleton, assigned in initGWSDKKIT; it stays null until then, which is why only
	 * onDestroySDKKIT and onResumeSDKKIT check it.
	 */
	private SDKKitCore sdkCore;
	/**
	 * Created once per initGWSDKKIT around the platform callback and reused for every core call,
	 * so core results all reach that one platform callback.
	 */
	private HJRSDKKitInnerCallBack hJRSDKKitInnerCallBack;
	/**
	 * Property source for all channel parameters, assigned in initGWSDKKIT; methods that read it
	 * need init to have run first.
	 */
	private SDKPropertyReader reader;
	/**
	 * Assigned and initialised in onAttachBaseContextSDKKIT; every other method that calls
	 * loggers.logs depends on that hook having run.
	 */
	private SDKKitLoggers loggers;

	@Override
	public void setContextSDKKIT(Context context) {
		Log.w(TAG, "setContextSDKKIT(0)->");
		// Needs initGWSDKKIT to have run first, since sdkCore is only assigned there.
		sdkCore.setContext(context);
		loggers.logs("setContextSDKKIT");
	}

	@Override
	public void logoSDKKIT(ParamsContainer params) {
		// Only logs; nothing is forwarded to the core.
		Log.w(TAG, "logoSDKKIT(0)->" + params.toString());
		loggers.logs("logoSDKKIT");
	}

	@Override
	public void initGWSDKKIT(Activity activity, ParamsContainer params,
			HJRSDKKitPlateformCallBack callback) {
		// Sets the three shared fields that later calls depend on; calling init again replaces
		// them, including a new callback wrapper.
		reader = SDKPropertyReader.getInstance(activity);
		sdkCore = SDKKitCore.getInstance();
		hJRSDKKitInnerCallBack = new HJRSDKKitInnerCallBack(callback);
		Bundle initBundle = new Bundle();
		String[] amounts = null;
		String initAmounts = reader.getParameter("initAmount");
		// The configured value is pipe-separated, so "6|30|98" becomes ["6","30","98"]. If the
		// property is absent, amounts stays null and a null array is stored under the key.
		amounts = initAmounts != null ? initAmounts.split("\\|") : amounts;
		initBundle.putStringArray("initAmount", amounts);
		initBundle.putString("appId",
				reader.getParameter("appId"));
		initBundle.putString("appKey",
				reader.getParameter("appKey"));
		initBundle.putString("appSecret",
				reader.getParameter("appSecret"));
		initBundle.putString("channelId",
				reader.getParameter("channelId"));
		initBundle.putString("debugMode",
				reader.getParameter("debugMode"));
		initBundle.putString("gameId",
				reader.getParameter("gameId"));
		initBundle.putString("gameName",
				reader.getParameter("gameName"));
		initBundle.putString("gameType",
				reader.getParameter("gameType"));
		initBundle.putString("packageId",
				reader.getParameter("packageId"));
		initBundle.putString("privateKeyTool",
				reader.getParameter("privateKeyTool"));
		initBundle.putString("publicKeyChannel",
				reader.getParameter("publicKeyChannel"));
		initBundle.putString("screen_oriention",
				reader.getParameter("screen_oriention"));
		initBundle.putString("serverId",
				reader.getParameter("serverId"));
		initBundle.putString("toolbar",
				reader.getParameter("toolbar"));
		// 追加的渠道初始化参数
		initBundle.putString("initWay",
				reader.getParameter("initWay"));
		initBundle.putString("merchantId",
				reader.getParameter("merchantId"));
		// The reader keys are numbered one lower than the bundle keys: init_extInfo1 fills
		// extInfo2 and init_extInfo2 fills extInfo3.
		initBundle.putString("extInfo",
				reader.getParameter("init_extInfo"));
		initBundle.putString("extInfo2",
				reader.getParameter("init_extInfo1"));
		initBundle.putString("extInfo3",
				reader.getParameter("init_extInfo2"));
		// only the keys are logged, the bundle holds keys and secrets
		Log.w(TAG, "initGWSDKKIT(20)->" + initBundle.keySet());

		// Called after the bundle is complete; the core receives the shared callback, so init
		// results come back through the platform callback wrapped above.
		sdkCore.init(activity, initBundle, hJRSDKKitInnerCallBack);// 初始化
		loggers.logs("initGWSDKKIT");
	}

	@Override
	public void loginGWSDKKIT(ParamsContainer params) {
		// The values are built in loginBundle and copied into bundle with putAll, so the core
		// receives the same key set.
		Bundle bundle = new Bundle();
		Bundle loginBundle = new Bundle();
		loginBundle.putString("login_type",
				reader.getParameter("login_type"));
		loginBundle.putString("login_server_url",
				reader.getParameter("login_server_url"));
		loginBundle.putString("login_server_port",
				reader.getParameter("login_server_port"));
		loginBundle.putString("login_server_id",
				reader.getParameter("login_server_id"));
		// True unless the property is exactly "0": "0" gives false, while "1", any other text or a
		// missing value all give true.
		loginBundle.putBoolean(
				"login_show_server",
				!"0".equals(reader.getParameter("login_show_server")));
		loginBundle.putString("extInfo",
				reader.getParameter("login_extInfo"));
		loginBundle.putString("extInfo2",
				reader.getParameter("login_extInfo1"));
		loginBundle.putString("extInfo3",
				reader.getParameter("login_extInfo2"));
		bundle.putAll(loginBundle);
		Log.w(TAG, "loginGWSDKKIT(8)->" + bundle.toString());
		sdkCore.login(bundle, hJRSDKKitInnerCallBack);// 登录
		loggers.logs("loginGWSDKKIT");
	}

	@Override
	public void tjLoginGWSDKKIT(ParamsContainer params) {
		String currentChannelId = GWStatisticSDK.getInstance().getCurrentCP();
		// Appends the current channel to the user mark, so "u100" with channel "c7" becomes
		// "u100@c7". The params must contain usermark, because toString is called on its value
		// with no check.
		params.put("usermark", params.get("usermark")
				.toString()+"@"+currentChannelId);
		Log.w(TAG, "tjLoginGWSDKKIT(3)->" + params.toString());
		GWStatisticSDK.getInstance().doUserLogin(params);
		loggers.logs("tjLoginGWSDKKIT");
	}

	@Override
	public void payGWSDKKIT(ParamsContainer params) {
		// Caller parameters come first; the configuration values below are put afterwards, so a
		// caller key with the same name as one of them is replaced.
		Bundle bundle = Parser.parseMapToBundle(params);
		bundle.putString("payWay",
				reader.getParameter("payWay"));
		// The bundle key is "rate" while the property is read as "payRate"; both names must stay
		// as they are for the core and the config to match.
		bundle.putString("rate",
				reader.getParameter("payRate"));
		bundle.putString("publickey",
				reader.getParameter("publickey"));
		bundle.putString("privatekey",
				reader.getParameter("privatekey"));
		bundle.putString("notifyUri",
				reader.getParameter("notifyUri"));
		bundle.putString("appName",
				reader.getParameter("appName"));
		bundle.putString("coinname",
				reader.getParameter("coinname"));
		// Unlike the other calls, pay sets no "extInfo" key from config; pay_extInfo2 and
		// pay_extInfo3 keep their own numbering, and pay_extInfo4 keeps its prefixed name in the
		// bundle.
		bundle.putString("extInfo2",
				reader.getParameter("pay_extInfo2"));
		bundle.putString("extInfo3",
				reader.getParameter("pay_extInfo3"));
		bundle.putString("pay_extInfo4",
				reader.getParameter("pay_extInfo4"));
		// only the keys are logged, the bundle holds the private key
		Log.w(TAG, "payGWSDKKIT(25)->" + bundle.keySet());
		sdkCore.pay(bundle, hJRSDKKitInnerCallBack);// 支付
		loggers.logs("payGWSDKKIT");
	}

	@Override
	public void tjPayGWSDKKIT(ParamsContainer params) {
		String currentChannelId = GWStatisticSDK.getInstance().getCurrentCP();
		// Same channel-tagging of usermark as the login statistics call, with the same requirement
		// that usermark be present.
		params.put("usermark", params.get("usermark")
				.toString()+"@"+currentChannelId);
		// The pay name is always replaced with a fixed literal, whatever the caller passed.
		params.put("payname", "支付宝");
		Log.w(TAG, "tjPayGWSDKKIT(10)->" + params.toString());
		GWStatisticSDK.getInstance().doPostOrder(params);
		loggers.logs("tjPayGWSDKKIT");
	}

	@Override
	public void kitCenterSDKKIT(ParamsContainer params, Object object) {
		Bundle bundle = Parser.parseMapToBundle(params);
		bundle.putString("extInfo",
				reader.getParameter("kitCenter_extInfo"));
		bundle.putString("extInfo2",
				reader.getParameter("kitCenter_extInfo2"));
		bundle.putString("extInfo3",
				reader.getParameter("kitCenter_extInfo3"));
		int functionCode = 0;
		String functionCodeStr = reader.getParameter("kitCenter_functionCode");
		// An empty or missing property gives 0, and "12" gives 12. Any non-numeric text makes
		// Integer.valueOf throw NumberFormatException before the core is called.
		functionCode = ("".equals(functionCodeStr) || functionCodeStr == null) ? 0
				: Integer.valueOf(functionCodeStr);
		Log.w(TAG, "kitCenterSDKKIT(3)->" + bundle.toString()+" | functionCode:"+functionCode);
		// The extra object is passed through untouched alongside the function code and bundle.
		sdkCore.kitCenter(functionCode, bundle, object, hJRSDKKitInnerCallBack);
		loggers.logs("kitCenterSDKKIT");
	}

	@Override
	public void exitGameSDKKIT() {
		Log.w(TAG, "exitGameSDKKIT(0)->");
		sdkCore.exitGame(hJRSDKKitInnerCallBack);// 退出游戏
		loggers.logs("exitGameSDKKIT");
	}

	@Override
	public void floatWindowSDKKIT(boolean show) {
		Bundle bundle = new Bundle();
		// The show flag is the only bundle entry; the core reads visibility from this key.
		bundle.putBoolean("floatwindow_is_show", show);
		Log.w(TAG, "floatWindowSDKKIT(1)->" + bundle.toString());
		sdkCore.floatWindow(bundle, hJRSDKKitInnerCallBack);// 是否显示浮窗
		loggers.logs("floatWindowSDKKIT");
	}

	@Override
	public void onConfigChangeSDKKIT(Configuration newConfig) {
		Log.w(TAG, "onConfigChangeSDKKIT(1)->" + newConfig.toString());
		sdkCore.onConfigurationChanged(newConfig);
		loggers.logs("onConfigChangeSDKKIT");
	}

	@Override
	public void switchAccountSDKKIT(ParamsContainer params) {
		// Caller parameters first, then three extInfo keys from config that replace any caller
		// values with the same names.
		Bundle bundle = Parser.parseMapToBundle(params);
		bundle.putString("extInfo",
				reader.getParameter("switchaccount_extInfo"));
		bundle.putString("extInfo2",
				reader.getParameter("switchaccount_extInfo2"));
		bundle.putString("extInfo3",
				reader.getParameter("switchaccount_extInfo3"));
		Log.w(TAG, "switchAccountSDKKIT(3)->" + bundle.toString());
		sdkCore.switchAccount(bundle, hJRSDKKitInnerCallBack);// 切换帐号
		loggers.logs("switchAccountSDKKIT");
	}

	@Override
	public void userCenterSDKKIT(ParamsContainer params) {
		Bundle bundle = Parser.parseMapToBundle(params);
		// Unlike the switch-account call, extInfo values come from the caller's params rather than
		// config, so they only restate the values Parser already copied.
		bundle.putString("extInfo", params.getString("extInfo"));
		bundle.putString("extInfo2", params.getString("extInfo2"));
		bundle.putString("extInfo3", params.getString("extInfo3"));
		Log.w(TAG, "userCenterSDKKIT(3)->" + bundle.toString());
		sdkCore.userCenter(bundle, hJRSDKKitInnerCallBack);// 用户中心
		loggers.logs("userCenterSDKKIT");
	}

	@Override
	public void postDatasSDKKIT(ParamsContainer params) {
		Bundle bundle = Parser.parseMapToBundle(params);
		int functionCode = 0;
		String functionCodeStr=reader.getParameter("postDatas_functionCode");
		// Same parsing as kitCenterSDKKIT but from postDatas_functionCode: empty or null gives 0,
		// non-numeric text throws.
		functionCode = ("".equals(functionCodeStr) || functionCodeStr == null) ? 0
				: Integer.valueOf(functionCodeStr);
		Log.w(TAG, "postDatasSDKKIT()->" + bundle.toString()+" | functionCode:"+functionCode);
		sdkCore.postDatas(functionCode,bundle, hJRSDKKitInnerCallBack);// 数据上传
		loggers.logs("postDatasSDKKIT");
	}

	@Override
	public void getOrderResultSDKKIT(ParamsContainer params) {
		Bundle bundle = Parser.parseMapToBundle(params);
		// appOrderId is taken from the caller, not config; the core looks up the order by this
		// key.
		bundle.putString("appOrderId", params.getString("appOrderId"));
		Log.w(TAG, "getOrderResultSDKKIT(1)->" + bundle.toString());
		sdkCore.getOrderInfo(bundle, hJRSDKKitInnerCallBack);
		loggers.logs("getOrderResultSDKKIT");
	}

	@Override
	public void tjServerRoleInfo(ParamsContainer params) {
		// Only logs; nothing goes to the core or the statistics singleton.
		Log.w(TAG, "tjServerRoleInfo(7)->" + params.toString());
		loggers.logs("tjServerRoleInfo");
	}

	@Override
	public void tjCreateRoleGWSDKKIT(ParamsContainer params) {
		String currentChannelId = GWStatisticSDK.getInstance().getCurrentCP();
		// Requires usermark in params; the value gets "@" plus the current channel appended before
		// the role event is posted.
		params.put("usermark", 
				params.get("usermark").toString()+"@"+currentChannelId);
		Log.w(TAG, "tjCreateRoleGWSDKKIT(5)->" + params.toString());
		GWStatisticSDK.getInstance().doCreateRole(params);
		loggers.logs("tjCreateRoleGWSDKKIT");
	}

	@Override
	public void tjUpgradeGWSDKKIT(ParamsContainer params) {
		String currentChannelId = GWStatisticSDK.getInstance().getCurrentCP();
		// Same usermark tagging as role creation, then posted as an upgrade event.
		params.put("usermark", 
				params.get("usermark").toString()+"@"+currentChannelId);
		Log.w(TAG, "tjUpgradeGWSDKKIT(6)->" + params.toString());
		GWStatisticSDK.getInstance().doUserUpgrade(params);
		loggers.logs("tjUpgradeGWSDKKIT");
	}

	@Override
	public void onCreateSDKKIT(Context context, ParamsContainer params) {
		Bundle initBundle = new Bundle();
		// Looks the reader up from the given context, not the field, because this application hook
		// can run before initGWSDKKIT has set reader.
		initBundle.putString("extInfo", SDKPropertyReader.getInstance(context).getParameter("application_extinfo"));
		initBundle.putString("extInfo2", SDKPropertyReader.getInstance(context).getParameter("application_extinfo2"));
		initBundle.putString("extInfo3", SDKPropertyReader.getInstance(context).getParameter("application_extinfo3"));
		Log.w(TAG, "onCreateSDKKIT(3)->" + initBundle.toString());
		// The core singleton is fetched directly for the same reason; sdkCore may still be null
		// here.
		SDKKitCore.getInstance().appOnCreate(context, initBundle);
		// Uses a context-based logger because the loggers field is only set in the attach hook.
		SDKKitLoggers.getInstance(context).logs("onApplicationCreateSDKKIT");
	}

	@Override
	public void onTerminateSDKKIT(Context context, ParamsContainer params) {
		Bundle initBundle = new Bundle();
		// Same three application extInfo keys as onCreateSDKKIT, read from the context-based
		// reader.
		initBundle.putString("extInfo", SDKPropertyReader.getInstance(context).getParameter("application_extinfo"));
		initBundle.putString("extInfo2", SDKPropertyReader.getInstance(context).getParameter("application_extinfo2"));
		initBundle.putString("extInfo3", SDKPropertyReader.getInstance(context).getParameter("application_extinfo3"));
		Log.w(TAG, "onTerminateSDKKIT(3)->" + initBundle.toString());
		SDKKitCore.getInstance().appOnTerminate(context, initBundle);
		SDKKitLoggers.getInstance(context).logs("onTerminateSDKKIT");
	}

	@Override
	public void onAttachBaseContextSDKKIT(Context context,
			ParamsContainer params) {
		// Builds the same application bundle as the create and terminate hooks.
		Bundle initBundle = new Bundle();
		initBundle.putString("extInfo", SDKPropertyReader.getInstance(context).getParameter("application_extinfo"));
		initBundle.putString("extInfo2", SDKPropertyReader.getInstance(context).getParameter("application_extinfo2"));
		initBundle.putString("extInfo3", SDKPropertyReader.getInstance(context).getParameter("application_extinfo3"));
		Log.w(TAG, "onAttachBaseContextSDKKIT(3)->" + initBundle.toString());
		SDKKitCore.getInstance().appAttachBaseContext(context, initBundle);
		// The only place the loggers field is assigned; logInit runs before the first logs call so
		// later lifecycle methods can log.
		loggers=SDKKitLoggers.getInstance(context);
		loggers.logInit();
		loggers.logs("onAttachBaseContextSDKKIT");
	}

	@Override
	public void onPauseSDKKIT() {
		Log.w(TAG, "onPauseSDKKIT(0)->");
		// No null check, unlike onResume and onDestroy, so this needs initGWSDKKIT to have run.
		sdkCore.onPause();
		loggers.logs("onPauseSDKKIT");
	}

	@Override
	public void onStopSDKKIT() {
		Log.w(TAG, "onStopSDKKIT(0)->");
		sdkCore.onStop();
		loggers.logs("onStopSDKKIT");
	}

	@Override
	public void onDestroySDKKIT() {
		Log.w(TAG, "onDestroySDKKIT(0)->");
		// Skipped when init never ran, so destroying an activity before init does not touch the
		// core.
		if(sdkCore!=null){
			sdkCore.onDestroy();
			loggers.logs("onDestroySDKKIT");
		}
	}

	@Override
	public void onSaveInstanceStateSDKKIT(Bundle outState) {
		Log.w(TAG, "onSaveInstanceStateSDKKIT(1)->" + outState.toString());
		// The outState bundle is handed to the core along with the shared callback.
		sdkCore.onSaveInstanceState(outState,hJRSDKKitInnerCallBack);
		loggers.logs("onSaveInstanceStateSDKKIT");
	}

	@Override
	public void onResumeSDKKIT() {
		Log.w(TAG, "onResumeSDKKIT(0)->");
		// Guarded like onDestroy, so a resume before init does nothing, including no log entry.
		if(sdkCore!=null){
			sdkCore.onResume();
			loggers.logs("onResumeSDKKIT");
		}
	}


	@Override
	public void logoutSDKKIT(ParamsContainer params) {
		Bundle bundle = Parser.parseMapToBundle(params);
		// extInfo values come from the caller's params, as in userCenterSDKKIT, not from config.
		bundle.putString("extInfo", params.getString("extInfo"));
		bundle.putString("extInfo2", params.getString("extInfo2"));
		bundle.putString("extInfo3", params.getString("extInfo3"));
		Log.w(TAG, "logoutSDKKIT(3)->" + bundle.toString());
		sdkCore.logout(bundle, hJRSDKKitInnerCallBack);
		loggers.logs("logoutSDKKIT");

	}

	@Override
	public void tjEnterGame(ParamsContainer params) {
		// Only logs the parameters; no statistics event is sent.
		Log.w(TAG, "tjEnterGame()->" + params.toString());
		loggers.logs("tjEnterGame");
	}

	@Override
	public void tjBtnClickGWSDKKIT(ParamsContainer params) {
		// Unlike the other statistics calls, usermark is optional here; it is tagged with the
		// channel only when present, and the click event is sent either way.
		if (params.containsKey("usermark")) {
			String currentChannelId = GWStatisticSDK.getInstance()
					.getCurrentCP();
			params.put("usermark",
					params.get("usermark").toString()+"@"
							+currentChannelId);
		}
		Log.w(TAG, "tjBtnClickGWSDKKIT(2)->" + params.toString());
		GWStatisticSDK.getInstance().doGameClick(params);
		loggers.logs("tjBtnClickGWSDKKIT");
	}

}
