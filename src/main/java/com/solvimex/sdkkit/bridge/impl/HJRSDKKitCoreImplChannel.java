/*
 * Forwards game-side SDK calls to a loader class in two ways: by reflective calls on the class
 * named by sClzzName, or by a broadcast with action hjr.sdkkit.action whose "method" extra names
 * the operation. Most methods convert the caller's ParamsContainer to a Bundle and add
 * configuration values from SDKPropertyReader. initGWSDKKIT must run before the broadcasting
 * methods and those that read the reader field, because it stores the activity and reader they
 * use. The application-level methods (attach, create, terminate) read properties through the
 * Context they are given, so they do not need that setup.
 */
package com.solvimex.sdkkit.bridge.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvimex.sdkkit.bridge.IHJRSDKKitInnerCore;
import com.solvimex.sdkkit.bridge.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.entity.ParamsContainer;
import com.solvimex.sdkkit.entity.tools.Parser;
import com.solvimex.sdkkit.entity.tools.SDKPropertyReader;

import java.lang.reflect.Method;

/**
 * 
 * <br>类描述:公版的SDK实现类
 * <br>功能详细描述:
 * 
 */
public class HJRSDKKitCoreImplChannel implements IHJRSDKKitInnerCore
{
	/**
	 * Property source for configuration keys; assigned in initGWSDKKIT and fetched again in
	 * kitCenterSDKKIT and postDatasSDKKIT.
	 */
	private SDKPropertyReader reader;

	/**
	 * Loaded by name on every reflective call; the Class object is passed as the invoke receiver,
	 * which works only for static methods, since Method.invoke ignores the receiver of a static
	 * method.
	 */
	private static final String sClzzName = "com.solvimex.sdkkit.loader.HJRSDKKitLoaderCore";
	/**
	 * Set by initGWSDKKIT; doSendBroadcast needs it for both the package name and sendBroadcast.
	 */
	private Activity activity;
	private static final String SDKKIT_ACTION = "hjr.sdkkit.action";


	/**
	 * 发送广播
	 * @param bundle 广播发送内容
	 */
	private void doSendBroadcast(Bundle bundle,String method){
		// Builds the broadcast that every non-reflective operation goes through; the receiver
		// tells operations apart by the "method" extra.
		Intent appIntent=new Intent(SDKKIT_ACTION);
		System.out.println("Begin to send#" + method);
		// Lets callers pass null for operations that have no payload, such as onpause or exitgame.
		if(bundle==null){
			bundle=new Bundle();
		}
		appIntent.putExtras(bundle);
		// Added after putExtras, so this value replaces any "method" entry copied from the bundle.
		appIntent.putExtra("method", method);
		// Limits delivery to receivers in this app's own package.
		appIntent.setPackage(activity.getPackageName());
		activity.sendBroadcast(appIntent);
	}
	@Override
	public void exitGameSDKKIT()
	{
		doSendBroadcast(null, "exitgame");
	}
	@Override
	public void floatWindowSDKKIT(boolean isShow)
	{
		Bundle bundle=new Bundle();
		bundle.putBoolean("floatwindow_is_show", isShow);
		doSendBroadcast(bundle, "floatwindow");
	}

	@Override
	public void getOrderResultSDKKIT(ParamsContainer container)
	{
		Bundle bundle=new Bundle();
		// Only appOrderId is forwarded; every other entry in the container is dropped.
		bundle.putString("appOrderId", container.getString("appOrderId"));
		doSendBroadcast(bundle, "orderresult");
	}

