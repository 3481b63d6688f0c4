/*
 * Runs the statistics SDK singleton against StandInServer and checks the HTTP requests it sends,
 * the values it writes through SPHelper, and the replies it passes on as Messages or Task
 * deliveries. Each test builds a Robolectric Activity and initializes the SDK with a game map.
 * Requests and storage writes finish later, so assertions wait through StandIn.request,
 * StandIn.await or StandIn.drain instead of reading state right after a call. Tests that replace a
 * route put the statistic routes back with StatisticRoutes.register.
 */
package com.velvevo.sdkkit.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.solvimex.sdkkit.entity.ParamsContainer;
import com.velvevo.sdk.standard.core.OrderBusinessManager;
import com.velvevo.sdkkit.bridge.impl.InitListener;
import com.velvevo.sdkkit.standard.core.EventHandlerCallBack;
import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.util.SPHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.StandInState;
import standin.server.StatisticRoutes;
import testsupport.Popups;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class GWStatisticSDKTest {
	private Activity activity;
	private GWStatisticSDK sdk;
	/**
	 * Filled only by the handler below and read by awaitMessage; entries arrive in delivery order,
	 * so index 0 is the first reply.
	 */
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The platform recycles a delivered Message after handleMessage returns, so a copy is
			// kept instead of msg itself.
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// Each test starts with a fresh SDK, as a new process would.
		Popups.set(GWStatisticSDK.class, "sTongJi", null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = GWStatisticSDK.getInstance();
	}

	/**
	 * Returns whether onSuccess ran before sdk.init returned. The flag is read right after the
	 * call, so a success reported later on another thread would come back as false.
	 */
	private boolean init() {
		// A one-element array, because the anonymous listener can only capture effectively final
		// locals and still needs to set the result.
		final boolean[] success = new boolean[1];
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("gameType", "1");
		map.put("cp", "matrix");
		map.put("sdk_version", "1.3.1");
		sdk.init(activity, map, new InitListener() {
			@Override
			public void onSuccess() {
				success[0] = true;
			}

			@Override
			public void onFailed() {
			}
		});
		return success[0];
	}

	/** Init, with its start-game report done and forgotten. */
	private void initialized() {
		init();
		// Waits for the start report first; otherwise it could arrive after clearReceived and be
		// counted by the test's own checks.
		StandIn.request("/stat/start");
		StandIn.drain();
		StandInServer.clearReceived();
	}

	/**
	 * Undoes the Base64 that the SDK applies to text fields such as productdesc, payname, name and
	 * order_no, so tests can compare plain text.
	 */
	private static String decode(String base64) {
		return new String(Base64.decode(base64, Base64.DEFAULT));
	}

	private String stored(String key) {
		return SPHelper.getValue(activity, key);
	}

	/**
	 * Waits until exactly count messages have arrived, then parses the JSON in the last one. Count
	 * is 1-based, so awaitMessage(1) reads messages.get(0). Because the wait tests for equality, a
	 * surplus message makes the wait fail instead of pass.
	 */
	private JSONObject awaitMessage(int count) throws Exception {
		StandIn.await(count + " messages", () -> messages.size() == count);
		return new JSONObject(messages.get(count - 1).obj.toString());
	}

	@Test
	public void initFetchesTheIpThenReportsTheStartAndTheStoredTimes() {
		SPHelper.putValue(activity, "anysdk_time", "100|160");
		assertTrue(init());
		StandInServer.Request ip = StandIn.request("/stat/ip");
		assertEquals("sgmszkey", ip.param("gamekey"));
		assertEquals("C1001", ip.param("channel"));
		assertEquals("1", ip.param("gametype"));
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels + "x"
				+ activity.getResources().getDisplayMetrics().heightPixels, ip.param("resolution"));
		assertEquals("127.0.0.1", StandIn.request("/stat/start").param("cood"));
		StandInServer.Request times = StandIn.request("/stat/deactivate");
		assertEquals("100|160", times.param("timestamp"));
		assertEquals("127.0.0.1", times.param("cood"));
		// The key is emptied only after the server has answered, hence the wait instead of a
		// direct read.
		StandIn.await("the sent times cleared", () -> stored("anysdk_time").isEmpty());
		assertEquals("matrix", sdk.getCurrentCP());
	}

	@Test
	public void theTmpUserSessionIsStoredAndCarriedByLaterRequests() {
		initialized();
		sdk.doTmpUserSession();
		StandIn.await("the session stored", () -> !stored("anysdk_session").isEmpty());
		sdk.doTmpUserSession();
		StandIn.await("a second request", () -> StandInServer.received("/anysdk/tmpuser").size() == 2);
		StandInServer.Request second = StandInServer.received("/anysdk/tmpuser").get(1);
		assertEquals(stored("anysdk_session"), second.param("session"));
		assertEquals("matrix", second.param("cp"));
	}

	@Test
	public void loginAndCreateRoleKeepTheirMarksOnceTheServerReplied() {
		initialized();
		ParamsContainer login = new ParamsContainer();
		login.put("usermark", "u1@matrix");
		login.put("usertype", "1");
		login.put("serverno", "s1");
		login.put("role_server_name", "S1");
		sdk.doUserLogin(login);
		StandInServer.Request request = StandIn.request("/stat/login");
		assertEquals("u1@matrix", request.param("usermark"));
		assertEquals("s1", request.param("serverno"));
		// role_server_name is given to doUserLogin but must not reach /stat/login. The same holds
		// for role_name in the create-role and upgrade reports.
		assertFalse(request.params.containsKey("role_server_name"));
		// The marks are written only after the reply, so they are awaited.
		StandIn.await("the marks stored", () -> "u1@matrix".equals(stored("userMark")));
		assertEquals("s1", stored("serverNo"));

		ParamsContainer role = new ParamsContainer();
		role.put("usermark", "u1@matrix");
		role.put("rolemark", "r1");
		role.put("serverno", "s1");
		role.put("role_name", "Hero");
		sdk.doCreateRole(role);
		request = StandIn.request("/stat/createrole");
		assertEquals("r1", request.param("rolemark"));
		assertFalse(request.params.containsKey("role_name"));
		StandIn.await("the role mark stored", () -> "r1".equals(stored("roleMark")));
	}

	@Test
	public void upgradePayAndClickReportsArriveAsBuilt() {
		initialized();
		ParamsContainer upgrade = new ParamsContainer();
		upgrade.put("usermark", "u1@matrix");
		upgrade.put("serverno", "s1");
		upgrade.put("grade", "5");
		upgrade.put("role_id", "r1");
		upgrade.put("role_name", "Hero");
		sdk.doUserUpgrade(upgrade);
		StandInServer.Request request = StandIn.request("/stat/upgrade");
		assertEquals("5", request.param("grade"));
		assertEquals("r1", request.param("role_id"));
		assertFalse(request.params.containsKey("role_name"));

		ParamsContainer order = new ParamsContainer();
		order.put("amount", 6);
		order.put("ordernumber", "o1");
		order.put("productdesc", "60 gold");
		order.put("payname", "支付宝");
		sdk.doPostOrder(order);
		request = StandIn.request("/stat/order");
		assertEquals("6", request.param("amount"));
		assertEquals("o1", request.param("ordernumber"));
		assertEquals("60 gold", decode(request.param("productdesc")));
		assertEquals("支付宝", decode(request.param("payname")));
		assertTrue(request.param("timestamp").matches("\\d{10}"));

		ParamsContainer click = new ParamsContainer();
		click.put("name", "shop");
		sdk.doGameClick(click);
		assertEquals("shop", decode(StandIn.request("/stat/btnclick").param("name")));
	}

	@Test
	public void anOnlineSessionIsStoredAtBackAndSentAtTheNextFront() {
		initialized();
		sdk.saveFrontTime();
		sdk.saveBackTime();
		String session = stored("anysdk_time");
		assertTrue(session, session.matches("\\d{10}\\|\\d{10}"));
		sdk.saveFrontTime();
		assertEquals(session, StandIn.request("/stat/deactivate").param("timestamp"));
		StandIn.await("the sent times cleared", () -> stored("anysdk_time").isEmpty());
	}

	@Test
	public void backBeforeAnyFrontStoresNothingAndARejectedSendKeepsTheList() {
		initialized();
		sdk.saveBackTime();
		assertEquals("", stored("anysdk_time"));
		sdk.saveFrontTime();
		sdk.saveBackTime();
		String list = stored("anysdk_time");
		// This route fails every deactivate request, so the SDK's send path sees a failed reply.
		StandInServer.route("/stat/deactivate", request -> {
			throw new IllegalStateException("down");
		});
		try {
			sdk.saveFrontTime();
			assertEquals(list, StandIn.request("/stat/deactivate").param("timestamp"));
			StandIn.drain();
			assertEquals(list, stored("anysdk_time"));
		} finally {
			// Runs in finally, so the failing route cannot outlive this test even when an
			// assertion throws.
			StatisticRoutes.register();
		}
	}

	@Test
	public void withoutAnIpTheTimesWaitForTheNextFront() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		assertTrue(init());
		sdk.saveFrontTime();
		sdk.saveBackTime();
		sdk.saveFrontTime();
		StandIn.request("/stat/ip");
		StandIn.drain();
		assertTrue(StandInServer.received("/stat/deactivate").isEmpty());
		assertTrue(StandInServer.received("/stat/start").isEmpty());
		sdk.saveBackTime();
		String list = stored("anysdk_time");
		assertTrue(list, list.matches("\\d{10}\\|\\d{10},\\d{10}\\|\\d{10}"));
		sdk.saveFrontTime();
		assertEquals(list, StandIn.request("/stat/deactivate").param("timestamp"));
	}

	@Test
	public void rechargeOrdersAndTheirStatusReachTheCoreAsMessages() throws Exception {
		initialized();
		sdk.doPostRechargeOrder("app1", 6, "s1", "p1", "2", "ext", "http://n", new EventHandlerCallBack(handler));
		JSONObject reply = awaitMessage(1);
		assertEquals(1, messages.get(0).what);
		assertEquals(0, messages.get(0).arg1);
		StandInServer.Request request = StandIn.request("/anysdk/order");
		assertEquals("app1", decode(request.param("order_no")));
		assertEquals("6", request.param("amount"));
		assertEquals("p1", request.param("product_id"));
		assertEquals("ext", decode(request.param("gameextend")));
		assertEquals("http://n", request.param("notify_url"));
		// Status queries must use the order_number that the server returned, not the app's own
		// order id.
		String number = reply.getJSONObject("data").getString("order_number");

		sdk.doRechargeOrderStatus(number, new EventHandlerCallBack(handler));
		assertEquals("1", awaitMessage(2).getJSONObject("data").getString("status"));
		StandInState.markPaid(number);
		sdk.doRechargeOrderStatus(number, new EventHandlerCallBack(handler));
		assertEquals("0", awaitMessage(3).getJSONObject("data").getString("status"));
		assertEquals(2, messages.get(2).what);
		sdk.doRechargeOrderStatus("unknown", new EventHandlerCallBack(handler));
		assertEquals("no such order", awaitMessage(4).getJSONObject("info").getString("errorinfo"));
		assertEquals(1, messages.get(3).arg1);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("order_no", "app2");
		map.put("gameextend", "e2");
		sdk.doPostRechargeOrder(map, new EventHandlerCallBack(handler));
		assertTrue(awaitMessage(5).getJSONObject("data").has("order_number"));
		assertEquals("e2", decode(StandIn.request("/anysdk/order").param("gameextend")));
	}

	@Test
	public void channelOrdersReachTheServerAndTheirRepliesTheirHandler() throws Exception {
		initialized();
		final List<Task> replies = new ArrayList<Task>();
		IEventHandler recorder = (type, task, flag) -> {
			if (type == IEvent.IO) {
				replies.add(task);
			}
		};
		sdk.doPostAmigoOrder("a1", "subject", "p1", recorder);
		sdk.doPostMeizuOrder("m1", "1", "u1", "name", "game", recorder);
		sdk.doPostVivoOrder("v1", 6, "title", "desc", recorder);
		sdk.doPostWykfzsOrder("w1", "token", "u1", "subject", "desc", recorder);
		sdk.doPostXmwOrder("x1", "token", "u1", "subject", "desc", new EventHandlerCallBack(handler));
		sdk.doPostXmwOrder("x2", "token", "u1", "subject", "desc", recorder);
		// Six orders but five replies: the x1 order reports to the core's handler, so only x2 ends
		// up in replies.
		StandIn.await("five replies", () -> replies.size() == 5);
		String[] flags = { "sendAmigoOrder", "sendMeizuOrder", "sendVivoOrder", "sendWykfzsOrder", "sendXmwOrder" };
		for (int i = 0; i < flags.length; i++) {
			assertEquals(flags[i], replies.get(i).getParameter());
			assertTrue(new String((byte[]) replies.get(i).getData()).contains("order_number"));
		}
		assertEquals("subject", decode(StandIn.request("/anysdk/amigo/order").param("subject")));
		assertEquals("game", decode(StandIn.request("/anysdk/meizu/order").param("game_name")));
		assertEquals("6", StandIn.request("/anysdk/vivo/order").param("amount"));
		assertEquals("w1", StandIn.request("/anysdk/wykfzs/order").param("order_no"));
		assertEquals(2, StandInServer.received("/anysdk/xmw/order").size());
		// The core's handler knows no channel order.
		assertTrue(messages.isEmpty());
	}

	@Test
	public void tokenAndUserChecksReachTheirHandlers() throws Exception {
		initialized();
		sdk.doOAuthToken("u1", "", new EventHandlerCallBack(handler));
		StandIn.await("the token", () -> messages.size() == 1);
		assertEquals(3, messages.get(0).what);
		assertTrue(messages.get(0).obj.toString().length() > 0);
		assertEquals("u1", StandIn.request("/anysdk/oauthtoken").param("guid"));

		StandInState.users.put("tok360", new StandInState.User("42", "Li"));
		sdk.doVerifyUserInfo("{\"access_token\":\"tok360\"}", new OrderBusinessManager(handler));
		JSONObject original = awaitMessage(2).getJSONObject("data").getJSONObject("original");
		assertEquals(4, messages.get(1).what);
		assertEquals("42", original.getString("id"));
		assertEquals("Li", original.getString("name"));
	}

	@Test
	public void theNotifyUrlNamesTheAnysdkServerTheCpAndTheGame() {
		initialized();
		assertEquals("http://127.0.0.1:" + StandInServer.PORT + "/notify/matrix/sgmszkey", sdk.sGenNotifyUrl());
	}
}
