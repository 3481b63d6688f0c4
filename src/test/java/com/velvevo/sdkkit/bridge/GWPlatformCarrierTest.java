/*
 * Drives the carrier login windows through GWPlatform in a Robolectric activity. The testsupport
 * Carrier opens, taps and types into named popup windows, and the tests check what was sent
 * through the local server's recorded requests and the LoginRoutes accounts. Each test builds its
 * own Carrier for one carrier value, and a helper first brings it to a known window: serverSelect
 * after an auto-login with a saved account, loginWindow on a device with no saved account,
 * quickPlay with a guest, or option. Saved values live in the "config" shared preferences, which
 * survive restart, so a test can check what the next run does with them.
 */
package com.velvevo.sdkkit.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvevo.sdkkit.application.data.LoginResult;
import com.velvevo.sdkkit.bridge.impl.GWPlatform;
import com.velvevo.sdkkit.util.MD5Code;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.LoginRoutes;
import standin.server.StandInServer;
import testsupport.Carrier;
import testsupport.Popups;
import testsupport.StandIn;

/** The carrier platform's jobs, through GWPlatform as a carrier build's game calls it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GWPlatformCarrierTest {
	/**
	 * Each helper replaces this, and every view, tap and type call goes through the current one.
	 */
	private Carrier c;

	/**
	 * Looks the string up by resource name, so an expected toast follows the app's own resources.
	 */
	private String string(String name) {
		return c.p.activity.getString(ResourceUtil.getStringId(c.p.activity, name));
	}

	private void awaitToast(String text) {
		Popups.await("the toast " + text, () -> text.equals(Popups.toast()));
	}

	/** The account a login saved: its mail and its password's MD5. */
	private void saveAccount(String mail, String password) {
		// Writes the same keys that a login saves, so the next open auto-logs in with this
		// account. The password is stored only as MD5Code.encode of it.
		SharedPreferencesHelper.putValue(c.p.activity, "config", 0, "email", mail);
		SharedPreferencesHelper.putValue(c.p.activity, "config", 0, "password", MD5Code.encode(password));
	}

	private String savedPassword() {
		return SharedPreferencesHelper.getValue(c.p.activity, "config", 0, "password");
	}

	/** A carrier build whose player logs in with the account the last run saved. */
	private void serverSelect(String online, String mail) throws Exception {
		c = new Carrier(online);
		// The server's account and the saved one must match for the auto-login to succeed. The
		// main_login tap then leads straight to pw_server.
		LoginRoutes.addAccount(mail, "secret1");
		saveAccount(mail, "secret1");
		c.open();
		c.tap("pw_main", "main_login");
		Carrier.awaitShowing("pw_server");
	}

	/** A device without a saved account: the check finds no guest and opens the login window. */
	private void loginWindow(String online) {
		c = new Carrier(online);
		c.open();
		c.tap("pw_main", "main_login");
		Carrier.awaitShowing("pw_login");
	}

	private void login(String mail, String password) {
		c.type("pw_login", "account", mail);
		c.type("pw_login", "password", password);
		c.tap("pw_login", "login");
	}

	/** Quick play on a device whose guest the last check made: the guest logs in and is offered the improvement. */
	private void quickPlay(String online) {
		loginWindow(online);
		c.tap("pw_login", "rapid");
		Carrier.awaitShowing("pw_improve");
	}

	/** The main window's Option opens the option window. */
	private void option(String online) {
		c = new Carrier(online);
		c.open();
		c.tap("pw_main", "main_option");
	}

	private <T extends View> T view(String id) {
		return c.view("pw_server", id);
	}

	/** The game opens the carrier's windows again; the saved account logs in. */
	private void reopen() {
		GWPlatform.getInstance().openLoginWindow(c.p.activity, true, null, null);
		c.tap("pw_main", "main_login");
		Carrier.awaitShowing("pw_server");
	}

	/**
	 * The adapter's count is the number of servers on the page being shown, not in the whole list.
	 */
	private int page() {
		return this.<GridView>view("gv_serverlist").getAdapter().getCount();
	}

	/**
	 * Reads which drawable a page dot was made from, to tell the white current-page dot apart from
	 * the others.
	 */
	private int dotResource(int index) {
		ImageView dot = (ImageView) this.<LinearLayout>view("ll_page_dot").getChildAt(index);
		return shadowOf(dot.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void initFetchesTheIpStartsTheGameAndSendsTheOnlineTimeTheLastRunKept() {
		c = new Carrier("mobile.cmcc");
		c.open();
		// A front time followed by a back time is stored as two numbers joined by "|", and nothing
		// is sent during this run.
		GWPlatform.getInstance().saveFrontTime();
		GWPlatform.getInstance().saveBackTime();
		String kept = SharedPreferencesHelper.getValue(c.p.activity, "config", 0, "time");
		assertTrue(kept, kept.matches("\\d+\\|\\d+"));
		assertTrue(StandInServer.received("/gw/deactivate").isEmpty());
		// The next run's init sends startgame with the fetched ip in cood, and then deactivate
		// with the kept pair as its timestamp.
		c.restart();
		c.open();
		assertEquals("127.0.0.1", StandIn.request("/gw/startgame").param("cood"));
		assertEquals(kept, StandIn.request("/gw/deactivate").param("timestamp"));
		StandIn.drain();
		// After it is sent, the kept time is cleared, so it is reported only once.
		assertEquals("", SharedPreferencesHelper.getValue(c.p.activity, "config", 0, "time"));
	}

	@Test
	public void loginWithTheSavedAccountOpensTheServerSelect() throws Exception {
		serverSelect("mobile.cmcc", "saved@example.com");
		assertEquals("saved@example.com", StandInServer.last("/gw/login").param("username"));
		assertTrue(Carrier.showing("pw_bg"));
	}

	@Test
	public void withoutASavedAccountTheCheckOpensTheLoginWindowThenAutoLoginsTheDevicesGuest() {
		loginWindow("mobile.cmccmm");
		// The login window opened by the check offers a back button.
		assertEquals(View.VISIBLE, c.view("pw_login", "back").getVisibility());
		c.tap("pw_login", "back");
		Carrier.awaitShowing("pw_main");
		// Tapping login again skips the login window: the guest made by the check logs in and the
		// improvement window opens. By then the server has seen three tmpuser requests.
		c.tap("pw_main", "main_login");
		Carrier.awaitShowing("pw_improve");
		assertFalse(Carrier.showing("pw_login"));
		assertEquals(3, StandInServer.received("/gw/tmpuser").size());
	}

	@Test
	public void aWrongPasswordGetsTheServersMessageThenTheRightOneOpensTheServerSelect() throws Exception {
		LoginRoutes.addAccount("player@example.com", "secret1");
		loginWindow("mobile.cmcc");
		login("player@example.com", "wrong1");
		// A refused login keeps the login window open and shows the server's message as a toast.
		awaitToast("账号或密码错误");
		login("player@example.com", "secret1");
		Carrier.awaitShowing("pw_server");
		assertFalse(Carrier.showing("pw_login"));
		// After the right password, the mail is saved for the next run's auto-login.
		assertEquals("player@example.com", SharedPreferencesHelper.getValue(c.p.activity, "config", 0, "email"));
	}

	@Test
	public void registerLogsTheNewAccountInAndOpensTheServerSelect() {
		loginWindow("mobile.cmcc");
		c.tap("pw_login", "regist");
		c.type("pw_login", "regist_account", "new@example.com");
		c.type("pw_login", "regist_password", "secret2");
		// Registering logs in with the new account at once and saves the MD5 of its password.
		c.tap("pw_login", "long_regist");
		Carrier.awaitShowing("pw_server");
		assertEquals("new@example.com", StandInServer.last("/gw/login").param("username"));
		assertEquals(MD5Code.encode("secret2"), savedPassword());
	}

	/** A login keeps no password as typed, only its MD5, with which the next run's auto-login logs in. */
	@Test
	public void aLoginKeepsThePasswordsDigestWhichLogsInTheNextRun() throws Exception {
		LoginRoutes.addAccount("kept@example.com", "secret1");
		loginWindow("mobile.cmcc");
		login("kept@example.com", "secret1");
		Carrier.awaitShowing("pw_server");
		assertEquals(MD5Code.encode("secret1"), savedPassword());
		c.restart();
		c.open();
		// Clearing the record first makes last("/gw/login") this run's login rather than the one
		// from before the restart.
		StandInServer.clearReceived();
		c.tap("pw_main", "main_login");
		Carrier.awaitShowing("pw_server");
		assertEquals("kept@example.com", StandInServer.last("/gw/login").param("username"));
	}

	/** An auto-login that the server refuses (the password changed elsewhere): its message, then the login window. */
	@Test
	public void aRefusedAutoLoginOpensTheLoginWindowWhoseLoginIsSaved() throws Exception {
		c = new Carrier("mobile.cmcc");
		LoginRoutes.addAccount("stale@example.com", "secret2");
		// The saved digest is of an older password than the server's, so the auto-login is
		// refused.
		saveAccount("stale@example.com", "secret1");
		c.open();
		c.tap("pw_main", "main_login");
		awaitToast("账号或密码错误");
		Carrier.awaitShowing("pw_login");
		login("stale@example.com", "secret2");
		Carrier.awaitShowing("pw_server");
		// The manual login overwrites the saved digest with the new password's.
		assertEquals(MD5Code.encode("secret2"), savedPassword());
	}

	@Test
	public void passwordRecoveryTakesThreeStepsThenTheNewPasswordLogsIn() throws Exception {
		LoginRoutes.addAccount("lost@example.com", "secret1");
		loginWindow("mobile.cmcc");
		// Recovery has three steps. The mail gets a code, the code from LoginRoutes goes into the
		// same user_email field, and then the new password is typed twice. Each step ends with its
		// own toast, after which the login form is shown again.
		c.tap("pw_login", "forget_password");
		c.type("pw_login", "user_email", "lost@example.com");
		c.tap("pw_login", "confirm");
		awaitToast(string("send_success"));
		c.type("pw_login", "user_email", LoginRoutes.code("lost@example.com"));
		c.tap("pw_login", "confirm");
		awaitToast(string("send_success2"));
		c.type("pw_login", "user_password", "newpw3");
		c.type("pw_login", "user_password2", "newpw3");
		c.tap("pw_login", "confirm");
		awaitToast(string("send_success3"));
		assertEquals(View.VISIBLE, c.view("pw_login", "ll_login").getVisibility());
		login("lost@example.com", "newpw3");
		Carrier.awaitShowing("pw_server");
	}

	@Test
	public void quickPlayMakesATemporaryUserWhoStartsTheGame() throws Exception {
		serverSelect("mobile.cmct", "switch@example.com");
		// On cmct the switch button opens the login window at once, without asking.
		c.tap("pw_server", "swich_account_bt");
		assertTrue(Carrier.showing("pw_login"));
		// Here rapid leads straight to the server select, sending tmpuserlogin on the way.
		c.tap("pw_login", "rapid");
		Carrier.awaitShowing("pw_server");
		StandIn.request("/gw/tmpuserlogin");
		c.tap("pw_server", "start_game_bt");
		LoginResult login = c.p.awaitLogin();
		// A result of 0 is the success the game hears, and a temporary user's id starts with "RG".
		assertEquals(0, login.getResult());
		assertTrue(login.getUserId().startsWith("RG"));
	}

	@Test
	public void improvingTheAccountBindsTheMailAndLogsItIn() {
		quickPlay("mobile.cmcc");
		c.type("pw_improve", "improve_account", "improved@example.com");
		c.type("pw_improve", "improve_password", "secret4");
		c.tap("pw_improve", "complete");
		Carrier.awaitShowing("pw_server");
		// The success toast is read once the window shows, and the improved mail both logs in and
		// is saved.
		assertEquals("账号完善成功", Popups.toast());
		assertEquals("improved@example.com", StandInServer.last("/gw/login").param("username"));
		assertEquals("improved@example.com", SharedPreferencesHelper.getValue(c.p.activity, "config", 0, "email"));
	}

	@Test
	public void skippingTheImprovementOpensTheServerSelect() {
		quickPlay("mobile.cmcc");
		// Skip moves to the server select at once, with no wait needed.
		c.tap("pw_improve", "skip");
		assertTrue(Carrier.showing("pw_server"));
		assertFalse(Carrier.showing("pw_improve"));
	}

	@Test
	public void startReportsTheLoginBroadcastOrItsRefusal() throws Exception {
		serverSelect("mobile.cmcc", "start@example.com");
		// Picking the third server makes the start fail with result 1, and the windows close all
		// the same.
		assertTrue(this.<GridView>view("gv_serverlist").performItemClick(null, 2, 2));
		c.tap("pw_server", "start_game_bt");
		assertEquals(1, c.p.awaitLogin().getResult());
		assertFalse(Carrier.showing("pw_server") || Carrier.showing("pw_bg"));

		reopen();
		// The second server has id 102 and number 2. The game hears the number as the server id
		// and "R" plus the account's uid as the user id, while addserver and the saved server_id
		// take 102.
		assertTrue(this.<GridView>view("gv_serverlist").performItemClick(null, 1, 1));
		c.tap("pw_server", "start_game_bt");
		LoginResult login = c.p.awaitLogin();
		assertEquals(0, login.getResult());
		assertEquals("2", login.getServerId());
		assertEquals("R" + LoginRoutes.uid("start@example.com"), login.getUserId());
		assertEquals("102", StandInServer.last("/gw/addserver").param("serverid"));
		assertEquals("102", SharedPreferencesHelper.getValue(c.p.activity, "config", 0, "server_id"));
		assertFalse(Carrier.showing("pw_server") || Carrier.showing("pw_bg"));
	}

	@Test
	public void theMusicToggleReachesTheGamesListener() {
		option("mobile.cmcc");
		c.tap("pw_option", "bt_game_setting");
		c.tap("pw_game_setting", "music_sign");
		c.tap("pw_game_setting", "music_sign");
		// Two taps on music_sign tell the game's listener close and then open, in that order.
		assertEquals("[close, open]", c.music.toString());
		c.tap("pw_game_setting", "bt_game_setting");
		assertTrue(Carrier.showing("pw_option"));
	}

	@Test
	public void helpAndAboutShowTheServersContent() {
		option("mobile.cmcc");
		// Opening the option window asks for the game detail with gameid 0. drain lets that reply
		// arrive before help and about are opened.
		assertEquals("0", StandIn.request("/gw/gamedetail").param("gameid"));
		StandIn.drain();
		c.tap("pw_option", "bt_game_help");
		WebView help = c.view("pw_game_help", "help_webview");
		assertTrue(shadowOf(help).getLastLoadDataWithBaseURL().data.contains("选择区服后点击开始游戏"));
		c.tap("pw_game_help", "bt_game_help");
		c.tap("pw_option", "bt_game_about");
		WebView about = c.view("pw_game_about", "about_webview");
		assertTrue(shadowOf(about).getLastLoadDataWithBaseURL().data.contains("Sgmsz 1.0"));
		// On cmcc the about text lacks the disclaimer text that cmct adds.
		assertFalse(shadowOf(about).getLastLoadDataWithBaseURL().data.contains("中国电信"));
	}

	@Test
	public void moreOpensTheCarriersPageExitCallsTheGameAndBackReturnsToTheMainWindow() {
		option("mobile.cmcc");
		c.tap("pw_option", "bt_game_more");
		// More starts a view activity, and the test reads its host from the next started intent.
		assertEquals("game.wo.com.cn", shadowOf(c.p.activity).getNextStartedActivity().getData().getHost());
		c.tap("pw_option", "bt_game_exit");
		// Exit calls the game's exit listener exactly once.
		assertEquals(1, c.exits);
		c.tap("pw_option", "bt_game_back");
		assertTrue(Carrier.showing("pw_main"));
		assertFalse(Carrier.showing("pw_option"));
	}

	/** Rules: the server select pages six servers, a dot each page, the shown page's dot white. */
	@Test
	public void theServerSelectPagesSixServersWithADotAPage() throws Exception {
		serverSelect("mobile.cmcc", "pages@example.com");
		// Eight servers give a page of 6 and a page of 2, hence two dots. Tapping right on the
		// last page stays there, and tapping left returns to the first page.
		assertEquals(6, page());
		assertEquals(2, this.<LinearLayout>view("ll_page_dot").getChildCount());
		int white = ResourceUtil.getDrawableId(c.p.activity, "dot_wh");
		assertEquals(white, dotResource(0));
		c.tap("pw_server", "right_bt");
		assertEquals(2, page());
		assertEquals(white, dotResource(1));
		c.tap("pw_server", "right_bt");
		assertEquals(2, page());
		c.tap("pw_server", "left_bt");
		assertEquals(6, page());
		assertEquals(white, dotResource(0));
	}

	/** Rules: the last-login button names the server entered last and Start enters it, whichever was picked before. */
	@Test
	public void theLastLoginButtonEntersTheLastServer() throws Exception {
		serverSelect("mobile.cmcc", "last@example.com");
		c.tap("pw_server", "start_game_bt");
		// Start with no pick enters server number "1". After reopening, the last-login button is
		// titled with that server's name.
		assertEquals("1", c.p.awaitLogin().getServerId());
		reopen();
		assertEquals("青龙", this.<android.widget.Button>view("last_login_bt").getText().toString());
		// Picking the second server and then tapping last-login makes Start enter 101 again,
		// because the button's choice replaces the earlier pick.
		assertTrue(this.<GridView>view("gv_serverlist").performItemClick(null, 1, 1));
		c.tap("pw_server", "last_login_bt");
		c.tap("pw_server", "start_game_bt");
		assertEquals("1", c.p.awaitLogin().getServerId());
		assertEquals("101", StandInServer.last("/gw/addserver").param("serverid"));
	}

	/** The guest starts the game, then the game opens the windows again: does the improvement come again? */
	private boolean improvementOfferedAgain(String online) {
		quickPlay(online);
		c.tap("pw_improve", "skip");
		c.tap("pw_server", "start_game_bt");
		c.p.awaitLogin();
		GWPlatform.getInstance().openLoginWindow(c.p.activity, true, null, null);
		c.tap("pw_main", "main_login");
		// The test waits for either window because which one appears is the answer; it then
		// reports whether that was the improvement.
		Popups.await("the guest's login", () -> Carrier.showing("pw_server") || Carrier.showing("pw_improve"));
		return Carrier.showing("pw_improve");
	}

	/** Rules: cmct offers a guest the improvement once, cmcc and cmccmm each time. */
	@Test
	public void cmctOffersTheGuestTheImprovementOnce() {
		assertFalse(improvementOfferedAgain("mobile.cmct"));
	}

	@Test
	public void cmccOffersTheGuestTheImprovementEachTime() {
		assertTrue(improvementOfferedAgain("mobile.cmcc"));
	}

	/** Rules: switch account asks first on cmcc and cmccmm (cmct opens the login window straight away). */
	@Test
	public void switchAccountAsksFirstOnCmccAndCmccmm() throws Exception {
		for (String online : new String[] { "mobile.cmcc", "mobile.cmccmm" }) {
			// Each carrier gets its own Carrier and account, so the same steps run for both.
			serverSelect(online, "asks@" + online);
			c.tap("pw_server", "swich_account_bt");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("是否要切换账号", shadowOf(dialog).getMessage().toString());
			// Until the dialog's positive button is pressed, the login window stays closed.
			assertFalse(Carrier.showing("pw_login"));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Carrier.awaitShowing("pw_login");
			assertFalse(Carrier.showing("pw_server"));
		}
	}

	/** Rules: more opens China Telecom's page on cmct and nothing on cmccmm; cmct's about adds its disclaimer. */
	@Test
	public void moreAndAboutFollowTheCarrier() {
		option("mobile.cmct");
		StandIn.drain();
		c.tap("pw_option", "bt_game_more");
		assertEquals("wapgame.189.cn", shadowOf(c.p.activity).getNextStartedActivity().getData().getHost());
		c.tap("pw_option", "bt_game_about");
		String about = shadowOf((WebView) c.view("pw_game_about", "about_webview")).getLastLoadDataWithBaseURL().data;
		assertTrue(about.contains("Sgmsz 1.0") && about.contains("中国电信"));

		// The option window is opened again with a new Carrier for cmccmm, where more starts no
		// activity.
		option("mobile.cmccmm");
		c.tap("pw_option", "bt_game_more");
		assertNull(shadowOf(c.p.activity).getNextStartedActivity());
	}
}
