/*
 * Tests third-party login started from the game's login popup. ThirdLoginActivity is built from
 * the intent that the game's activity started. The test then acts as the browser: it fetches each
 * page from the server, tells the view's own WebViewClient that the page has finished, and follows
 * links by id through shouldOverrideUrlLoading. One test follows the sign-in link through to the
 * oauthlogin request and the game's login callback. The other checks that both the cancel link and
 * the exit icon return to the login popup without any oauthlogin request.
 */
package com.velvevo.sdkkit.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ralviria.game.Sgmsz;
import com.ralviria.game.UserInfo;
import com.velvevo.sdkkit.util.ResourceUtil;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.Game;
import testsupport.Popups;
import testsupport.ShadowGameCallBack;
import testsupport.StandIn;

/**
 * Third-party login from the login popup's button, the game started as its host starts it. Under
 * Robolectric a WebView fetches nothing: the test plays the browser, fetching each page from the
 * stand-in and handing its addresses to the view's own WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginActivityTest {
	private static final String LOGIN = "mPopupWindow_login";
	private Game game;

	@Before
	public void setUp() {
		game = new Game();
	}

	/** The game's login window, a third-party button, then the page that the game's activity started. */
	private ThirdLoginActivity tapThirdParty(String button) {
		game.popups.awaitShowing(LOGIN);
		game.popups.tap(LOGIN, button);
		// getNextStartedActivity gives the intent the game activity fired, and setup runs the page
		// through create, start and resume.
		return Robolectric.buildActivity(ThirdLoginActivity.class, shadowOf(game.sgmsz).getNextStartedActivity())
				.setup().get();
	}

	/** The page at url has loaded in the view: its client hears of it. Returns the page's text. */
	private static String browse(WebView view, String url) throws IOException {
		// Addresses that are not http give empty text, but the client is still told they finished,
		// as a device's view would tell it.
		String page = url.startsWith("http") ? new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8) : "";
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		return page;
	}

	/** A tap on the page's link of that id: the view's client takes the address, the view loads it. */
	private static void tapLink(WebView view, String page, String id) throws IOException {
		// The pattern needs id immediately followed by href, in that order and separated by one
		// space, so the page markup must keep that form.
		Matcher link = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(page);
		assertTrue(link.find());
		// A true return means the client took the address itself. The view's last loaded URL is
		// then treated as the next page.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
		browse(view, shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void theServicesReturnLogsTheUserInAndClosesThePage() throws Exception {
		Sgmsz.login();
		ThirdLoginActivity page = tapThirdParty("gw_third_1_login_button");
		WebView view = page.gw_tlwebview;
		// The first button leads to the tencent address on the local server, port 18080.
		assertEquals("http://127.0.0.1:18080/oauth/tencent", shadowOf(view).getLastLoadedUrl());
		tapLink(view, browse(view, shadowOf(view).getLastLoadedUrl()), "signin");
		assertEquals("tencent", StandIn.request("/gw/oauthlogin").param("platform"));
		Popups.await("the page to close", page::isFinishing);
		game.enterServer();
		// The login callback is the second one the game received, and it carries the user id of
		// the signed-in user.
		assertTrue(ShadowGameCallBack.received.get(1).startsWith("loginCallBack(1, 登录成功) user " + UserInfo.getUserId()));
	}

	@Test
	public void theCancelAddressAndTheExitIconGoBackToTheLoginPopup() throws Exception {
		Sgmsz.login();
		ThirdLoginActivity page = tapThirdParty("gw_third_1_login_button");
		// The login popup is hidden while the third-party page is up.
		assertFalse(game.popups.showing(LOGIN));
		tapLink(page.gw_tlwebview, browse(page.gw_tlwebview, shadowOf(page.gw_tlwebview).getLastLoadedUrl()), "cancel");
		game.popups.awaitShowing(LOGIN);
		assertTrue(page.isFinishing());
		assertEquals(page.getString(ResourceUtil.getStringId(page, "autologin_qqweibo_error")),
				ShadowToast.getTextOfLatestToast().toString());
		page = tapThirdParty("gw_third_2_login_button");
		assertEquals("http://127.0.0.1:18080/oauth/weibo", shadowOf(page.gw_tlwebview).getLastLoadedUrl());
		Popups.tap(page.findViewById(ResourceUtil.getId(page, "gw_webview_exit")));
		game.popups.awaitShowing(LOGIN);
		assertTrue(page.isFinishing());
		// Neither way out sent an oauthlogin request.
		assertTrue(StandInServer.received("/gw/oauthlogin").isEmpty());
	}
}
