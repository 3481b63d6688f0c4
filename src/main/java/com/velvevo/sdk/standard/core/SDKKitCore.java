/*
 * Connects the standard SDK kit interface to the channel SDK's Matrix dispatcher and to the
 * GWStatisticSDK backend, through one lazily created instance. init must run first, because it
 * stores the activity and the orientation that login, switchAccount, exitGame, onDestroy and the
 * intent builders reuse later. Each GWStatisticSDK request gets an OrderBusinessManager wrapping
 * sHandler. sHandler sends each result by message code to the stored login, pay or order callback.
 * Each operation first replaces the shared head, response and body objects, so a later result
 * fills in whichever set is current.
 */
package com.velvevo.sdk.standard.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velvevo.sdkkit.bridge.impl.InitListener;
import com.velvevo.sdkkit.statistic.GWStatisticSDK;
import com.velvevo.sdkkit.statistic.util.C;
import com.velvevo.sdkkit.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.ISDKKitCore;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.psdk.QPushAgent;
import com.qihoo.stat.QHStatDo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @ClassName: SDKKitCore
* @Description: (360渠道 SDK标准化接口具体实现)
 */
@SuppressLint("HandlerLeak")
public class SDKKitCore implements ISDKKitCore {

	/**
	 * Created only by getInstance; the private constructor below leaves construction to it.
	 */
	private static SDKKitCore sdkInstance;
	private SDKKitCore(){}
	/**
	 * Stored by init; every ContainerActivity intent and Matrix call below uses it, so these
	 * methods need init to have run.
	 */
	private Activity mContext;
	/**
	 * Set in init and sent as the screen_orientation extra to each channel activity.
	 */
	private boolean isLandScape = false;//是否是横屏
	
	/**
	 * Replaced by initResponse at the start of each operation; asynchronous callbacks write into
	 * whichever objects are current when they run.
	 */
	private ResponseHead head;//返回结果对象
	private SDKKitResponse response;
	private ResponseBody body;
	private Bundle initBundle = null;//初始化数据
	private ISDKKitCallBack initCallBack = null;//初始化回调
	/**
	 * Kept in fields because sHandler and the Matrix callbacks answer after login, pay or
	 * getOrderInfo has already returned.
	 */
	private Bundle loginBundle = null;//登录数据
	private ISDKKitCallBack loginCallBack = null;//登录回调
	private Bundle payBundle = null;//支付数据
	private ISDKKitCallBack payCallBack = null;//支付回调
	private Bundle orderInfoBundle = null;//订单数据
	private ISDKKitCallBack orderInfoCallBack = null;//订单回调
	
	/**
	 * Parsed from the login or switch result and reused by getPayIntent and fangChenMi.
	 */
	String mAccessToken;//token
	/**
	 * Set from the order_number of a successful order message in sHandler; sent as app_order_id
	 * and reported in the pay result body.
	 */
	String newOrderId;//订单号
	int amount;//支付金额

	/**
	 * 
	* @Title: newInstanceResponse
	* @Description: (初始化 接口返回结果的对象)
	* @return void 返回类型
	 */
	private void newInstanceResponse(){
		// Used by antiaddictionHandler so that each notice is sent in fresh objects rather than
		// ones an earlier result already filled.
		response = new SDKKitResponse();
		head = new ResponseHead();
		body = new ResponseBody();
	}
	
	/**
	 * 
	* @Title: getInstance
	* @Description: (获取SDKKitCore实例对象SDKCore)
	* @return SDKKitCore    返回类型
	 */
	public static SDKKitCore getInstance() {
	    // Synchronizing on the class makes the null check and the creation one step, so concurrent
	    // first calls still get one instance.
	    synchronized (SDKKitCore.class) {
	        if (sdkInstance == null) {
	        	sdkInstance = new SDKKitCore();
	        }
	    }
	    return sdkInstance;
	}

	
	
