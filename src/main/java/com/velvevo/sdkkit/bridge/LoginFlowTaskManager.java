/*
 * Builds form-encoded requests for login, registration, password recovery, server selection,
 * session checks and online-time reporting, queues each as a Task on IOManager, and receives every
 * reply in handleTask. Each Task carries a string tag such as "login" or "forget_password", and
 * handleTask matches that tag to pick a parser. Parsers check the reply with DataManager, store
 * session and server data, and report by posting messages to mHandler or to handlers held by
 * PopupWindowManager. Form values such as account, password, recovery step and selected server
 * come through BusinessCallback. A successful "IP" reply sets ip and then starts the start-game
 * report, the pending online-time report and the third-party list request, in that order.
 */
package com.velvevo.sdkkit.bridge;

import static com.velvevo.sdkkit.bridge.Callback.*;
import static com.velvevo.sdkkit.bridge.GWHandlerCallback.*;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.velvevo.sdkkit.application.data.AccountBean;
import com.velvevo.sdkkit.application.data.DataManager;
import com.velvevo.sdkkit.application.data.GameServerBean;
import com.velvevo.sdkkit.statistic.bean.Result;
import com.velvevo.sdkkit.application.data.ThirdLoginingBean;
import com.velvevo.sdkkit.application.data.ThirdOpenBean;
import com.velvevo.sdkkit.application.data.UserBean;
import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.bridge.db.AccountService;
import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.statistic.io.IOManager;
import com.velvevo.sdkkit.entry.view.CustomerToast;
import com.velvevo.sdkkit.util.C;
import com.velvevo.sdkkit.util.InternetUtil;
import com.velvevo.sdkkit.util.MD5Code;
import com.velvevo.sdkkit.util.RequestParamUtil;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SPHelper;
import com.velvevo.sdkkit.util.StringUtil;
import com.velvevo.sdkkit.util.TLog;
import com.velvevo.sdkkit.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself as the handler of every Task it creates, so IOManager delivers each finished
 * request back to handleTask on this instance.
 */
public class LoginFlowTaskManager implements IEventHandler{

	private static final String TAG = "LoginFlowTaskManager";

	private Context mContext;
	private Handler mHandler;

	/**
	 * Set only by a successful "IP" reply and sent as "cood" by both the start-game and
	 * online-time requests; it is null until parserIP succeeds.
	 */
	private String ip;
	private BusinessCallback mbusiness;

	/**
	 * Online-time record. saveFrontTime sets it to a start stamp, and saveBackTime appends the end
	 * stamp: a start of 100 and a move to the background at 160 give "100|160". The same value is
	 * also kept in preferences under "time".
	 */
	private String timeStr;

    /**
     * Holds the user name of the most recent login or auto-login request built by the two login
     * parameter builders.
     */
    String accountname;

	/**
	 * Third-party login entries from the "init_thirdlogin" reply. It stays null until that reply
	 * arrives, and it becomes null again when the reply fails validation; doThirdLoginTask(int)
	 * indexes into it.
	 */
	private List<ThirdOpenBean>tobs;
	/**
	 * mHandler receives all UI-facing result messages, and business supplies the form values that
	 * requests and parsers read.
	 */
	public LoginFlowTaskManager(Context context,Handler handler,BusinessCallback business){
		mContext = context;
		mHandler = handler;
		mbusiness = business;

	}

	/**
	 * The reply is tagged "login", so parserLogin handles it; getLoginParams also records
	 * accountname as a side effect.
	 */
	public void doLoginTask(String uid,String password){
		Task task = new Task(null,C.USER_LOGIN_URL,null,"login",this);
		String loginParams = getLoginParams(uid,password);
		task.setPostData(loginParams.getBytes());
		IOManager.getInstance().addTask(task);
	}
	//自动登录
	public void doReLoginTask(String uid){
		// Uses the same "login" tag as the password login, so parserLogin handles both replies.
		// Only the user name, timestamp and mark are sent, with no password.
		Task task = new Task(null,C.AUTOLOGIN_URL,null,"login",this);
		String loginParams = getReLoginParams(uid);
		task.setPostData(loginParams.getBytes());
		IOManager.getInstance().addTask(task);
	}

	/**
	 * 账密注册
	 * @param mail 邮箱
	 * @param password 密码
	 */
	public void doRegistTask(String mail,String password){
		// Tagged "regist", so the reply is routed to parserRegist.
		Task task = new Task(null,C.USER_REG_URL,null,"regist",this);
		String registParams = getRegistParams(mail, password);
		task.setPostData(registParams.getBytes());
		IOManager.getInstance().addTask(task);
	}
	/**
	 * Posts to the same URL as updateServerTask but with the tag "addserver1", whose parser only
	 * reports success or failure, while "addserver" also passes on the selected server.
	 */
	public void addServerTask(String serverId){
		HashMap<String, String>map = new HashMap<String,String>();
		// String.valueOf leaves a String unchanged, except that a null serverId becomes the text
		// "null".
		map.put("serverid", String.valueOf(serverId));
		String addServerParams = RequestParamUtil.getInstance(mContext).getRequestParams(map);
		Task task = new Task(null,C.ADD_SERVER_URL,null,"addserver1",this);
		task.setPostData(addServerParams.getBytes());
		IOManager.getInstance().addTask(task);
	}

	public void updateServerTask(String serverId){
		HashMap<String, String>map = new HashMap<String,String>();
		map.put("serverid", String.valueOf(serverId));
		String updateServerParams = RequestParamUtil.getInstance(mContext).getRequestParams(map);
		Task task = new Task(null,C.ADD_SERVER_URL,null,"addserver",this);
		task.setPostData(updateServerParams.getBytes());
		IOManager.getInstance().addTask(task);
	}
	
