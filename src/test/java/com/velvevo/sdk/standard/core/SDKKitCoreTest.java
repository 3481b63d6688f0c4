/*
 * Drives SDKKitCore against the Matrix class and the local server. Every call reports through one
 * ISDKKitCallBack, which records the answers in order, and the helpers wait for the n-th answer
 * before reading it. setUp clears the core and statistics singletons and Matrix's static switches,
 * so each test starts from a new process's state. Every test calls init first, and pay follows a
 * login. The request codes seen are 0 for init, 1 for login and switch, 3 for logout, 6 for pay, 8
 * for exit and 16 for order info.
 */
package com.velvevo.sdk.standard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdkkit.standard.ISDKKitCallBack;
import com.velvevo.sdkkit.statistic.GWStatisticSDK;
import com.velvevo.sdkkit.statistic.util.C;
import com.velvevo.sdkkit.util.SPHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.StandInState;
import testsupport.Popups;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SDKKitCoreTest {
	/** What the callback received: onResponse or onError, with its request code. */
	private static class Answer {
		/**
		 * error tells onError apart from onResponse. status and message read the response head, so
		 * they need a non-null response.
		 */
		final boolean error;
		final SDKKitResponse response;
		final int code;

		Answer(boolean error, SDKKitResponse response, int code) {
			this.error = error;
			this.response = response;
			this.code = code;
		}

		int status() {
			return response.getHead().getStatus();
		}

		String message() {
			return response.getHead().getErrorMsg();
		}
	}

	/**
	 * Both callbacks append here. answers.size() + 1 is the one-based position the next call's
	 * answer will take, and the helpers wait for that position.
	 */
	private final List<Answer> answers = new ArrayList<Answer>();
	private final ISDKKitCallBack callBack = new ISDKKitCallBack() {
		@Override
		public void onResponse(SDKKitResponse response, int requestCode) {
			answers.add(new Answer(false, response, requestCode));
		}

		@Override
		public void onError(SDKKitResponse response, int requestCode) {
			answers.add(new Answer(true, response, requestCode));
		}
	};
	private Activity activity;
	private SDKKitCore core;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// A fresh core and statistics SDK, as a new process would have.
		Popups.set(SDKKitCore.class, "sdkInstance", null);
		// Static singletons and flags outlive a test within one run, so they are reset here before
		// the next core is built.
		Popups.set(GWStatisticSDK.class, "sTongJi", null);
		C.isActive = false;
		Matrix.paid = false;
		Matrix.exitChoice = Matrix.CANCEL;
		Matrix.nextAnswer = null;
		// setup() takes the activity through create, start and resume, so it can host the SDK's
		// windows.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		core = SDKKitCore.getInstance();
	}

	/**
	 * Waits until at least count answers exist and returns the count-th one. Because answers
	 * arrive in call order, this is the answer to the call just made.
	 */
	private Answer answer(int count) {
		StandIn.await(count + " answers", () -> answers.size() >= count);
		return answers.get(count - 1);
	}

	/**
	 * Every test calls init before anything else, so its answer is always number 1.
	 */
	private Answer init() {
		Bundle bundle = new Bundle();
		bundle.putString("screen_oriention", "0");
		bundle.putString("gameType", "1");
		core.init(activity, bundle, callBack);
		return answer(1);
	}

	private Answer login() {
		int count = answers.size() + 1;
		core.login(new Bundle(), callBack);
		return answer(count);
	}

	/** The access token the SDK handed back, as the verify request carried it. */
	private String verifiedToken() throws Exception {
		// The data parameter of the verify request is Base64-encoded JSON. Its access_token is the
		// token Matrix returned, and StandInState.users is keyed by that token.
		String data = StandIn.request("/anysdk/verifyuserinfo").param("data");
		return new JSONObject(new String(Base64.decode(data, Base64.DEFAULT))).getString("access_token");
	}

	private Bundle payBundle(String appOrderId) {
		Bundle bundle = new Bundle();
		bundle.putString("payWay", "0");
		bundle.putInt("amount", 6);
		bundle.putString("appOrderId", appOrderId);
		bundle.putString("serviceid", "s1");
		bundle.putString("productid", "gold_6");
		bundle.putString("productName", "60 gold");
		bundle.putString("product_num", "1");
		bundle.putString("rate", "10");
		bundle.putString("appName", "Sgmsz");
		bundle.putString("appUserId", "g1");
		bundle.putString("extInfo", "3619");
		bundle.putString("extInfo2", "Gold");
		bundle.putString("notifyUri", "");
		return bundle;
	}

	private Answer pay(String appOrderId) {
		int count = answers.size() + 1;
		core.pay(payBundle(appOrderId), callBack);
		return answer(count);
	}

	private Answer orderInfo(String number) {
		int count = answers.size() + 1;
		Bundle bundle = new Bundle();
		bundle.putString("appOrderId", number);
		core.getOrderInfo(bundle, callBack);
		return answer(count);
	}

	@Test
	public void initStartsThe360SdkAndTheStatisticsAsCp360() {
		// Init answers code 0 with status 1 and hands the test's activity to Matrix. Both the
		// statistics SDK's current CP and the tmpuser request carry "360".
		Answer init = init();
		assertEquals(0, init.code);
		assertEquals(1, init.status());
		assertFalse(init.error);
		assertSame(activity, Matrix.activity);
		assertEquals("360", GWStatisticSDK.getInstance().getCurrentCP());
		assertEquals("360", StandIn.request("/anysdk/tmpuser").param("cp"));
	}

	@Test
	public void loginVerifiesThe360UserAndReportsItsIdNameAndToken() throws Exception {
		init();
		Answer login = login();
		assertEquals(1, login.code);
		assertEquals(1, login.status());
		// The login intent that Matrix received asks for function_code 257 with screen_orientation
		// true.
		Intent intent = Matrix.lastIntent;
		assertEquals(257, intent.getIntExtra("function_code", 0));
		assertTrue(intent.getBooleanExtra("screen_orientation", false));
		// The token the SDK verified leads to the server's user record, and the login answer must
		// carry that user's id and name.
		StandInState.User user = StandInState.users.get(verifiedToken());
		assertEquals(user.id, login.response.getBody().getLoginUserId());
		assertEquals(user.name, login.response.getBody().getLoginUserName());
		// The oauthtoken request sends the user id as guid and the user's JSON, Base64-encoded, as
		// original. The auth token handed to the game starts with "T".
		StandInServer.Request token = StandIn.request("/anysdk/oauthtoken");
		assertEquals(user.id, token.param("guid"));
		JSONObject original = new JSONObject(new String(Base64.decode(token.param("original"), Base64.DEFAULT)));
		assertEquals(user.name, original.getString("name"));
		assertTrue(login.response.getBody().getLoginAuthToken().startsWith("T"));
	}

	@Test
	public void aCancelledLoginAMissingErrnoAnEmptyOrUnknownTokenFail() {
		init();
		// Matrix.nextAnswer replaces the result Matrix hands back for the calls that follow.
		Matrix.nextAnswer = "{\"errno\":-1}";
		Answer cancelled = login();
		assertEquals(-1, cancelled.status());
		// A cancel passes the raw result text on as its error message.
		assertEquals("{\"errno\":-1}", cancelled.message());
		// A result without errno counts as a cancel, even with a token.
		Matrix.nextAnswer = "{\"data\":{\"access_token\":\"QT1\"}}";
		assertEquals(-1, login().status());
		// An empty token fails locally with its own message, before any verify request is sent.
		Matrix.nextAnswer = "{\"errno\":0,\"data\":{\"access_token\":\"\"}}";
		Answer empty = login();
		assertEquals(-1, empty.status());
		assertEquals("获取AccessToken失败", empty.message());
		assertTrue(StandInServer.received("/anysdk/verifyuserinfo").isEmpty());
		// An unknown token does reach the server, which refuses it. The refusal comes back through
		// onError with the server's text and the login code.
		Matrix.nextAnswer = "{\"errno\":0,\"data\":{\"access_token\":\"unknown\"}}";
		Answer refused = login();
		assertTrue(refused.error);
		assertEquals(1, refused.code);
		assertEquals("invalid access_token", refused.message());
		// Five answers means init plus the four logins, so no failure was answered twice.
		assertEquals(5, answers.size());
	}

	@Test
	public void aLoginOrSwitchResultWithoutDataOrNotJsonFails() {
		init();
		// errno 0 without data fails just as a cancel does.
		Matrix.nextAnswer = "{\"errno\":0}";
		Answer login = login();
		assertEquals(1, login.code);
		assertEquals(-1, login.status());
		// An empty result for switchAccount also fails, and it answers with the login code 1.
		Matrix.nextAnswer = "";
		core.switchAccount(new Bundle(), callBack);
		// This is answer 3: init, then the login, then the switch.
		Answer switched = answer(3);
		assertEquals(1, switched.code);
		assertEquals(-1, switched.status());
	}

	@Test
	public void switchAccountSignsInAnotherUserReportedAsLogin() {
		init();
		String first = login().response.getBody().getLoginUserId();
		int count = answers.size() + 1;
		core.switchAccount(new Bundle(), callBack);
		Answer switched = answer(count);
		assertEquals(1, switched.code);
		assertEquals(1, switched.status());
		// The switch reports a different user through the login code. Its intent uses
		// function_code 258 and hides the close icon.
		assertNotEquals(first, switched.response.getBody().getLoginUserId());
		assertEquals(258, Matrix.lastIntent.getIntExtra("function_code", 0));
		assertFalse(Matrix.lastIntent.getBooleanExtra("login_show_close_icon", true));
	}

	@Test
	public void payPlacesTheOrderThenIsUnpaidUnlessThe360PaySaysPaid() {
		init();
		login();
		// A pay answers code 6 through onResponse whether or not it was paid. Its status is 1 only
		// when Matrix.paid is set, and the server's order record follows the same flag.
		Answer unpaid = pay("app1");
		assertEquals(6, unpaid.code);
		assertEquals(-1, unpaid.status());
		assertFalse(unpaid.error);
		// getPayKitOrderId is the server's order number, which is the key into
		// StandInState.orders.
		String number = unpaid.response.getBody().getPayKitOrderId();
		assertFalse(StandInState.orders.get(number).paid);

		// Matrix.paid stays set for the rest of the test, so every later pay counts as paid.
		Matrix.paid = true;
		Answer paid = pay("app2");
		assertEquals(6, paid.code);
		assertEquals(1, paid.status());
		assertTrue(StandInState.orders.get(paid.response.getBody().getPayKitOrderId()).paid);
	}

	@Test
	public void thePayIntentCarriesTheServersOrderTheAmountInFenAndTheNotifyUrl() throws Exception {
		init();
		Answer login = login();
		String number = pay("app1").response.getBody().getPayKitOrderId();
		StandInServer.Request order = StandIn.request("/anysdk/order");
		// order_no is the game's appOrderId encoded in Base64, and amount stays 6 as given.
		assertEquals("app1", new String(Base64.decode(order.param("order_no"), Base64.DEFAULT)));
		assertEquals("6", order.param("amount"));
		Intent intent = Matrix.lastIntent;
		assertEquals(1025, intent.getIntExtra("function_code", 0));
		// The bundle's amount of 6 becomes "600" in the intent: 6 × 100 fen.
		assertEquals("600", intent.getStringExtra("amount"));
		assertEquals(number, intent.getStringExtra("app_order_id"));
		// notify_uri is built from the local server's port and the game key "sgmszkey".
		assertEquals("http://127.0.0.1:" + StandInServer.PORT + "/notify/360/sgmszkey", intent.getStringExtra("notify_uri"));
		assertEquals(verifiedToken(), intent.getStringExtra("access_token"));
		assertEquals(login.response.getBody().getLoginUserId(), intent.getStringExtra("qihoo_user_id"));
		assertEquals(login.response.getBody().getLoginUserName(), intent.getStringExtra("app_user_name"));
		assertEquals("gold_6", intent.getStringExtra("product_id"));
		assertEquals("60 gold", intent.getStringExtra("product_name"));
		assertEquals("10", intent.getStringExtra("rate"));
		assertEquals("g1", intent.getStringExtra("app_user_id"));
		assertEquals("3619", intent.getStringExtra("app_ext_1"));
		assertEquals("Gold", intent.getStringExtra("app_ext_2"));

		// An order the server refuses never reaches 360.
		Answer refused = pay("");
		// The refused pay still answers code 6, but through onError. lastIntent is still the
		// previous pay's object, so no new pay intent went out.
		assertTrue(refused.error);
		assertEquals(6, refused.code);
		assertSame(intent, Matrix.lastIntent);
	}

	@Test
	public void getOrderInfoReportsThePaidOrderOfThe360Pay() {
		init();
		login();
		Matrix.paid = true;
		String number = pay("app1").response.getBody().getPayKitOrderId();
		// getOrderInfo answers with code 16. A paid order gives status 1 and the message "paid".
		Answer status = orderInfo(number);
		assertEquals(16, status.code);
		assertEquals(1, status.status());
		assertEquals("paid", status.message());
	}

	@Test
	public void onlyStatusZeroIsPaidAndAnUnknownOrderIsAnError() {
		init();
		// placeOrder with no fields puts an unpaid order straight into StandInState, so this test
		// needs no login or pay.
		String number = StandInState.placeOrder(Collections.<String, String>emptyMap()).number;
		Answer unpaid = orderInfo(number);
		assertEquals(-1, unpaid.status());
		assertFalse(unpaid.error);
		assertEquals("unpaid", unpaid.message());
		// An order number the server does not have comes back through onError, still with code 16.
		Answer unknown = orderInfo("unknown");
		assertTrue(unknown.error);
		assertEquals(16, unknown.code);
		assertEquals("no such order", unknown.message());
	}

	@Test
	public void exitGameAnswersThePlayersChoice() {
		init();
		// Each choice is answered with code 8. Only EXIT (index 0) gives status 1; FORUM and
		// CANCEL give -1, each with its own message.
		int[] choices = { Matrix.EXIT, Matrix.FORUM, Matrix.CANCEL };
		String[] messages = { "退出成功", "进入论坛", "退出取消" };
		for (int i = 0; i < choices.length; i++) {
			Matrix.exitChoice = choices[i];
			int count = answers.size() + 1;
			core.exitGame(callBack);
			Answer exit = answer(count);
			assertEquals(8, exit.code);
			assertEquals(i == 0 ? 1 : -1, exit.status());
			assertEquals(messages[i], exit.message());
		}
		// The exit intent uses function_code 2050.
		assertEquals(2050, Matrix.lastIntent.getIntExtra("function_code", 0));
		// An empty result is a cancel.
		Matrix.nextAnswer = "";
		core.exitGame(callBack);
		// This is answer 5: init plus the four exits.
		assertEquals("退出取消", answer(5).message());
	}

	@Test
	public void logoutAnswersAtOnce() {
		init();
		core.logout(new Bundle(), callBack);
		// logout answers synchronously. The second answer is already there without any wait, with
		// code 3 and status 1.
		assertEquals(2, answers.size());
		assertEquals(3, answers.get(1).code);
		assertEquals(1, answers.get(1).status());
	}

	@Test
	public void resumeAndStopRecordTheOnlineTimeAndDestroyEndsThe360Sdk() {
		init();
		// onResume sets isActive.
		core.onResume();
		assertTrue(C.isActive);
		core.onStop();
		assertTrue("still in front", C.isActive);
		// onStop left isActive set while the process still counted as in front. Once the process
		// list reports this package as IMPORTANCE_CACHED, onStop clears it.
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				activity.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(manager).setProcesses(Collections.singletonList(process));
		core.onStop();
		assertFalse(C.isActive);
		// The background onStop also stores anysdk_time as two ten-digit numbers joined by "|".
		assertTrue(SPHelper.getValue(activity, "anysdk_time").matches("\\d{10}\\|\\d{10}"));
		// onDestroy takes the activity away from Matrix.
		core.onDestroy();
		assertNull(Matrix.activity);
	}
}
