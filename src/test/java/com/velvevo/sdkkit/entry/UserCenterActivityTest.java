/*
 * Exercises the user center's jobs through the activity group that Sgmsz.UserCenter() starts. Each
 * test registers an account with LoginRoutes, logs in through the popups and enters a server,
 * opens the center, then taps views through Pages and popups through Popups. restartTheGame
 * replaces game and p together, so helpers always reach the current game's popups, and each open
 * rebuilds pages for the new group. Values kept through SPHelper outlast a restart, which the
 * auto-login test relies on.
 */
package com.velvevo.sdkkit.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralviria.game.Sgmsz;
import com.ralviria.game.UserInfo;
import com.velvevo.sdkkit.util.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.CarrierRoutes;
import standin.server.LoginRoutes;
import standin.server.StandInServer;
import testsupport.Game;
import testsupport.Pages;
import testsupport.Popups;
import testsupport.ShadowGameCallBack;
import testsupport.StandIn;

/** The user center's jobs, opened as the game opens it (Sgmsz.UserCenter()), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
	private static final String ACCOUNTS = "mPopupWindow_accountList";
	private Game game;
	private Popups p;
	private Pages pages;

	@Before
	public void setUp() {
		game = new Game();
		p = game.popups;
	}

	/** The login window, the account's password, then the second server of the list. */
	private void logIn(String account, String password) throws Exception {
		// The account must be known to the server before the login window submits its password.
		LoginRoutes.addAccount(account, password);
		Sgmsz.login();
		p.submitLogin(account, password);
		game.enterServer();
	}

	/** Sgmsz.UserCenter(), then the group that the game's activity started, with its first page. */
	private Activity open() {
		Sgmsz.UserCenter();
		pages = new Pages(game.sgmsz);
		return pages.page();
	}

	/** The group closed and the game is in front again. */
	private void backToTheGame() {
		StandIn.drain();
		// The game activity is paused and resumed so that it comes back to the front, as it would
		// once the group has closed.
		game.controller.pause().resume();
	}

	/** The game closed and started again, as a new process. */
	private void restartTheGame() {
		// The old activity is taken down to destroy before a new Game is made, so nothing from the
		// first run stays on screen.
		game.controller.pause().stop().destroy();
		game = new Game();
		p = game.popups;
	}

	@Test
	public void opensWithTheUsersAccountAndNicknameThenCloseAndTheBackKeyCloseIt() throws Exception {
		logIn("ucplayer1", "secret1");
		open();
		assertTrue(pages.page() instanceof UserCenterActivity);
		assertEquals("ucplayer1", pages.text("gw_tv_account"));
		assertEquals("ucplayer1", pages.text("gw_tv_nickname"));
		pages.tap("close");
		// Close finishes the whole group, not only its page.
		assertTrue(pages.group.isFinishing());
		open();
		pages.group.onBackPressed();
		assertTrue(pages.group.isFinishing());
	}

	@Test
	public void rechargeHelpOpensInTheGroupAndGoesBackToTheUserCenter() throws Exception {
		logIn("ucplayer2", "secret2");
		open();
		pages.tap("textView6");
		assertTrue(pages.page() instanceof RechargeHelpActivity);
		// The help page's back button becomes clickable only later, so the test waits for it
		// before tapping.
		Popups.await("the back button", () -> pages.view("gw_bt_back").isClickable());
		pages.tap("gw_bt_back");
		assertTrue(pages.page() instanceof UserCenterActivity);
		pages.tap("textView6");
		pages.group.onBackPressed();
		assertTrue(pages.page() instanceof UserCenterActivity);
	}

	@Test
	public void changePasswordOverTheUserCenterThenTheNewPasswordLogsIn() throws Exception {
		logIn("ucplayer3", "secret3");
		open();
		pages.tap("textView4");
		p.awaitShowing("mPopupWindow_change_psd");
		p.type("mPopupWindow_change_psd", "gw_et_pwd_current", "secret3");
		p.type("mPopupWindow_change_psd", "gw_et_pwd_new", "newpw3");
		p.tap("mPopupWindow_change_psd", "gw_bt_submit");
		// The change popup closing is the sign that the password change has finished.
		Popups.await("the change", () -> !p.showing("mPopupWindow_change_psd"));
		pages.tap("close");
		backToTheGame();
		Sgmsz.JavaLogoutGame();
		p.awaitShowing(ACCOUNTS);
		p.type(ACCOUNTS, "gw_self_et_password_accountlist", "newpw3");
		p.tap(ACCOUNTS, "bt_login_rl");
		game.enterServer();
	}

	@Test
	public void rechargeHistoryOpensAgainAfterAFailedRequestWithTheUsersAccount() throws Exception {
		logIn("ucplayer7", "secret7");
		open();
		// The gamedetail route is made to throw so the first history tap fails. The finally block
		// registers the carrier routes again whatever happens, and the second tap must then open
		// the history with the account extra.
		StandInServer.route("/gw/gamedetail", request -> {
			throw new IllegalStateException("down");
		});
		try {
			pages.tap("textView5");
			StandIn.request("/gw/gamedetail");
			Pages.settle();
		} finally {
			CarrierRoutes.register();
		}
		pages.tap("textView5");
		Pages.settle();
		assertTrue(pages.page() instanceof RechargeHistoryActivity);
		assertEquals("ucplayer7", pages.page().getIntent().getStringExtra("account"));
	}

	@Test
	public void switchAccountClosesTheUserCenterAndOpensTheAccountListOverTheGame() throws Exception {
		logIn("ucplayer4", "secret4");
		Activity page = open();
		pages.tap("gw_btn_changeAccount");
		// The page's finish finishes its group on a device (Activity.finishFromChild).
		assertTrue(page.isFinishing());
		p.awaitShowing(ACCOUNTS);
		// Matching window tokens show that the account list is attached to the game's window, not
		// to the finishing user center.
		assertEquals(game.sgmsz.getWindow().getDecorView().getWindowToken(),
				Popups.window(ACCOUNTS).getContentView().getApplicationWindowToken());
	}

	@Test
	public void registeringFromTheSwitchAccountListLogsTheNewAccountIn() throws Exception {
		logIn("ucplayer6", "secret6");
		open();
		pages.tap("gw_btn_changeAccount");
		p.awaitShowing(ACCOUNTS);
		p.tap(ACCOUNTS, "bt_regist_rl");
		p.awaitShowing("mPopupWindow_regist");
		p.type("mPopupWindow_regist", "gw_self_et_account_regist", "ucnewplayer");
		p.type("mPopupWindow_regist", "gw_self_et_password_regist", "secret7");
		p.tap("mPopupWindow_regist", "gw_bt_regist");
		game.enterServer();
		assertEquals("ucnewplayer", StandInServer.last("/gw/login").param("username"));
		// The game's user id is the new account's uid from LoginRoutes with R in front.
		assertEquals("R" + LoginRoutes.uid("ucnewplayer"), UserInfo.getUserId());
	}

	@Test
	public void theAutoLoginToggleDecidesWhetherTheNextLoginWindowLogsInByItself() throws Exception {
		logIn("ucplayer5", "secret5");
		open();
		pages.tap("textView7");
		// Tapping textView7 leaves autologin empty, so after a restart the account list asks for
		// the password and no auto-login popup shows. Tapping gw_iv_autologin stores 1, and the
		// next login shows the auto-login popup and sends /gw/autologin.
		assertEquals("", SPHelper.getValue(pages.page(), "autologin"));
		restartTheGame();
		Sgmsz.login();
		p.awaitShowing(ACCOUNTS);
		assertFalse(p.showing("mPopupWindow_autologin"));
		p.type(ACCOUNTS, "gw_self_et_password_accountlist", "secret5");
		p.tap(ACCOUNTS, "bt_login_rl");
		game.enterServer();
		open();
		pages.tap("gw_iv_autologin");
		assertEquals("1", SPHelper.getValue(pages.page(), "autologin"));
		restartTheGame();
		Sgmsz.login();
		p.awaitShowing("mPopupWindow_autologin");
		game.enterServer();
		assertEquals("ucplayer5", StandInServer.last("/gw/autologin").param("username"));
	}

	@Test
	public void logoutForgetsTheCredentialsTellsTheGameAndTheAccountListComesBackWhenTheGameResumes() throws Exception {
		logIn("ucplayer6", "secret6");
		open();
		pages.tap("gw_rl_exitlogin");
		// Logout empties session, password and autologin. The login state is checked only after
		// drain. The account list appears only once the game resumes.
		assertEquals("", SPHelper.getValue(game.sgmsz, "session"));
		assertEquals("", SPHelper.getValue(game.sgmsz, "password"));
		assertEquals("", SPHelper.getValue(game.sgmsz, "autologin"));
		assertTrue(ShadowGameCallBack.received.contains("logoutCallBack(1, 注销当前用户成功)"));
		StandIn.drain();
		assertFalse(Sgmsz.m_loginState);
		assertFalse(p.showing(ACCOUNTS));
		backToTheGame();
		p.awaitShowing(ACCOUNTS);
	}
}
