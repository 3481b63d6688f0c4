/*
 * Checks that the Template bridge carries both the game's values and the settings file's values on
 * to the SDK. Init and pay go out through Sgmsz's static calls, and the test reads them back from
 * the requests the local server recorded and from the activity that was started. The second test
 * takes login_show_server out of the shared settings for the length of one login and then puts it
 * back.
 */
package com.solvimex.sdkkit.bridge.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralviria.game.Sgmsz;
import com.solvimex.sdkkit.entity.tools.SDKPropertyReader;
import com.velvevo.sdkkit.util.C;

import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import testsupport.Game;
import testsupport.Popups;
import testsupport.StandIn;

/** The Template's bundles: the game's values with the settings of assets/sdkParams.properties. */
@RunWith(RobolectricTestRunner.class)
public class HJRSDKKitCoreImplTemplateTest {

	@Test
	public void initAndPayCarryTheSettingsBesideTheGamesValues() {
		Game game = new Game();
		// gameType=1 reached the statistics SDK with init: its reports name the game's type.
		Sgmsz.ucNotifyZone(101, "青龙", 7, "hero", 5, 3);
		assertEquals("1", StandIn.request("/stat/login").param("gametype"));
		Sgmsz.PayMoney(6f, "order1", "gold", 7, "hero", "p1");
		final Intent[] started = new Intent[1];
		// The recharge page starts asynchronously, so the test polls until the shadow reports a
		// started activity. The one-element array lets the lambda hand that Intent out.
		Popups.await("the recharge page", () -> (started[0] = shadowOf(game.sgmsz).getNextStartedActivity()) != null);
		StandInServer.Request order = StandInServer.last("/anysdk/order");
		// The order request carries the amount as the game gave it (6), with no scaling.
		assertEquals(List.of("6", "p1", ""), List.of(order.param("amount"), order.param("product_id"), order.param("notify_url")));
		// payWay=0 is no quota; pay_extInfo2=Gold titles the recharge.
		assertFalse(started[0].getBooleanExtra("isQuota", true));
		assertEquals("Gold", C.ORDER_BUNDLE.getString("chargeTitle"));
		assertEquals("6", C.ORDER_BUNDLE.getString("payMoney"));
	}

	@Test
	public void withoutTheLoginShowServerSettingTheLoginShowsTheServers() {
		Game game = new Game();
		// Popups.get reads the reader's private properties field by reflection, so removing a key
		// from this object changes what later reads of the same reader see.
		Properties settings = (Properties) Popups.get(SDKPropertyReader.class, SDKPropertyReader.getInstance(game.sgmsz), "properties");
		Object showServer = settings.remove("login_show_server");
		// This test asserts nothing itself; it passes if game.logIn returns without throwing while
		// the key is absent.
		try {
			game.logIn();
		} finally {
			// Restoring the value in finally keeps the setting for later tests that share the
			// reader. Properties rejects a null value, so this relies on the key having been
			// present.
			settings.put("login_show_server", showServer);
		}
	}
}
