/*
 * Android screen that lists the user's recharge orders, with a spinner to choose all, completed or
 * uncompleted orders and a list that loads more rows page by page. onCreate reads the game and
 * account extras, builds the views and requests payment channels. onResume and onItemClick pick a
 * status and either fetch that status's first page or redisplay rows already held. Each fetch is
 * an IO Task tagged with its status. handleTask routes the reply to parseHistory, which advances
 * that status's offset, appends the rows and posts SHOW_RECHARGE_HISTORY. handleMessage then
 * groups rows by month, newest first, and binds or updates the adapter chosen by the shared field
 * status.
 */
package com.velvevo.sdkkit.entry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevo.sdkkit.application.data.DataManager;
import com.velvevo.sdkkit.application.data.PayChannelBean;
import com.velvevo.sdkkit.application.data.PaymentBean;
import com.velvevo.sdkkit.application.data.PaymentModeBean;
import com.velvevo.sdkkit.application.data.RechargeHistory;
import com.velvevo.sdkkit.statistic.bean.Result;
import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.entry.view.AsyncLoadImageView;
import com.velvevo.sdkkit.recharge.history.adapter.MyRechargeHistoryAdapter;
import com.velvevo.sdkkit.recharge.history.widget.AbstractSpinerAdapter;
import com.velvevo.sdkkit.recharge.history.widget.SpinerPopWindow;
import com.velvevo.sdkkit.recharge.history.widget.XListView;
import com.velvevo.sdkkit.util.C;
import com.velvevo.sdkkit.util.L;
import com.velvevo.sdkkit.util.RequestParamUtil;
import com.velvevo.sdkkit.util.TLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the event handler for its own network tasks, the listener for the filter spinner, and
 * the listener for the XListView's pull-to-refresh and load-more.
 */
public class RechargeHistoryActivity extends ActivityPattern implements IEventHandler,
		AbstractSpinerAdapter.IOnItemSelectListener, XListView.IXListViewListener