	/**
	 * 初始化
	 */
	@Override
	public void initGWSDKKIT(Activity activity, ParamsContainer container, HJRSDKKitPlateformCallBack callBack) {
		try {
			System.out.println("initGWSDKKIT#begin");
			// These two fields are stored first because later calls such as login, pay and logout
			// depend on them.
			this.activity = activity;
			reader = SDKPropertyReader.getInstance(activity);
			Bundle bundle = Parser.parseMapToBundle(container);
			String initAmounts = reader.getParameter("initAmount");
			String[] amounts = null;
			// The value is split on a literal pipe, escaped because "|" means alternation in a
			// regex: "6|30|98" gives {"6","30","98"}; a missing or empty value leaves amounts
			// null, and null is stored under the key.
			if (initAmounts != null && !"".equals(initAmounts)) {
				amounts = initAmounts.split("\\|");
			}
			bundle.putStringArray("initAmount", amounts);
			bundle.putString("appId", reader.getParameter("appId"));
			bundle.putString("appKey", reader.getParameter("appKey"));
			bundle.putString("appSecret", reader.getParameter("appSecret"));
			bundle.putString("channelId", reader.getParameter("channelId"));
			bundle.putString("debugMode", reader.getParameter("debugMode"));
			bundle.putString("gameId", reader.getParameter("gameId"));
			bundle.putString("gameName", reader.getParameter("gameName"));
			bundle.putString("gameType", reader.getParameter("gameType"));
			bundle.putString("packageId", reader.getParameter("packageId"));
			bundle.putString("privateKeyTool", reader.getParameter("privateKeyTool"));
			bundle.putString("publicKeyChannel", reader.getParameter("publicKeyChannel"));
			bundle.putString("screen_oriention", reader.getParameter("screen_oriention"));
			bundle.putString("serverId", reader.getParameter("serverId"));
			bundle.putString("toolbar", reader.getParameter("toolbar"));
			bundle.putString("initWay", reader.getParameter("initWay"));
			bundle.putString("merchantId", reader.getParameter("merchantId"));

			// Configuration keys and bundle keys are numbered differently: init_extInfo1 goes out
			// as extInfo2 and init_extInfo2 as extInfo3.
			bundle.putString("extInfo", reader.getParameter("init_extInfo"));
			bundle.putString("extInfo2", reader.getParameter("init_extInfo1"));
			bundle.putString("extInfo3", reader.getParameter("init_extInfo2"));

			// The loader's method must be public and take (Activity, Bundle, Class); a mismatch
			// throws NoSuchMethodException, which the catch block below prints.
			Class<?> clzz = Class.forName(sClzzName);
			Method initSDKKIT = clzz.getMethod("initSDKKIT", Activity.class, Bundle.class, Class.class);
			// Only the callback's Class is passed, not the callback instance.
			initSDKKIT.invoke(clzz, activity, bundle, callBack.getClass());
			System.out.println("initGWSDKKIT#end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void kitCenterSDKKIT(ParamsContainer container,Object type)
	{
		Bundle bundle=Parser.parseMapToBundle(container);
		bundle.putString("extInfo", reader.getParameter("kitCenter_extInfo"));
		bundle.putString("extInfo2", reader.getParameter("kitCenter_extInfo2"));
		bundle.putString("extInfo3", reader.getParameter("kitCenter_extInfo3"));
		// Parsed before the try block: a missing or empty value gives code 0, "12" gives 12, and a
		// non-numeric value throws NumberFormatException to the caller.
		String functionCode=reader.getParameter("kitCenter_functionCode");
		int code=0;
		if(!"".equals(functionCode)&&null!=functionCode){
			code=Integer.valueOf(functionCode);
		}
		try
		{
			// The reader is fetched again from the stored activity; the bundle above was already
			// built with the previous reader.
			this.reader = SDKPropertyReader.getInstance(activity);
			Class<?> clzz=Class.forName(sClzzName);
			// The parameter types must match exactly, including the primitive int.
			Method method= clzz.getMethod("kitCenterSDKKIT", int.class,Bundle.class,Object.class);
			method.invoke(clzz,code,bundle,type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void loginGWSDKKIT(ParamsContainer container) {
		try {
			System.out.println("loginGWSDKKIT#begin");
			Bundle bundle = Parser.parseMapToBundle(container);
			bundle.putString("login_type", reader.getParameter("login_type"));
			bundle.putString("login_server_url", reader.getParameter("login_server_url"));
			bundle.putString("login_server_port", reader.getParameter("login_server_port"));
			bundle.putString("login_server_id", reader.getParameter("login_server_id"));
			// Any value other than "0" shows the server, and so does a missing key.
			bundle.putBoolean("login_show_server", !"0".equals(reader.getParameter("login_show_server")));

			// As in init, login_extInfo1 and login_extInfo2 are shifted to extInfo2 and extInfo3.
			bundle.putString("extInfo", reader.getParameter("login_extInfo"));
			bundle.putString("extInfo2", reader.getParameter("login_extInfo1"));
			bundle.putString("extInfo3", reader.getParameter("login_extInfo2"));
			doSendBroadcast(bundle, "login");
			System.out.println("loginGWSDKKIT#end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void logoSDKKIT(ParamsContainer container)
	{
		// Sends only the caller's data, with no configuration values added.
		Bundle bundle=Parser.parseMapToBundle(container);
		doSendBroadcast(bundle, "logo");
	}
	@Override
	public void logoutSDKKIT(ParamsContainer container)
	{
		Bundle bundle=Parser.parseMapToBundle(container);
		// The setup for logout, switch account and user center is the same apart from the key
		// prefix and the method name broadcast.
		bundle.putString("extInfo", reader.getParameter("logout_extInfo"));
		bundle.putString("extInfo2", reader.getParameter("logout_extInfo2"));
		bundle.putString("extInfo3", reader.getParameter("logout_extInfo3"));
		doSendBroadcast(bundle, "logout");

	}
	@Override
	public void onAttachBaseContextSDKKIT(Context base,ParamsContainer container)
	{
		try
		{
			// Properties are read through the given Context, not the reader field, so this works
			// before initGWSDKKIT has run.
			Class<?> clzz=Class.forName(sClzzName);
			Method appAttachBaseSDKKIT=clzz.getMethod("appAttachBaseSDKKIT", Context.class,Bundle.class);
			Bundle bundle=Parser.parseMapToBundle(container);
			// A new SDKPropertyReader.getInstance call is made for each key; all three keys use
			// the application_extinfo prefix.
			bundle.putString("extInfo", SDKPropertyReader.getInstance(base).getParameter("application_extinfo"));
			bundle.putString("extInfo2", SDKPropertyReader.getInstance(base).getParameter("application_extinfo2"));
			bundle.putString("extInfo3", SDKPropertyReader.getInstance(base).getParameter("application_extinfo3"));
			appAttachBaseSDKKIT.invoke(clzz, base,bundle);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	@Override
	public void onConfigChangeSDKKIT(final Configuration newConfig)
	{
		try
		{
			// Passes the Configuration straight to the loader with no bundle and no configuration
			// values.
			Class<?> clzz=Class.forName(sClzzName);
			Method onConfigChangeSDKKIT=clzz.getMethod("onConfigChangeSDKKIT", Configuration.class);
			onConfigChangeSDKKIT.invoke(clzz, newConfig);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onCreateSDKKIT(Context app,ParamsContainer container)
	{
		try
		{
			Class<?> clzz=Class.forName(sClzzName);
			Method appOnCreateSDKKIT=clzz.getMethod("appOnCreateSDKKIT", Context.class,Bundle.class);
			Bundle bundle=Parser.parseMapToBundle(container);
			// Uses the same three application_extinfo keys as the attach and terminate methods, so
			// one set of values serves all three hooks.
			bundle.putString("extInfo", SDKPropertyReader.getInstance(app).getParameter("application_extinfo"));
			bundle.putString("extInfo2", SDKPropertyReader.getInstance(app).getParameter("application_extinfo2"));
			bundle.putString("extInfo3", SDKPropertyReader.getInstance(app).getParameter("application_extinfo3"));
			appOnCreateSDKKIT.invoke(clzz, app,bundle);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroySDKKIT()
	{
		// Lifecycle events carry no payload; doSendBroadcast substitutes an empty bundle.
		doSendBroadcast(null, "ondestroy");
	}
	@Override
	public void onPauseSDKKIT() {
		doSendBroadcast(null, "onpause");
	}
	@Override
	public void onResumeSDKKIT() {
		doSendBroadcast(null, "onresume");
	}
	@Override
	public void onSaveInstanceStateSDKKIT(Bundle outState)
	{
		// The state bundle is copied into the intent's extras, so the receiver sees a copy and not
		// this outState object; null becomes an empty bundle.
		doSendBroadcast(outState, "saveinstance");
	}
	@Override
	public void onStopSDKKIT()
	{
		doSendBroadcast(null, "onstop");
	}
	@Override
	public void onTerminateSDKKIT(Context app,ParamsContainer container)
	{
		try
		{
			Class<?> clzz=Class.forName(sClzzName);
			Method appOnTerminateSDKKIT=clzz.getMethod("appOnTerminateSDKKIT", Context.class,Bundle.class);
			Bundle bundle=Parser.parseMapToBundle(container);
			bundle.putString("extInfo", SDKPropertyReader.getInstance(app).getParameter("application_extinfo"));
			bundle.putString("extInfo2", SDKPropertyReader.getInstance(app).getParameter("application_extinfo2"));
			bundle.putString("extInfo3", SDKPropertyReader.getInstance(app).getParameter("application_extinfo3"));
			appOnTerminateSDKKIT.invoke(clzz, app,bundle);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void payGWSDKKIT(ParamsContainer container) {
		try {
			System.out.println("payGWSDKKIT#begin");
			Bundle bundle = Parser.parseMapToBundle(container);

			bundle.putString("payWay", reader.getParameter("payWay"));
			// The configuration key payRate goes out under "rate".
			bundle.putString("rate", reader.getParameter("payRate"));
			bundle.putString("publickey", reader.getParameter("publickey"));
			bundle.putString("privatekey", reader.getParameter("privatekey"));
			bundle.putString("notifyUri", reader.getParameter("notifyUri"));
			bundle.putString("appName", reader.getParameter("appName"));
			bundle.putString("coinname", reader.getParameter("coinname"));

			// No extInfo is set from configuration here, so any extInfo in the container passes
			// through unchanged; pay_extInfo4 keeps its own key.
			bundle.putString("extInfo2", reader.getParameter("pay_extInfo2"));
			bundle.putString("extInfo3", reader.getParameter("pay_extInfo3"));
			bundle.putString("pay_extInfo4", reader.getParameter("pay_extInfo4"));
			doSendBroadcast(bundle, "pay");
			System.out.println("payGWSDKKIT#end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void postDatasSDKKIT(ParamsContainer container)
	{
		Bundle bundle=Parser.parseMapToBundle(container);
		// Parsed outside the try block, as in kitCenterSDKKIT; a missing or empty value gives 0.
		String functionCode=reader.getParameter("postDatas_functionCode");
		int code=0;
		if(!"".equals(functionCode)&&null!=functionCode){
			code=Integer.valueOf(functionCode);
		}
		try
		{
			this.reader = SDKPropertyReader.getInstance(activity);
			Class<?> clzz=Class.forName(sClzzName);
			// Signature (int, Bundle) with no type argument, unlike kitCenterSDKKIT.
			Method method= clzz.getMethod("postDatasSDKKIT", int.class,Bundle.class);
			method.invoke(clzz,code,bundle);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void setContextSDKKIT(Context context)
	{
		try
		{
			// Hands the context straight to the loader with no bundle.
			Class<?> clzz=Class.forName(sClzzName);
			Method method= clzz.getMethod("setContextSDKKIT", Context.class);
			method.invoke(clzz, context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void switchAccountSDKKIT(ParamsContainer container)
	{
		Bundle bundle=Parser.parseMapToBundle(container);
		bundle.putString("extInfo", reader.getParameter("switchaccount_extInfo"));
		bundle.putString("extInfo2", reader.getParameter("switchaccount_extInfo2"));
		bundle.putString("extInfo3", reader.getParameter("switchaccount_extInfo3"));
		doSendBroadcast(bundle, "switchaccount");
	}

	/**
	 * 统计的点击事件
	 */
	@Override
	public void tjBtnClickGWSDKKIT(ParamsContainer container) {
		Bundle bundle = Parser.parseMapToBundle(container);
		// The tj_ methods broadcast the container converted to a Bundle and add no configuration
		// values.
		doSendBroadcast(bundle, "tj_btnclick");
	}

	/**
	 * 统计的创建角色
	 */
	@Override
	public void tjCreateRoleGWSDKKIT(ParamsContainer container) {
		Bundle bundle = Parser.parseMapToBundle(container);
		doSendBroadcast(bundle, "tj_createrole");
	}

	@Override
	public void tjEnterGame(ParamsContainer container) {
		Bundle bundle = Parser.parseMapToBundle(container);
		doSendBroadcast(bundle, "tj_entergame");
	}

	/**
	 * 统计的登录
	 */
	@Override
	public void tjLoginGWSDKKIT(ParamsContainer container) {
		Bundle bundle = Parser.parseMapToBundle(container);
		doSendBroadcast(bundle, "tj_login");
	}

	/**
	 * 统计的支付
	 */
	@Override
	public void tjPayGWSDKKIT(ParamsContainer container) {
		// Writes into the caller's container, so the payname entry stays there after the call
		// returns.
		container.put("payname", "支付宝");
		Bundle bundle = Parser.parseMapToBundle(container);
		doSendBroadcast(bundle, "tj_pay");
	}

	@Override
	public void tjServerRoleInfo(ParamsContainer container) {
		Bundle bundle = Parser.parseMapToBundle(container);
		doSendBroadcast(bundle, "tj_serverroleinfo");
	}

	/**
	 * 统计的升级
	 */
	@Override
	public void tjUpgradeGWSDKKIT(ParamsContainer container) {
		Bundle bundle = Parser.parseMapToBundle(container);
		doSendBroadcast(bundle, "tj_upgrade");
	}
	@Override
	public void userCenterSDKKIT(ParamsContainer container)
	{
		Bundle bundle=Parser.parseMapToBundle(container);
		// The usercenter_ prefix uses suffixes 2 and 3 for extInfo2 and extInfo3, unlike the init
		// and login keys, which use 1 and 2.
		bundle.putString("extInfo", reader.getParameter("usercenter_extInfo"));
		bundle.putString("extInfo2", reader.getParameter("usercenter_extInfo2"));
		bundle.putString("extInfo3", reader.getParameter("usercenter_extInfo3"));
		doSendBroadcast(bundle, "usercenter");
	}

}