	/**
	 * 
	* @Title: initResponse
	* @Description: (初始化 对象)
	* @return void 返回类型
	 */
	 private void initResponse(){
		response = new SDKKitResponse();
		head = new ResponseHead();
		body = new ResponseBody();
	 }
	 
	
	/**
	 * Filled from data.original of a successful user-info message; getPayIntent, fangChenMi and
	 * realNameRegister send it as qihoo_user_id. userName keeps the default "userName" until then.
	 */
	String userId ;//用户id
	String userName = "userName";//用户姓名
	
	
	@Override
	public void logo(Activity activity, ISDKKitCallBack callBack) {
	}

	@Override
	public void init(final Activity mContext, Bundle bundle, final ISDKKitCallBack callBack) {
		
		//初始化
		this.mContext = mContext;
		this.initBundle = bundle;
		this.initCallBack = callBack;
		this.initResponse();
		// The bundle must hold screen_oriention. "1" gives isLandScape false; any other value,
		// such as "0", gives true. A missing key throws NullPointerException, because equals is
		// called on null.
		this.isLandScape = !bundle.getString("screen_oriention").equals("1");

		Matrix.init(mContext);
		QPushAgent.init(mContext);
		QHStatDo.init(mContext);
		
		// Identifies the channel, the caller's gameType and the kit version to GWStatisticSDK.
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("cp", "360");
        params.put("gameType", bundle.getString("gameType"));
        params.put("sdk_version", "1.1.0");
		GWStatisticSDK.getInstance().init(mContext, params, new InitListener() {

			@Override
			public void onSuccess() {
				// Both outcomes move to the UI thread before touching the shared head and calling
				// back. Both report request code 0 through onResponse and differ only in status 1
				// or -1. Only success also opens the guest session.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//开启游客session
						GWStatisticSDK.getInstance().doTmpUserSession();
						head.setStatus(1);
						head.setErrorMsg("初始化成功");
						head.setRequestCode(0);
				        response.setHead(head);
				        callBack.onResponse(response, 0);
					}
				});
			}

