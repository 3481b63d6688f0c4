/*
 * Every static that the SDK, the statistics and the game keep is reset before buildActivity,
 * because Sgmsz's setup starts the SDK and would otherwise find the previous test's core, cached
 * callback and login flags. The constructor then waits until the ShadowGameCallBack shadow has
 * recorded init's answer. The login helpers chain in order: logIn calls Sgmsz.login, enterAsGuest
 * taps the quick login, and enterServer picks a server and waits for m_loginState.
 */
package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.ralviria.game.Sgmsz;
import com.ralviria.game.UserInfo;
import com.solvimex.sdkkit.core.HJRSDKKitPlateformCore;
import com.velvevo.sdkkit.ShadowRegisteredReceiver;
import com.velvevo.sdkkit.standard.core.SDKKitCore;
import com.velvevo.sdkkit.statistic.GWStatisticSDK;
import com.velvevo.sdkkit.util.C;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Starts the game as its host does, in a fresh process: the platform's singletons dropped (Popups), the
 * SDK's and the game's too; the manifest's Application is the one Robolectric made for the test; then
 * Sgmsz created, started and resumed, until init has answered the game.
 */
public final class Game {
	public final Popups popups = new Popups();
	public final ActivityController<Sgmsz> controller;
	public final Sgmsz sgmsz;

	public Game() {
		Popups.set(HJRSDKKitPlateformCore.class, "plateformCore", null);
		Popups.set(HJRSDKKitPlateformCore.class, "cachedPlatformCallBack", null);
		Popups.set(SDKKitCore.class, "sdkInstance", null);
		Popups.set(GWStatisticSDK.class, "sTongJi", null);
		C.isActive = false;
		Sgmsz.m_InitSdkState = false;
		Sgmsz.m_loginState = false;
		Sgmsz.m_logining = false;
		Sgmsz.datas.clear();
		UserInfo.setUserId("");
		UserInfo.setUserSession("");
		// Cleared so the await below waits for this launch's init answer, not an earlier test's.
		ShadowGameCallBack.received.clear();
		controller = Robolectric.buildActivity(Sgmsz.class).setup();
		sgmsz = controller.get();
		// SDKKitCore.init registered its receivers through the game's activity.
		for (ShadowApplication.Wrapper wrapper : shadowOf(sgmsz.getApplication()).getRegisteredReceivers()) {
			// Receivers are matched by the package of their class. The SDK's receivers are tied to
			// sgmsz, while the test's own, such as the login receiver Popups registers from
			// testsupport, are left alone.
			if (wrapper.broadcastReceiver.getClass().getPackage() == SDKKitCore.class.getPackage()) {
				ShadowRegisteredReceiver.registeredThrough(wrapper.broadcastReceiver, sgmsz);
			}
		}
		// Init answers through posted work, so the looper is run until the shadow has recorded at
		// least one callback.
		Popups.await("init's answer", () -> !ShadowGameCallBack.received.isEmpty());
	}

	/** The game's login, as a guest. */
	public void logIn() {
		Sgmsz.login();
		enterAsGuest();
	}

	/** A guest login in the open login window, entering the second server of the list. */
	public void enterAsGuest() {
		// The login window is opened by the SDK on the game's behalf, so it is awaited rather than
		// assumed.
		popups.awaitShowing("mPopupWindow_login");
		popups.tap("mPopupWindow_login", "gw_bt_no_regist_quick_login");
		enterServer();
	}

	/** The server list after a login: its second server, then the game has its user. */
	public void enterServer() {
		popups.awaitShowing("mPopupWindow_serverList_single");
		popups.tap("mPopupWindow_serverList_single", "change_tv");
		popups.awaitShowing("mPopupWindow_serverList");
		ListView list = popups.view("mPopupWindow_serverList", "gv_serverlist");
		// Position 1 and id 1 pick the second entry, and the view passed is null. performItemClick
		// returns false when the list has no item-click listener, which fails the test here.
		assertTrue(list.performItemClick(null, 1, 1));
		// The game's flag, set by its own login callback, marks the end of the whole flow.
		Popups.await("the game's login", () -> Sgmsz.m_loginState);
	}
}
