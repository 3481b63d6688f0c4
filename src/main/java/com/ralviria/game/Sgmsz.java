/*
 * Hosts the native game library and connects it to a platform SDK for init, login, logout, payment
 * and role reporting, and also manages a WebView overlay, letterbox bars and hidden system
 * navigation. All state is kept in static fields. The static entry points therefore need onCreate
 * to have set s_instance and InitSdk to have assigned hjrSDK. A successful login stores the
 * account in UserInfo, and later reporting and payment calls read the user id from there. PayMoney
 * fills paypc and starts a payment; paypc is reported and the native side is notified only after
 * the order query callback succeeds.
 */
package com.ralviria.game;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.solvimex.sdkkit.bridge.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.core.HJRSDKKitPlateformCore;
import com.solvimex.sdkkit.entity.ParamsContainer;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Sgmsz extends Cocos2dxActivity {

	
	
	/**
	 * The four flags form a small state machine. InitSdk sets m_InitSdking, and a successful init
	 * callback replaces it with m_InitSdkState. login sets m_logining until its callback arrives.
	 * A successful login sets m_loginState until the logout callback clears it.
	 */
	public static Boolean				m_InitSdkState	   = false;		//应用初始化状态
	public static Boolean				m_InitSdking	   = false;         //应用初始化过程中
	public static Boolean				m_loginState	   = false;		//用户是否已经登陆
	public static Boolean				m_logining		    = false;		//是否登陆过程中
	
	/**
	 * Cached by ucNotifyZone and read later by PayMoney. A purchase made before ucNotifyZone sends
	 * empty server and role strings and level 0.
	 */
	public static String					m_serverid			= "";
	public static String					m_serverName		= "";
	public static String					m_roleName			= "";
	public static String m_roleId = "";
	public static int m_roleLvl = 0;
	public static int                 m_VipLvl = 0;
	public static int					  callbackfunction	   = 0;
	
	public static WebView m_webView;
	public static AbsoluteLayout m_topLayout;
	public static LinearLayout m_webLayout;
	public static Button m_backButton;
	static Sgmsz s_instance;
	/**
	 * Stays null until InitSdk runs. The lifecycle overrides check for null, but the static entry
	 * points such as login and PayMoney do not, so they need InitSdk to have run first.
	 */
	public static HJRSDKKitPlateformCore  hjrSDK     = null;   //SDK操作句柄 
	public static String s_url;
	
	public static  ImageView m_imageView;
	/**
	 * Reused across purchases. Each PayMoney call overwrites its keys without clearing the
	 * container, and getOrderResultCallBack reports whatever it holds at that moment.
	 */
	public static ParamsContainer paypc = new ParamsContainer();
	
	/**
	 * Opens the SDK user center with an empty parameter set.
	 */
	public static void UserCenter(){
		ParamsContainer pc = new ParamsContainer();
  		hjrSDK.Business.userCenter(pc);
	}
	public static void createUCFloatButton(){
	}
	
	public static void login(){
		
		 Log.i("hjsdk", "login");
         // Returns silently while init is in progress, a login is pending or a user is already
         // logged in, so repeated calls send only one SDK login request. The init callback clears
         // m_InitSdking only on success, so after a failed init every call returns here.
         if(m_InitSdking || m_logining || m_loginState){
        	 return;
         }
         
         Log.i("hjsdk", "login2");
         // Set before the request so that a second call made before loginCallBack arrives is
         // ignored. The callback clears it whatever the status is.
         m_logining = true;
         ParamsContainer     pc  = new ParamsContainer();
         hjrSDK.Business.login(pc);
	}

	/**
	 * Caches the chosen server and role for later payments, then sends two reports: a login event
	 * keyed by the platform user id and server number, and a role-info event. Ids become strings;
	 * for example, serverid 7 and vip 3 are sent as "7" and "3", while role_level is put as an
	 * int.
	 */
	public static void ucNotifyZone(int serverid,String servername,int roleid,String rolename,int lv,int vip){
		Log.i("hjsdk", "NotifyZone");
		m_serverid = String.valueOf(serverid);
		m_serverName = servername;
		m_roleName = rolename;
		m_roleLvl = lv;
		m_roleId = String.valueOf(roleid);
		m_VipLvl = vip;
		ParamsContainer pc = new ParamsContainer();   //登录属性设置  
		pc.putString("usermark", UserInfo.getUserId());
		pc.putString("usertype", "1");
		pc.putString("serverno", String.valueOf(serverid));
		hjrSDK.Collections.onLogin(pc);
		
		ParamsContainer pc1 = new ParamsContainer();   //角色信息属性设置  
		pc1.putString("role_id", String.valueOf(roleid));
		pc1.putInt("role_level", lv);
		pc1.putString("role_name", rolename);
		pc1.putString("role_party_name", "");
		pc1.putString("role_vip_level", String.valueOf(vip));
		pc1.putString("serverno", String.valueOf(serverid));
		pc1.putString("role_server_name", servername);
		hjrSDK.Collections.onServerRoleInfo(pc1);
	}
	/**
	 * Queues one entry as a three-string list [hour, title, content]; hour 20 becomes "20".
	 * Concatenating with "" turns a null title or content into "null". It locks the same list as
	 * resetNotification.
	 */
	public static void setNotification(int hour,String title,String content){
		
		//推送数据类
	
    	synchronized(datas) {
    		List<String> one = new ArrayList<String>();
    		one.add(hour+"");
    		one.add(title+"");
    		one.add(content+"");
    		datas.add(one);
		}
	}
	
	/**
	 * Removes every queued entry under the same lock that setNotification uses.
	 */
	public static void resetNotification() {

		
		synchronized(datas) {
			datas.clear();
		}
		
	}

	/**
	 * The int parameter m_serverid shadows the static field of the same name. The server number
	 * sent is therefore the argument, not the value cached by ucNotifyZone.
	 */
	public static void JavaNewRoleNotify(int m_serverid,String servername,int roleid,String rolename){
		Log.i("hjsdk", "NewRoleNotify");
		ParamsContainer pc = new ParamsContainer();   //角色信息属性设置  
		pc.putString("usermark", UserInfo.getUserId());
		pc.putString("rolemark", String.valueOf(roleid));
		pc.putString("serverno", String.valueOf(m_serverid));
		pc.putString("role_server_name", servername);
		pc.putString("role_name", rolename);
		hjrSDK.Collections.onCreateRole(pc);
	}
	
	/**
	 * Reports a level-up, with grade being lv as a string; for example, 15 is sent as "15".
	 */
	public static void JavaLevelUpNotify(int serverid,String servername,int roleid,String rolename,int lv){
		Log.i("hjsdk", "LevelUpNotify");
		ParamsContainer pc = new ParamsContainer();   //升级信息属性设置  
		pc.putString("usermark", UserInfo.getUserId());
		pc.putString("serverno", String.valueOf(serverid));
		pc.putString("grade", String.valueOf(lv));
		pc.putString("role_id", String.valueOf(roleid));
		pc.putString("role_name", rolename);
		pc.putString("role_server_name", servername);
		hjrSDK.Collections.onUpgrade(pc);
	}
	
	/**
	 * Only sends the request. Clearing login state and logging in again happen in logoutCallBack.
	 */
	public static void JavaLogoutGame(){
		ParamsContainer pc = new ParamsContainer();
		hjrSDK.Business.logout(pc);
	}
	
	public static void JavaPayNotify(final int serverid , final String servername , final int roleid , final String rolename , final int grade , final int vip , final String orderid , final String prodId , final float price){
	    Log.i("hjsdk", "PayNotify");
	    // Only the cached VIP level is taken from this call.
	    m_VipLvl = vip;
	}
	
	
	/**
	 * Builds two containers. paypc holds the values reported after the order is confirmed, and pc
	 * is the payment request itself.
	 */
	public static void PayMoney( float money , String order, String name,int roleid, String roleName,String prodId ) {
		/**
		*amount int     交易的总金额，单位为分(必须)
		*product_num String 购买的商品个数(必须)
		*appOrderId String app商品订单号(必须)
		*productid String产品id(必须)
		*productName string产品名称(必须)
		*serviceid string 分区id(必须)
		*servicename string 分区名称(必须)
		*grade string 商品购买者用户角色等级 如若接入方无角色等级，请填写默认参数grade
		*roleId string 商品购买者角色id 如若接入方无角色id，请填写默认参数roleId
		*roleName string 商品购买者角色名称 如若接入方无角色名称，请填写默认参数roleName
		*roleLevel string 商品购买者角色等级，与appUserId一一对应 如若接入方无角色等级，请填写默认参数roleLevel，此默认参数不可赠送虚拟道具。
		*appUserId string app商品购买者用户id(必须)
		*appUserName string app商品购买者用户昵称 如若接入方无用户昵称，请填写默认参数appUserName
		*balance string 商品购买者钱包余额
		*extInfo string 扩展字段(必须)
		*/
		
		Log.i("hjsdk", "PayMoney");
		
		// The cast truncates toward zero, so 6.99 becomes 6.
		paypc.putInt("amount", (int)money);
		paypc.putString("serverno", m_serverid);
		paypc.putString("usermark", UserInfo.getUserId());
		// paypc takes the role id cached by ucNotifyZone, while pc below uses the roleid argument.
		paypc.putString("rolemark", m_roleId);
		paypc.putString("ordernumber", order);
		paypc.putString("grade", String.valueOf(m_roleLvl));
		paypc.putString("productdesc", name);
		paypc.putString("role_name", roleName);
		paypc.putString("role_server_name", m_serverName);
		
        ParamsContainer      pc = new ParamsContainer();   //支付支付属性设置  
        pc.putInt("amount", (int)money);
        pc.putString("product_num", "1");
        pc.putString("appOrderId", order); 
        pc.putString("productid", prodId); 
        pc.putString("productName", name);
        pc.putString("serviceid", m_serverid);
        pc.putString("servicename", m_serverName);
        // grade, roleLevel, appUserName and balance are sent as empty strings.
        pc.putString("grade", "");
        pc.putString("roleId", String.valueOf(roleid));
        pc.putString("roleName", roleName);
        pc.putString("roleLevel", "");
        pc.putString("appUserId", UserInfo.getUserId()); 
        pc.putString("appUserName", "");
        pc.putString("balance", "");
        pc.putString("extInfo", "3619");
        // The result arrives asynchronously in payCallBack.
        hjrSDK.Business.pay(pc);  
	}
    
    private void SdkExit(){
    		// The outcome arrives in exitGameCallBack, which ends the process on success.
    		hjrSDK.Business.exitGame();
    }
    
    /**
     * Each element is one notification entry built by setNotification; access goes through
     * synchronized blocks on this list.
     */
    public static List<List<String>> datas = new ArrayList<List<String>>();
	/**
	 * Creates the SDK core with a callback object that drives all later state changes, then calls
	 * init. init has to follow initGWPlateform because it goes through the hjrSDK reference that
	 * call returns.
	 */
	public void InitSdk(){
		
		m_InitSdking = true; 
		hjrSDK= HJRSDKKitPlateformCore.initGWPlateform(new HJRSDKKitPlateformCallBack()
		{
			@Override
			public void initCallBack(int status, String msg)
			{
				Log.i("hjsdk", " init sdk " );
				// On failure neither flag changes, so m_InitSdking stays true and m_InitSdkState
				// stays false.
				if(status == STATUS_SUCCESS)
				{
					m_InitSdking = false; 
					m_InitSdkState = true;
					//初始化成功
				}
				else if(status == STATUS_FAIL)
				{
					//初始化失败
					Log.i("hjsdk", " init sdk fail" );
				}
			}
			
			@Override
			public void loginCallBack(SDKKitResponse sdkResponse, int status, String msg)
			{
				Log.i("hjsdk", "logincallback");
				// Cleared for every status, so login() can be called again after a failed attempt.
				m_logining = false;
				if(status == STATUS_SUCCESS)
				{
					//登录成功，返回登录帐号相关信息
					m_loginState = true;
					// The stored id becomes the usermark and appUserId in later reports and
					// payments.
					UserInfo.setUserId(sdkResponse.getBody().getLoginUserId());
					UserInfo.setUsername(sdkResponse.getBody().getLoginUserName());
					UserInfo.setUserSession(sdkResponse.getBody().getLoginAuthToken());
					hjrSDK.Business.floatWindow(true);
					Log.i("hjsdk", "userid:" + UserInfo.getUserId());
					// Runs the resume path again, including the native UserInfo.onResume, then
					// hides navigation again.
					s_instance.onResume();
					s_instance.onWindowFocusChanged(true);
					s_instance.hideNavigation();
					
				}
			}
			
			@Override
			public void logoutCallBack(SDKKitResponse sdkResponse, int status, String msg)
			{
				if(status == STATUS_SUCCESS)
				{
					//登出成功（开发商需和用户处理相关的逻辑）
					s_instance.runOnGLThread(new Runnable() {
						
						@Override
						public void run() {
							m_loginState = false;
							UserInfo.logOutPlatForm();
							UserInfo.setUserId("");
							hjrSDK.Business.floatWindow(false);
							s_instance.onResume();
							login();
						}
					});
				}
			}
			
			@Override
			public void payCallBack(SDKKitResponse sdkResponse, int status, String msg)
			{
				if(status == STATUS_SUCCESS)
				{
					// A successful pay status is not treated as final. The order is queried by the
					// SDK's order id, and reporting waits for getOrderResultCallBack.
					ParamsContainer queryOrderParams = new ParamsContainer();
					//订单号
					queryOrderParams.put("appOrderId", sdkResponse.getBody().getPayKitOrderId());
					hjrSDK.Business.getOrderInfo(queryOrderParams);
					
				}
				else if(status == STATUS_FAIL)
				{
					//支付失败
					Log.i("hjsdk", " pay fail ");
				}
			} 
			
			@Override
			public void getOrderResultCallBack(SDKKitResponse sdkResponse, int status, String msg)
			{
				if(status == STATUS_SUCCESS)
				{
					// Tells the native side with the value 2, then reports the values PayMoney
					// left in paypc.
					UserInfo.payCallBack(2);
					hjrSDK.Collections.onPay(paypc);
					Sgmsz.this.onResume();
				}
			}
			
			
			@Override
			public void exitGameCallBack(int status, String msg)
			{
				if(status == STATUS_SUCCESS)
				{
					//用户点击退出
					System.exit(0);
				}
			}
			
		});
		ParamsContainer pc = new ParamsContainer();
		hjrSDK.Business.init(this, pc);
				
	}
	
	/**
	 * Hides navigation in low-profile mode. The listener reapplies the flags on every visibility
	 * change, because the system clears hide-navigation when the user touches the screen.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void hideInIcecream() {		// 4.0以上
		final View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(
		        View.SYSTEM_UI_FLAG_LOW_PROFILE 
		        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
		);
		View.OnSystemUiVisibilityChangeListener l = new View.OnSystemUiVisibilityChangeListener() {
			
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				decorView.setSystemUiVisibility(
				        View.SYSTEM_UI_FLAG_LOW_PROFILE 
				        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
				);
			}
		};
		decorView.setOnSystemUiVisibilityChangeListener(l);
	} 

	/**
	 * Adds fullscreen and the layout-stable and layout-hide flags, so content is laid out as if
	 * the bars were absent and does not resize when they come back.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void hideInJellyBean() {		// 4.1以上
		final View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(
		        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
		        | View.SYSTEM_UI_FLAG_FULLSCREEN 
		        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
		        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
		        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		View.OnSystemUiVisibilityChangeListener l = new View.OnSystemUiVisibilityChangeListener() {
			
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				decorView.setSystemUiVisibility(
				        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
				        | View.SYSTEM_UI_FLAG_FULLSCREEN 
				        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
				        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
				        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
		};
		decorView.setOnSystemUiVisibilityChangeListener(l);
	}
	
	
	/**
	 * Adds IMMERSIVE so that navigation stays hidden while the user interacts. The listener still
	 * reapplies the flags after any change.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void hideInKitKat() {	// 4.4以上
		final View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(
		        View.SYSTEM_UI_FLAG_IMMERSIVE
		        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
		        | View.SYSTEM_UI_FLAG_FULLSCREEN 
		        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
		        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
		        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		View.OnSystemUiVisibilityChangeListener l = new View.OnSystemUiVisibilityChangeListener() {
			
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				decorView.setSystemUiVisibility(
				        View.SYSTEM_UI_FLAG_IMMERSIVE
				        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
				        | View.SYSTEM_UI_FLAG_FULLSCREEN 
				        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
				        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
				        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
		};
		decorView.setOnSystemUiVisibilityChangeListener(l);
	} 
	
	public void hideNavigation() {			// 屏蔽虚拟按键
		Log.i("payuc", "hideNavigation " + Build.VERSION.SDK_INT);
		// Picks the newest variant the device supports. Below API 14 nothing is hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {	// 4.4以上
			hideInKitKat();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {	// 4.1以上
			hideInJellyBean();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {		// 4.0以上
			hideInIcecream();
		}
	}
	
	static {
		// Loads the native library when the class loads, before onCreate runs, so the native
		// methods declared in UserInfo can be resolved.
		System.loadLibrary("game");
	}
	
	/**
	 * The back button asks the SDK to exit instead of finishing the activity.
	 */
	@Override
	public void onBackPressed() {
		  // 调用SDK的退出接口
		SdkExit();
	}
    
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// SDK forwarding and the extra resume and hide steps happen only after InitSdk has
		// assigned hjrSDK.
		if(hjrSDK != null) {
			hjrSDK.LifeCycle.onConfigurationChanged(newConfig);
			s_instance.onResume();
			s_instance.onWindowFocusChanged(true);
			s_instance.hideNavigation();
		}
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Assigned first because the static methods and SDK callbacks reach the activity through
		// s_instance.
		s_instance = this;
		{
			TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "android");
			m_webLayout = new LinearLayout(this);
			// Two full-screen layers are added over the game view. m_webLayout holds WebViews and
			// m_topLayout holds the letterbox bars; m_topLayout is added second, so it draws
			// above.
			s_instance.addContentView(m_webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			// 顶层布局
	        m_topLayout = new AbsoluteLayout(this); // layout
	        s_instance.addContentView(m_topLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	        
	        // 启动推送
	        	Intent i = new Intent(this, PushService.class);
	        	// Starts PushService.
	        	this.startService(i);
	        
	        // 隐藏虚拟按键
	        // 开发商需根据需要调用方法，如果不隐藏虚拟按钮则无需调用此方法
	        hideNavigation();
	        
	        // 保持屏幕常亮
	        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        
	        // 初始化SDK
	        InitSdk();
	        
	        // 获取DeviceInfo
	        String machineCode = Build.SERIAL;
	        // Builds the device info. For example, release "9" becomes "android9", and the type is
	        // manufacturer and model joined by an underscore.
	        String sysVersion = android.os.Build.VERSION.RELEASE;
	        String sysMachineType = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
	        sysVersion = "android"+sysVersion;
	        UserInfo.setDeviceInfo(machineCode, sysVersion, sysMachineType);
		}
	}
	
	
	 
	@Override
    protected void onDestroy() {
        super.onDestroy();
        if(hjrSDK != null) {
        	hjrSDK.LifeCycle.onDestroy();
        }
    }
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// On back key-up, the SDK exit flow runs and the event is consumed. Menu hides navigation
		// again. Home calls onPause and still falls through to the default handling.
		if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK) {  
            onBackPressed();  
            return true;  
        }else if(keyCode == KeyEvent.KEYCODE_MENU){
        	hideNavigation();
        }else if(keyCode == KeyEvent.KEYCODE_HOME){
        	onPause();
        }
		
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // Pauses analytics and then forwards the pause to the SDK once it exists.
        TalkingDataGA.onPause(this);
        
        // SDK接口
        if(hjrSDK != null) {
        	hjrSDK.LifeCycle.onPause();
        }
    }

	@Override
    protected void onResume() {
        super.onResume();
        // The native resume hook runs on every resume, including the explicit onResume calls made
        // from the SDK callbacks.
        UserInfo.onResume();
        TalkingDataGA.onResume(this);
        
        // SDK接口
        if(hjrSDK != null) {
        	hjrSDK.LifeCycle.onResume();
        }
    }
    
	@Override
   protected void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
       // SDK接口
       if(hjrSDK != null) {
    	   hjrSDK.LifeCycle.onSaveInstanceState(outState);
	   }
   }

   
   @Override
   protected void onStop() {
       super.onStop();
    // SDK接口
       if(hjrSDK != null) {
    	   hjrSDK.LifeCycle.onStop();
	   }
   }


	public static final int ID_OPENUCUPOINT = 100;
	
	/**
	 * Each call creates a new WebView in m_webLayout, placed with margins x and y and sized width
	 * by height, with the floats truncated to int. m_webView then points at the newest view only.
	 */
	public static void showWebview(String url, float x, float y, float width, float height) {
		Log.v("workspace", "callAndroidWebView");
		s_url = url;
		s_instance.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				m_webView = new WebView(s_instance);
		        m_webLayout.addView(m_webView);
		        m_webView.setHorizontalScrollBarEnabled(false);
		        // The cast works only because addView into a LinearLayout has already assigned
		        // LinearLayout.LayoutParams, so addView has to come first.
		        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_webView.getLayoutParams();
		        lp.leftMargin = (int) x;
		        lp.topMargin = (int) y;
		        lp.width = (int) width;
		        lp.height = (int) height;
		        m_webView.setLayoutParams(lp);
		        m_webView.setBackgroundColor(Color.TRANSPARENT);
		        
		        
		        // Turns off both the HTTP cache and the app cache, so every load fetches fresh
		        // content.
		        m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		        m_webView.getSettings().setAppCacheEnabled(false);
		        
				m_webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
				});
				// Reads the static s_url when the runnable runs, so it loads the most recent URL
				// passed to showWebview.
				m_webView.loadUrl(s_url);
			}
		});
	}
	
	/**
	 * Loads into the current m_webView on the UI thread, so showWebview must have run first.
	 */
	public void updateURL(final String url){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_webView.loadUrl(url);
			}
		});
	}
	
	/**
	 * 显示黑边 当设备实际尺寸大于显示尺寸的时候
	 */
	public static void showBlackBg(float designWidth, float designHeight, float screenWidth, float screenHeight) {
		// Fills the letterbox bands with strips of the gamebg drawable. The bar width is the
		// larger of the screen and design widths, and the bar height is half the vertical excess.
		// For a 1280x800 screen with a 1280x719 design: (int)81.0/2 gives h 40, so bars are drawn.
		// Heights of 3 or less draw nothing.
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("showBlackBgshowBlackBgshowBlackBgshowBlackBgshowBlackBgshowBlackBg");
				Log.v("showBlackBg", "sw1 : " + screenWidth + "dw1 : " + designWidth + "sh1 : " + screenHeight + "dh1 : " + designHeight);
				int sw = (int) (screenWidth > designWidth ? screenWidth : designWidth);
				int h = (int) (screenHeight - designHeight) / 2;
				if (sw < 0) {
					sw = 0;
				}
				if (h < 0) {
					h = 0;
				}
				if (h > 3) {
					Bitmap bm = BitmapFactory.decodeResource(s_instance.getResources(), R.drawable.gamebg);
					Log.v("showBlackBg", "Bitmap.createBitmap : " + sw + " " + h + " " + bm.getHeight());
					// Takes strips h+1 and h tall from the bottom and top of the bitmap. The
					// bitmap must be at least sw wide and h+1 tall, or createBitmap throws
					// IllegalArgumentException.
					Bitmap b = Bitmap.createBitmap(bm, 0, bm.getHeight() - h - 1, sw, h + 1, null, false);	//bottom
					Bitmap t = Bitmap.createBitmap(bm, 0, 0, sw, h, null, false);	// top
					ImageView img = new ImageView(s_instance);
			        img.setImageBitmap(b);
			        img.setScaleType(ImageView.ScaleType.FIT_XY);
			        // The bitmap's bottom strip is placed at the top of the screen, and its top
			        // strip at screenHeight minus h.
			        img.layout(0, 0, sw, h + 1);
			        AbsoluteLayout layout = new AbsoluteLayout(s_instance);
			        layout.addView(img, new AbsoluteLayout.LayoutParams(sw, h + 1, 0, 0));
			        m_topLayout.addView(layout);
			    	
			    	ImageView img1 = new ImageView(s_instance);
			    	img1.setImageBitmap(t);
			    	img1.setScaleType(ImageView.ScaleType.FIT_XY);
			    	img1.layout(0, (int) (screenHeight - h), sw, h);
			        AbsoluteLayout layout1 = new AbsoluteLayout(s_instance);
			        layout.addView(img1, new AbsoluteLayout.LayoutParams(sw, h, 0, (int) (screenHeight - h)));
			        m_topLayout.addView(layout1);
				}
			}
		});
	}
	
	public static void removeWebView(){
		s_instance.runOnUiThread(new Runnable(){
            @Override
            public void run(){
            	// Removes and destroys only the view m_webView currently references. The field
            	// still points at the destroyed view afterwards.
            	m_webLayout.removeView(m_webView);
            	m_webView.destroy();
            }
    	});
	}
}