			@Override
			public void onFailed() {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						head.setStatus(-1);
						head.setErrorMsg("初始化失败");
						head.setRequestCode(0);
				        response.setHead(head);
				        callBack.onResponse(response, 0);
					}
				});
			}
		});
	}

	@Override
	public void login(Bundle bundle, final ISDKKitCallBack callBack) {
		// Stored so that isCancelLogin and the sHandler branches can report the result through
		// loginCallBack with code 1.
		this.loginBundle = bundle;
		this.loginCallBack = callBack;
		this.initResponse();
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtra("function_code", 257);
		intent.putExtra("screen_orientation", isLandScape);
		// 显示自动登录开关
		intent.putExtra("show_autologin_switch", true);
		// 不隐藏快速注册流程欢迎界面
		intent.putExtra("hide_wellcom", false);
		// Login runs through Matrix.execute, while switchAccount uses Matrix.invokeActivity; both
		// callbacks then follow the same parse-and-verify steps.
		Matrix.execute(mContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				// isCancelLogin has already called loginCallBack when it returns true, so
				// returning here avoids a second callback.
				if(isCancelLogin(data)) return;
				try {
					
					JSONObject joData = new JSONObject(data);
					// getJSONObject throws when data is missing, which sends control to the catch
					// below; it reports the exception message with code 1.
					JSONObject joBody = joData.getJSONObject("data");
					// A failed user-info parse leaves info null without stopping login; only the
					// token decides whether verification goes ahead.
					info = parseUserInfoFromLoginResult(data);
					mAccessToken = parseAccessTokenFromLoginResult(data);
					// A non-empty token is wrapped as {"access_token": token} and sent for
					// verification. The login result then comes back through sHandler, not here.
					if (!TextUtils.isEmpty(mAccessToken)) {
						// 获取accesstoken,调接口
						  JSONObject obj=new JSONObject();          
				          obj.put("access_token", mAccessToken);
						GWStatisticSDK.getInstance().doVerifyUserInfo(obj.toString(), new OrderBusinessManager(sHandler));
					}else{
						head.setStatus(-1);
						head.setErrorMsg("获取AccessToken失败");
				        response.setHead(head);
				        loginCallBack.onResponse(response, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					head.setStatus(-1);
					head.setErrorMsg(e.getMessage());
			        response.setHead(head);
			        loginCallBack.onResponse(response, 1);
					
				} 
			}
		});
	}
	/**
	 * 解析错误信息
	 * @param data String
	 * @return
	 */
	private boolean isCancelLogin(String data) {
		// Returns true only when data parses as JSON and errno is absent or -1, and it reports
		// that case itself. For example, {"errno":0} gives false and {"data":{}} gives true. Data
		// that is not JSON gives false, so the caller's own parse fails and reports it.
		try {
			int errno ;
            JSONObject json = new JSONObject(data);
            errno = json.optInt("errno", -1);
            if(-1 == errno){
            	head.setStatus(-1);
				head.setErrorMsg(data);
		        response.setHead(head);
		        loginCallBack.onResponse(response, 1);
				return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
	}
	
	/*
	 * 解析登录、切换账号返回的结果(json格式)
	 * 
	 * @param loginRes String
	 * @return QihooUserInfo 用户信息
	 */
	QihooUserInfo info;
	/**
	 * Walks data.user_login_res.data.accessinfo.user_me; a missing level throws, is caught, and
	 * the method returns null.
	 */
	private QihooUserInfo parseUserInfoFromLoginResult(String loginRes) {
		QihooUserInfo ui = null;
		try {
			JSONObject originalJson = new JSONObject(loginRes);
			// 登录结果数据
			JSONObject jsonData = originalJson.getJSONObject("data");
			// 获取用户信息字段
			JSONObject joUserMe = jsonData.getJSONObject("user_login_res").getJSONObject("data").getJSONObject("accessinfo").getJSONObject("user_me");
			ui = QihooUserInfo.parseUserInfo(joUserMe);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ui;
	}

	/*
	 * 解析登录、切换账号返回的结果(json格式)
	 * 
	 * @param loginRes String
	 * @return String 访问令牌
	 */
	private String parseAccessTokenFromLoginResult(String loginRes) {
		// Returns data.access_token, or null when the text is not JSON or a key is missing; the
		// caller treats null the same as an empty token.
		String accessToken = null;
		try {
			JSONObject originalJson = new JSONObject(loginRes);
			// 登录结果数据
			JSONObject jsonData = originalJson.getJSONObject("data");
			// 获取访问令牌字段
			accessToken = jsonData.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessToken;
	}
	
	
	@Override
	public void kitCenter(int functionCode, Bundle bundle, Object obj, ISDKKitCallBack callBack) {
		
	}



	@Override
	public void switchAccount(Bundle bundle,
			final ISDKKitCallBack callBack) {
		// Shares loginBundle and loginCallBack with login, so a switch result goes to the same
		// callback with the same code 1.
		this.loginBundle = bundle;
		this.loginCallBack = callBack;
		this.initResponse();
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtra("screen_orientation", isLandScape);
        // Sends function code 258, where login sends 257, and hides the close icon.
        intent.putExtra("function_code", 258);
        // 隐藏 "返回"、"关闭" 按钮
        intent.putExtra("login_show_close_icon", false);
        Matrix.invokeActivity(mContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				if(isCancelLogin(data)) return;
				try {
                    JSONObject joData = new JSONObject(data);
                    JSONObject joBody = joData.getJSONObject("data");
                    info = parseUserInfoFromLoginResult(data);
                    mAccessToken = parseAccessTokenFromLoginResult(data);
                    if (!TextUtils.isEmpty(mAccessToken)) {
						// 获取accesstoken,调接口
						  JSONObject obj=new JSONObject();       
				          obj.put("access_token", mAccessToken);
				    
						GWStatisticSDK.getInstance().doVerifyUserInfo(obj.toString(), new OrderBusinessManager(sHandler));
						
					}else{
						head.setStatus(-1);
						head.setErrorMsg("获取AccessToken失败");
				        response.setHead(head);
				        loginCallBack.onResponse(response, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					head.setStatus(-1);
					head.setErrorMsg(e.getMessage());
			        response.setHead(head);
			        loginCallBack.onResponse(response, 1);
				} 
			}
		});
	}
	
	@Override
	public void pay(Bundle bundle, ISDKKitCallBack callBack) {
		this.payBundle = bundle;
		this.payCallBack = callBack;
		this.initResponse();
		// payWay must be present, because equals on null throws. The order request below always
		// sends the bundle's amount, whatever payWay is.
		if(bundle.getString("payWay").equals("1")){
			this.amount = bundle.getInt("amount");
		}else{
			this.amount = 0;
		}
		//请求接口获取订单号，得到订单号之后接入 360 SDK 发起支付。
		
		try {
			// Only failures thrown while the request is made reach the catch, which reports
			// through the callBack argument with code 6. The order result comes later through
			// sHandler, which uses payCallBack.
			GWStatisticSDK.getInstance().doPostRechargeOrder(bundle.getString("appOrderId"), bundle.getInt("amount"), bundle.getString("serviceid"), bundle.getString("productid"), bundle.getString("product_num"), bundle.getString("extInfo"), bundle.getString("notifyUri"), new OrderBusinessManager(sHandler));
		} catch (Exception e) {
			head.setErrorMsg(e.getMessage());
			head.setStatus(-1);
			head.setRequestCode(6);
	        response.setHead(head);
	        callBack.onError(response, 6);
		}
	}
	
	@Override
	public void userCenter(Bundle bundle, ISDKKitCallBack callBack) {

	}
	@Override
	public void exitGame(final ISDKKitCallBack callBack) {
		this.initResponse();
		// Orientation and function code 2050 travel in a Bundle that is copied into the intent
		// extras.
		Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtras(bundle);
        // 回调执行宿主的逻辑
        Matrix.invokeActivity(mContext, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            	//退出结果： which：1 表示执行论坛逻辑，2 表示执行退出逻辑，为空或其它为取消
                try {
					// All three outcomes use code 8. Only which == 2 records the exit statistic.
					// Data that is not JSON is a cancel.
					int which = -1;
                    JSONObject json = new JSONObject(data);
                    which = json.optInt("which", -1);
                    if (which == 2) {
                    	// 调用退出统计
				        QHStatDo.OnExit();
                    	head.setStatus(1);
                    	head.setErrorMsg("退出成功");
                        response.setHead(head);
                        callBack.onResponse(response, 8);
                    } else if (which == 1) {
                    	head.setStatus(-1);
                        head.setErrorMsg("进入论坛");
                        response.setHead(head);
                        callBack.onResponse(response, 8);
                    } else {
                    	head.setStatus(-1);
                        head.setErrorMsg("退出取消");
                        response.setHead(head);
                        callBack.onResponse(response, 8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    head.setStatus(-1);
                    head.setErrorMsg("退出取消");
                    response.setHead(head);
                    callBack.onResponse(response, 8);
                }
            }
        });
	}

	@Override
	public void setContext(Context context) {

	}

	@Override
	public void logout(Bundle bundle, ISDKKitCallBack callBack) {
		// Logout calls no channel API; it reports success with code 3 at once.
		this.initResponse();
		head.setStatus(1);
		head.setErrorMsg("注销成功");
        response.setHead(head);
        callBack.onResponse(response, 3);
	}

	@Override
	public void getOrderInfo(Bundle bundle, final ISDKKitCallBack callBack) {
		// Stored so that sHandler can report the status query, which arrives later, with code 16.
		this.orderInfoBundle = bundle;
		this.orderInfoCallBack = callBack;
		this.initResponse();
		GWStatisticSDK.getInstance().doRechargeOrderStatus(bundle.getString("appOrderId"), new OrderBusinessManager(sHandler));
	}

	@Override
	public void floatWindow(Bundle bundle, ISDKKitCallBack callBack) {

	}

	@Override
	public void postDatas(int postFlag, Bundle bundle, ISDKKitCallBack callBack) {
		
		
	}
	
	@Override
	public void onPause() {
		
	}
	
	
	@Override
	public void onResume() {
		// C.isActive is a shared flag, so a front time is recorded only on the first resume after
		// the app became inactive. If two activities resume in turn, one time is recorded.
		if(!C.isActive){
			//app 切换到前台
			GWStatisticSDK.getInstance().saveFrontTime();
			
        	//标记状态
        	C.isActive = true;
       }
	}

	
	
	@Override
	public void onStop() {
		
		//app 进入到后台
		if(!GWStatisticSDK.getInstance().isAppOnForeground()){
			GWStatisticSDK.getInstance().saveBackTime();
        	
        	//标记状态
        	C.isActive = false;
		}
	}

	
	@Override
	public void onDestroy() {
		// Releases the Matrix resources tied to the activity saved by init.
		Matrix.destroy(mContext);
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	
	@Override
	public void appOnCreate(Context ctx, Bundle bundle) {

	}

	
	@Override
	public void appAttachBaseContext(Context ctx, Bundle bundle) {

	}

	
	@Override
	public void appOnTerminate(Context ctx, Bundle bundle) {

	}

	
	@Override
	public void onSaveInstanceState(Bundle bundle, ISDKKitCallBack callBack) {

	}

	//处理下单、订单查询、登录验证和用户信息的结果
	private Handler sHandler = new Handler() {
        // sHandler is built with the no-argument Handler constructor while the instance is
        // created, so it runs on the looper of the thread that first called getInstance. msg.what
        // picks the branch. msg.arg1 of 0 means success; any other value means msg.obj carries an
        // error under info.errorinfo.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
               
                try {
                    // A non-JSON obj or a missing key throws JSONException. The catch at the end
                    // of this branch reports it through payCallBack.onError with code 6.
                    JSONObject sJson = new JSONObject(msg.obj.toString());
                    if (0 != msg.arg1) {
                        String errMsg = sJson.getJSONObject("info").getString("errorinfo");
						head.setErrorMsg(errMsg);
						head.setRequestCode(6);
				        response.setHead(head);
				        payCallBack.onError(response, 6);

                    } else {
                        // The order_number becomes newOrderId and the app_order_id of the payment
                        // activity, which is then launched with function code 1025.
                        newOrderId = sJson.getJSONObject("data").getString("order_number");
                        Log.i("newOrderId:", newOrderId);
                        Intent intent = getPayIntent(isLandScape); 
                        intent.putExtra("function_code", 1025); 
                        Matrix.invokeActivity(mContext, intent, new IDispatcherCallback() {
    						@Override
    						public void onFinished(String data) {
    							try {
    								JSONObject jsonRes = new JSONObject(data);
    								// error_code and error_msg are both required; a missing one
    								// goes to the catch and onError. Success and failure both use
    								// onResponse with code 6 and carry the order id and the
    								// requested amount; only status 1 or -1 and the message prefix
    								// differ.
    								final int errorCode  = jsonRes.getInt("error_code");
    								final String errorMsg = jsonRes.getString("error_msg");
    								if (errorCode == 0) {
    									head.setStatus(1);
    									head.setErrorMsg("支付成功:"+errorMsg);
    									body.setPayKitOrderId(newOrderId);
    									body.setPayOrderAmount(String.valueOf(payBundle.getInt("amount")));
    							        response.setHead(head);
    							        response.setBody(body);
    							        payCallBack.onResponse(response, 6);
    								} else {
    									
    									head.setStatus(-1);
    									head.setErrorMsg("支付失败:"+errorMsg);
    									body.setPayKitOrderId(newOrderId);
    									body.setPayOrderAmount(String.valueOf(payBundle.getInt("amount")));
    							        response.setHead(head);
    							        response.setBody(body);
    							        payCallBack.onResponse(response, 6);
    								}
    							} catch (Exception e) {
    								head.setStatus(-1);
									head.setErrorMsg(e.getMessage());
							        response.setHead(head);
							        payCallBack.onError(response, 6);
    							}
    						}
    					});  
                    }
                } catch (JSONException e) {
                	
                	head.setStatus(-1);
					head.setErrorMsg(e.getMessage());
			        response.setHead(head);
			        payCallBack.onError(response, 6);
                }


            } else if(msg.what == 2){
            	try {
    				JSONObject sJson = new JSONObject(msg.obj.toString());
                	
                    // A failure goes to onError with code 16. On success, data.status "0" gives
                    // status 1 and any other value gives -1. Both use onResponse with code 16,
                    // with the status string in head code and desc as the message.
                    if (0 != msg.arg1) {
                        String errMsg = sJson.getJSONObject("info").getString("errorinfo");
                    	head.setStatus(-1);
						head.setErrorMsg(errMsg);
				        response.setHead(head);
				        orderInfoCallBack.onError(response, 16);
                    } else {
                        String status = sJson.getJSONObject("data").getString("status");
                        String desc = sJson.getJSONObject("data").getString("desc");
                        if(status.equals("0")){
                        	head.setStatus(1);
							head.setErrorMsg(desc);
					        head.setCode(status);
					        response.setHead(head);
					        response.setBody(body);
					        orderInfoCallBack.onResponse(response, 16);
                        }else{
                        	head.setStatus(-1);
                        	head.setErrorMsg(desc);
					        head.setCode(status);
					        response.setHead(head);
					        response.setBody(body);
					        orderInfoCallBack.onResponse(response, 16);
                        }
                    }
    			}catch (Exception e) {
    				head.setErrorMsg(e.getMessage());
    				head.setStatus(-1);
					response.setHead(head);
					orderInfoCallBack.onError(response, 16);
    			}
			} else if(msg.what==3){
				// On success, the text of msg.obj becomes the body's login auth token. Both
				// outcomes go through onResponse with code 1; this branch is the one that reports
				// a login or switch result.
				if(msg.arg1 == 0){
					head.setStatus(1);
					head.setErrorMsg("登录验证成功");
			        response.setHead(head);
			        response.setBody(body);
			        body.setLoginAuthToken(msg.obj.toString());
			        loginCallBack.onResponse(response, 1);
				}else{
					
					head.setStatus(-1);
					head.setErrorMsg("登录验证失败");
			        response.setHead(head);
			        response.setBody(body);
			        loginCallBack.onResponse(response, 1);
				}
			} else if (msg.what == 4) {
					
					
                  try {
					  JSONObject sJson = new JSONObject(msg.obj.toString());
					  
					    // A failure goes to loginCallBack.onError with code 1. On success, this
					    // branch sends no callback; it stores the id and name, passes the whole
					    // original object as extInfo, and asks for an OAuth token with the same
					    // handler.
					    if (0 != msg.arg1) {
							String errMsg = sJson.getJSONObject("info").getString("errorinfo");
							head.setStatus(-1);
							head.setErrorMsg(errMsg);
							response.setHead(head);
							loginCallBack.onError(response, 1);
						} else {
					        userId = sJson.getJSONObject("data").getJSONObject("original").getString("id");
							userName = sJson.getJSONObject("data").getJSONObject("original").getString("name");
							String original = sJson.getJSONObject("data").getJSONObject("original").toString();
							body.setExtInfo(original);//原始信息
							body.setLoginUserId(userId);
							body.setLoginUserName(userName);
							GWStatisticSDK.getInstance().doOAuthToken(userId, original, new OrderBusinessManager(sHandler));
						}
                	
				  } catch (Exception e) {
					
                	    head.setErrorMsg(e.getMessage());
        				head.setStatus(-1);
        				response.setHead(head);
        				loginCallBack.onError(response, 1);
				  }
					
			}
        }
	  };
	  
	  /**
		 * 
		* @Title: getPayIntent
		* @Description: (封装 支付 Intent 对象)
		* @return Intent    返回类型
		 */
		private Intent getPayIntent(boolean isLandscape) {
			// Reads payBundle, so pay must have stored it before sHandler builds this intent.
			Bundle bundle = new Bundle();
	        bundle.putBoolean("screen_orientation", isLandscape);//是否横屏显示
	        bundle.putString("access_token", mAccessToken);
	        bundle.putString("qihoo_user_id", userId);//360用户ID
	        // The int amount is multiplied by 100 and sent as a string; for example, 6 becomes
	        // "600".
	        bundle.putString("amount", String.valueOf(payBundle.getInt("amount")*100));//金额
	        bundle.putString("rate", payBundle.getString("rate"));//游戏币兑换比率
	        bundle.putString("product_name", payBundle.getString("productName"));//道具名
	        bundle.putString("product_id", payBundle.getString("productid"));//道具ID
	        // The notify address comes from GWStatisticSDK, not from the caller's notifyUri.
	        bundle.putString("notify_uri", GWStatisticSDK.getInstance().sGenNotifyUrl());//通知地址
	        bundle.putString("app_name", payBundle.getString("appName"));//应用名
	        bundle.putString("app_user_name",userName);//用户名
	        bundle.putString("app_user_id", payBundle.getString("appUserId"));//应用的用户ID
	        bundle.putString("app_order_id",newOrderId);//订单号
	        bundle.putString("app_ext_1", payBundle.getString("extInfo"));//透传参数
	        bundle.putString("app_ext_2", payBundle.getString("extInfo2"));//透传参数
	        bundle.putInt("function_code", 1025);//消息码
	        Intent intent = new Intent(mContext, ContainerActivity.class);
			intent.putExtras(bundle);
			return intent;
		}

		/**
		 * 防沉迷通知
		 */
		private Handler antiaddictionHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Each case reports code 53 on loginCallBack in fresh objects. Cases 1 and 2 send
				// fixed notices with status 4 and 5; case 3 sends the text from msg.obj with
				// status 6; case 4 goes to onError with status -1. Other what values are ignored.
				switch (msg.what) {
				case 1://收益减半通知
					newInstanceResponse();
					head.setStatus(4);
					head.setErrorMsg("防沉迷通知:玩家游戏时间超过3小时，收益(经验、金币)减半");
			        response.setHead(head);
			        response.setBody(body);
			        loginCallBack.onResponse(response, 53);
					break;
				case 2://收益为0通知
					newInstanceResponse();
					head.setStatus(5);
					head.setErrorMsg("防沉迷通知:玩家游戏时间超过5小时，收益(经验、金币)为0");
			        response.setHead(head);
			        response.setBody(body);
			        loginCallBack.onResponse(response, 53);
					break;
				case 3:
					newInstanceResponse();
					head.setStatus(6);
					head.setErrorMsg((String) msg.obj);
			        response.setHead(head);
			        response.setBody(body);
			        loginCallBack.onResponse(response, 53);
					break;
				case 4:
					newInstanceResponse();
					head.setStatus(-1);
					head.setErrorMsg((String) msg.obj);
			        response.setHead(head);
			        response.setBody(body);
			        loginCallBack.onError(response, 53);
					break;
				}
			}

		};
		/**
		 * Set in realNameRegister's callback so that fangChenMi asks for real-name registration
		 * only once.
		 */
		boolean isRealName = false;
		/**
		 * Queries function code 2052 with the token and userId and ignores empty data. A non-zero
		 * error_code only writes a failure into head and response; no callback is called.
		 */
		private void fangChenMi() {
			Bundle bundle = new Bundle();
			bundle.putString("access_token", mAccessToken);
			bundle.putString("qihoo_user_id",userId);
			bundle.putInt("function_code", 2052);
			Intent intent = new Intent(mContext, ContainerActivity.class);
			intent.putExtras(bundle);
			Matrix.execute(mContext, intent, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
					Log.i("fangchenmi", "防沉迷查询数据:"+data);
					if (!TextUtils.isEmpty(data)) {
						try {
							JSONObject json = new JSONObject(data);
							int errorCode = json.getInt("error_code");
			                if (errorCode == 0) {
			                	// Reads the status of the first entry of content.ret. 0 leads to
			                	// realNameRegister on the first pass and to notifyEXP afterwards;
			                	// 1 leads to notifyEXP; other values do nothing. A missing key or
			                	// an empty array throws, and the exception is only logged.
			                	switch (json.getJSONObject("content").getJSONArray("ret").getJSONObject(0).getInt("status")) {
								case 0:
				                    //未成年                     
									if(!isRealName){
										//加入实名制
										realNameRegister();
									}else {
										notifyEXP();	
									}
									break;
								case 1:
									//已成年
									notifyEXP();
									break;

								default:
									break;
								}
			                } else {
			                	
			                	head.setStatus(-1);
								head.setErrorMsg("防沉迷查询失败");
						        response.setHead(head);
						        response.setBody(body);
			                }
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
		
		private void notifyEXP(){
			// Runs on its own thread and posts to antiaddictionHandler, so the callbacks run on
			// the handler's thread. The first sleep is 3 * 60 * 60 * 1000 = 10,800,000 ms, or
			// three hours.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// 3小时后发出收益减半通知
						Thread.sleep(3 * 60 * 60 * 1000);
						antiaddictionHandler.sendEmptyMessage(1);
						// 之后每30分钟提醒一次，共3次
						for (int i = 0; i < 3; i++) {
							Thread.sleep(30 * 60 * 1000);
							Message message = new Message();
							message.what = 3;
							message.obj = "防沉迷通知:玩家游戏时间超过3小时，收益(经验、金币)减半";
							antiaddictionHandler.sendMessage(message);
						}
						Thread.sleep(30 * 60 * 1000);
						antiaddictionHandler.sendEmptyMessage(2);
						// 超过5小时后每15分钟提醒一次
						while (true) {
							Thread.sleep(15 * 60 * 1000);
							Message message = new Message();
							message.what = 3;
							message.obj = "防沉迷通知:玩家游戏时间超过5小时，收益(经验、金币)为0";
							antiaddictionHandler.sendMessage(message);
						}
					} catch (Exception e) {
						Message message = new Message();
						message.what = 4;
						message.obj = "防沉迷通知失败catch" + e.getMessage();
						antiaddictionHandler.sendMessage(message);
					}
				}
			}).start();
		}
		
		/**
		 * 实名制
		 */
		private void realNameRegister(){
			// Opens function code 260 with the orientation and userId.
			Bundle bundle = new Bundle();
	        bundle.putBoolean("screen_orientation", isLandScape);
	        bundle.putString("qihoo_user_id",userId);
	        bundle.putInt("function_code", 260);
	        Intent intent = new Intent(mContext, ContainerActivity.class);
	        intent.putExtras(bundle);
	        
	        Matrix.invokeActivity(mContext, intent, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
					// The flag is set whatever data returns, and the query runs again. A minor
					// result then leads to notifyEXP instead of reopening registration.
					isRealName = true;
					fangChenMi();
					
				}
			});
		}
	
}
