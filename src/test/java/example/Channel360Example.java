/*
 * Drives SDKKitCore through init, login, pay, order status and exit. Each step goes through
 * request, which waits until the callback count rises. print counts every answer and, for request
 * codes 1 and 6, reads the login user or the pay order id from the body. The order id stored by
 * the pay answer feeds getOrderInfo, so pay has to run before the status query.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdk.standard.core.SDKKitCore;
import com.velvevo.sdkkit.standard.ISDKKitCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.StandIn;

/**
 * The 360 channel core run the way a channel build's caller runs it: an Activity, a Bundle and an
 * ISDKKitCallBack; init, login, pay, the order's status and exit against the stand-ins (the Qihoo 360
 * SDK's and the server's), printing what the callback receives. The player chooses to exit; billing
 * answers unpaid. Run: mvn test -Dtest=Channel360Example
 * The caller brings its own Application: a plain one here, not the GW bridge's of this app's manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Channel360Example {
	/**
	 * Counts every callback, whether response or error; request waits on this count.
	 */
	private int answers;
	/**
	 * Set by the pay answer and read by the order-status step. It stays null if that answer
	 * carried no body.
	 */
	private String orderNumber;

	private final ISDKKitCallBack callBack = new ISDKKitCallBack() {
		@Override
		public void onResponse(SDKKitResponse response, int requestCode) {
			print("onResponse", response, requestCode);
		}

		@Override
		public void onError(SDKKitResponse response, int requestCode) {
			print("onError", response, requestCode);
		}
	};

	private void print(String method, SDKKitResponse response, int requestCode) {
		answers++;
		String line = method + " code " + requestCode + ": status " + response.getHead().getStatus() + ", "
				+ response.getHead().getErrorMsg();
		ResponseBody body = response.getBody();
		// Only codes 1 and 6 have body fields read. For any other code, or a null body, only the
		// head's status and message are printed.
		if (requestCode == 1 && body != null) {
			line += " (user " + body.getLoginUserId() + ", " + body.getLoginUserName() + ", token "
					+ body.getLoginAuthToken() + ")";
		} else if (requestCode == 6 && body != null) {
			orderNumber = body.getPayKitOrderId();
			line += " (order " + orderNumber + ")";
		}
		System.out.println(line);
	}

	/** Runs a request and waits for the callback's answer. */
	private void request(String name, Runnable call) {
		// The target is one more than the answers so far. The wait uses >=, so extra callbacks
		// still end it.
		int count = answers + 1;
		System.out.println("> " + name);
		call.run();
		StandIn.await(name, () -> answers >= count);
	}

	@Test
	public void run() {
		StandIn.start();
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final SDKKitCore core = SDKKitCore.getInstance();
		final Bundle init = new Bundle();
		init.putString("screen_oriention", "0");
		init.putString("gameType", "1");
		request("init", () -> core.init(activity, init, callBack));
		request("login", () -> core.login(new Bundle(), callBack));

		final Bundle pay = new Bundle();
		pay.putString("payWay", "0");
		pay.putInt("amount", 6);
		pay.putString("appOrderId", "game-order-1");
		pay.putString("serviceid", "1");
		pay.putString("productid", "gold_6");
		pay.putString("productName", "60 gold");
		pay.putString("product_num", "1");
		pay.putString("rate", "10");
		pay.putString("appName", "Sgmsz");
		pay.putString("extInfo", "3619");
		pay.putString("extInfo2", "Gold");
		request("pay 6 yuan", () -> core.pay(pay, callBack));
		final Bundle order = new Bundle();
		order.putString("appOrderId", orderNumber);
		request("order status", () -> core.getOrderInfo(order, callBack));

		Matrix.exitChoice = Matrix.EXIT;
		request("exit", () -> core.exitGame(callBack));
		// Called after exit has answered, so teardown follows the whole session.
		core.onDestroy();
	}
}