{
	/** 获得充值历史信息标记 **/
	private static final String RECHARGE_HISTORY = "recharge_history";

	/**
	 * Produces strings whose first seven characters are year and month and whose characters 5 to 9
	 * are month and day; trimDate and trimDate2 depend on this layout.
	 */
	private static final DateFormat FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	private String gameIconUrl;

	private String gameName;

	private String account;

	/** 支付渠道列表 **/
	private List<PayChannelBean> payChannels;

	/** 启动充值列表的界面 */
	private String where;

	private TextView tv_payhst;
	private ImageButton iv_choosehst;// 选择交易
	private XListView gw_self_lv;
	private LinearLayout gw_self_lv_blank;
	private TextView gw_tv_game_name;
	private TextView gw_tv_account;
	private AsyncLoadImageView gw_self_game_icon;

	private PaymentBean payment;

	private List<PaymentModeBean> paymentModes;

	private SpinerPopWindow mSpinerPopWindow;
	private List<String> nameList = new ArrayList<String>();
	private String[] namehst = { "全部账单", "已完成账单", "未完成账单" };

	// 返回按钮
	private ImageButton back;

	/**
	 * Message codes for handleMessage.
	 */
	public static final int UPDATE_RECHARGE_HISTORY = 301;
	private static final int SHOW_RECHARGE_HISTORY = 300;
	private static final int HIDDEN_LOAD_MORE = 302;
	private static final int SHOW_LOAD_MORE = 303;
	private static final int HIDDEN_ITEM = 305;
	/**
	 * Page size sent as "count" with every history request.
	 */
	private static final int REFRESH_COUNT = 5;
	private static final String TAG = "RechargeHistoryActivity";

	/**
	 * Per-status offsets sent as "startid"; parseHistory adds each returned page's size, so after
	 * pages of 5 and 3 rows the next request starts at 8.
	 */
	int startid_done, startid_full, startid_undone;

	/**
	 * Holds the page parseHistory has just parsed, and is pointed at the current status's list by
	 * onResume and onItemClick; filterRechargeHistories reads it.
	 */
	private List<RechargeHistory> rechargeHistories;
	private MyRechargeHistoryAdapter historyAdapter_all; // 全部订单
	private MyRechargeHistoryAdapter historyAdapter_done; // 已完成订单

	private MyRechargeHistoryAdapter historyAdapter_undone; // 未完成订单

	private MyRechargeHistoryAdapter myAdapter; // 交易记录

	private final String ORDER_PAYMENT = "order_payment";

	/**
	 * Accumulated rows per status; pages are only appended, never removed.
	 */
	private List<RechargeHistory> allRechargeHistories = new ArrayList<RechargeHistory>();
	private List<RechargeHistory> done_histories = new ArrayList<RechargeHistory>();
	private List<RechargeHistory> undone_histories = new ArrayList<RechargeHistory>();

	/**
	 * Current filter: 0 all, 1 completed, 2 uncompleted; picks the list, offset and adapter used
	 * by SHOW_RECHARGE_HISTORY and onLoadMore.
	 */
	int status = 0;

	/**
	 * True until a status's first page has been requested; later visits redisplay the held rows
	 * without a request.
	 */
	boolean isUndoneFirst = true;
	boolean isFullFirst = true;
	boolean isDoneFirst = true;
	/**
	 * Set when a page for that status comes back with zero rows.
	 */
	boolean isDoneMoreClick = false;
	boolean isUnDoneMoreClick = false;
	boolean isAllMoreClick = false;

	/**
	 * Set by onLoadMore so SHOW_RECHARGE_HISTORY updates the existing adapter in place instead of
	 * replacing it; cleared once used.
	 */
	private boolean isOnlyRefresh = false;

	/**
	 * Treats the string as seconds since the epoch and multiplies by 1000 for milliseconds, so
	 * "60" becomes one minute past the epoch in the default time zone; non-numeric input throws
	 * NumberFormatException.
	 */
	public static String formatTime(String timeStr) {
		long time = Long.parseLong(timeStr);
		Date date = new Date(time * 1000);
		return FORMAT.format(date);
	}

	/**
	 * Keeps the year-month prefix of a formatTime result; input under seven characters throws.
	 */
	public static String trimDate(String dataStr) {
		return dataStr.substring(0, 7);
	}

	public static String trimDate2(String dataStr) {
		return dataStr.substring(5, 10);
	}

	/**
	 * Groups rows into one list per month, newest month first, keeping input order within a month;
	 * empty input gives an empty list.
	 */
	private static List<List<RechargeHistory>> getArrayByDate(
			List<RechargeHistory> rhs) {
		Hashtable<String, List<RechargeHistory>> dates = new Hashtable<String, List<RechargeHistory>>();
		for (int i = 0; i < rhs.size(); i++) {
			// Month key is the year-month prefix without the dash, six digits, so it equals
			// year*100+month.
			String currentDateTemp = trimDate(formatTime(rhs.get(i).getTime()))
					.replace("-", "");
			if (dates.get(currentDateTemp) == null) {
				List<RechargeHistory> aDateRh = new ArrayList<RechargeHistory>();
				aDateRh.add(rhs.get(i));
				dates.put(currentDateTemp, aDateRh);
			} else {
				dates.get(currentDateTemp).add(rhs.get(i));
			}
		}

		// Hashtable key order is not defined, so keys are converted to integers and sorted; since
		// the month always has two digits, numeric order is chronological order.
		Iterator<String> iter = dates.keySet().iterator();
		String currentDate = "";
		List<Integer> theDateList = new ArrayList<Integer>();
		List<List<RechargeHistory>> listItems = new ArrayList<List<RechargeHistory>>();
		while (iter.hasNext()) {
			currentDate = iter.next();
			theDateList.add(Integer.valueOf(currentDate));
		}
		Collections.sort(theDateList);
		// Walks the ascending list backwards so the latest month comes first.
		for (int i = (theDateList.size() - 1); i > -1; i--) {
			listItems.add(dates.get(theDateList.get(i).toString()));
		}
		return listItems;
	}

	/**
	 * Each resume switches back to all orders; only the first one fetches, later ones redisplay
	 * held rows.
	 */
	@Override
	protected void onResume() {
		status = 0;
		rechargeHistories = allRechargeHistories;
		if (isFullFirst) {
			sendRechargeHistoryTask(0, status, REFRESH_COUNT);
			isFullFirst = false;
		} else {
			postMessage(SHOW_RECHARGE_HISTORY);
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Appends the page just parsed to the list of the status it was asked for.
	 */
	private void filterRechargeHistories(int status) {

		// Must run after rechargeHistories holds the new page; status values other than 0, 1 or 2
		// append nothing.
		switch (status) {
		case 0:
			allRechargeHistories.addAll(rechargeHistories);
			break;
		case 1:
			done_histories.addAll(rechargeHistories);
			break;
		case 2:
			undone_histories.addAll(rechargeHistories);
			break;
		}
	}

	/**
	 * Handles a message only if the base class did not, and reports every message as handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (!super.handleMessage(msg)) {
			switch (msg.what) {
			// Each adapter keeps one adapter per month in monthAdapters, and all three sets are
			// notified whenever their list has rows.
			case UPDATE_RECHARGE_HISTORY:
				if (historyAdapter_all != null
						&& allRechargeHistories.size() >= 1) {
					// Each group in monthAdapters has its own adapter, so each one is notified.
					for (int i = 0; i < historyAdapter_all.monthAdapters.size(); i++) {
						historyAdapter_all.monthAdapters.get(i)
								.notifyDataSetChanged();
					}
				}

				if (done_histories != null && done_histories.size() >= 1) {
					for (int i = 0; i < historyAdapter_done.monthAdapters.size(); i++) {
						historyAdapter_done.monthAdapters.get(i)
								.notifyDataSetChanged();
					}
				}

				if (undone_histories != null && undone_histories.size() >= 1) {
					for (int i = 0; i < historyAdapter_undone.monthAdapters.size(); i++) {
						historyAdapter_undone.monthAdapters.get(i)
								.notifyDataSetChanged();
					}
				}
				break;

			// Regroups the whole list for the current status on every show; an empty list shows
			// the blank view instead.
			case SHOW_RECHARGE_HISTORY:
				switch (status) {
				case 0:
					if (allRechargeHistories.size() >= 1) {

						// After load-more the existing adapter receives the regrouped data, so it
						// is created only if none exists yet.
						if (isOnlyRefresh) {
							if (historyAdapter_all == null) {
								historyAdapter_all = new MyRechargeHistoryAdapter(
										RechargeHistoryActivity.this,
										getArrayByDate(allRechargeHistories));
								gw_self_lv.setAdapter(historyAdapter_all);
							} else {
								historyAdapter_all
										.setData(getArrayByDate(allRechargeHistories));
								historyAdapter_all.notifyDataSetChanged();
							}
							isOnlyRefresh = false;
						} else {
							// A normal show always builds a fresh adapter and rebinds the list.
							historyAdapter_all = new MyRechargeHistoryAdapter(
									RechargeHistoryActivity.this,
									getArrayByDate(allRechargeHistories));
							gw_self_lv.setAdapter(historyAdapter_all);
						}
						showListView();

					} else {
						hindListView();
					}

					break;
				case 1:

					if (done_histories.size() >= 1) {

						if (isOnlyRefresh) {
							if (historyAdapter_done == null) {
								historyAdapter_done = new MyRechargeHistoryAdapter(
										RechargeHistoryActivity.this,
										getArrayByDate(done_histories));
								gw_self_lv.setAdapter(historyAdapter_done);
							} else {
								historyAdapter_done
										.setData(getArrayByDate(done_histories));
								historyAdapter_done.notifyDataSetChanged();
							}
							isOnlyRefresh = false;
						} else {
							historyAdapter_done = new MyRechargeHistoryAdapter(
									RechargeHistoryActivity.this,
									getArrayByDate(done_histories));
							gw_self_lv.setAdapter(historyAdapter_done);
						}
						showListView();

					} else {
						hindListView();
					}
					break;
				case 2:

					if (undone_histories.size() >= 1) {

						if (isOnlyRefresh) {
							if (historyAdapter_undone == null) {
								historyAdapter_undone = new MyRechargeHistoryAdapter(
										RechargeHistoryActivity.this,
										getArrayByDate(undone_histories));
								gw_self_lv.setAdapter(historyAdapter_undone);
							} else {
								historyAdapter_undone
										.setData(getArrayByDate(undone_histories));
								historyAdapter_undone.notifyDataSetChanged();
							}
							isOnlyRefresh = false;
						} else {
							historyAdapter_undone = new MyRechargeHistoryAdapter(
									RechargeHistoryActivity.this,
									getArrayByDate(undone_histories));
							gw_self_lv.setAdapter(historyAdapter_undone);
						}
						showListView();
					} else {
						hindListView();
					}
					break;

				}

				gw_self_lv.setSelection(visibleLastIndex + visibleItemCount
						- 1);
				break;

			default:
				break;
			}
		}
		return true;
	}

	/**
	 * State 0 stores the parsed channels and the cached PaymentBean's modes; any other state shows
	 * the server message. DISMISS_PROGRESS is posted in every case, including when validateResult
	 * returns null.
	 */
	private void parserPayment(String payment) {
		Result result = DataManager.getInstance().validateResult(payment);
		if (result != null) {
			switch (result.getState()) {
			case 0: // 成功
				payChannels = (List<PayChannelBean>) DataManager.getInstance()
						.jsonParse(payment, 820);
				if (payChannels == null) {
					L.w("支付渠道：", "从服务器返回的支付渠道为空");
				}
				this.payment = BeanFactory.get(CacheKey.Bean.PAYMENT,
						PaymentBean.class);
				paymentModes = this.payment.getPaymentModes();
				postMessage(POPUP_PROGRESS, getText("sending"));

				break;
			default:
				postMessage(POPUP_TOAST, result.getMessage());
				break;
			}
		}
		postMessage(DISMISS_PROGRESS);
	}

	/**
	 * Status comes from the task, not the field, so a reply lands in the list it was requested for
	 * even if the user has switched filters since.
	 */
	private void parseHistory(String params, int status) {
		Result result = DataManager.getInstance().validateResult(params);
		if (result != null) {
			switch (result.getState()) {
			case 0: // 获得充值历史记录
				rechargeHistories = (List<RechargeHistory>) DataManager
						.getInstance().jsonParse(params, 825);
				TLog.d(Log.DEBUG, "parseHistory rechargeHistories.size " + rechargeHistories.size());
				switch (status) {
				case 0:
					startid_full += rechargeHistories.size();
					if (rechargeHistories.size() == 0) {
						isAllMoreClick = true;
					}
					break;
				case 1:
					startid_done += rechargeHistories.size();
					if (rechargeHistories.size() == 0) {
						isDoneMoreClick = true;
					}
					break;
				case 2:
					startid_undone += rechargeHistories.size();
					if (rechargeHistories.size() == 0) {
						isUnDoneMoreClick = true;
					}
					break;

				}

				filterRechargeHistories(status);
				TLog.d(Log.VERBOSE, "test 2222222");

				// Progress is dismissed and the pause taken on the thread that calls handleTask,
				// before the show message is posted.
				postMessage(DISMISS_PROGRESS);
				try {
					// Waits 300 ms after closing the spinner before the list is shown.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				postMessage(SHOW_RECHARGE_HISTORY);
				break;

			// An empty result with offset still 0 means nothing has loaded for that status, so
			// SHOW_RECHARGE_HISTORY displays the blank view; with rows already loaded only the
			// server message is shown.
			case 83: // 充值历史记录为空
				postMessage(DISMISS_PROGRESS);
				if (status == 0) {
					if (startid_full == 0) {
						postMessage(SHOW_RECHARGE_HISTORY);

					} else {
						Message msg = new Message();
						msg.what = POPUP_TOAST;
						msg.obj = result.getMessage();
						mHandler.sendMessage(msg);
					}
				} else if (status == 1) {
					if (startid_done == 0) {
						postMessage(SHOW_RECHARGE_HISTORY);

					} else {
						Message msg = new Message();
						msg.what = POPUP_TOAST;
						msg.obj = result.getMessage();
						mHandler.sendMessage(msg);
					}
				} else if (status == 2) {
					if (startid_undone == 0) {
						postMessage(SHOW_RECHARGE_HISTORY);

					} else {
						Message msg = new Message();
						msg.what = POPUP_TOAST;
						msg.obj = result.getMessage();
						mHandler.sendMessage(msg);
					}
				}
				break;

			// Shows the server message and then redisplays the current status.
			case 82: // 充值历史记录为空
				postMessage(DISMISS_PROGRESS);
				Message msg = new Message();
				msg.what = POPUP_TOAST;
				msg.obj = result.getMessage();
				mHandler.sendMessage(msg);
				postMessage(SHOW_RECHARGE_HISTORY);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Layout must be set before initView looks up views, and initView must run before
	 * setListeners, which uses the back button it finds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId("recharge_history_main"));
		Intent intent = getIntent();
		gameIconUrl = intent.getStringExtra("gameIconUrl");
		gameName = intent.getStringExtra("gameName");
		account = intent.getStringExtra("account");
		where = intent.getStringExtra("where");

		initView();
		setListeners();
		getPaymentTask();
	}

	/**
	 * Looks up views by resource name, enables load-more on the list, and fills the spinner with
	 * the three filter labels, first one selected.
	 */
	private void initView() {
		back = (ImageButton) findView("back");
		tv_payhst = (TextView) findView("textView1");
		iv_choosehst = (ImageButton) findView("imageView1");
		iv_choosehst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TLog.w(Log.VERBOSE, "onClick ");
				showSpinWindow();
			}
		});

		gw_self_lv = (XListView) findView("listView1");
		gw_self_lv.setDivider(null);
		gw_self_lv.setPullLoadEnable(true);
		gw_self_lv.setXListViewListener(this);
		gw_self_lv_blank = (LinearLayout) findView("listView_blank");

		for (int i = 0; i < namehst.length; i++) {
			nameList.add(namehst[i]);
		}

		mSpinerPopWindow = new SpinerPopWindow(RechargeHistoryActivity.this);
		mSpinerPopWindow.refreshData(nameList, 0);
		mSpinerPopWindow.setItemListener(this);
	}

	/**
	 * Positions 0, 1 and 2 map to statuses 0, 1 and 2; other positions change only the label.
	 */
	@Override
	public void onItemClick(int pos) {

		setTvHst(pos);

		if (pos == 0) {
			status = 0;
			rechargeHistories = allRechargeHistories;

			if (isFullFirst) {

				sendRechargeHistoryTask(0, status, REFRESH_COUNT);
				isFullFirst = false;
			} else {
				postMessage(SHOW_RECHARGE_HISTORY);
			}

		} else if (pos == 1) {
			status = 1;

			rechargeHistories = done_histories;

			if (isDoneFirst) {
				// sendRechargeHistoryTask also posts POPUP_PROGRESS, so the first visit to
				// completed orders posts it twice.
				postMessage(POPUP_PROGRESS, getText("sending"));

				sendRechargeHistoryTask(0, status, REFRESH_COUNT);
				isDoneFirst = false;
			} else {
				postMessage(SHOW_RECHARGE_HISTORY);
			}

			// Checked right after a first request is sent, before its reply, so on that visit the
			// list is still empty.
			if (done_histories.size() <= 1) {
				postMessage(HIDDEN_LOAD_MORE);
			}

		} else if (pos == 2) {

			status = 2;

			rechargeHistories = undone_histories;
			if (isUndoneFirst) {
				postMessage(POPUP_PROGRESS, getText("sending"));
				sendRechargeHistoryTask(0, status, REFRESH_COUNT);

				isUndoneFirst = false;
			} else {
				postMessage(SHOW_RECHARGE_HISTORY);
			}
		}
	}

	private void setTvHst(int pos) {
		if (pos >= 0 && pos <= nameList.size()) {
			String value = nameList.get(pos);
			tv_payhst.setText(value);
		}
	}

	/**
	 * Returns to the user center when opened from there, otherwise to the recharge screen.
	 */
	@Override
	public void onBackPressed() {
		if ("user_center".equals(where)) {
			change2Target(MainActivityGroup.USER_CENTER, null, true, false);
		} else {
			changeStatesTo(MainActivityGroup.RECHARGE, null, false);
		}

	}

	private void setListeners() {
		back.setOnClickListener(this);
	}

	/**
	 * Requests payment channels with game id "0"; RequestParamUtil builds the final request
	 * string.
	 */
	private String getPaymentParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gameid", "0"); // 游戏ID
		return RequestParamUtil.getInstance(this)
				.getRequestParams(params);
	}

	/**
	 * Only IO tasks whose data is a byte array are handled; the string parameter set when the task
	 * was built chooses the parser, and the element carries the status as an Integer.
	 */
	@Override
	public void handleTask(int taskCategory, Task task, int requestCode) {
		super.handleTask(taskCategory, task, requestCode);
		switch (taskCategory) {
		case IEvent.IO:
			if (task.getData() instanceof byte[]) {
				// Bytes are decoded with the platform's default charset.
				String data = new String((byte[]) task.getData());
				if (((String) task.getParameter()).equals(ORDER_PAYMENT)) {
					parserPayment(data);
				} else {
					if (task.getData() instanceof byte[]) {
						data = new String((byte[]) task.getData());
						if (((String) task.getParameter())
								.equals(RECHARGE_HISTORY)) {
							parseHistory(data, (Integer) task.getElement());
						}
					}
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the request as an IO task tagged ORDER_PAYMENT, with a progress popup shown first.
	 */
	private void getPaymentTask() {
		Task task = new Task(null, C.ORDER_PAYMENT_URL, null,
				ORDER_PAYMENT, this);
		task.setPostData(getPaymentParams().getBytes());

		postMessage(POPUP_PROGRESS, getText("sending"));
		publishTask(task, IEvent.IO);
	}

	/**
	 * A count of 0 is sent as an empty string rather than "0".
	 */
	private String getRechargeHistoryParams(int startid, int count, int type,
			int status) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gameid", "0");
		params.put("startid", startid + "");
		if (count == 0) {
			params.put("count", "");
		} else {
			params.put("count", count + "");
		}
		params.put("type", type + "");
		params.put("status", status + "");
		return RequestParamUtil.getInstance(this)
				.getRequestParams(params);
	}

	/**
	 * Argument order differs from the four-argument overload: this takes (startid, status, count)
	 * and forwards (startid, count, type 1, status); swapping two ints compiles silently.
	 */
	private void sendRechargeHistoryTask(int startid, int status, int count) {
		sendRechargeHistoryTask(startid, count, 1, status);
	}

	private void loadMore(int startid, int count, int status) {
		sendRechargeHistoryTask(startid, count, 1, status);
	}

	/**
	 * Status is stored as the task element so handleTask can pass it to parseHistory.
	 */
	private void sendRechargeHistoryTask(int startid, int count, int type,
			int status) {
		Task task = new Task(status, C.RECHARGE_HISTORY_URL, null,
				RECHARGE_HISTORY, this);
		task.setPostData(getRechargeHistoryParams(startid, count, type,
				status).getBytes());

		postMessage(POPUP_PROGRESS, getText("sending"));
		publishTask(task, IEvent.IO);
	}

	/**
	 * Hides the list and shows the empty-state layout.
	 */
	private void hindListView() {
		gw_self_lv.setVisibility(View.GONE);
		gw_self_lv_blank.setVisibility(View.VISIBLE);
	}

	private void showListView() {
		gw_self_lv.setVisibility(View.VISIBLE);
		gw_self_lv_blank.setVisibility(View.GONE);
	}

	/**
	 * Swaps which of the list and the empty-state layout is visible.
	 */
	private void swichListView() {
		if (gw_self_lv.getVisibility() == View.VISIBLE) {
			gw_self_lv.setVisibility(View.GONE);
			gw_self_lv_blank.setVisibility(View.VISIBLE);
		} else {
			gw_self_lv.setVisibility(View.VISIBLE);
			gw_self_lv_blank.setVisibility(View.GONE);
		}
	}

	/**
	 * Drop-down is three times the label's width and shifted left by half its own width; a
	 * 100-pixel label gives a 300-pixel window offset by -150.
	 */
	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(tv_payhst.getWidth() * 3);
		mSpinerPopWindow.showAsDropDown(tv_payhst,
				-mSpinerPopWindow.getWidth() / 2, 0);
	}

	/**
	 * Ends both the refresh and load-more indicators and labels the last refresh time.
	 */
	private void onLoad() {
		gw_self_lv.stopRefresh();
		gw_self_lv.stopLoadMore();
		gw_self_lv.setRefreshTime("刚刚");
	}

	/**
	 * Pull-down refresh fetches nothing; it only closes the indicator.
	 */
	@Override
	public void onRefresh() {
		onLoad();
	}

	/**
	 * Read by SHOW_RECHARGE_HISTORY to choose the row scrolled to after display.
	 */
	private int visibleLastIndex; // 最后的可视项索引

	private int visibleItemCount; // 当前窗口可见项总数

	/**
	 * Requests the next page for the current status from its offset; the indicator closes at once,
	 * before the reply arrives.
	 */
	@Override
	public void onLoadMore() {
		isOnlyRefresh = true;
		if (status == 0) {
			TLog.d(Log.DEBUG, "onLoadMore startid_full: " + startid_full);
			sendRechargeHistoryTask(startid_full, status, REFRESH_COUNT);
		} else if (status == 1) {
			TLog.d(Log.DEBUG, "onLoadMore startid_done: " + startid_done);
			sendRechargeHistoryTask(startid_done, status, REFRESH_COUNT);
		} else if (status == 2) {
			TLog.d(Log.DEBUG, "onLoadMore startid_undone: " + startid_undone);
			sendRechargeHistoryTask(startid_undone, status, REFRESH_COUNT);
		}
		onLoad();

	}

	/**
	 * Only the back button is handled here; it behaves like the system back key.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == back.getId()) {
			onBackPressed();
		}
	}

	/**
	 * Holds the order id, amount and time text views of one row.
	 */
	static class ViewHolder {

		TextView tv_orderid, tv_amount, tv_time;
	}

}
