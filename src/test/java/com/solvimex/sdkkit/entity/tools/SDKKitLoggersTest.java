/*
 * Checks when SDKKitLoggers sends events, resetting its singleton by reflection before each test
 * and reading the requests the local server recorded. An event logged before logInit has obtained
 * a session is never sent, and a manifest that lacks an entry stops even the session request.
 */
package com.solvimex.sdkkit.entity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import testsupport.Popups;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SDKKitLoggersTest {

	@Test
	public void eventsAreSentOnlyOnceTheServerGaveASession() throws Exception {
		// A new process: what earlier tests queued has arrived, and their game's Application left no logger.
		StandIn.drain();
		StandIn.start();
		// Clearing logsHelper and mSession makes getInstance build a new logger that has no
		// session yet.
		Popups.set(SDKKitLoggers.class, "logsHelper", null);
		Popups.set(SDKKitLoggers.class, "mSession", "");
		SDKKitLoggers loggers = SDKKitLoggers.getInstance(RuntimeEnvironment.getApplication());
		loggers.logs("early");
		loggers.logInit();
		// logInit asks for the session with the game key taken from the app's settings.
		assertEquals("sgmszkey", StandIn.request("/stat/getsn").param("gamekey"));
		// Draining first lets any pending request arrive. No /stat/raw request exists even after
		// that, so the "early" event was dropped rather than queued.
		StandIn.drain();
		assertTrue(StandInServer.received("/stat/raw").isEmpty());

		// Once the session exists, an event goes out straight away, tagged with the sn and with
		// the manifest's channel.
		loggers.logs("loginGWSDKKIT");
		StandInServer.Request event = StandIn.request("/stat/raw");
		assertEquals("loginGWSDKKIT", event.param("genre"));
		assertTrue(event.param("sn").startsWith("SN"));
		assertEquals("C1001", event.param("channel"));
	}

	@Test
	public void aManifestWithoutOneOfTheEntriesSendsNothing() {
		StandIn.drain();
		StandIn.start();
		Popups.set(SDKKitLoggers.class, "logsHelper", null);
		Context app = RuntimeEnvironment.getApplication();
		// This removes the channel entry from the metadata of the app's installed package info.
		// With it gone, logInit sends no getsn request at all.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("channel");
		SDKKitLoggers.getInstance(app).logInit();
		StandIn.drain();
		assertTrue(StandInServer.received("/stat/getsn").isEmpty());
		// Reset again so that the next test's getInstance does not reuse a logger built from the
		// trimmed metadata.
		Popups.set(SDKKitLoggers.class, "logsHelper", null);
	}
}
