/*
 * Sends statistics logs to a server whose base address, game key and channel come from the
 * application's manifest meta-data. The flow has two steps: logInit posts to the init path, and
 * handleTask decrypts that reply and stores the session number. Only after that does logs post
 * events tagged with the session. All state is static and is set up by the first getInstance call.
 */
package com.solvimex.sdkkit.entity.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.statistic.io.IOManager;
import com.velvevo.sdkkit.statistic.util.C;
import com.velvevo.sdkkit.statistic.util.RequestParamUtil;

import java.util.HashMap;

import net.gamewave.gameplatform.util.AESUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKKitLoggers implements IEventHandler {
	private static Context context;
	private static final String URL_INIT = "/stat/getsn";
	private static final String URL_LOGS = "/stat/raw";
	private static String sBaseUrl = "";
	private static String mSession = "";

	private static SDKKitLoggers logsHelper;

	/**
	 * Only the first call's context is kept and the meta-data read; contexts from later calls are
	 * ignored.
	 */
	public static synchronized SDKKitLoggers getInstance(Context context) {
		if (null == logsHelper) {
			SDKKitLoggers.context = context;
			readMetaData(SDKKitLoggers.context);
			logsHelper = new SDKKitLoggers();
		}
		return logsHelper;
	}

	private static void readMetaData(Context context) {
		String pName = context.getPackageName();
		PackageManager pManager = context.getPackageManager();
		try {
			ApplicationInfo info = pManager.getApplicationInfo(pName,
					PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			// A missing key makes get return null, so toString throws and the catch clears
			// sBaseUrl, which turns logInit into a no-op. Values already assigned on earlier lines
			// stay set.
			sBaseUrl = bundle.get("statistic_serverurl").toString();
			RequestParamUtil.gamekey = bundle.get("gamekey").toString();
			C.CHANNEL = bundle.get("channel").toString();
		} catch (Exception e) {
			sBaseUrl = "";
			e.printStackTrace();
		}
	}

	@Override
	public void handleTask(int type, Task task, int flag) {
		// Null, failed or cancelled tasks only log a failure line. Otherwise, the parameter tag
		// given when the task was built tells init replies apart from log replies.
		if (task != null && !task.isFailed() && !task.isCanceled()) {
			// Only type IO is handled. Any other value does nothing and logs nothing.
			switch (type) {
			case IEvent.IO: {
				if (task.getData() instanceof byte[]) {
					String result = new String((byte[]) task.getData());
					String taskType = task.getParameter().toString();
					if (taskType.equals("init")) {
						// The reply is decrypted before JSON parsing and the session is read from
						// data.sn. A parse error leaves mSession unchanged.
						String sessionJson = AESUtil.s_Decryption(result,
								result.length(), "YOUR_AES_KEY");
						try {
							JSONObject jsonResult = new JSONObject(sessionJson);
							JSONObject json = jsonResult.getJSONObject("data");
							mSession = json.getString("sn");
							Log.w("HJRSDKKitCore", "get session success");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (taskType.equals("logs")) {
						Log.w("HJRSDKKitCore", "logs request success");
					}
				}
				break;
			}
			}
		} else {
			Log.w("HJRSDKKitCore", "logs request failed");
		}
	}

	public void logInit() {
		// Skipped when reading the meta-data failed, since sBaseUrl is then empty.
		if(!"".equals(sBaseUrl)){
			Task task = new Task(null, sBaseUrl + URL_INIT, null, "init", this);
			HashMap<String, Object> params = new HashMap<String, Object>();
			task.setPostData(RequestParamUtil.getInstance(context)
					.getRequestParams(params).getBytes());
			IOManager.getInstance().addTask(task);
		}
	}

	/**
	 * 上报统计日志
	 * 
	 * @param genre
	 */
	public void logs(String genre) {
		// Events sent before a session is obtained are dropped, not queued.
		if(!"".equals(mSession)){
			Task task = new Task(null, sBaseUrl + URL_LOGS, null, "logs", this);
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("sn", mSession);
			params.put("genre", genre);
			task.setPostData(RequestParamUtil.getInstance(context)
					.getRequestParams(params).getBytes());
			IOManager.getInstance().addTask(task);
		}
	}

}
