/*
 * Tests the recharge screen from the game's PayMoney call to the game's pay callbacks. Every test
 * first logs a game in, reports the player's server, and opens the screen for a 30-yuan order. The
 * Pages helper then taps channel rows, types into CustomEditText fields and submits. Each step
 * waits for the request it causes and settles the main looper before checking the screen, the
 * dialogs, ShadowGameCallBack.received and StandInServer's records. StandInState is changed
 * between steps to decide how the server answers an order.
 */
package com.velvevo.sdkkit.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviria.game.Sgmsz;
import com.velvevo.sdkkit.application.data.OrderBean;
import com.velvevo.sdkkit.application.data.UserBean;
import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.standard.core.SDKKitCore;
import com.velvevo.sdkkit.entry.view.CustomEditText;
import com.velvevo.sdkkit.util.ResourceUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.server.PayRoutes;
import standin.server.StandInServer;
import standin.server.StandInState;
import testsupport.Game;
import testsupport.Pages;
import testsupport.Popups;
import testsupport.ShadowGameCallBack;
import testsupport.StandIn;

/** Paying: the recharge screen's jobs and the rules they rest on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
	/**
	 * Row positions in the channel list, used with channel(row).
	 */
	private static final int ALIPAY = 0, UNIONPAY = 1, SZX = 4, TELECOM = 6;
	private Game game;
	private Pages pages;

	@BeforeClass
	public static void server() {
		// Up before the Application, which starts the SDK's logger.
		StandIn.start();
	}

	@Before
	public void setUp() {
		game = new Game();
		game.logIn();
		// Reports server 102 and its name, which the recharge screen later shows as the district.
		Sgmsz.ucNotifyZone(102, "白虎", 7, "hero", 5, 3);
		payMoney("G1");
	}

	/** The game pays 30 yuan for its order; the recharge screen, once it has the channels. */
	private void payMoney(String order) {
		Sgmsz.PayMoney(30f, order, "元宝", 7, "hero", "p1");
		// The game activity has started something, which is taken as the recharge screen being
		// launched.
		Popups.await("the recharge screen", () -> shadowOf(game.sgmsz).peekNextStartedActivity() != null);
		pages = new Pages(game.sgmsz);
		// The screen asks for the first channel's options as it opens; settling after that request
		// lets it draw them.
		StandIn.request("/gw/orderfrom");
		Pages.settle();
	}

	private ListView channels() {
		return pages.page().findViewById(android.R.id.list);
	}

	private void channel(int row) {
		// Clearing first means the orderfrom request awaited next is the one caused by this click.
		StandInServer.clearReceived();
		channels().getChildAt(row).performClick();
		StandIn.request("/gw/orderfrom");
		Pages.settle();
	}

	/** A touch on the field, then the text. */
	private void type(String id, String text) {
		EditText input = ((CustomEditText) pages.view(id)).getInput();
		// The touch comes before the text, in that order, as the helper's comment says.
		input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		input.setText(text);
		Pages.settle();
	}

	private void submit() {
		// Clearing means an empty sendorder list afterwards proves this submit sent nothing.
		StandInServer.clearReceived();
		pages.tap("rechage_sumbit_iv");
		Pages.settle();
	}

	/** Submits and waits for the payment's details. */
	private void order() {
		submit();
		// An accepted submit is followed by a request for the payment's details, which is awaited
		// here.
		StandIn.request("/gw/orderthird");
		Pages.settle();
	}

	/** A phone card's order: its number and password, then submitted. */
	private void cardOrder() {
		channel(SZX);
		// A 17-digit card number and an 18-digit password, the pair the length check accepts.
		type("input_card_num_et", "12345678901234567");
		type("input_pwd_num_et", "123456789012345678");
		order();
	}

	/** The wait after leaving a payment, then the order's result as the server gives it. */
	private void result() {
		// Advances the main looper's clock eight seconds, so any work posted with a delay up to
		// that runs before the result request is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		StandIn.request("/gw/orderresult");
		Pages.settle();
	}

	private String orderNumber() {
		// The order number comes from the order bean kept by BeanFactory, the number the
		// server-side requests are compared with.
		return BeanFactory.get(CacheKey.Bean.ORDER, OrderBean.class).getOrder_number();
	}

	private String resultShown() {
		// The latest dialog is the result dialog, whichever of its layouts is shown.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(ResourceUtil.getId(game.sgmsz, "tv_third_result"))).getText().toString();
	}

	private List<String> amounts() {
		GridView grid = pages.view("choose_money_gv");
		List<String> amounts = new ArrayList<String>();
		// Collects the label of each amount cell in grid order.
		for (int i = 0; i < grid.getChildCount(); i++) {
			amounts.add(((TextView) grid.getChildAt(i).findViewById(ResourceUtil.getId(game.sgmsz, "choose_money_tx"))).getText().toString());
		}
		return amounts;
	}

	@Test
	public void payMoneyPlacesTheOrderAndOpensTheRechargeScreenWithTheAccountTheChannelsAndTheAmounts() {
		StandInServer.Request order = StandInServer.last("/anysdk/order");
		// The game's order id is sent MIME Base64 encoded, so it is decoded before comparing.
		assertEquals("G1", new String(Base64.getMimeDecoder().decode(order.param("order_no")), StandardCharsets.UTF_8));
		assertEquals("30", order.param("amount"));
		assertTrue(pages.page() instanceof RechargeActivity);
		assertEquals(BeanFactory.get(CacheKey.Bean.USER, UserBean.class).getNickname(), pages.text("recharge_account_2"));
		assertEquals("白虎", pages.text("recharge_district_2"));
		assertEquals("30元", pages.text("red_price"));
		// 30 yuan shows as 300 of the game currency, so each yuan counts as ten.
		assertEquals("(300元宝)", pages.text("num_yuanbao"));
		assertEquals(10, channels().getCount());
		View alipay = channels().getChildAt(ALIPAY);
		assertEquals("支付宝", ((TextView) alipay.findViewById(ResourceUtil.getId(game.sgmsz, "name"))).getText());
		assertNotNull(alipay.findViewById(ResourceUtil.getId(game.sgmsz, "icon")).getBackground());
		assertEquals(List.of("10元", "30元", "50元", "100元", "200元", "500元"), amounts());
		assertEquals("31", StandInServer.last("/gw/orderfrom").param("channelid"));
	}

	@Test
	public void choosingAnAmountFromTheGridOrTypedAndACardPaneForCards() {
		GridView grid = pages.view("choose_money_gv");
		// Position 2 of the grid is 50 yuan, shown as 500 at ten per yuan.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Pages.settle();
		assertEquals("50元", pages.text("red_price"));
		assertEquals("(500元宝)", pages.text("num_yuanbao"));
		type("input_other_et", "5");
		assertEquals("5元", pages.text("red_price"));
		submit();
		// A typed 5 is shown but refused at submit as below the 10-yuan minimum, and nothing is
		// sent.
		assertEquals("充值金额不能少于10元", Popups.toast());
		assertTrue(StandInServer.received("/gw/sendorder").isEmpty());

		channel(SZX);
		// The card channel has no amount grid; it starts at 10 yuan and takes its amount from a
		// drop-down.
		assertNull(pages.view("choose_money_gv"));
		assertEquals("10元", pages.text("red_price"));
		pages.tap("select_money");
		ListView faces = shadowOf(game.sgmsz.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(ResourceUtil.getId(game.sgmsz, "accountlistview"));
		// Row 3 of the drop-down is 50 yuan, which fills both the drop-down label and the price.
		faces.performItemClick(faces.getChildAt(3), 3, 3);
		Pages.settle();
		assertEquals("50元", pages.text("select_money_tv"));
		assertEquals("50元", pages.text("red_price"));
		submit();
		// A card order without a card number is refused before anything is sent.
		assertEquals("请输入充值卡卡号", Popups.toast());
		assertTrue(StandInServer.received("/gw/sendorder").isEmpty());
	}

	@Test
	public void aCardAmountPickedFromTheDropDownIsTheRowShownWhateverTheServersOrder() {
		channel(TELECOM);
		pages.tap("select_money");
		ListView faces = shadowOf(game.sgmsz.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(ResourceUtil.getId(game.sgmsz, "accountlistview"));
		// The second row's view is built from the adapter, so its label can be read before it is
		// clicked.
		View second = faces.getAdapter().getView(1, null, faces);
		String row = ((TextView) second.findViewById(ResourceUtil.getId(game.sgmsz, "choose_money_tx"))).getText().toString();
		faces.performItemClick(second, 1, 1);
		Pages.settle();
		assertEquals("50元", row);
		// The value picked is the label of the row clicked, shown in both places.
		assertEquals(row, pages.text("select_money_tv"));
		assertEquals(row, pages.text("red_price"));
	}

	@Test
	public void aGameWithNoChannelsOpensAnEmptyScreen() {
		String[][][] modes = PayRoutes.MODES;
		// PayRoutes.MODES is static; an empty array offers no channels and is restored in finally
		// for the other tests.
		PayRoutes.MODES = new String[0][][];
		try {
			StandInServer.clearReceived();
			Sgmsz.PayMoney(30f, "G2", "元宝", 7, "hero", "p1");
			Popups.await("the recharge screen", () -> shadowOf(game.sgmsz).peekNextStartedActivity() != null);
			pages = new Pages(game.sgmsz);
			// With no channel to ask about, this request is awaited instead of orderfrom.
			StandIn.request("/gw/orderpayment");
			Pages.settle();
		} finally {
			PayRoutes.MODES = modes;
		}
		assertTrue(pages.page() instanceof RechargeActivity);
		assertEquals(0, channels().getCount());
	}

	@Test
	public void aCardsNumberAndKeyStayOutOfTheLogWhenTheScreenPausesAndResumes() {
		channel(SZX);
		type("input_card_num_et", "12345678901234567");
		type("input_pwd_num_et", "123456789012345678");
		// Pausing and resuming through the group's manager runs the recharge screen's own pause
		// and resume.
		pages.group.getLocalActivityManager().dispatchPause(false);
		pages.group.getLocalActivityManager().dispatchResume();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// The 16 digits looked for start both the typed card number and the typed password, so
			// neither may appear in any log line.
			assertTrue(item.msg, !item.msg.contains("1234567890123456"));
		}
	}

	@Test
	public void aWebPaymentOpensItsPageAndReturningFromItAsksForTheResult() throws Exception {
		GridView grid = pages.view("choose_money_gv");
		// Grid position 3 is 100 yuan, the amount the order must send.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		order();
		StandInServer.Request sent = StandInServer.last("/gw/sendorder");
		assertEquals("100", sent.param("amount"));
		// The order carries the game's order id from SDKKitCore as its extension.
		assertEquals(SDKKitCore.getInstance().newOrderId, sent.param("gameextend"));
		assertEquals(orderNumber(), StandInServer.last("/gw/orderthird").param("orderid"));
		// The browser's part: the dialog's page, then its link back.
		Dialog page = ShadowDialog.getLatestDialog();
		// The web payment opens in a dialog holding a WebView.
		WebView web = page.findViewById(ResourceUtil.getId(game.sgmsz, "gw_third_webview"));
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.endsWith("/gw/webpay?orderid=" + orderNumber()));
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		client.onPageFinished(web, url);
		// The return link is taken over by the client instead of being loaded.
		assertTrue(client.shouldOverrideUrlLoading(web, returnLink(url)));
		result();
		assertTrue(!page.isShowing());
		assertEquals(orderNumber(), StandInServer.last("/gw/orderresult").param("orderid"));
		// Unpaid: no dialog for a web payment that waits, and the game hears of no payment.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		// An unpaid web payment ends with a failure callback to the game and no result dialog.
		assertEquals("payCallBack(-1, 支付失败)", last(ShadowGameCallBack.received));
	}

	/** The web-pay page's link back to the app. */
	private static String returnLink(String url) throws Exception {
		String html;
		// The page is fetched from the running server so the test follows the same link a user
		// would tap.
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), "UTF-8");
		}
		// Takes the first href on the page, which is asserted to exist.
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		assertTrue(link.find());
		return link.group(1);
	}

	@Test
	public void aResultPageReachedThroughPageStartAsksOnceWhereverThePageGoesNext() throws Exception {
		GridView grid = pages.view("choose_money_gv");
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		order();
		WebView web = ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game.sgmsz, "gw_third_webview"));
		WebViewClient client = shadowOf(web).getWebViewClient();
		// This time the return link arrives through onPageStarted, and the page then moves
		// elsewhere.
		client.onPageStarted(web, returnLink(shadowOf(web).getLastLoadedUrl()), null);
		client.shouldOverrideUrlLoading(web, StandInServer.BASE + "/gw/webpay");
		result();
		// Exactly one result request is sent, even though the page moved again after the return
		// link.
		assertEquals(1, StandInServer.received("/gw/orderresult").size());
	}

	private static String last(List<String> list) {
		return list.get(list.size() - 1);
	}

	@Test
	public void unionPayGoesToThePlugInWithTheServersPayment() {
		channel(UNIONPAY);
		order();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Without the union-pay plug-in installed, the screen asks whether to install it.
		assertEquals("完成购买需要安装银联支付控件，是否安装？", ((TextView) dialog.findViewById(android.R.id.message)).getText());
		// Declining closes the dialog without installing anything.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Pages.settle();
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void aCardPaymentThatTheServerMarksPaidReachesTheGame() {
		cardOrder();
		// The typed card number is sent as typed.
		assertEquals("12345678901234567", StandInServer.last("/gw/sendorder").param("cardno"));
		// Marking the order paid on the server is what makes the next result request report
		// success.
		StandInState.markPaid(orderNumber());
		result();
		assertEquals("充值成功", resultShown());
		StandIn.request("/anysdk/orderresult");
		Pages.settle();
		List<String> heard = ShadowGameCallBack.received;
		// The game hears the payment first, then the order result, which is asked of the server
		// under the game's order id.
		assertEquals(List.of("payCallBack(1, 支付成功！)", "getOrderResultCallBack(1, paid)"), heard.subList(heard.size() - 2, heard.size()));
		assertEquals(SDKKitCore.getInstance().newOrderId, StandInServer.last("/anysdk/orderresult").param("orderid"));
	}

	@Test
	public void helpShowsItsTitlesEachPageAndGoesBack() {
		// This view opens the recharge help screen in place of the recharge screen.
		pages.tap("recharge_main_logs");
		Pages.settle();
		assertTrue(pages.page() instanceof RechargeHelpActivity);
		ListView titles = pages.page().findViewById(android.R.id.list);
		assertEquals(9, titles.getCount());
		// The first line gives the service QQ number that init reads.
		assertEquals("1、充值中遇到问题,请联系客服QQ:800012345.", pages.text("textView2"));
		titles.performItemClick(titles.getChildAt(3), 3, 3);
		Pages.settle();
		// Row 3 of the titles opens the page whose heading is the gw_shenzhouxing string.
		assertEquals(game.sgmsz.getString(ResourceUtil.getStringId(game.sgmsz, "gw_shenzhouxing")), pages.text("textView1"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		pages.tap("gw_bt_back");
		// Back returns from help to the recharge screen.
		assertTrue(pages.page() instanceof RechargeActivity);
	}

	@Test
	public void typedAmountsAndCardsAreCheckedBeforeAnyOrder() {
		type("input_other_et", "0");
		// A typed amount starting with 0 is refused at once and the field is emptied.
		assertEquals("充值金额不能以0开头", Popups.toast());
		assertEquals("", ((CustomEditText) pages.view("input_other_et")).getText());
		type("input_other_et", "1000001");
		// 1000001 is refused as too large as soon as it is typed.
		assertEquals("充值金额过大", Popups.toast());
		channel(SZX);
		type("input_card_num_et", "12345678901234567");
		submit();
		assertEquals("请输入充值卡密码", Popups.toast());
		type("input_pwd_num_et", "密码123456");
		submit();
		// A password with characters other than letters and digits is refused.
		assertEquals("密码只能由字母和数字组成", Popups.toast());
		type("input_pwd_num_et", "12345");
		submit();
		// A five-digit password fails the length check on card number and password.
		assertEquals("卡号或密码长度不正确", Popups.toast());
		// None of the refused attempts sent an order.
		assertTrue(StandInServer.received("/gw/sendorder").isEmpty());
	}

	@Test
	public void payIds3And10And11PayOnTheAmountPaneAndTheOthersOnTheCardPane() {
		List<Boolean> cardPanes = new ArrayList<Boolean>();
		for (int row = 0; row < channels().getCount(); row++) {
			// Each click waits for that row's orderfrom request, so every pane is checked after it
			// is drawn.
			channel(row);
			cardPanes.add(pages.view("input_card_num_et") != null);
		}
		// Rows 0 to 3 pay on the amount pane; rows 4 to 9 show the card fields.
		assertEquals(List.of(false, false, false, false, true, true, true, true, true, true), cardPanes);
	}

	@Test
	public void theResultShowsWaitingOrRefusedAsTheServerSays() {
		cardOrder();
		// The server has not marked the order paid, so the result is the waiting dialog.
		result();
		assertEquals("订单正在处理中", resultShown());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The waiting dialog shows the order number, so the player can quote it.
		assertEquals(orderNumber(), ((TextView) dialog.findViewById(ResourceUtil.getId(game.sgmsz, "tv_recharge_wait_ordernum"))).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Pages.settle();
		// Another order, which the server refuses.
		payMoney("G2");
		// A second order through the same screen, started again by the game.
		cardOrder();
		// A refusal text on the server's order makes the result a failure, and that text is shown
		// as the reason.
		StandInState.orders.get(orderNumber()).refusal = "卡号或卡密码无效";
		result();
		assertEquals("充值失败", resultShown());
		assertEquals("卡号或卡密码无效", ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game.sgmsz, "tv_recharge_failed_course"))).getText());
	}
}
