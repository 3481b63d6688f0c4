/*
 * Runs the game with a channel build selected, so its SDK calls reach HJRSDKKitLoaderCore. The
 * loader records each call's name in calls and its bundle in bundles. The tests check both the
 * loader's records and the answers the game heard. setUp clears the record and selects the channel
 * before building the Game, and tearDown deselects it so later test classes start the default way.
 * Answers arrive later than the calls that cause them, so heard waits for a count before reading.
 */
package com.solvimex.sdkkit.bridge.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralviria.game.Sgmsz;
import com.ralviria.game.UserInfo;
import com.solvimex.sdkkit.entity.ParamsContainer;
import com.solvimex.sdkkit.entity.tools.SDKPropertyReader;
import com.solvimex.sdkkit.loader.HJRSDKKitLoaderCore;

import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Channel;
import testsupport.Game;
import testsupport.Popups;
import testsupport.ShadowGameCallBack;
import testsupport.StandIn;

/** The game started as a channel build starts it: its calls reach the channel's loader, whose answers reach the game. */
@RunWith(RobolectricTestRunner.class)
public class HJRSDKKitCoreImplChannelTest {
	private Game game;

	@BeforeClass
	public static void server() {
		// Up before the Application, which starts the Template backend's logger.
		StandIn.start();
	}

	@Before
	public void setUp() {
		// Cleared first, because building the Game records initSDKKIT and onresume itself.
		HJRSDKKitLoaderCore.calls.clear();
		Channel.select();
		game = new Game();
	}

	@After
	public void tearDown() {
		Channel.deselect();
	}

	private static String heard(int count) {
		// Waits until at least count answers have arrived, then returns the count-th, counting
		// from 1: heard(3) reads index 2.
		Popups.await("the game's callback " + count, () -> ShadowGameCallBack.received.size() >= count);
		return ShadowGameCallBack.received.get(count - 1);
	}

	@Test
	public void theGameRunsFromInitToExitOnTheChannelsLoader() {
		assertEquals("initCallBack(1, init success)", heard(1));
		assertFalse(Sgmsz.m_InitSdking);
		// The init bundle carries gameType "1" and names Sgmsz$1, an anonymous class inside Sgmsz,
		// as the callback class.
		assertEquals("1", HJRSDKKitLoaderCore.bundles.get("initSDKKIT").getString("gameType"));
		assertEquals(Sgmsz.class.getName() + "$1", HJRSDKKitLoaderCore.bundles.get("initSDKKIT").getString("callBackClass"));

		Sgmsz.login();
		String login = heard(2);
		// The login answer includes the user id and session the game now holds.
		assertEquals("loginCallBack(1, login success) user " + UserInfo.getUserId() + ", session " + UserInfo.getUserSession(), login);
		assertTrue(Sgmsz.m_loginState);
		// Channel user ids begin with CH, and the session is not empty.
		assertTrue(UserInfo.getUserId().startsWith("CH") && !UserInfo.getUserSession().isEmpty());
		// The login bundle asks the loader to show servers.
		assertTrue(HJRSDKKitLoaderCore.bundles.get("login").getBoolean("login_show_server"));
		String user = UserInfo.getUserId();
		Sgmsz.ucNotifyZone(101, "青龙", 7, "hero", 5, 3);

		// A payment of 6 for order o1: the loader answers unpaid, with status -1.
		Sgmsz.PayMoney(6f, "o1", "元宝", 7, "hero", "p1");
		assertEquals("payCallBack(-1, unpaid)", heard(3));
		assertEquals(6, HJRSDKKitLoaderCore.bundles.get("pay").getInt("amount"));
		// The pay bundle carries amount 6 and rate "10".
		assertEquals("10", HJRSDKKitLoaderCore.bundles.get("pay").getString("rate"));
		ParamsContainer order = new ParamsContainer();
		order.put("appOrderId", "o1");
		// Asking for order o1's result gives the same unpaid answer through
		// getOrderResultCallBack.
		Sgmsz.hjrSDK.Business.getOrderInfo(order);
		assertEquals("getOrderResultCallBack(-1, unpaid)", heard(4));

		// The game's logout asks for a login again, and a new channel user signs in.
		Sgmsz.JavaLogoutGame();
		assertEquals("logoutCallBack(1, logout success)", heard(5));
		assertTrue(heard(6).startsWith("loginCallBack(1, login success) user CH"));
		// The new login brings a different user id.
		assertFalse(user.equals(UserInfo.getUserId()));

		game.sgmsz.onBackPressed();
		// Back goes to the loader's exit, which answers cancel with -1.
		assertEquals("exitGameCallBack(-1, cancel)", heard(7));
		game.controller.pause().stop().destroy();
		// Lifecycle calls reach the loader later; waits until ondestroy is recorded.
		Popups.await("the lifecycle's calls", () -> HJRSDKKitLoaderCore.calls.contains("ondestroy"));
		// Each login is followed by floatwindow and onresume, and so is the logout. tj_login and
		// tj_serverroleinfo come from the zone report, and pay and orderresult from the two order
		// calls. The final pause, stop and destroy come last.
		assertEquals(List.of("initSDKKIT", "onresume", "login", "floatwindow", "onresume", "tj_login", "tj_serverroleinfo",
				"pay", "orderresult", "logout", "floatwindow", "onresume", "login", "floatwindow", "onresume", "exitgame",
				"onpause", "onstop", "ondestroy"), HJRSDKKitLoaderCore.calls);
	}

	@Test
	public void theApplicationsHookAndThePlatformCentreReachTheLoadersStaticEntryPoints() {
		// As HJRSDKKitBaseApplication hands on its attachBaseContext.
		HJRSDKKitCoreImpl.newInstance().appAttachBaseContext(game.sgmsz.getApplication(), new ParamsContainer());
		Sgmsz.hjrSDK.Business.kitCenter(new ParamsContainer(), null);
		List<String> calls = HJRSDKKitLoaderCore.calls;
		// Only the last two entries are compared, because startup records its own calls first.
		assertEquals(List.of("appAttachBaseSDKKIT", "kitCenterSDKKIT"), calls.subList(calls.size() - 2, calls.size()));
	}

	@Test
	public void withoutTheLoginShowServerSettingTheLoginReachesTheLoaderShowingTheServers() {
		heard(1);
		// Reads the private field named properties of the reader getInstance returns, so one
		// setting can be taken out.
		Properties settings = (Properties) Popups.get(SDKPropertyReader.class, SDKPropertyReader.getInstance(game.sgmsz), "properties");
		// remove returns the old value, and the finally block puts it back, so the tests that
		// follow see the setting.
		Object showServer = settings.remove("login_show_server");
		try {
			Sgmsz.login();
			assertTrue(heard(2).startsWith("loginCallBack(1, login success)"));
			// With the setting gone, the loader still receives login_show_server as true.
			assertTrue(HJRSDKKitLoaderCore.bundles.get("login").getBoolean("login_show_server"));
		} finally {
			settings.put("login_show_server", showServer);
		}
	}
}
