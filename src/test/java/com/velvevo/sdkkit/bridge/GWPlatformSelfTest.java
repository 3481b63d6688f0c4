/*
 * Drives the login popups end to end under Robolectric and checks both what the app shows and what
 * reaches StandInServer. Each test gets a fresh Popups helper, which opens windows, types and taps
 * into them by view id name, and waits for a LoginResult. The tests then read the recorded
 * requests with StandIn.request or StandInServer.last. Accounts are seeded through LoginRoutes
 * before login. Local state is checked through SPHelper, AccountService and RequestParamUtil.
 * Several tests log in, log out and call p.restart so that the saved record decides which window
 * opens next.
 */
package com.velvevo.sdkkit.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvevo.sdkkit.application.data.LoginResult;
import com.velvevo.sdkkit.application.data.ThirdLoginingBean;
import com.velvevo.sdkkit.bridge.db.AccountService;
import com.velvevo.sdkkit.bridge.impl.GWPlatform;
import com.velvevo.sdkkit.util.MD5Code;
import com.velvevo.sdkkit.util.RequestParamUtil;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.LoginRoutes;
import standin.server.StandInServer;
import standin.server.StandInState;
import testsupport.Popups;
import testsupport.StandIn;

/** The login jobs, started through GWPlatform as SDKKitCore calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GWPlatformSelfTest {
	/**
	 * Window names handed to the Popups helpers as the key for view, showing and awaitShowing;
	 * each test refers to a window only through these.
	 */
	private static final String BACKGROUND = "mPopupWindow_bg";
	private static final String LOGIN = "mPopupWindow_login";
	private static final String INPUT = "mPopupWindow_login_input";
	private static final String REGIST = "mPopupWindow_regist";
	private static final String FIND = "mPopupWindow_findPassword";
	private static final String ACCOUNTS = "mPopupWindow_accountList";
	private static final String AUTO = "mPopupWindow_autologin";
	private static final String SINGLE_SERVER = "mPopupWindow_serverList_single";
	private static final String SERVERS = "mPopupWindow_serverList";
	private static final String CHANGE = "mPopupWindow_change_psd";
	private Popups p;

	@Before
	public void setUp() {
		// A new helper per test, so no test sees another test's activity or windows.
		p = new Popups();
	}

	private String string(String name) {
		// Resolves the app's own string resource by name, so a toast is compared with the text the
		// app ships rather than a copied literal.
		return p.activity.getString(ResourceUtil.getStringId(p.activity, name));
	}

	private String text(String window, String id) {
		return ((TextView) p.view(window, id)).getText().toString();
	}

	private LoginResult logIn(String account, String password) throws Exception {
		// The account must exist on the server first, or the submitted login is refused.
		LoginRoutes.addAccount(account, password);
		// The false flag skips the server-list step; the server-list test below uses
		// openLogin(true) and gets that window after submitting.
		p.openLogin(false);
		p.submitLogin(account, password);
		return p.awaitLogin();
	}

	private LoginResult quickLogin() {
		p.openLogin(false);
		p.awaitShowing(LOGIN);
		// The guest button on the login window logs in with no account or password typed.
		p.tap(LOGIN, "gw_bt_no_regist_quick_login");
		return p.awaitLogin();
	}

	@Test
	public void initReadsTheSettingsFetchesTheIpAndThirdLoginsThenBuildsThePopups() {
		assertTrue(p.init());
		// The first request of init; the game key and channel it carries come from the settings
		// init reads.
		StandInServer.Request ip = StandIn.request("/gw/ip");
		assertEquals("sgmszkey", ip.param("gamekey"));
		assertEquals("1001", ip.param("channel"));
		assertEquals("127.0.0.1", StandIn.request("/gw/startgame").param("cood"));
		assertEquals("mobile", StandIn.request("/gw/thirdlogin").param("sfrom"));
		assertTrue(Popups.window(LOGIN) != null && Popups.window(BACKGROUND) != null);
	}

	@Test
	public void initWithoutNetworkFails() {
		// With no active network, init is expected to give up and return false.
		shadowOf((ConnectivityManager) p.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(p.init());
	}

	@Test
	public void openingTheLoginWindowChecksTheLoginThenShowsTheLoginPopup() {
		p.openLogin(false);
		p.awaitShowing(LOGIN);
		assertTrue(p.showing(BACKGROUND));
		// The login check is sent with this device's wlan value, the same one RequestParamUtil
		// reports.
		assertEquals(RequestParamUtil.getInstance(p.activity).getWlan(), StandIn.request("/gw/checklogin").param("wlan"));
	}

	@Test
	public void registerRefusesABadAccountAndAnEmptyPasswordThenLogsTheNewAccountIn() {
		p.openLogin(false);
		p.awaitShowing(LOGIN);
		p.tap(LOGIN, "gw_bt_reg");
		p.awaitShowing(REGIST);
		// A two-letter account is refused with a toast before any request is sent.
		p.type(REGIST, "gw_self_et_account_regist", "ab");
		p.tap(REGIST, "gw_bt_regist");
		assertEquals("请输入正确的用户名或格式", Popups.toast());
		p.type(REGIST, "gw_self_et_account_regist", "newplayer");
		p.tap(REGIST, "gw_bt_regist");
		// The account is accepted now, so the empty password is the next thing refused.
		assertEquals(string("password_not_null"), Popups.toast());
		p.type(REGIST, "gw_self_et_password_regist", "secret1");
		p.tap(REGIST, "gw_bt_regist");
		LoginResult login = p.awaitLogin();
		StandInServer.Request register = StandInServer.last("/gw/register");
		// The password goes to the server as its MD5 digest, never as typed.
		assertEquals(MD5Code.encode("secret1"), register.param("password"));
		assertEquals("2", register.param("mark"));
		// The user id in the result is "R" followed by the server's uid for the account.
		assertEquals("R" + LoginRoutes.uid("newplayer"), login.getUserId());
		assertEquals("newplayer", SPHelper.getValue(p.activity, "email"));
		// Registering also stores the digest in the device's account database under the uid.
		assertEquals(MD5Code.encode("secret1"), new AccountService(p.activity).findPswByUid(LoginRoutes.uid("newplayer")));
	}

	@Test
	public void loginWithAccountAndPasswordShowsTheServersMessageThenBroadcastsTheLogin() throws Exception {
		LoginRoutes.addAccount("player1", "secret1");
		p.openLogin(false);
		// The account exists but the password is wrong, so the server's refusal text must appear
		// as the toast.
		p.submitLogin("player1", "wrong1");
		Popups.await("the server's message", () -> "账号或密码错误".equals(Popups.toast()));
		// The input window is still open after the refusal, so only the password is retyped.
		p.type(INPUT, "gw_self_et_password_login", "secret1");
		p.tap(INPUT, "gw_bt_login");
		LoginResult login = p.awaitLogin();
		StandInServer.Request request = StandInServer.last("/gw/login");
		// Traced for "secret1": the stored value is MD5("secret1"), the request sends MD5(MD5 of
		// that digest followed by the request's own timestamp), so every request carries a
		// different value.
		assertEquals(MD5Code.encode(MD5Code.encode(MD5Code.encode("secret1")) + request.param("timestamp")),
				request.param("password"));
		assertEquals(0, login.getResult());
		assertEquals("R" + LoginRoutes.uid("player1"), login.getUserId());
		// The session saved in SPHelper is the one handed to the game in the result.
		assertEquals(SPHelper.getValue(p.activity, "session"), login.getSessionId());
		assertEquals("player1", SPHelper.getValue(p.activity, "email"));
		assertEquals(MD5Code.encode("secret1"), SPHelper.getValue(p.activity, "password"));
		// Clearing lets the next lookup find the check sent by doCheckLoginTask rather than the
		// one sent when the window opened.
		StandInServer.clearReceived();
		GWPlatformSelf.getInstance().doCheckLoginTask();
		assertEquals(login.getSessionId(), StandIn.request("/gw/checklogin").param("session"));
		assertFalse(p.showing(INPUT) || p.showing(LOGIN) || p.showing(BACKGROUND));
	}

	@Test
	public void theAccountListLogsTheChosenAccountInWithItsPassword() throws Exception {
		// Logging out and restarting leaves the saved account but no automatic login, so the
		// account list window opens instead of the login window.
		logIn("player2", "secret2");
		GWPlatform.getInstance().logout(p.activity, () -> { });
		p.restart();
		p.openLogin(false);
		p.awaitShowing(ACCOUNTS);
		assertEquals("player2", text(ACCOUNTS, "lv_account_list"));
		p.type(ACCOUNTS, "gw_self_et_password_accountlist", "secret2");
		p.tap(ACCOUNTS, "bt_login_rl");
		assertEquals("R" + LoginRoutes.uid("player2"), p.awaitLogin().getUserId());
	}

	/** A QQ record while the server offers Weibo alone: choosing it leaves the list as it is. */
	@Test
	public void aRecordOfAServiceNoLongerOfferedLeavesTheAccountList() throws Exception {
		// Seeds a server-side user for the QQ login, keyed by the id the third-party bean carries.
		StandInState.users.put("A-qq9", new StandInState.User("T-qq9", "QQ用户9"));
		p.openLogin(false);
		p.awaitShowing(LOGIN);
		// Logs in as if the QQ service had answered, by calling the manager's callback directly.
		Popups.manager().mCallback.login_third2Service(new ThirdLoginingBean("mobile", "tencent", "A-qq9"));
		p.awaitLogin();
		GWPlatform.getInstance().logout(p.activity, () -> { });
		// LoginRoutes.offersQQ is static and shared by every test, hence the reset in finally.
		LoginRoutes.offersQQ = false;
		try {
			p.restart();
			p.openLogin(false);
			p.awaitShowing(ACCOUNTS);
			ListView rows = Popups.manager().mSpinerPopWindow.mListView;
			// Clicking the QQ record's row while QQ is not offered leaves the account list window
			// open rather than starting a login.
			assertTrue(rows.performItemClick(null, 0, 0));
			assertTrue(p.showing(ACCOUNTS));
		} finally {
			LoginRoutes.offersQQ = true;
		}
	}

	@Test
	public void deletingARecordRefreshesTheAccountList() throws Exception {
		logIn("player3", "secret3");
		GWPlatform.getInstance().logout(p.activity, () -> { });
		p.restart();
		p.openLogin(false);
		p.awaitShowing(ACCOUNTS);
		// Opens the drop-down of saved records.
		p.tap(ACCOUNTS, "lv_account_list_rl");
		ListView rows = Popups.manager().mSpinerPopWindow.mListView;
		assertTrue(Popups.manager().mSpinerPopWindow.isShowing());
		// The row view is built from the adapter so that its delete button can be tapped directly.
		View row = rows.getAdapter().getView(0, null, rows);
		Popups.tap(row.findViewById(ResourceUtil.getId(p.activity, "del_account")));
		// Deleting sends the record's uid to the server.
		assertEquals(LoginRoutes.uid("player3"), StandIn.request("/gw/delloginrecord").param("uid"));
		// With its only record gone, the login window takes the account list's place.
		p.awaitShowing(LOGIN);
		assertFalse(p.showing(ACCOUNTS));
	}

	@Test
	public void autoLoginLogsTheLastAccountInAfterARestart() throws Exception {
		// No logout this time, so the saved automatic login survives the restart.
		logIn("player4", "secret4");
		p.restart();
		p.openLogin(false);
		p.awaitShowing(AUTO);
		assertEquals("player4", text(AUTO, "textView3"));
		// The login completes with nothing typed; the automatic window sends the saved user name.
		LoginResult login = p.awaitLogin();
		assertEquals("player4", StandInServer.last("/gw/autologin").param("username"));
		assertEquals("R" + LoginRoutes.uid("player4"), login.getUserId());
		assertFalse(p.showing(AUTO));
	}

	@Test
	public void quickLoginLogsInTheGuestOfThisDevice() {
		LoginResult login = quickLogin();
		StandInServer.Request request = StandInServer.last("/gw/tmpuser");
		assertEquals(RequestParamUtil.getInstance(p.activity).getWlan(), request.param("wlan"));
		assertEquals("sgmszkey", request.param("gamekey"));
		// A guest's user id starts with "RG": the "R" prefix of every login followed by a G.
		assertTrue(login.getUserId().startsWith("RG"));
		assertFalse(p.showing(LOGIN));
	}

	@Test
	public void findPasswordInThreeStepsThenLogsInWithTheNewPassword() throws Exception {
		LoginRoutes.addAccount("player5", "oldpw5");
		// The device kept the password of an earlier login.
		new AccountService(p.activity).addContact(LoginRoutes.uid("player5"), "oldpw5");
		p.openLogin(false);
		p.awaitShowing(LOGIN);
		p.tap(LOGIN, "gw_bt_find_pwd");
		p.awaitShowing(FIND);
		p.type(FIND, "gw_findPWD_account_email", "player5");
		p.tap(FIND, "gw_findPWD_getCode");
		// The manager's indicator holds which step of the find-password window is on screen.
		Popups.await("the code step", () -> Integer.valueOf(Callback.POPUPWINDOW_FINDPASSWORD_2).equals(Popups.manager().indicator));
		p.type(FIND, "gw_findPWD_code", LoginRoutes.code("player5"));
		p.tap(FIND, "gw_submit");
		Popups.await("the new password step", () -> Integer.valueOf(Callback.POPUPWINDOW_FINDPASSWORD_3).equals(Popups.manager().indicator));
		// The third step reuses the account field for the new password.
		p.type(FIND, "gw_findPWD_account_email", "newpw5");
		p.tap(FIND, "gw_submit");
		LoginResult login = p.awaitLogin();
		// Only the digest of the new password reaches the server.
		assertEquals(MD5Code.encode("newpw5"), StandInServer.last("/gw/findpwd3").param("password"));
		assertEquals("R" + LoginRoutes.uid("player5"), login.getUserId());
		assertFalse(p.showing(FIND));
		// The change window takes the new password as the current one.
		Popups.manager().showPopupWindow(p.activity, Callback.POPUPWINDOW_CHANGE_PWD);
		p.awaitShowing(CHANGE);
		// Accepted as current only if finding the password also replaced the locally stored
		// digest.
		p.type(CHANGE, "gw_et_pwd_current", "newpw5");
		p.type(CHANGE, "gw_et_pwd_new", "newer5");
		p.tap(CHANGE, "gw_bt_submit");
		Popups.await("the change", () -> string("gw_change_pwd_success").equals(Popups.toast()));
	}

	@Test
	public void theServerListEntersTheChosenServerAndUpdateServerSendsTheGamesChoice() throws Exception {
		LoginRoutes.addAccount("player6", "secret6");
		p.openLogin(true);
		p.submitLogin("player6", "secret6");
		p.awaitShowing(SINGLE_SERVER);
		// With no earlier server, the single-server window shows its no-recent-server text.
		assertEquals("无最近登录区服", text(SINGLE_SERVER, "serviceinfo"));
		p.tap(SINGLE_SERVER, "change_tv");
		p.awaitShowing(SERVERS);
		ListView list = p.view(SERVERS, "gv_serverlist");
		// Row 1 of the server list is the server with id 102, so that id and its name reach both
		// the server and the LoginResult.
		assertTrue(list.performItemClick(null, 1, 1));
		LoginResult login = p.awaitLogin();
		assertEquals("102", StandInServer.last("/gw/addserver").param("serverid"));
		assertEquals("102", login.getServerId());
		assertEquals("白虎", login.getServerName());
		assertFalse(p.showing(SERVERS));

		// A one-element array lets the listener record the call while the lambda in await can
		// still read it.
		final boolean[] entered = new boolean[1];
		// Sends the game's own server choice after login; success is reported through the
		// listener.
		GWPlatform.getInstance().updateServer("101", new IOnEnterGameListener() {
			@Override
			public void onSuccess() {
				entered[0] = true;
			}

			@Override
			public void onFailed() {
			}
		});
		Popups.await("the server change", () -> entered[0]);
		assertEquals("101", StandInServer.last("/gw/addserver").param("serverid"));
	}

	@Test
	public void changePasswordChecksTheCurrentOneThenChangesIt() throws Exception {
		logIn("player7", "secret7");
		Popups.manager().showPopupWindow(p.activity, Callback.POPUPWINDOW_CHANGE_PWD);
		p.awaitShowing(CHANGE);
		p.type(CHANGE, "gw_et_pwd_current", "wrong7");
		p.type(CHANGE, "gw_et_pwd_new", "newpw7");
		p.tap(CHANGE, "gw_bt_submit");
		// A wrong current password is refused with the app's own error text.
		assertEquals(string("gw_input_pwd_current_error"), Popups.toast());
		p.type(CHANGE, "gw_et_pwd_current", "secret7");
		p.tap(CHANGE, "gw_bt_submit");
		Popups.await("the change", () -> string("gw_change_pwd_success").equals(Popups.toast()));
		StandInServer.Request request = StandInServer.last("/gw/modifypwd");
		// Both passwords travel as MD5 digests.
		assertEquals(MD5Code.encode("secret7"), request.param("oldpass"));
		assertEquals(MD5Code.encode("newpw7"), request.param("newpass"));
		// The stored digest follows the change.
		assertEquals(MD5Code.encode("newpw7"), new AccountService(p.activity).findPswByUid(LoginRoutes.uid("player7")));
		assertFalse(p.showing(CHANGE));
	}

	@Test
	public void theServiceNumbersAreReadAndKeptForTheHelpPages() {
		assertTrue(p.init());
		// The numbers arrive some time after init returns, so the test waits for them.
		Popups.await("the service numbers", () -> Popups.manager().paytel != null);
		assertEquals("400-800-5678", Popups.manager().paytel);
		assertEquals("800012345", Popups.manager().serviceqq);
	}

	@Test
	public void theWelcomeWindowGreetsThePlayerThenCloses() {
		quickLogin();
		// The welcome window is a private field of GWPlatformSelf, read by reflection.
		PopupWindow welcome = (PopupWindow) Popups.get(GWPlatformSelf.class, GWPlatformSelf.getInstance(), "pw_welcome");
		assertTrue(welcome.isShowing());
		TextView name = welcome.getContentView().findViewById(ResourceUtil.getId(p.activity, "tv_account_name"));
		// A guest is greeted with a name that starts with the guest prefix.
		assertTrue(name.getText().toString().startsWith("游客"));
		Popups.await("the welcome window to close", () -> !welcome.isShowing());
	}

	@Test
	public void logoutAndExitGameForgetTheCredentialsAndTellTheGame() {
		quickLogin();
		final int[] exits = new int[1];
		GWPlatform.getInstance().logout(p.activity, () -> exits[0]++);
		// Logout empties the saved session and automatic login and the session in the request
		// parameters.
		assertEquals("", SPHelper.getValue(p.activity, "session"));
		assertEquals("", SPHelper.getValue(p.activity, "autologin"));
		assertEquals("", RequestParamUtil.getInstance(p.activity).getSession());
		// A password is planted so the test can see exitGame remove it.
		SPHelper.putValue(p.activity, "password", "secret");
		GWPlatform.getInstance().exitGame(p.activity, () -> exits[0]++);
		assertEquals("", SPHelper.getValue(p.activity, "password"));
		// Each of logout and exitGame calls its callback exactly once.
		assertEquals(2, exits[0]);
	}

	@Test
	public void closeAllWindowsClosesEveryPopup() {
		p.openLogin(false);
		p.awaitShowing(LOGIN);
		// Moves from the login window to the input window, so two popups are open when everything
		// is closed.
		p.tap(LOGIN, "gw_bt_login");
		p.awaitShowing(INPUT);
		GWPlatform.getInstance().closeAllWindows();
		assertFalse(p.showing(INPUT) || p.showing(BACKGROUND));
	}

	/** The user center's logout asks for the account list, which waits until the game resumes. */
	@Test
	public void popupsHeldBackByTheUserCenterShowWhenTheGameResumes() {
		quickLogin();
		// This static flag holds the requested windows back until the game resumes.
		PopupWindowManager.userCenter_tag = true;
		Popups.manager().showPopupWindow(Callback.POPUPWINDOW_BACKGROUND);
		Popups.manager().showPopupWindow(Callback.POPUPWINDOW_ACCOUNT_LIST);
		// Runs whatever is pending, so the window not showing cannot be put down to timing.
		StandIn.drain();
		assertFalse(p.showing(ACCOUNTS));
		// Reporting the game back in front releases the held windows in the order asked:
		// background, then account list.
		GWPlatform.getInstance().saveFrontTime();
		p.awaitShowing(ACCOUNTS);
		assertTrue(p.showing(BACKGROUND));
	}
}
