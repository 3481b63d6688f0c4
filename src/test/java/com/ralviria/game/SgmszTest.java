/*
 * Drives the Sgmsz activity under Robolectric, one scenario per test. Each scenario checks what
 * the game hears through ShadowGameCallBack, what requests reach the StandIn server, and what
 * Sgmsz's static fields hold. The server starts once for the class, and each test builds a fresh
 * Game. In ShadowGameCallBack.received the callbacks are in arrival order, with the init answer
 * first. Main-thread work is posted, so tests idle the main looper before reading views or
 * callbacks.
 */
package com.ralviria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.solvimex.sdkkit.bridge.app.HJRSDKKitBaseApplication;
import com.solvimex.sdkkit.entity.ParamsContainer;
import com.velvevo.sdkkit.standard.core.LoginReceiver;
import com.velvevo.sdkkit.util.SPHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.Game;
import testsupport.Popups;
import testsupport.ShadowGameCallBack;
import testsupport.StandIn;

/** The game's jobs, started as its host starts it: the manifest's Application, then Sgmsz, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SgmszTest {
	/**
	 * The popup name passed to game.popups for the login window.
	 */
	private static final String LOGIN = "mPopupWindow_login";
	private Game game;

	/**
	 * Runs once before any test, so every test in the class talks to the same server.
	 */
	@BeforeClass
	public static void server() {
		// Up before the Application, which starts the SDK's logger.
		StandIn.start();
	}

	@Before
	public void setUp() {
		// A new Game per test. Each test's callback list starts with that game's init answer.
		game = new Game();
	}

	/**
	 * The cast assumes the latest dialog Robolectric recorded is an AlertDialog; any other kind
	 * fails the test with ClassCastException.
	 */
	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message(AlertDialog dialog) {
		// android.R.id.message is the TextView an AlertDialog fills with its message text.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void startsTheGameAndTheSdkAnswersInit() {
		// Exactly one entry: init answered once with status 1, and nothing else reached the game
		// yet.
		assertEquals(List.of("initCallBack(1, 初始化成功)"), ShadowGameCallBack.received);
		// Init has finished and is no longer marked as running.
		assertTrue(Sgmsz.m_InitSdkState);
		assertFalse(Sgmsz.m_InitSdking);
		// The manifest's Application started the SDK's logger: the bridge's calls are reported under its session.
		assertTrue(game.sgmsz.getApplication() instanceof HJRSDKKitBaseApplication);
		StandInServer.Request event = StandIn.request("/stat/raw");
		// The bridge's report at /stat/raw carries an sn parameter beginning with SN.
		assertTrue(event.param("sn").startsWith("SN"));
		// Both layouts of the activity are on screen after startup.
		assertTrue(Sgmsz.m_webLayout.isShown() && Sgmsz.m_topLayout.isShown());
		// Startup starts PushService, which is the next service the application recorded.
		Intent service = shadowOf(game.sgmsz.getApplication()).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());
		int flags = game.sgmsz.getWindow().getDecorView().getSystemUiVisibility();
		// Both bits are required: the navigation bar is hidden, and immersive mode is on.
		assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 && (flags & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0);
		// The window keeps the screen on while the game runs.
		assertTrue((game.sgmsz.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void loginOpensTheWindowRefusesASecondLoginAndGivesTheGameTheUser() {
		Sgmsz.login();
		// The second call comes while the first login is still open. The count below shows that
		// only one /gw/checklogin request reached the server.
		Sgmsz.login();
		game.enterAsGuest();
		assertEquals(1, StandInServer.received("/gw/checklogin").size());
		// The user id the game holds is the guid that was sent to /anysdk/oauthtoken.
		assertEquals(StandInServer.last("/anysdk/oauthtoken").param("guid"), UserInfo.getUserId());
		assertTrue(UserInfo.getUserId().startsWith("RG"));
		assertTrue(UserInfo.getUserSession().startsWith("T"));
		// Index 1 is the login answer, right after the init answer at index 0, and it names the
		// user.
		assertTrue(ShadowGameCallBack.received.get(1).startsWith("loginCallBack(1, 登录成功) user " + UserInfo.getUserId()));
		assertFalse(Sgmsz.m_logining);
		// The game resumes after its login: no login window comes back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(game.popups.showing("mPopupWindow_bg"));
	}

	@Test
	public void reportsReachTheServerWithTheUserMarkedByItsChannel() {
		game.logIn();
		// The server sees the user id with the suffix @matrix.
		String user = UserInfo.getUserId() + "@matrix";
		// A zone entry for server 101 goes out as /stat/login with serverno 101.
		Sgmsz.ucNotifyZone(101, "青龙", 7, "hero", 5, 3);
		assertEquals(user, StandIn.request("/stat/login").param("usermark"));
		assertEquals("101", StandInServer.last("/stat/login").param("serverno"));
		// Role creation goes to /stat/createrole with role number 8.
		Sgmsz.JavaNewRoleNotify(101, "青龙", 8, "hero2");
		assertEquals(user, StandIn.request("/stat/createrole").param("usermark"));
		assertEquals("8", StandInServer.last("/stat/createrole").param("rolemark"));
		// A level-up goes to /stat/upgrade with grade 6.
		Sgmsz.JavaLevelUpNotify(101, "青龙", 8, "hero2", 6);
		assertEquals(user, StandIn.request("/stat/upgrade").param("usermark"));
		assertEquals("6", StandInServer.last("/stat/upgrade").param("grade"));
		// The argument 4, after the level 6, becomes m_VipLvl.
		Sgmsz.JavaPayNotify(101, "青龙", 8, "hero2", 6, 4, "o1", "p1", 6f);
		assertEquals(4, Sgmsz.m_VipLvl);
	}

	@Test
	public void logoutClearsTheUserAndOpensTheLoginWindowAgain() {
		game.logIn();
		Sgmsz.JavaLogoutGame();
		// The device's guest account is listed for the next login.
		game.popups.awaitShowing("mPopupWindow_accountList");
		// The logout answer has status 1.
		assertTrue(ShadowGameCallBack.received.contains("logoutCallBack(1, 注销当前用户成功)"));
		// The user id is now empty, the login state is off, and a new login is already under way.
		assertEquals("", UserInfo.getUserId());
		assertFalse(Sgmsz.m_loginState);
		assertTrue(Sgmsz.m_logining);
	}

	@Test
	public void theBackKeyAsksAndOnlyAConfirmedExitEndsTheGame() {
		// Releasing the back key opens the exit confirmation, whose message is checked next.
		game.sgmsz.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = latestDialog();
		assertEquals("确定要退出游戏吗？", message(dialog));
		// Cancelling answers exitGameCallBack with -1, and the game keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// onBackPressed opens the same confirmation again, and this time the positive button
		// confirms.
		game.sgmsz.onBackPressed();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the posted answer before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The shadow keeps what exitGameCallBack got and, for status 1, holds back its System.exit(0).
		assertEquals(List.of("exitGameCallBack(-1, 退出取消)", "exitGameCallBack(1, 退出成功)"),
				ShadowGameCallBack.received.subList(1, 3));
	}

	@Test
	public void showsUpdatesAndRemovesAWebView() {
		// The arguments are the URL, then left, top, width and height, as the layout params read
		// below show.
		Sgmsz.showWebview("http://127.0.0.1:18080/news", 10, 20, 300, 200);
		// showWebview posts its work to the main thread; idling runs it.
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) Sgmsz.m_webView.getLayoutParams();
		assertEquals(Sgmsz.m_webLayout, Sgmsz.m_webView.getParent());
		assertEquals(List.of(10, 20, 300, 200), List.of(lp.leftMargin, lp.topMargin, lp.width, lp.height));
		assertEquals("http://127.0.0.1:18080/news", shadowOf(Sgmsz.m_webView).getLastLoadedUrl());
		// updateURL loads the new address into the same WebView.
		game.sgmsz.updateURL("http://127.0.0.1:18080/notice");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://127.0.0.1:18080/notice", shadowOf(Sgmsz.m_webView).getLastLoadedUrl());
		Sgmsz.removeWebView();
		shadowOf(Looper.getMainLooper()).idle();
		// Removal leaves m_webLayout with no children.
		assertEquals(0, Sgmsz.m_webLayout.getChildCount());
	}

	@Test
	public void blackBarsFillTheScreenAboveAndBelowATallerScreen() {
		// A 1136x644 game on a 1136x650 screen, only 6 rows taller, gets no bars.
		Sgmsz.showBlackBg(1136, 644, 1136, 650);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, Sgmsz.m_topLayout.getChildCount());
		// A 1136x640 game on a 1280x800 screen gets two full-width bars: 81 rows from y=0 and 80
		// rows from y=720. Together they leave rows 81 to 719, 639 rows, for the game.
		Sgmsz.showBlackBg(1136, 640, 1280, 800);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(List.of(0, 1280, 81), List.of(720, 1280, 80)), bars());
		// A wide tablet: the bars are cut from gamebg, which is wide enough for it.
		Sgmsz.m_topLayout.removeAllViews();
		// On 2048x1536 the bars are 449 and 448 rows tall, the second starting at 1536 − 448 =
		// 1088, again leaving 639 rows between them.
		Sgmsz.showBlackBg(1136, 640, 2048, 1536);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(List.of(0, 2048, 449), List.of(1088, 2048, 448)), bars());
	}

	/** Each bar drawn in the top layout: its y, width and height. */
	private static List<List<Integer>> bars() {
		List<List<Integer>> bars = new ArrayList<List<Integer>>();
		for (int i = 0; i < Sgmsz.m_topLayout.getChildCount(); i++) {
			// Each child of m_topLayout is an AbsoluteLayout holding the bars; any other view
			// there fails the test on the cast.
			AbsoluteLayout layout = (AbsoluteLayout) Sgmsz.m_topLayout.getChildAt(i);
			for (int j = 0; j < layout.getChildCount(); j++) {
				AbsoluteLayout.LayoutParams bar = (AbsoluteLayout.LayoutParams) layout.getChildAt(j).getLayoutParams();
				// AbsoluteLayout params give each bar's y position directly, with width and
				// height, so the lists compare as numbers.
				bars.add(List.of(bar.y, bar.width, bar.height));
			}
		}
		return bars;
	}

	@Test
	public void pushServiceShowsTheStoredNotificationsAtTheirHour() {
		// Robolectric records started services without running them, so the PushService intent
		// from startup is run here by hand.
		Intent intent = shadowOf(game.sgmsz.getApplication()).getNextStartedService();
		Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(ShadowSystem.currentTimeMillis());
		next.add(Calendar.HOUR_OF_DAY, 1);
		// The hour of the clock one hour after Robolectric's current time; Calendar wraps 23 to 0
		// by itself.
		int hour = next.get(Calendar.HOUR_OF_DAY);
		Sgmsz.setNotification(hour, "体力已满", "快回来冒险吧");
		// % 24 keeps the hour in 0..23, so 23 becomes 0. That hour starts more than 60 minutes
		// from now (at 10:59 it is 12:00), so this notification is not due within the idle below.
		Sgmsz.setNotification((hour + 1) % 24, "later", "later");
		NotificationManager manager = (NotificationManager) game.sgmsz.getSystemService(Context.NOTIFICATION_SERVICE);
		// Advances the main looper's clock by an hour, which reaches the first stored hour.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("体力已满", shadowOf(shown.get(0)).getContentTitle());
		assertEquals("快回来冒险吧", shadowOf(shown.get(0)).getContentText());
		// resetNotification drops the stored notifications and cancelAll clears the one already
		// shown, so a full day of idling shows nothing new.
		Sgmsz.resetNotification();
		manager.cancelAll();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}

	@Test
	public void theLifecycleKeepsOnlineTimeReshowsPopupsAndDestroyLetsGo() {
		// Online time counts from the first resume after init, until the game leaves the foreground. (The
		// platform ends the game at its first stop after installing, so this device has run it before.)
		game.sgmsz.getSharedPreferences("first_setup", Context.MODE_PRIVATE).edit().putString("first_setup_flag", "yes").commit();
		// A whole pause, stop, restart and resume cycle. With the flag set, the stop does not end
		// the game.
		game.controller.pause().stop().restart().resume();
		Sgmsz.login();
		game.popups.awaitShowing(LOGIN);
		ActivityManager manager = (ActivityManager) game.sgmsz.getSystemService(Context.ACTIVITY_SERVICE);
		// A process named after the package at IMPORTANCE_CACHED makes
		// ProcessUtil.isAppOnForeground answer false at the next stop.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				game.sgmsz.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(manager).setProcesses(List.of(process));
		game.controller.pause().stop();
		// The stored online time is two runs of digits joined by '|'.
		String times = SPHelper.getValue(game.sgmsz, "anysdk_time");
		assertTrue(times, times.matches("\\d+\\|\\d+"));
		game.controller.restart().resume();
		// On return the stored value goes out as the timestamp parameter of /stat/deactivate.
		assertEquals(times, StandIn.request("/stat/deactivate").param("timestamp"));
		game.popups.awaitShowing(LOGIN);
		// A change to landscape must leave the login window showing.
		Configuration landscape = new Configuration(game.sgmsz.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		game.controller.configurationChange(landscape);
		game.popups.awaitShowing(LOGIN);
		// Destroy dismisses the login window and unregisters every LoginReceiver; the loop checks
		// all receivers still registered.
		game.controller.pause().stop().destroy();
		assertFalse(game.popups.showing(LOGIN));
		for (ShadowApplication.Wrapper wrapper : shadowOf(game.sgmsz.getApplication()).getRegisteredReceivers()) {
			assertFalse(wrapper.broadcastReceiver instanceof LoginReceiver);
		}
	}

	@Test
	public void businessCallsTheCoreLacksAnswerWithItsNotice() {
		// Each Business call the core does not handle answers with a dialog whose message names
		// that call.
		Sgmsz.hjrSDK.Business.switchAccount(new ParamsContainer());
		assertEquals("抱歉亲，SDKKit母包中还没有 切换账号 方法", message(latestDialog()));
		Sgmsz.hjrSDK.Business.kitCenter(new ParamsContainer(), null);
		assertEquals("抱歉亲，SDKKit母包中还没有 平台中心 方法", message(latestDialog()));
		Sgmsz.hjrSDK.Business.floatWindow(true);
		assertEquals("抱歉亲，SDKKit母包中还没有 显示浮标 方法", message(latestDialog()));
		// postDatas answers with a toast, not a dialog.
		com.solvimex.sdkkit.bridge.impl.HJRSDKKitCoreImpl.newInstance().postDatas(new ParamsContainer());
		assertEquals("抱歉亲，SDKKit母包中还没有 SDK采集数据 方法", ShadowToast.getTextOfLatestToast().toString());
		ParamsContainer click = new ParamsContainer();
		click.putString("name", "shop");
		// A button click with name "shop" is still reported.
		Sgmsz.hjrSDK.Collections.onButtonClick(click);
		// The name arrives in the encoded form this value expects; trim drops whitespace around
		// the sent value.
		assertEquals("c2hvcA==", StandIn.request("/stat/btnclick").param("name").trim());
	}
}
