/*
 * Drives the recharge history page under Robolectric against the StandIn server. Each test logs a
 * user in, places orders on the server with chosen times and paid flags, opens the user center and
 * taps its history button, then reads the list's month groups back as amounts. The helpers share
 * state: setUp fills game, and openHistory creates pages, so showHistory, months, loadMore and
 * pick only work after openHistory. Request parameters are checked through the last request the
 * server received, and showHistory clears the server's record first so that the request found
 * belongs to that tap.
 */
package com.velvevo.sdkkit.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralviria.game.Sgmsz;
import com.velvevo.sdkkit.application.data.RechargeHistory;
import com.velvevo.sdkkit.application.data.UserBean;
import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.recharge.history.adapter.MyRechargeHistoryAdapter;
import com.velvevo.sdkkit.util.ResourceUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.StandInState;
import testsupport.Game;
import testsupport.Pages;
import testsupport.StandIn;

/** The recharge history, opened from the game's user center, against the stand-in's orders of the user. */
@RunWith(RobolectricTestRunner.class)
public class RechargeHistoryActivityTest {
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
	}

	/** An order of the signed-in user, placed at the given time. */
	private void order(String amount, boolean paid, int year, int month, int day) {
		Map<String, String> params = new HashMap<String, String>();
		// The uid comes from the cached user bean, which holds the signed-in user only after
		// setUp's logIn, so order must run after setUp.
		params.put("uid", BeanFactory.get(CacheKey.Bean.USER, UserBean.class).getUid());
		params.put("payid", "3");
		params.put("channelid", "31");
		params.put("amount", amount);
		StandInState.Order order = StandInState.placeOrder(params);
		// Noon in the system zone, turned into epoch seconds, keeps the day and month the page
		// groups by as given wherever the test runs; for example, 2024-03-20 12:00 always falls in
		// March.
		order.time = LocalDateTime.of(year, month, day, 12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
		order.paid = paid;
	}

	private void openHistory() {
		Sgmsz.UserCenter();
		// Pages is built after UserCenter(), because it takes the group that the game's activity
		// has just started.
		pages = new Pages(game.sgmsz);
		Pages.settle();
		showHistory();
	}

	/** The user center's history button; the history's first page. */
	private void showHistory() {
		// Clearing the received requests means a later StandInServer.last sees only this tap's
		// history request or the pages that follow it.
		StandInServer.clearReceived();
		pages.tap("textView5");
		StandIn.request("/gw/rechargehistory");
		Pages.settle();
	}

	/** Each month shown, newest first, as its records' amounts. */
	private List<List<String>> months() {
		ListView list = pages.view("listView1");
		// The list's adapter is a HeaderViewListAdapter around the history adapter, so the cast
		// needs the list to keep its header or footer row.
		MyRechargeHistoryAdapter adapter = (MyRechargeHistoryAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<List<String>> months = new ArrayList<List<String>>();
		for (MyRechargeHistoryAdapter.MonthAdapter month : adapter.monthAdapters) {
			List<String> amounts = new ArrayList<String>();
			for (int i = 0; i < month.getCount(); i++) {
				amounts.add(((RechargeHistory) month.getItem(i)).getAmount());
			}
			months.add(amounts);
		}
		return months;
	}

	private void loadMore() {
		ListView list = pages.view("listView1");
		// The last row is the load-more footer; getView with a null convertView builds it so it
		// can be clicked.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		Pages.settle();
	}

	private void filter(int position) {
		pick(position);
		Pages.settle();
	}

	/** A filter picked from the popup; its page not yet awaited. */
	private void pick(int position) {
		pages.tap("imageView1");
		PopupWindow popup = shadowOf(game.sgmsz.getApplication()).getLatestPopupWindow();
		ListView items = popup.getContentView().findViewById(ResourceUtil.getId(game.sgmsz, "accountlistview"));
		items.performItemClick(null, position, position);
	}

	@Test
	public void showsPagesByMonthLoadsMoreFiltersAndGoesBack() {
		openHistory();
		// With no orders, the blank view is shown in place of the list.
		assertEquals(View.VISIBLE, pages.view("listView_blank").getVisibility());
		pages.page().onBackPressed();
		assertTrue(pages.page() instanceof UserCenterActivity);

		// There are six orders over three months and the page size is 5, as the count parameter
		// shows. The first page therefore holds March's three and February's two, and loadMore
		// asks from startid 5 to add January's 500.
		order("10", true, 2024, 3, 20);
		order("30", false, 2024, 3, 12);
		order("50", true, 2024, 3, 5);
		order("100", false, 2024, 2, 25);
		order("200", false, 2024, 2, 10);
		order("500", true, 2024, 1, 15);
		showHistory();
		assertEquals(View.VISIBLE, pages.view("listView1").getVisibility());
		assertEquals("5", StandInServer.last("/gw/rechargehistory").param("count"));
		assertEquals(List.of(List.of("10", "30", "50"), List.of("100", "200")), months());
		// The loading dialog is closed once the page has arrived.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		loadMore();
		assertEquals("5", StandInServer.last("/gw/rechargehistory").param("startid"));
		assertEquals(List.of(List.of("10", "30", "50"), List.of("100", "200"), List.of("500")), months());

		// Position 1 sends status 1 and keeps only paid orders (10, 50, 500); position 2 keeps the
		// unpaid ones (30, 100, 200).
		filter(1);
		assertEquals("已完成账单", pages.text("textView1"));
		assertEquals("1", StandInServer.last("/gw/rechargehistory").param("status"));
		assertEquals(List.of(List.of("10", "50"), List.of("500")), months());
		filter(2);
		assertEquals(List.of(List.of("30"), List.of("100", "200")), months());
		pages.tap("back");
		assertTrue(pages.page() instanceof UserCenterActivity);
	}

	@Test
	public void aPageThatArrivesAfterAnotherFilterIsPickedGoesToItsOwnFilter() {
		order("10", true, 2024, 3, 20);
		order("30", false, 2024, 3, 12);
		openHistory();
		// Both filters are picked before either page arrives. Only filter 2's order is shown, so
		// filter 1's late page is not mixed into the list.
		pick(1);
		pick(2);
		Pages.settle();
		assertEquals(List.of(List.of("30")), months());
		filter(1);
		assertEquals(List.of(List.of("10")), months());
	}

	@Test
	public void loadingPastTheLastPageKeepsTheListAndMonthsRunNewestFirstAcrossYears() {
		// The orders fall in December 2023 and January 2024, and January (30) must come first. A
		// load past the end shows a toast and leaves both months as they were.
		order("10", false, 2023, 12, 20);
		order("30", false, 2024, 1, 10);
		openHistory();
		assertEquals(List.of(List.of("30"), List.of("10")), months());
		loadMore();
		assertEquals("没有更多充值记录", ShadowToast.getTextOfLatestToast().toString());
		assertEquals(List.of(List.of("30"), List.of("10")), months());
	}
}