	private String getReLoginParams(String uid){
		HashMap params = new HashMap();
		// The same timestamp is sent as a field. In getLoginParams it is also mixed into the
		// password hash.
		String timeStamp = TimeUtil.getTiemStamp()+"";

		params.put("username", uid);
		this.accountname=uid;

		params.put("timestamp", timeStamp);

		if(mContext!=null){
			// verifyEmailOrMobile classifies the name as mail or mobile; checkAccountAndPassword
			// treats -1 from it as an invalid account.
			params.put("mark", StringUtil.verifyEmailOrMobile(mContext, uid));
			TLog.d("mark  =  "+StringUtil.verifyEmailOrMobile(mContext, uid));
		}else{
			TLog.e("log getRegistParams mContext = null ");
		}
		String loginParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
		return loginParam;
	}
	private String getLoginParams(String uid,String password){
		HashMap params = new HashMap();
		String timeStamp = TimeUtil.getTiemStamp()+"";

		params.put("username", uid);
		this.accountname=uid;
		try {
			// The password is sent as MD5(MD5(MD5(password)) + timestamp), so the server needs the
			// timestamp field to check it. If hashing throws, the password field is left out and
			// the request is still built.
			String _pwd = MD5Code.encode(MD5Code.encode(password));
			String pwd = MD5Code.encode(_pwd+timeStamp);
			params.put("password", pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("timestamp", timeStamp);

		if(mContext!=null){
			params.put("mark", StringUtil.verifyEmailOrMobile(mContext, uid));
			TLog.d("mark  =  "+StringUtil.verifyEmailOrMobile(mContext, uid));
		}else{
			TLog.e("log getRegistParams mContext = null ");
		}
		String loginParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
		return loginParam;
	}
	
	private void parserLogin(String result){
			TLog.d(Log.VERBOSE, "parserLogin");
		DataManager dm = DataManager.getInstance();
		// A null result means the reply failed validation. No message is posted from here; only
		// handleTask's MSG_LOADENDING follows.
		Result r = dm.validateResult(result);
		if(r != null){
			
			switch (r.getState()) {
			// Parse mode 101 returns the server list handed to mbusiness. The user data is then
			// read from the BeanFactory cache.
			case 0:
				@SuppressWarnings("unchecked")
				List<GameServerBean> servers = (List<GameServerBean>)dm.jsonParse(result, 101);
				mbusiness.setServers(servers);
				UserBean user = BeanFactory.get(CacheKey.Bean.USER, UserBean.class);
				String uid = user.getUid();
				String mark = user.getMark();
				// For marks "3" and "4" with a valid uid, the pending third-party login record
				// curTlb is saved in preferences under the uid. It is then cleared, so it is
				// stored only once.
				if ((mark.equals("3") || mark.equals("4")) && StringUtil.isvalidateString(uid)){
					if (PopupWindowManager.getInstance().curTlb != null){
						TLog.d(Log.VERBOSE, "T uid =" + uid +"   curTlb ::" + PopupWindowManager.getInstance().curTlb.toString());
						 SPHelper.putValue(mContext, uid,PopupWindowManager.getInstance().makeThirdLoginSaveMsg(PopupWindowManager.getInstance().curTlb));
						 PopupWindowManager.getInstance().curTlb = null;
					}
					
				}
				// The session is set on RequestParamUtil for later requests and persisted under
				// "session" before success is signalled.
				RequestParamUtil.getInstance(mContext).setSession(user.getSession());
				SPHelper.putValue(mContext, "session", user.getSession());
				mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
				break;
			// State 11 shows the server's own message and does nothing else.
			case 11: {
				Message message = new Message();
				message.what = MSG_SHOW_TOAST_BY_OBJ;
				message.obj = r.getMessage();
				mHandler.sendMessage(message);
				break;
			}
			default:
				// Any other state depends on the account type last chosen in the popup. Types "3"
				// and "4" show an expiry toast and restart the third-party login through
				// thirdLoginHandle, using the indicator that thirdIndicatorMap holds for the
				// matching platform key. All other types show the account-or-password error text.
				AccountBean curAccountBean =PopupWindowManager.getInstance().curAccountBean ;
				if (curAccountBean.getType().equals("3") || curAccountBean.getType().equals("4")){
					Message message = new Message();
					message.what = MSG_SHOW_TOAST_BY_OBJ;
					message.obj = "登录信息过期，请重新登录";
					mHandler.sendMessage(message);
					String pt = ""; 
					if (curAccountBean.getType().equals("3")){
						pt = "sina";
					}else if (curAccountBean.getType().equals("4")){
						pt = "tencent";
					}
					Message mess = new Message();
					mess.what = PopupWindowManager.SEND_THIRD_LOGIN_TASK;
					mess.obj = PopupWindowManager.getInstance().thirdIndicatorMap.get(pt);
					PopupWindowManager.getInstance().thirdLoginHandle.sendMessage(mess);

				}else{
					Message message = new Message();
					message.what = MSG_SHOW_TOAST_BY_OBJ;
					message.obj = mContext.getString(ResourceUtil.getStringId(mContext, "account_or_password_error_text"));					
					mHandler.sendMessage(message);
				}
				break;
			}
		}
	}
	private void parserRegist(String result){
		DataManager dm = DataManager.getInstance();
		Result r = dm.validateResult(result);
		if(r != null){
			switch (r.getState()) {
			case 0:
				// The return value is not used. The UserBean read next comes from the BeanFactory
				// cache.
				dm.jsonParse(result,101);
				UserBean user = BeanFactory.get(CacheKey.Bean.USER, UserBean.class);
				// The account typed in the form is copied onto the cached user, and the new
				// session is applied to later requests.
				user.setAccount(mbusiness.getAccount());
				RequestParamUtil.getInstance(mContext).setSession(user.getSession());
				mHandler.sendEmptyMessage(MSG_REGIST_SUCCESS);
				
				break;
			default:
				Message message = new Message();
				message.what = MSG_SHOW_TOAST_BY_OBJ;
				message.obj = r.getMessage();
				mHandler.sendMessage(message);
				break;
			}
		}
		
	}

	public void doImproveMailTask(String mail,String password){
		// Tagged "improve_mail", so the reply goes to parserImproveMailTask.
		Task task = new Task(null,C.PERFECT_USER_URL,null,"improve_mail",this);
		task.setPostData(getImproveMailParams(mail, password).getBytes());
		IOManager.getInstance().addTask(task);
	}

	private String getImproveMailParams(String mail,String password){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mail", mail);
		// Hashed with a single MD5 and no timestamp, unlike the login password.
		params.put("password", MD5Code.encode(password));
		String regParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
		return regParam;
	}
	private String getRegistParams(String mail,String password){
		HashMap params = new HashMap();
		params.put("mail", mail);
		params.put("password", MD5Code.encode(password));
		if(mContext!=null){
			params.put("mark", StringUtil.verifyEmailOrMobile(mContext, mail));
		}
		// Registration always sends the fixed platform value "MINIGAME".
		params.put("platform","MINIGAME");
		String regParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
		return regParam;
		
	}

	public void doWlanAutoLoginTask(){
		// Posts to the same URL as doCheckTmpUserTask. Only the tag differs ("wlan_autologin" vs
		// "check_tmpuser"), and the tag routes the reply to a different parser.
		Task task = new Task(null,C.GET_TMP_USER_URL,null,"wlan_autologin",this);
		task.setPostData(getWlanAutoLoginParams().getBytes());
		IOManager.getInstance().addTask(task);
	}

	private String getWlanAutoLoginParams(){
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("wlan", RequestParamUtil.getInstance(mContext).getWlan());
		params.put("gamekey",RequestParamUtil.gamekey);
		String regParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
		return regParam;
		
	}

	public void doCheckTmpUserTask(){
		Task task = new Task(null,C.GET_TMP_USER_URL,null,"check_tmpuser",this);
		task.setPostData(getCheckTmpUserParams().getBytes());
		IOManager.getInstance().addTask(task);
	}

	private String getCheckTmpUserParams(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wlan", RequestParamUtil.getInstance(mContext).getWlan());
		params.put("gamekey",RequestParamUtil.gamekey);
		String checkParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
		return checkParam;
	}

	public void doTmpUserLoginTask(){
		Task task = new Task(null,C.TMP_USER_LOGIN_URL,null,"tmpuser_login",this);
		// Passes null instead of a parameter map, so the body holds only what RequestParamUtil
		// builds on its own.
		task.setPostData(RequestParamUtil.getInstance(mContext).getRequestParams(null).getBytes());
		IOManager.getInstance().addTask(task);
	}
	
private void parserAddServer1(String s){
		Result r = DataManager.getInstance().validateResult(s);
		if(r!=null){
			switch (r.getState()) {
			case 0:
				// On success only the message code is sent, with no payload, unlike
				// parserAddServer.
				mHandler.obtainMessage(MSG_ADDSERVER_SUCCESS1).sendToTarget();
				break;
			default:
					mHandler.obtainMessage(MSG_ADDSERVER_FAIL).sendToTarget();
				
				break;
			}
		}
		
	}


	private void parserAddServer(String s){
		Result r = DataManager.getInstance().validateResult(s);
		if(r!=null){
			switch (r.getState()) {
			case 0:
				// On success the server that mbusiness reports as selected is sent as the message
				// object.
				mHandler.obtainMessage(MSG_ADDSERVER_SUCCESS,mbusiness.getSelectServer()).sendToTarget();
				break;
			default:
					mHandler.obtainMessage(MSG_ADDSERVER_FAIL).sendToTarget();
				
				break;
			}
		}
		
	}
	private void parserImproveMailTask(String s){
		DataManager dm = DataManager.getInstance();
		Result r = dm.validateResult(s);
		if(r != null){
			switch (r.getState()) {
			case 0:
				UserBean userBean = BeanFactory.get(CacheKey.Bean.USER, UserBean.class);
				userBean.setAccount(mbusiness.getAccount());
				mHandler.sendEmptyMessage(MSG_IMPROVE_MAIL);
				break;
			default:
				Message message = new Message();
				message.what = MSG_SHOW_TOAST_BY_OBJ;
				message.obj = r.getMessage();
				mHandler.sendMessage(message);
				break;
			}
		}
	}
	private void parserWlanAutologinTask(String s){
		DataManager dm = DataManager.getInstance();
		Result r = dm.validateResult(s);
		if(r != null){
			switch (r.getState()) {
			case 0:
				@SuppressWarnings("unchecked")
				List<GameServerBean> servers = (List<GameServerBean>)dm.jsonParse(s, 829);
					mbusiness.setServers(servers);
				UserBean user = BeanFactory.get(CacheKey.Bean.USER, UserBean.class);
				RequestParamUtil.getInstance(mContext).setSession(user.getSession());
				SPHelper.putValue(mContext, "session", user.getSession());
				mHandler.sendEmptyMessage(MSG_WLAN_AUTOLOGIN);
				break;
			default:
				// On failure the login window is opened instead of showing a toast.
				mHandler.sendEmptyMessage(MSG_OPEN_LOGIN_WIN);
				break;
			}
		}
	}

    /**
     * 账密找回密码
	 */
    public void doFindPasswordTask()
    {
        // Three-step recovery driven by mbusiness.getIndicator(). Step 1 sends the account and
        // mark, step 2 adds the entered "seccode", and step 3 adds the MD5 of the new password.
        // Any other indicator throws a RuntimeException before any task is queued.
        String url = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mail", mbusiness.getAccount());
        // The int mark is turned into a string by appending "".
        params.put("mark", StringUtil.verifyEmailOrMobile(mContext, mbusiness.getAccount()) + "");

        switch (mbusiness.getIndicator()) {
        case POPUPWINDOW_FINDPASSWORD_1:
        	url = C.PASSWORD_RECOVERY_1_URL;
            break;
        case POPUPWINDOW_FINDPASSWORD_2:
        	url = C.PASSWORD_RECOVERY_2_URL;
        	params.put("seccode", mbusiness.getCode());
            break;
        case POPUPWINDOW_FINDPASSWORD_3:
            url = C.PASSWORD_RECOVERY_3_URL;
            params.put("password", MD5Code.encode(mbusiness.getPassword()));
            break;
        default:
            throw new RuntimeException("cause indicator=" + mbusiness.getIndicator());
        }

        Task task = new Task(null, url, null, "forget_password", this);
        task.setPostData(RequestParamUtil.getInstance(mContext).getRequestParams(params).getBytes());
        IOManager.getInstance().addTask(task);
    }

    /**
     * 返回找回密码提示文字
     * @param requesCode 字符串资源名
     */
    public String getText(String requesCode) {
        // Looks up a string resource by its name at runtime and returns its text.
        return mContext.getText(ResourceUtil.getStringId(mContext, requesCode)).toString();
    }

    private void sendMsg(int what, int arg1, String obj) {
        // Message.obtain(mHandler) takes a pooled message already targeted at mHandler, which is
        // what makes sendToTarget deliver it there.
        Message message = Message.obtain(mHandler);
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        message.sendToTarget();
    }

    private void parseFindPassword(String s) {
        Result r = DataManager.getInstance().validateResult(s);
        if (r != null) {
            switch (r.getState()) {
            case 0:
                // The next action depends on the indicator read again when the reply arrives, not
                // on the value at send time.
                switch (mbusiness.getIndicator()) {
                case POPUPWINDOW_FINDPASSWORD_1:
                    // After step 1 the window is told to advance to step 2 through arg1 and
                    // findPwdHandle, and the account is remembered under "findPwdAccount".
                    sendMsg(MSG_SHOW_TOAST_AND_UPDATE, POPUPWINDOW_FINDPASSWORD_2, getText("send_success"));
                    SPHelper.putValue(mContext, "findPwdAccount", mbusiness.getAccount());
                    PopupWindowManager.getInstance().findPwdHandle.sendEmptyMessage(POPUPWINDOW_FINDPASSWORD_2);
                    break;
                case POPUPWINDOW_FINDPASSWORD_2:
                    sendMsg(MSG_SHOW_TOAST_AND_UPDATE, POPUPWINDOW_FINDPASSWORD_3, getText("send_success2"));
                    PopupWindowManager.getInstance().findPwdHandle.sendEmptyMessage(POPUPWINDOW_FINDPASSWORD_3);
                    break;
                case POPUPWINDOW_FINDPASSWORD_3:
                    // After step 3 the new password is stored in the history, auto-login and the
                    // history-login flag are turned off, and a normal login is sent; its reply
                    // goes to parserLogin.
                    saveAccountHistory(mbusiness.getAccount(), mbusiness.getPassword());
                    Message message = new Message();
                    message.what = MSG_SHOW_TOAST_BY_OBJ;
                    message.obj = mContext.getText(ResourceUtil.getStringId(mContext, "send_success3"));
                    mHandler.sendMessage(message);
                    mHandler.sendEmptyMessage(MSG_LOADING_LOGIN);
                    GWPlatformSelf.getInstance().setAutoLogin(false);
                    PopupWindowManager.getInstance().setAccount_histry_login_flag(false);
                    doLoginTask(mbusiness.getAccount(), mbusiness.getPassword());
                    break;
                default:
                    break;
                }
                break;
            default:
                Message message = new Message();
                message.what = MSG_SHOW_TOAST_BY_OBJ;
                message.obj = r.getMessage();
                mHandler.sendMessage(message);
                break;
            }
        }
    }
    //更新记录
	//其中account1，account2，account3是存放在xml文件里，账号和密码保存到数据库
	public void saveAccountHistory(String account,String password){
		// Keeps up to three recent accounts in preferences, with account1 the newest, and then
		// stores the password in the AccountService database. With a, b, c stored, entering c
		// gives c, a, b, and entering a new d gives d, a, b, dropping c. Entering the account
		// already in account1 changes nothing.
		String account1 = SPHelper.getValue(mContext, "account1");
		String account2 = SPHelper.getValue(mContext, "account2");
		String account3 = SPHelper.getValue(mContext, "account3");
		
		if(account3!=null && !"".equals(account3)){//如果account3已经有值了
			if(account.equals(account1)){//输入的是account1
				
			}else if(account.equals(account2)){//输入的是account2
				SPHelper.putValue(mContext, "account1", account);
				SPHelper.putValue(mContext, "account2", account1);
			}else if(account.equals(account3)){//输入的是account3
				SPHelper.putValue(mContext, "account1", account);
				SPHelper.putValue(mContext, "account2", account1);
				SPHelper.putValue(mContext, "account3", account2);
			}else{//账号在以前的三个值中都找不到
				SPHelper.putValue(mContext, "account1", account);
				SPHelper.putValue(mContext, "account2", account1);
				SPHelper.putValue(mContext, "account3", account2);
			}
		}else if(account2!=null && !"".equals(account2)){//如果account2已经有值了
			if(account.equals(account1)){//输入的是account1
				
			}else if(account.equals(account2)){//输入的是account2
				SPHelper.putValue(mContext, "account1", account);
				SPHelper.putValue(mContext, "account2", account1);
			}else{//account3为空时，账号在以前的2个值中都找不到
				SPHelper.putValue(mContext, "account1", account);
				SPHelper.putValue(mContext, "account2", account1);
				SPHelper.putValue(mContext, "account3", account2);
			}
		}else if(account1!=null && !"".equals(account1)){//如果account1已经有值了
			if(account.equals(account1)){//输入的是account1
				
			}else{//account2为空时
				SPHelper.putValue(mContext, "account1", account);
				SPHelper.putValue(mContext, "account2", account1);
			}
		}else{//如果account1为空值时
			SPHelper.putValue(mContext, "account1", account);
		}

		//把账号和密码保存到数据库
		AccountService service = new AccountService(mContext);
		// A non-empty stored password means a record exists, so it is updated; otherwise a new
		// record is added.
		String findCode= service.findPswByUid(account);//根据账号查询密码
		if(findCode!=null && !"".equals(findCode)){//通过账号查询到了密码
			//更新密码
			service.updateContact(account, password);
		}else{//通过账号查询不到密码
			service.addContact(account, password);
		}
	}
	private void parserBanner(String result){
		DataManager dm = DataManager.getInstance();
		Result r = dm.validateResult(result);
		if(r != null){
			switch (r.getState()) {
			case 0:
                // Banner and game banner replies use the same parse mode 300 and differ only in
                // the message sent.
                dm.jsonParse(result, 300);
				mHandler.sendEmptyMessage(MSG_SET_BANNER);
				break;
			default:
				break;
			}
		}
	}
	
	private void parserGameBanner(String result){
		DataManager dm = DataManager.getInstance();
		Result r = dm.validateResult(result);
		if(r != null){
			switch (r.getState()) {
			case 0:
                dm.jsonParse(result, 300);
				mHandler.sendEmptyMessage(MSG_SET_GAMEBANNER);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 账密查重
	 * @param account
	 * @param mark 邮箱和手机号标示
	 */
	public void docheckAccountTask(String account,int mark){
		// The int mark is sent as text; the reply tag "checkAccount" routes to parserCheckAccount.
		Task task = new Task(null,C.CHECK_ACCOUNT_URL ,null,"checkAccount",this);
		task.setPostData(getcheakAccountParams(account,mark+"").getBytes());
		IOManager.getInstance().addTask(task);

	}
	private String getcheakAccountParams(String account,String mark){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mail", account);
		params.put("mark", mark);
		String regParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
		return regParam;
	}

	/**
	 * 账密查重，
	 * code=0 账号可注册；
	 * 其他code 返回mess提示
	 * @param s
	 */
	private void parserCheckAccount(String s){
		DataManager dm = DataManager.getInstance();
		Result r = dm.validateResult(s);
		if(r != null){
			switch (r.getState()) {
				case 0:
					// checkAccountHandle receives 0 only when the account is free. Every other
					// state shows the server message through mHandler instead.
					PopupWindowManager.getInstance().checkAccountHandle.sendEmptyMessage(0);
					break;
				default:
					Message message = new Message();
					message.what = MSG_SHOW_TOAST_BY_OBJ;
					message.obj = r.getMessage();
					mHandler.sendMessage(message);
					break;
			}
		}
	}


	/**
	 * 账号和密码格式检查
	 *
	 * @param account  邮箱或者手机号码
	 * @param password 密码
	 * @return boolean true确认登录，false不登录
	 */
	public boolean checkAccountAndPassword(String account, String password) {
		// An account that verifyEmailOrMobile rates -1 gets a toast and returns false. Otherwise
		// the result is whatever verifyPassword returns.
		boolean isExecute = false;

		if (StringUtil.verifyEmailOrMobile(mContext, account) == -1) {
			CustomerToast.showToast(mContext,"请输入正确的邮箱或手机号", Toast.LENGTH_SHORT);
		} else if (StringUtil.verifyPassword(mContext, password)) {
			isExecute = true;
		}

		return isExecute;
	}

	/**
	 * @param isAgreementSelected 协议选框是否被选中
	 * @return boolean 协议已经选中true，否则false
	 */
	public boolean checkAgreementSelected(boolean isAgreementSelected) {
		return StringUtil.verifyAgreementSelected(mContext, isAgreementSelected);
	}

	/**
	 * 检查网络，不可用时提示
	 */
	public boolean checkNet() {
		// Returns false and shows the network_error string when InternetUtil reports no network.
		boolean isConnected = false;
		if (!InternetUtil.checkNetWorkStatus(mContext)) {
			Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "network_error"), Toast.LENGTH_SHORT).show();
		} else {
			isConnected = true;
		}
		return isConnected;
	}
    
	/**
	 * 获取第三方登录列表
	 */
	public void doThirdLoginTask(){
		// Asks for the third-party login list with sfrom "mobile"; the "init_thirdlogin" tag sends
		// the reply to parserGameThirdTask through handleTask.
		Task task = new Task(null, C.THIRD_LOGIN_URL, null, "init_thirdlogin", this);
		String loginParams = getThirdLoginParams();
		task.setPostData(loginParams.getBytes());
		IOManager.getInstance().addTask(task);
	}
	
	private String getThirdLoginParams(){
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("sfrom","mobile");
		
		String loginParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
		return loginParam;
	}

	public void doThirdLoginTask2(ThirdLoginingBean thirdLoginingBean){
		Task task = new Task(null, C.OAUTH_LOGIN_URL, null, "thirdlogin2service", this);
		String loginParams = getThirdLoginParams2(thirdLoginingBean);
		task.setPostData(loginParams.getBytes());
		IOManager.getInstance().addTask(task);
	}
	private String getThirdLoginParams2(ThirdLoginingBean thirdLoginingBean){
		HashMap<String, String> params = new HashMap<String, String>();

		String content = thirdLoginingBean.getContent();
		String platform = thirdLoginingBean.getPlatform();
		String sfrom = thirdLoginingBean.getSfrom();
		
        params.put("sfrom", sfrom);
        
		params.put("platform", platform);
			// The content is Base64 encoded with DEFAULT flags, which can insert line breaks into
			// the value.
			String searEncodeTempb64 = new String(Base64.encode(content.getBytes(), Base64.DEFAULT));
			params.put("content", searEncodeTempb64);

		String loginParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
		return loginParam;
	}

	private void parserIP(String s){
		Result r = DataManager.getInstance().validateResult(s);
		if(r!=null){
			switch (r.getState()) {
			case 0:
				//获取ip
				ip = (String) DataManager.getInstance().jsonParse(s, 817);
				// The order matters: the start-game report uses ip, the pending online-time report
				// reads ip for "cood", and the third-party list reply finally triggers
				// MSG_INIT_POPUPWINDOWS. A non-zero state chains nothing and posts no
				// init-exception message.
				startGameTask(ip);
				doGameOnlineTime();
				doThirdLoginTask();
				break;
			default:
				break;
			}
		}
		
	}

	/**
	 * 登录token校验
	 */
	public void doCheckLoginTask(){
		Task task = new Task(null,C.CHECK_LOGIN_URL,null,"check_login",this);
		task.setPostData(RequestParamUtil.getInstance(mContext).getRequestParams(null).getBytes());
		IOManager.getInstance().addTask(task);
	}

    /**
     * 修改密码
     * @param oldPassword 原始密码
     * @param newPassword 新密码
     */
    public void doChangePWDTask(String oldPassword, String newPassword)
    {
        Task task = new Task(null, C.MODIFY_PASSWORD_URL, null, "change_password", this);
        task.setPostData(getChangePWDParams(oldPassword, newPassword).getBytes());
        IOManager.getInstance().addTask(task);
    }

    private String getChangePWDParams(String oldPassword, String newPassword)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // Both the old and the new password are sent as a single MD5.
        params.put("oldpass", MD5Code.encode(oldPassword));
        params.put("newpass", MD5Code.encode(newPassword));
        String loginParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
        return loginParam;
    }

    private void parseChangePWD(String s)
    {
        Result r = DataManager.getInstance().validateResult(s);
        if (r != null) {
            switch (r.getState()) {
            case 0:
                PopupWindowManager.getInstance().changePsdHandler.sendEmptyMessage(0);
                break;
            default:
                Message message = new Message();
                // changePsdHandler receives 0 on success, or 1 with the server message on failure.
                message.what = 1;
                message.obj = r.getMessage();
                PopupWindowManager.getInstance().changePsdHandler.sendMessage(message);
                break;
            }
        }
    }
   /**
         客服电话
	 * */
    public void doServiceTel()
    {
       
        Task task = new Task(null, C.SERVICE_TEL_URL, null, "service_tel", this);
        task.setPostData(RequestParamUtil.getInstance(mContext).getRequestParams(null).getBytes());
        IOManager.getInstance().addTask(task);
    }

    private void parseServiceTel(String s)
    {
        Result r = DataManager.getInstance().validateResult(s);
        if (r != null) {
            switch (r.getState()) {
            case 0:
            	// Parse mode 400 yields a string map, which is handed to findPwdHandle as
            	// POPUPWINDOW_SERVICE_TEL.
            	Map<String, String> paramsMap = (Map<String, String>) DataManager.getInstance().jsonParse(s, 400);
            	PopupWindowManager.getInstance().findPwdHandle.obtainMessage(POPUPWINDOW_SERVICE_TEL,paramsMap).sendToTarget();
                break;
            default:
                break;
            }
        }
    }

    /**
     * 删除登录记录的结果处理
     * @param s
     */
    private void parserDelRecord(String s)
    {
        Result r = DataManager.getInstance().validateResult(s);
        if (r != null) {
            switch (r.getState()) {
            case 0:
                // delRecordHandle receives 0 on success and -1 on any other state. Nothing is sent
                // when validation returns null.
                PopupWindowManager.getInstance().delRecordHandle.sendEmptyMessage(0);
                break;
            default:
                PopupWindowManager.getInstance().delRecordHandle.sendEmptyMessage(-1);
                break;
            }
        }
    }

    /**
     * 删除登录记录
     * @param uid 要删除记录的账号
     */
    public void doDelRecord(String uid)
    {
        Task task = new Task(null, C.DEL_LOGINRECORD_URL, null, "delRecord", this);
        task.setPostData(getDelRecordParams(uid).getBytes());
        IOManager.getInstance().addTask(task);
    }

    private String getDelRecordParams(String uid)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        String loginParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
        return loginParam;
    }

    /**
     * Returns the parsed list on state 0, and null otherwise. handleTask stores that null in tobs,
     * so doThirdLoginTask(int) then does nothing.
     */
    private ArrayList<ThirdOpenBean>parserGameThirdTask(String s){
		Result r = DataManager.getInstance().validateResult(s);
		if(r!=null){
			switch (r.getState()) {
			case 0:
				ArrayList<ThirdOpenBean> alMap = (ArrayList<ThirdOpenBean>) DataManager.getInstance().jsonParse(s, 816);
				return alMap;
			default:
				break;
			}
		}
		return null;
		
	}
    
    private void parserCheckLoginTask(String s)
    {
        Result r = DataManager.getInstance().validateResult(s);
        if (r != null) {
            switch (r.getState()) {
            case 0:
                // Parse mode 837 yields the login state string forwarded with MSG_CHECK_LOGIN.
                String states = (String) DataManager.getInstance().jsonParse(s, 837);
                TLog.d(Log.VERBOSE, "parserCheckLoginTask states :: " + states);
	        	TLog.d(Log.DEBUG, "parserCheckLoginTask  isOnlyRefreshAccountData :: " + GWPlatformSelf.getInstance().isOnlyRefreshAccountData);	                
            	// When isOnlyRefreshAccountData is set, the reply only refreshes the saved and
            	// displayed account list and then clears the flag. With exactly one account it
            	// also opens the login window. Otherwise the state string is sent on.
            	if (GWPlatformSelf.getInstance().isOnlyRefreshAccountData){
            		List<AccountBean> accountInfos = DataManager.getInstance().getLoginGameMailList();
            		GWPlatformSelf.getInstance().saveAccountHistory(accountInfos);
        			GWPlatformSelf.getInstance().mPopupWindowManager.setAccountLists(accountInfos);
	    	        GWPlatformSelf.getInstance().isOnlyRefreshAccountData = false;
	    	        if (accountInfos.size() ==1){//为1的账号时login逻辑放到这里 
	    	        	mHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
	    	        }
                
            	}else{
                    mHandler.obtainMessage(MSG_CHECK_LOGIN, states).sendToTarget();
            	}
               break;
            default:
            	// A failed token check falls back to showing the login window.
            	mHandler.obtainMessage(MSG_SHOW_POPUPWINDOW_BY_INDICATOR, POPUPWINDOW_LOGIN).sendToTarget();
                break;
            }
        }
        
    }
    
    private void parserTmpUserLoginTask(String s)
    {
        Result r = DataManager.getInstance().validateResult(s);
        if (r != null) {
            switch (r.getState()) {
            case 0:
                 // Parse mode 828; only a successful parse leads to MSG_TMP_USER_LOGIN, and
                 // failures send nothing.
                 DataManager.getInstance().jsonParse(s, 828);
                mHandler.sendEmptyMessage(MSG_TMP_USER_LOGIN);
                break;
            default:
                break;
            }
        }
    }
    private void parserCheckTmpUserTask(String s)
    {
        Result r = DataManager.getInstance().validateResult(s);
        if (r != null) {
            switch (r.getState()) {
            case 0:
                @SuppressWarnings("unchecked")
				List<GameServerBean> servers = (List<GameServerBean>)DataManager.getInstance().jsonParse(s, 101);
                mbusiness.setServers(servers);
                UserBean user = BeanFactory.get(CacheKey.Bean.USER, UserBean.class);
                RequestParamUtil.getInstance(mContext).setSession(user.getSession());
                SPHelper.putValue(mContext, "session", user.getSession());
               mHandler.sendEmptyMessage(MSG_TMP_USER_ON);
                break;
            default:
                break;
            }
        }
    }
    private void doSendTimeTask(String time){
		// Tagged "doSendTimeTask", which handleTask has no parser for, so only MSG_LOADENDING
		// follows the reply.
		Task task = new Task(null,C.GAME_DEACTIVATE_URL,null,"doSendTimeTask",this);
		task.setPostData(getSendTimeParams(time).getBytes());
		IOManager.getInstance().addTask(task);
    }
    private String getSendTimeParams(String time){
    	HashMap<String, String> params = new HashMap<String, String>();
    	// ip is null here if the "IP" reply has not succeeded yet.
    	params.put("cood",ip);
		params.put("timestamp",time);
		String loginParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
		return loginParam;
    }

	/**
	 * 发送上次保存的游戏在线时间
	 */
	public void doGameOnlineTime(){
		// Sends a record left in preferences by saveBackTime, for example from an earlier run, and
		// then empties the "time" key so it is sent only once.
		String time = SPHelper.getValue(mContext, "time");
		if(!TextUtils.isEmpty(time)){
			doSendTimeTask(time);
			SPHelper.putValue(mContext, "time", "");
			// If the sent record is the one still in timeStr, such as "100|160", clearing it stops
			// saveFrontTime from sending it a second time. A different value is kept.
			if(time.equals(timeStr)){
				timeStr = null; // 只清掉已发送的时间，正在计时的本次在线不丢
			}
		}
	}

	/**
	 * 记录进入后台的时间并保存
	 */
	public void saveBackTime(){
		// Only runs after saveFrontTime has started timing. It appends the current stamp and
		// persists the result, so "100" becomes "100|160".
		if(timeStr != null){
			timeStr = timeStr + "|" + TimeUtil.getTiemStamp();
			SPHelper.putValue(mContext, "time", timeStr);
		}
	}

	/**
	 * 回到前台时发送已记录的时间，并重新开始计时
	 */
	public void saveFrontTime(){
		// Any non-empty record is sent first. In both branches timing then restarts from the
		// current stamp.
		if(!TextUtils.isEmpty(timeStr)){
			doSendTimeTask(timeStr);
			timeStr = TimeUtil.getTiemStamp() + "";
		}else{
			timeStr = TimeUtil.getTiemStamp() + "";
		}
	}

	public void getIPTask(){
		// Starts the initialisation chain. A successful "IP" reply goes through parserIP, and a
		// failed task posts MSG_INIT_EXCEPTION.
		Task task = new Task(null,C.SYS_NET_URL,null,"IP",this);
		task.setPostData(RequestParamUtil.getInstance(mContext).getRequestParams(null).getBytes());
		IOManager.getInstance().addTask(task);
	}
	
	public void startGameTask(String ipprot){
		Task task = new Task(null,C.GAME_START_URL,null,"startGameTask",this);
		TLog.w(Log.VERBOSE, "startGameTask");
		task.setPostData(getStartGameParams(ipprot).getBytes());
		IOManager.getInstance().addTask(task);
	}
	private String getStartGameParams(String ipprot){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cood",ipprot);
		String loginParam = RequestParamUtil.getInstance(mContext).getRequestParams(params);
		return loginParam;
	}

	/**
	 * 请求第三方登陆
	 */
	public void doThirdLoginTask(int indicator){
		TLog.w("doThirdLoginTask indicator == " + indicator);
		if (tobs != null){
			// indicator is used as a list index and must be within tobs; the chosen entry is
			// handed to mbusiness to carry out the login.
			ThirdOpenBean tob = tobs.get(indicator);
			mbusiness.getThirdLogin(tob);
		}
		
	}

	@Override
	public void handleTask(int type, Task task, int flag) {

		// The tag is read before the null and failure checks, so the failure branch can still tell
		// which request failed.
		String parm = task.getParameter().toString();

		// Only a task that neither failed nor was cancelled reaches a parser.
		if (task != null && !task.isFailed() && !task.isCanceled()) {
			switch (type) {
			case IEvent.IO:
				// 网络请求正常
				if (task.getData() instanceof byte[]) {
					String s = new String((byte[]) task.getData());
						TLog.d("handleTask handleTask result = " + s);
					TLog.d("handleTask ((String) task.getParameter()) = " + (String)task.getParameter());
					// The reply tag chooses the parser. Tags without a branch, such as
					// "startGameTask" and "doSendTimeTask", are ignored.
					if (((String) task.getParameter()).equals("banner")) {
						parserBanner(s);
					} else if (((String) task.getParameter()).equals("login")) {//登录服务器登录
						parserLogin(s);
					} else if (((String) task.getParameter()).equals("regist")) {//登录服务器单步注册
						parserRegist(s);
					} else if (((String) task.getParameter()).equals("addserver")) {
						parserAddServer(s);
					}else if (((String) task.getParameter()).equals("addserver1")) {
						parserAddServer1(s);
					}else if (((String) task.getParameter()).equals("IP")) {
						parserIP(s);
						
					}else if (((String) task.getParameter()).equals("game_banner")) {
						parserGameBanner(s);
					}else if (((String) task.getParameter()).equals("forget_password")) {
						parseFindPassword(s);
					}else if (((String) task.getParameter()).equals("tmpuser_login")) {
						parserTmpUserLoginTask(s);
					}else if (((String) task.getParameter()).equals("wlan_autologin")) {
						parserWlanAutologinTask(s);
					}else if (((String) task.getParameter()).equals("check_tmpuser")) {
						parserCheckTmpUserTask(s);
					}else if (((String) task.getParameter()).equals("improve_mail")) {
						parserImproveMailTask(s);
					}else if (((String) task.getParameter()).equals("check_login")) {
						parserCheckLoginTask(s);
					}else if (((String) task.getParameter()).equals("init_thirdlogin")) {
						TLog.d("handleTask  init_thirdlogin ");
						// The list is stored even when null and passed to PopupWindowManager
						// before the popups are told to initialise.
						tobs = parserGameThirdTask(s);
						PopupWindowManager.getInstance().setThirdOpenBeanList(tobs);
						mHandler.obtainMessage(MSG_INIT_POPUPWINDOWS).sendToTarget();
						
					}else if (((String) task.getParameter()).equals("thirdlogin2service")) {
						TLog.w("handleTask  thirdlogin2service ok");
						// A third-party login reply has the same form as a normal login reply, so
						// it reuses parserLogin.
						parserLogin(s);
					}else if (((String) task.getParameter()).equals("checkAccount")) {
						parserCheckAccount(s);
					}else if (((String) task.getParameter()).equals("delRecord")) {
						parserDelRecord(s);
					}else if (((String) task.getParameter()).equals("change_password")) {
						parseChangePWD(s);
					}else if (((String) task.getParameter()).equals("service_tel")) {
						parseServiceTel(s);
					}

				}
				break;
			default:
				break;
			}
			
			// Sent after any parser messages on success, and also on failure, so the loading
			// indicator always ends.
			mHandler.sendEmptyMessage(MSG_LOADENDING);
		} else {
			//网络请求失败或被取消
			mHandler.sendEmptyMessage(MSG_LOADENDING);
			// Only failures of the initialisation requests are reported as MSG_INIT_EXCEPTION;
			// other failures just end loading.
			if ("IP".equals(parm) || "init_thirdlogin".equals(parm)) {
				mHandler.sendEmptyMessage(MSG_INIT_EXCEPTION);
			}
		}

	}
	
	/**
	 * UI-side source of form values. getIndicator gives the current recovery step, setServers
	 * receives server lists after login, WLAN auto-login and the temporary-user check, and
	 * getThirdLogin receives the chosen third-party entry.
	 */
	public interface BusinessCallback {
		public int getIndicator();

		public String getAccount();

		public String getPassword();

		public String getCode();

		public void setServers(List<GameServerBean> servers);

		public GameServerBean getSelectServer();
		
		public void getThirdLogin(ThirdOpenBean tob);
	}
}
