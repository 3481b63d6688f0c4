/*
 * Runs the recharge screen: it loads the payment channels, lets the user pick a channel and an
 * amount or enter a card, submits the order and shows the final payment result. Network replies
 * come back through handleTask as IO tasks and are routed by their parameter string to a parser.
 * Each parser posts a message code that handleMessage acts on. The usual chain is: payment list,
 * then SHOW_PAYMENT (build the channel list and select a channel), then the order form, then
 * SHOW_ORDER_FROM (switch the details page), then submit, then ORDER_NEXT followed by ORDER_THIRD.
 * After that, the UnionPay plugin, a web dialog or a delayed result query leads to the result
 * dialog and a broadcast. Much of the state lives in shared fields such as payMoney, tmpPosMark,
 * curFragment_id and the lastClick positions, so most handlers depend on what earlier steps left
 * there.
 */
package com.velvevo.sdkkit.entry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevo.sdkkit.application.cache.ImageCacheManager;
import com.velvevo.sdkkit.application.data.DataManager;
import com.velvevo.sdkkit.application.data.OrderBean;
import com.velvevo.sdkkit.application.data.OrderFromBean;
import com.velvevo.sdkkit.application.data.PayChannelBean;
import com.velvevo.sdkkit.application.data.PaymentBean;
import com.velvevo.sdkkit.application.data.PaymentModeBean;
import com.velvevo.sdkkit.application.data.RechargeAmountBean;
import com.velvevo.sdkkit.statistic.bean.Result;
import com.velvevo.sdkkit.application.data.UserBean;
import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.bridge.PopupWindowManager;
import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.statistic.io.IOManager;
import com.velvevo.sdkkit.entry.view.CustomEditText;
import com.velvevo.sdkkit.entry.view.CustomerToast;
import com.velvevo.sdkkit.extend.view.AbstractSpinerAdapter;
import com.velvevo.sdkkit.rechange.fragment.DetailsFragment;
import com.velvevo.sdkkit.rechange.fragment.OnInitFinsh;
import com.velvevo.sdkkit.rechange.fragment.TitlesFragment;
import com.velvevo.sdkkit.util.C;
import com.velvevo.sdkkit.util.ClickedViews;
import com.velvevo.sdkkit.util.InternetUtil;
import com.velvevo.sdkkit.util.L;
import com.velvevo.sdkkit.util.RequestParamUtil;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SPHelper;
import com.velvevo.sdkkit.util.SharedPreferencesHelper;
import com.velvevo.sdkkit.util.StringUtil;
import com.velvevo.sdkkit.util.TLog;
import com.velvevo.sdkkit.util.TimeUtil;
import com.velvevo.sdkkit.util.UIUtil;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值页面
 */
public class RechargeActivity extends ActivityPattern {
	/**
	 * Set in fragmentInitFinsh. onPause reads its checkbox state and fragmentViewInitFinsh pushes
	 * checkBOXischeck back into it, so it must be set before either of them runs.
	 */
	private DetailsFragment currentDetailsFragment;

	/** 支付订单 结果页面 url */
	private static final String ORDER_RESULT_URL = "http://api.mobile.recharge.example/recharge_res.php";
	private ImageButton back;
	private TextView mHelps;
	// 游戏名称和用户名称
	private TextView game_user, game_name;
	/**
	 * get_game_currency holds the "(N unit)" conversion next to the amount input. The two
	 * pay_money views show the chosen amount with its unit and its converted value; both are
	 * rewritten by initMoneyView.
	 */
	TextView get_game_currency, gw_id_tv_pay_money_content,
			gw_id_tv_pay_money_content2;
	ImageView submit;
	private ProgressDialog mSpinner;

	/**
	 * One length field shared by all three TextWatchers: onTextChanged stores the current length
	 * and afterTextChanged of the same watcher reads it. change_count works the same way with the
	 * number of characters just inserted.
	 */
	int len;

	CustomEditText input_other_et;
	LinearLayout gw_ll_control_tv_money, gw_ll_rechage_moneySelect;
	LinearLayout ll_value_user;
	private View tfRootView, dfRootView;

	/** 卡号 */
	CustomEditText card_num;
	/** 密码 */
	CustomEditText card_pwd;
	/**
	 * Built once, the first time SHOW_PAYMENT runs, and reused for every later channel selection.
	 * channelSelectPosition mirrors the last argument passed to selectChannel.
	 */
	PayChannelAdapter channelAdapter;
	int channelSelectPosition;
	private TitlesFragment tf;
	private static final String GAME_DETAIL = "game_detail";

	/**
	 * Paired with result_flag inside CustomThirdDialog. It is raised when the result URL is seen
	 * and cleared by any other page start.
	 */
	boolean flag;
	/**
	 * Integer amount used to compute the game-currency text. selectChannel sets it from the chosen
	 * face value, and checkCardAndPasswordAndMoney sets it from a typed amount.
	 */
	int faceMoney;
	/**
	 * Copy of selectedPosition taken before selectChannel picks a new one. When the typed-amount
	 * box becomes empty, the watcher restores selectedPosition from here.
	 */
	int updateSelected;
	boolean isThird;
	/** 充值卡面额选择 */
	ImageView select_money;
	TextView select_money_tv, current_server_tv;
	/**
	 * Assigned in onStart and returned by getInstance. It is also used as the Context for drawable
	 * lookups in the popup listeners and for SPHelper in sendOrderTask.
	 */
	private static RechargeActivity activity;
	public final static int JUMP_TO_HISTORY = 400;
	/** 清空信息 */
	public static final int CLEAR_MONEY_INFO = 208;
	private static final int SHOW_ORDER_FROM = 200;
	private static final int SHOW_ORDER_NEXT = 201;

	private static final int SHOW_ORDER_RESULT = 206;
	/** 确定/钱数 */
	GridView choose_money_gv, gw_gv_face_money;
	/**
	 * Filled by parserOrderThird for non-UnionPay payids. CustomThirdDialog loads url when it is
	 * created, so SHOW_THIRD_PAGE is only posted after these are set.
	 */
	private String url, client, trans;
	/**
	 * Static so that the static closeSpinerWindow can reach it. selectChannel replaces it on each
	 * call for the card page unless isQuota is set.
	 */
	private static RechargeSpinerPopWindow spinerPopWindow;

	private static final int JUMP_TO_ORDERTHIRD = 203;
	private static final String ORDER_NEXT = "order_next";

	private static final int SHOW_THIRD_PAGE = 205;

	private static final String ORDER_THIRD = "order_third";

	/**
	 * Compared against the return of UPPayAssistEx.startPay in doStartUnionPayPlugin; -1 and 2
	 * lead to the install prompt.
	 */
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	
	/** 引用布局工具实例 */
	LayoutInflater inflater;
	private final String ORDER_PAYMENT = "order_payment";
	/**
	 * Copied from tf.lvSelectIndex when a channel row is clicked.
	 */
	private int lvSelectIndex = 0;
	private List<PaymentModeBean> paymentModes = new ArrayList<PaymentModeBean>();
	private static final String ORDER_RESULT = "order_result";

	/**
	 * Becomes true once a payment path has scheduled the result query. From then on the web dialog
	 * stops loading pages and no longer shows or hides the progress dialog, so the query is not
	 * scheduled again.
	 */
	boolean result_flag = false;
	/**
	 * Holds the CustomThirdDialog created by SHOW_THIRD_PAGE. orderResultHandler and the close
	 * paths dismiss it and set it back to null.
	 */
	Dialog dialog;
	public boolean lvHasClicked = false;
	public boolean lvHasClicked1 = false;
	/**
	 * Comma-split of payment.getGameRate(). Index 2 is the multiplier and index 3 the currency
	 * label used in every conversion text. initMoneyView replaces it with a default when there are
	 * fewer than four parts.
	 */
	String[] rates;
	private View lastClickView;

	private TextView lastClickTextView;

	/**
	 * Null until the first successful order-form reply. sendOrderTask refuses to submit while it
	 * is null, and its payid decides which details page is shown and which third-party path is
	 * taken.
	 */
	OrderFromBean orderFrom;

	FaceMoneyAdapter faceMoneyAdapter;

	/**
	 * Payids that show details page 1, the amount grid, in SHOW_ORDER_FROM. Any other payid shows
	 * page 3.
	 */
	private static final int[] ZHIFUBAO_STYLE_PAYID_ARRAY = { 3, 10, 11 };

	List<PayChannelBean> payChannels;
	String code;
	/**
	 * Delay in milliseconds between the end of a payment step and the order-result query, giving
	 * the server time to record the payment. All paths use it except the web dialog's close
	 * button, which waits 3000 ms.
	 */
	private static int sendResultTime = 8000;

	private static final int ORDER_SUBMIT_COMPLETE = 202;
	private static final int SHOW_PAYMENT = 204;

	private static final int SHOW_NEED_PLUGIN = 207;

	/**
	 * Index of the highlighted face value. The typed-amount watcher sets it to -1, and onPause
	 * saves it into lastSelectedPosition so it can be restored.
	 */
	int selectedPosition = -1;
	/**
	 * lvSelectIndex1_1 is set to the row position tapped in the amount popup.
	 */
	public int lvSelectIndex1_1 = 0;
	public int lvSelectIndex1 = 0;

	/**
	 * Each delayed message closes the web dialog and the progress indicator, then sends exactly
	 * one ORDER_RESULT request. The reply ends in parserOrderResult.
	 */
	private final Handler orderResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			postMessage(DISMISS_PROGRESS);
			getOrderResultTask();

		}
	};

	// 支付渠道图标缓存
	private HashMap<String, Bitmap> bitmapCaches = new HashMap<String, Bitmap>();
	/**
	 * initCount is twice the channel count, one on-icon and one off-icon each. initedCount rises
	 * for every invalid URL at once and for every bitmap obtained. Example: 3 channels give 6;
	 * with one blank URL the count starts at 1 and five loaded icons bring it to 6, which triggers
	 * one list refresh.
	 */
	private int initCount;
	private int initedCount;
	/**
	 * Read from the Intent in onCreate. When true, the amount pickers are hidden or left unbound
	 * and submit skips validation entirely.
	 */
	private boolean isQuota = false;

	/**
	 * Re-runs selectChannel for the last selected position, which rebuilds the amount views for
	 * that channel.
	 */
	private void InvalidatedChannel() {
		channelAdapter.selectChannel(channelSelectPosition);
	}

	/**
	 * Adapter for the channel list in the titles fragment. The constructor queues downloads of
	 * both icons for each channel, and a row click requests that channel's order form.
	 */
	private class PayChannelAdapter extends BaseAdapter {
		LayoutInflater inflater = LayoutInflater.from(RechargeActivity.this);
		List<PayChannelBean> payChannels;
		int selectPosition;

		public PayChannelAdapter(List<PayChannelBean> payChannels) {
			super();
			this.payChannels = payChannels;
			// Must be set before the loop: an invalid URL increments initedCount at once, and the
			// completion check compares against this value.
			initCount = this.payChannels.size() * 2;
			for (int i = 0; i < this.payChannels.size(); i++) {
				String url1 = this.payChannels.get(i).getOn_swith_icon();
				findIconByTask(url1);

				String url2 = this.payChannels.get(i).getOff_swith_icon();
				findIconByTask(url2);
			}

			TLog.d(Log.DEBUG, "PayChannelAdapter init  payChannels.size() "
					+ this.payChannels.size());
		}

		@Override
		public int getCount() {
			return payChannels.size();
		}

		@Override
		public Object getItem(int position) {
			return payChannels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is inflated on every call and the holder only groups its two lookups.
		 * Highlighting is recomputed from tmpPosMark or position 0 each time, so
		 * notifyDataSetChanged is enough to move the highlight.
		 */
		@Override
		@SuppressLint("NewApi")
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			TLog.d(Log.DEBUG, "getView position " + position + "  bitmapCaches "
					+ bitmapCaches.size());
			final PayChannelBean channel = payChannels.get(position);
			final String channelCode = channel.getCode();
			View layout = inflater.inflate(
					ResourceUtil.getLayoutId(RechargeActivity.this,
							"recharge_title_list_item"), null);
			final ViewHolder holder = new ViewHolder();
			holder.channel_name = (TextView) layout.findViewById(ResourceUtil
					.getId(RechargeActivity.this, "name"));

			holder.channel_icon = (ImageView) layout.findViewById(ResourceUtil
					.getId(RechargeActivity.this, "icon"));
			// Before any click, row 0 is shown as selected. After a click, the row at tmpPosMark
			// is. The selected row gets left_bg_hl and the on icon; the others get a transparent
			// background and the off icon.
			if (lvHasClicked) {
				if (position == tmpPosMark) {
					layout.setBackgroundDrawable(getResources().getDrawable(
							ResourceUtil.getDrawableId(RechargeActivity.this,
									"left_bg_hl")));
					Bitmap bm = bitmapCaches.get(payChannels.get(position)
							.getOn_swith_icon());
					if (bm != null) {
						holder.channel_icon.setBackgroundDrawable(new BitmapDrawable(
								bm));
					}
				} else {
					layout.setBackgroundColor(getResources().getColor(
							ResourceUtil.getColorId(RechargeActivity.this,
									"transparent")));
					Bitmap bm = bitmapCaches.get(payChannels.get(position)
							.getOff_swith_icon());
					if (bm != null) {
						holder.channel_icon.setBackgroundDrawable(new BitmapDrawable(
								bm));
					}
				}
			} else {
				if (position == 0) {
					layout.setBackgroundDrawable(getResources().getDrawable(
							ResourceUtil.getDrawableId(RechargeActivity.this,
									"left_bg_hl")));
					Bitmap bm = bitmapCaches.get(payChannels.get(position)
							.getOn_swith_icon());
					if (bm != null) {
						holder.channel_icon.setBackgroundDrawable(new BitmapDrawable(
								bm));
					}
				} else {
					layout.setBackgroundColor(getResources().getColor(
							ResourceUtil.getColorId(RechargeActivity.this,
									"transparent")));
					Bitmap bm = bitmapCaches.get(payChannels.get(position)
							.getOff_swith_icon());
					if (bm != null) {
						holder.channel_icon.setBackgroundDrawable(new BitmapDrawable(
								bm));
					}
				}
			}
			holder.channel_name.setText(channel.getName());

			// tmpPosMark and the last-amount state are reset before the network check. With a
			// connection, the order form for this channel is requested, and the entered amount and
			// card texts are cleared so the next details page starts empty.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tmpPosMark = position;
					lvHasClicked = true;
					lvSelectIndex = tf.lvSelectIndex;
					lastPaymoney = "";
					lastSelectedPosition = -1;
					if (InternetUtil.checkNetWorkStatus(RechargeActivity.this)) {

						// Set before the request so that parserOrderThird and SHOW_ORDER_RESULT
						// see this channel's code when its replies arrive.
						code = channelCode;
						postMessage(POPUP_PROGRESS,
								getString(ResourceUtil.getStringId(
										RechargeActivity.this, "sending")));
						showChannelContent(payChannels.get(position)
								.getPayModeIndex(), payChannels.get(position)
								.getPayChanelIndex(), channelCode);
						// A blank payMoney is turned into "0" by initMoneyView at the next
						// SHOW_PAYMENT, before selectChannel parses it.
						payMoney = "";
						card_num_content = "";
						card_pwd_content = "";
						checkBOXischeck = false;

					} else {
						Toast.makeText(RechargeActivity.this,
								ResourceUtil.getStringId(RechargeActivity.this,
										"network_error"), Toast.LENGTH_SHORT)
								.show();
					}
				}

			});

			return layout;
		}

		/**
		 * Rebuilds the amount picker for a channel. If the channel has no own amounts and the
		 * order-form amounts cannot be used, it shows the six default amounts. Otherwise it uses
		 * the order-form or channel amounts and finds the entry matching payMoney. It then wires
		 * the grid (pages -1 and 1) or a new dropdown popup (page 3).
		 */
		@SuppressLint("UseValueOf")
		public void selectChannel(int selectPosition) {
			List<RechargeAmountBean> rabs = null;

			this.selectPosition = selectPosition;

			channelSelectPosition = this.selectPosition;

			// Redraws the channel list first so the highlight follows the new selection.
			notifyDataSetChanged();
			TLog.d(Log.VERBOSE, "selectChannel ! ");
			if (orderFrom != null) {
				rabs = orderFrom.getAmounts();
				TLog.d(Log.VERBOSE, "selectChannel rabs.size " + rabs.size());
				for (int i = 0; i < rabs.size(); i++) {
					TLog.d(Log.VERBOSE, "selectChannel rabs.num  "
							+ rabs.get(i).getAmount());
				}
			}
			// Takes the default-amount branch when the channel lists no amounts and either the
			// page is not -1/1 or there are no order-form amounts. Example: a channel with no
			// amounts on page 3 always gets the defaults, whatever orderFrom holds.
			if (payChannels.get(selectPosition).getAmounts().size() <= 0
					&& (!(curFragment_id == -1 || curFragment_id == 1)
							|| orderFrom == null || rabs == null || rabs.size() <= 0)) {
				getDefaultMoneyAdapter();
				// payMoney must hold an integer string here; a value such as "10.5" throws
				// NumberFormatException.
				faceMoney = Integer.parseInt(payMoney);
				TLog.d(Log.VERBOSE, "AAA curFragment_id : " + curFragment_id);
				if (curFragment_id == -1 || curFragment_id == 1) {
					TLog.d(Log.VERBOSE, "222  isotherinput  " + isotherinput);

					if (!isQuota) {
						if (isotherinput) {
							// Example: faceMoney 30 with rates[2] "10" and rates[3] "元宝" gives
							// "(300元宝)".
							get_game_currency.setText("("
									+ String.valueOf(faceMoney
											* Integer.parseInt(rates[2]))
									+ rates[3] + ")");
						}

						// The adapter and listener are reset on every call. A tap on a new cell
						// sets payMoney from that cell and posts SHOW_PAYMENT, which calls
						// selectChannel again through the tmpPosMark branch. Repeated taps on the
						// same cell are ignored through lastClickGridPos.
						gw_gv_face_money.setAdapter(faceMoneyAdapter);
						gw_gv_face_money
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									@SuppressLint("NewApi")
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										if (lastClickGridPos == -1
												|| lastClickGridPos != position) {

											payMoney = faceMoneyAdapter.amounts
													.get(position).getAmount()
													.trim();
											postMessage(SHOW_PAYMENT);
											isotherinput = true;
											lastClickGridPos = position;
										}

									}

								});
					}

				} else if (curFragment_id == 3) {
					TLog.d(Log.VERBOSE, "22 DETAIL_TYPE_PHONE_CARD lastClickSelPos :: "
							+ lastClickSelPos);
					// On the first visit to the card page (lastClickSelPos -1), the amount
					// defaults to "10" and the money labels are refreshed.
					if (lastClickSelPos == -1) {
						payMoney = "10";
						initMoneyView();
					}
					if (!isQuota) {
						// A new popup is built on each call around the current faceMoneyAdapter.
						// Dismissing it restores the list_nor icon. Picking a different entry
						// shows it with 元, stores it in payMoney and posts SHOW_PAYMENT.
						spinerPopWindow = new RechargeSpinerPopWindow(RechargeActivity.this,
								faceMoneyAdapter);

						spinerPopWindow
								.setOnDismissListener(new PopupWindow.OnDismissListener() {

									@Override
									public void onDismiss() {
										select_money
												.setBackgroundDrawable(getResources()
														.getDrawable(
																ResourceUtil
																		.getDrawableId(
																				activity,
																				"list_nor")));
									}
								});
						// Matches the popup width to the dropdown button so the list lines up
						// under it.
						spinerPopWindow.setWidth(select_money.getWidth());
						spinerPopWindow
								.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
									@Override
									public void onItemClick(int pos) {
										if (lastClickSelPos != pos) {
											lastClickSelPos = pos;
											select_money_tv
													.setText(spinerPopWindow.money_list
															.get(pos)
															+ "元");
											payMoney = spinerPopWindow.money_list
													.get(pos);
											postMessage(SHOW_PAYMENT);
										}

									}
								});
					}
				}
			} else {
				// Picks selectedPosition in priority order: the position saved by onPause, then a
				// match in the order-form amounts (pages -1/1), then a match in the channel's
				// sorted amount strings.
				updateSelected = selectedPosition;
				List<RechargeAmountBean> amounts = payChannels.get(selectPosition).getAmounts();
				if (lastSelectedPosition != -1) {
					selectedPosition = lastSelectedPosition;
					lastSelectedPosition = -1;
				} else if ((curFragment_id == -1 || curFragment_id == 1)
						&& orderFrom != null && rabs != null && rabs.size() > 0) {
					TLog.d(Log.VERBOSE, "111  list payMoney  " + payMoney);
					// The order-form amounts are shown in the order received, and the highlighted
					// entry is the one whose integer value equals payMoney.
					faceMoneyAdapter = new FaceMoneyAdapter(rabs);
					List<String> moneys = new ArrayList<String>();
					for (int i = 0; i < rabs.size(); i++) {
						TLog.d(Log.VERBOSE, "111  list i  :: " + i + "  Amount  "
								+ rabs.get(i).getAmount());
						moneys.add(rabs.get(i).getAmount());
					}
					selectedPosition = getPositionByMoney(payMoney, moneys);
				} else if (amounts.size() > 0) {
					TLog.d(Log.VERBOSE, "222  list payMoney  " + payMoney);
					faceMoneyAdapter = new FaceMoneyAdapter(amounts);
					// Raw list, so the comparator casts each element to String. The second sort
					// decides the final numeric order, e.g. "100","20","5" becomes "5","20","100",
					// and the position is looked up in that order.
					List amountsList = payChannels.get(selectPosition).getAmountsList();
					Collections.sort(amountsList);
					Collections.sort(amountsList, new Comparator<Object>() {
						@Override
						@SuppressLint("UseValueOf")
						public int compare(Object arg0, Object arg1) {
							return new Double((String) arg0).compareTo(new Double((String) arg1));
						}
					});
					selectedPosition = getPositionByMoney(payMoney, amountsList);
				}
				// faceMoney comes from the channel's amount list when it has entries, otherwise
				// from the order-form amounts at the same index. getPositionByMoney returns 0 when
				// nothing matches.
				if (amounts.size() > 0) {
					faceMoney = Integer.parseInt(payChannels.get(selectPosition)
							.getAmountsList().get(selectedPosition));
				} else {
					TLog.d(Log.VERBOSE, "111  selectedPosition  " + selectedPosition);
					faceMoney = Integer.parseInt(orderFrom.getAmounts()
							.get(selectedPosition).getAmount());
				}
				if (curFragment_id == -1 || curFragment_id == 1) {
					TLog.d(Log.VERBOSE, "111  isotherinput  " + isotherinput + " faceMoney ");

					if (!isQuota) {
						if (isotherinput) {
							get_game_currency.setText("("
									+ String.valueOf(faceMoney
											* Integer.parseInt(rates[2]))
									+ rates[3] + ")");
						}

						gw_gv_face_money.setAdapter(faceMoneyAdapter);
						gw_gv_face_money
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									@SuppressLint("NewApi")
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										if (lastClickGridPos == -1
												|| lastClickGridPos != position) {

											payMoney = faceMoneyAdapter.amounts
													.get(position).getAmount()
													.trim();
											postMessage(SHOW_PAYMENT);
											isotherinput = true;
											lastClickGridPos = position;
										}

									}

								});
					}

				} else if (curFragment_id == 3) {
					TLog.d(Log.VERBOSE, "11 DETAIL_TYPE_PHONE_CARD lastClickSelPos :: "
							+ lastClickSelPos);
					if (lastClickSelPos == -1) {
						// On the first visit to the card page, the channel's first listed amount
						// becomes the default.
						payMoney = amounts.get(0).getAmount();
						initMoneyView();
					}
					if (!isQuota) {
						spinerPopWindow = new RechargeSpinerPopWindow(RechargeActivity.this,
								faceMoneyAdapter);

						spinerPopWindow
								.setOnDismissListener(new PopupWindow.OnDismissListener() {

									@Override
									public void onDismiss() {
										select_money
												.setBackgroundDrawable(getResources()
														.getDrawable(
																ResourceUtil
																		.getDrawableId(
																				activity,
																				"list_nor")));
									}
								});
						spinerPopWindow.setWidth(select_money.getWidth());
						spinerPopWindow
								.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
									@Override
									public void onItemClick(int pos) {
										if (lastClickSelPos != pos) {
											lastClickSelPos = pos;
											select_money_tv
													.setText(spinerPopWindow.money_list
															.get(pos)
															+ "元");
											payMoney = spinerPopWindow.money_list
													.get(pos);
											postMessage(SHOW_PAYMENT);
										}

									}
								});
					}
				}
			}
		}

		/**
		 * Returns the first index whose integer value equals mon, or 0 when none matches. Example:
		 * mon "50" in "10","50","100" gives 1, while "30" gives 0. Both sides go through
		 * Integer.parseInt, so a value like "50.00" throws.
		 */
		private int getPositionByMoney(String mon, List<String> moneys) {
			int position = 0;
			for (int i = 0; i < moneys.size(); i++) {
				if (Integer.parseInt(mon) == Integer.parseInt(moneys.get(i))) {
					position = i;
					break;
				}
			}
			return position;
		}

		/**
		 * A valid URL becomes a GET task carrying the URL as its element and "icon" as its
		 * parameter, handled by bitmapHandleTask. An invalid URL counts as done at once so the
		 * icon total can still be reached.
		 */
		@SuppressLint("NewApi")
		public void findIconByTask(String url) {
			if (StringUtil.isvalidateString(url)) {
				TLog.d(Log.DEBUG, "findIconByTask url : " + url);
				Task task = new Task(url, url, "GET", "icon",
						bitmapHandleTask);
				IOManager.getInstance().addTask(task);
			} else {
				initedCount++;
			}
		}

		/**
		 * A message whose obj is an icon URL re-queues that icon's download.
		 */
		private final Handler getIconHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String url = (String) msg.obj;
				findIconByTask(url);
			}
		};

		/**
		 * Declared as a field initializer, so it already exists when the constructor's loop calls
		 * findIconByTask.
		 */
		private BitmapHandleTask bitmapHandleTask = new BitmapHandleTask();
	}

	/**
	 * Takes the bitmap from the task data, or otherwise from ImageCacheManager when it holds the
	 * URL. It caches the bitmap under its URL and counts it toward initCount.
	 */
	@SuppressLint("NewApi")
	private class BitmapHandleTask implements IEventHandler {
		@Override
		public void handleTask(int taskID, Task task, int state) {

			TLog.d(Log.DEBUG,
					"BitmapHandleTask  task.getParameter() :: "
							+ task.getParameter());
			if (((String) task.getParameter()).equals("icon")) {

				Bitmap bitmap = null;
				String url = null;
				if (task.getData() instanceof Bitmap) {
					bitmap = (Bitmap) task.getData();
					url = (String) task.getElement();
				} else {
					url = (String) task.getElement();
					ImageCacheManager imageCacheManager = ImageCacheManager
							.getInstance();
					if (imageCacheManager.check(url)) {
						bitmap = imageCacheManager
								.getBitmapFromCache(url);
					}

				}
				// An icon that yields no bitmap or has a blank URL is not counted, so in that case
				// the totals do not match and the refresh message is not sent.
				if (bitmap != null && StringUtil.isvalidateString(url)) {
					bitmapCaches.put(url, bitmap);
					initedCount++;
					TLog.d(Log.DEBUG, " initedCount = " + initedCount + "initCount "
							+ initCount);
					// isInitBitmaps makes the one-time list refresh fire once even if more icons
					// arrive after the totals match.
					if (initedCount == initCount && isInitBitmaps == false) {
						updateUIHandler.sendEmptyMessage(1);
						isInitBitmaps = true;
					}
				}
			}

		}
	}

	private static class ViewHolder {
		TextView channel_name;
		ImageView channel_icon;
	}

	public static boolean firstLoadPage = true;

	/**
	 * Returns the most recently started instance; null if onStart has not yet run.
	 */
	public static RechargeActivity getInstance() {

		return activity;
	}

	public static void closeSpinerWindow() {
		if (null != spinerPopWindow && spinerPopWindow.isShowing()) {
			spinerPopWindow.dismiss();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Web page for wap, bank and credit channels. It loads url and watches navigations for
	 * ORDER_RESULT_URL, scheduling the result query once when it appears. The close button and the
	 * back key schedule the query too.
	 */
	public class CustomThirdDialog extends Dialog {
		Context context;

		int mSendResultTime = sendResultTime;

		public CustomThirdDialog(Context context) {
			super(context);
			this.context = context;

		}

		public CustomThirdDialog(Context context, int theme) {
			super(context, theme);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			this.setContentView(ResourceUtil.getLayoutId(context,
					"gw_third_dialog"));
			WebView wv = (WebView) this.findViewById(ResourceUtil.getId(
					context, "gw_third_webview"));
			// Reset on each creation, so every new web dialog can schedule its own result query.
			result_flag = false;
			Button close = ((Button) findViewById(ResourceUtil.getId(context,
					"close")));
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					postMessage(POPUP_PROGRESS,
							getString(ResourceUtil.getStringId(
									RechargeActivity.this, "sending")));
					TLog.d(Log.VERBOSE, "handler1 222");
					// The close button waits 3000 ms, shorter than sendResultTime, before
					// querying. Setting result_flag stops the page callbacks from scheduling a
					// second query.
					orderResultHandler.sendEmptyMessageDelayed(0, 3000);
					result_flag = true;
					if (dialog != null) {

						dialog.dismiss();
						dialog.cancel();
					}
					// Clearing mSpinner also keeps later WebView callbacks away from the progress
					// dialog. It is created only in onCreate, so web dialogs opened afterwards run
					// without it.
					dialog = null;
					mSpinner = null;

				}
			});
			wv.requestFocus();
			WebSettings settings = wv.getSettings();
			settings.setJavaScriptEnabled(true);

			wv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {

					// The spinner is hidden on page finish only while no result has been handled.
					if (!result_flag) {
						super.onPageFinished(view, url);
						if (mSpinner != null && mSpinner.isShowing()) {
							mSpinner.dismiss();
						}

					}

				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					// flag and result_flag make the result URL schedule orderResultHandler only once, even
					// when onPageStarted and shouldOverrideUrlLoading both see it.
					if (url.startsWith(ORDER_RESULT_URL) && !flag
							&& !result_flag) {
						flag = true;
						result_flag = true;
						String status1 = url.split("\\?")[1].split("\\=")[1];
						postMessage(POPUP_PROGRESS,
								getString(ResourceUtil.getStringId(
										RechargeActivity.this, "sending")));
						TLog.d(Log.VERBOSE, "handler1 444");
						orderResultHandler.sendEmptyMessageDelayed(0, sendResultTime);

						if (mSpinner != null && mSpinner.isShowing()) {
							mSpinner.dismiss();
						}
					} else {
						// Any URL other than the result URL clears flag and, until a result is
						// handled, shows the spinner during loading.
						flag = false;
						if (!result_flag) {
							super.onPageStarted(view, url, favicon);
							if (mSpinner != null && !mSpinner.isShowing()) {
								mSpinner.show();
							}
						}

					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);

				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {

					// Certificate errors cancel the load, so such a page is never displayed.
					handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// Once the result is handled, a later navigation is neither loaded nor asks
					// again. The result URL must contain a "?" and an "=", otherwise the split
					// throws.
					if (!result_flag
							&& url.startsWith(ORDER_RESULT_URL)) {
						flag = true;
						result_flag = true;
						String status1 = url.split("\\?")[1].split("\\=")[1];

						postMessage(POPUP_PROGRESS,
								getString(ResourceUtil.getStringId(
										RechargeActivity.this, "sending")));
						TLog.d(Log.VERBOSE, "handler1 555");
						orderResultHandler.sendEmptyMessageDelayed(0, sendResultTime);

						if (mSpinner != null && mSpinner.isShowing()) {
							mSpinner.dismiss();
						}
					} else if (!result_flag) {
						// Returning true after loadUrl keeps navigation inside this WebView; once
						// result_flag is set, the navigation is simply dropped.
						view.loadUrl(url);
					}

					return true;
				}

			});

			// Loads the url that parserOrderThird stored.
			wv.loadUrl(url);

		}

	}

	/**
	 * Reply path of the UnionPay plugin started by doStartUnionPayPlugin. Any non-null Intent
	 * schedules the same delayed result query, whatever pay_result says. The extras must contain
	 * pay_result, because its value is dereferenced.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null != data) {
			String msg = "";
			TLog.d(Log.VERBOSE, "onActivityResult msg = " + msg);
			String str = data.getExtras().getString("pay_result");

			if (str.equalsIgnoreCase("success") || str.equalsIgnoreCase("fail")
					|| !str.equalsIgnoreCase("cancel")) {
			}
			postMessage(POPUP_PROGRESS,
					getString(ResourceUtil.getStringId(RechargeActivity.this,
							"sending")));
			TLog.d(Log.VERBOSE, "handler1 666");
			orderResultHandler.sendEmptyMessageDelayed(0, sendResultTime);
			result_flag = true;
			if (dialog != null) {
				dialog.dismiss();
				dialog.cancel();
			}
			dialog = null;
			mSpinner = null;
		}
	}

	/**
	 * Shows the progress dialog, then submits the order; the progress stays up until a later
	 * parser dismisses it.
	 */
	private void orderNext() {

		postMessage(POPUP_PROGRESS,
				getString(ResourceUtil.getStringId(RechargeActivity.this,
						"sending")));
		sendOrderTask();
	}

	/**
	 * Reads the order number from the ORDER bean in BeanFactory, so that bean must be available
	 * when the delayed query fires.
	 */
	private String getOrderResultParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		String orderId = BeanFactory.get(CacheKey.Bean.ORDER,
				OrderBean.class).getOrder_number();
		params.put("orderid", orderId);
		TLog.d(Log.VERBOSE, "getOrderResultParams orderid == " + orderId);
		return RequestParamUtil.getInstance(this).getRequestParams(params);
	}

	/**
	 * The ORDER_RESULT parameter routes the reply to parserOrderResult in handleTask.
	 */
	private void getOrderResultTask() {
		Task task = new Task(null, C.ORDER_RESULT_URL, null,
				ORDER_RESULT, this);
		task.setPostData(getOrderResultParams().getBytes());
		publishTask(task, IEvent.IO);
	}

	private String getOrderThirdParams() {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("orderid", BeanFactory.get(CacheKey.Bean.ORDER,
				OrderBean.class).getOrder_number());
		TLog.d(Log.VERBOSE, "getOrderThirdParams orderid = "
				+ BeanFactory.get(CacheKey.Bean.ORDER, OrderBean.class)
						.getOrder_number());
		return RequestParamUtil.getInstance(this).getRequestParams(params);
	}

	/**
	 * Called only from parserOrderNext after the order was accepted; its reply is routed to
	 * parserOrderThird.
	 */
	private void getOrderThirdTask() {
		TLog.d(Log.VERBOSE, "getOrderThirdTask orderFrom.getPayid() = "
				+ orderFrom.getPayid());
		Task task = new Task(null, C.ORDER_THIRD_URL, null,
				ORDER_THIRD, this);
		task.setPostData(getOrderThirdParams().getBytes());
		publishTask(task, IEvent.IO);
	}

	/** 判断是否 支付宝 */
	private boolean isZhifubaoStyle(int payid) {
		// Linear scan of the payid array: 10 returns true and 4 returns false.
		for (int i = 0; i < ZHIFUBAO_STYLE_PAYID_ARRAY.length; i++) {
			if (payid == ZHIFUBAO_STYLE_PAYID_ARRAY[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The payment-list request sends gameid "0" as its only extra parameter.
	 */
	private String getPaymentParams() {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("gameid", "0");
		return RequestParamUtil.getInstance(this).getRequestParams(params);
	}

	/**
	 * Starts the chain: the reply goes to parserPayment, which posts SHOW_PAYMENT.
	 */
	private void getPaymentTask() {

		Task task = new Task(null, C.ORDER_PAYMENT_URL, null,
				ORDER_PAYMENT, this);
		task.setPostData(getPaymentParams().getBytes());
		publishTask(task, IEvent.IO);
	}

	/**
	 * 向服务器请求 游戏 详情
	 */
	private void sendGameInfoTask() {
		// Sends only the common request parameters; the reply goes to parseGameDetail.
		Task task = new Task(null, C.HOME_GAME_DETAIL_URL,
				null, GAME_DETAIL, this);
		task.setPostData(buildParams().getBytes());
		publishTask(task, IEvent.IO);
	}

	private String buildParams() {
		Map<String, String> map = new HashMap<String, String>();
		return RequestParamUtil.getInstance(this)
				.getRequestParams(map);
	}

	/**
	 * 向服务器提交订单
	 */
	private void sendOrderTask() {
		// Card number and key are sent only on page 3, and mail only when the order bundle has
		// one. amount is payMoney concatenated with an empty string, so a null payMoney is sent as
		// the text "null".
		if (orderFrom == null) {
			Toast.makeText(
					this,
					ResourceUtil.getStringId(this, "cannot_get_paydatas"), Toast.LENGTH_SHORT)
					.show();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("payid", orderFrom.getPayid());
			map.put("channelid", orderFrom.getChannelid());
			map.put("captcha", orderFrom.getCaptchaurl());
			map.put("amount", payMoney + "");// 充值的金额，如是卡类就是面值
			map.put("gameid", orderFrom.getGameid());
			map.put("mobile", "");
			map.put("timestamp", TimeUtil.getTiemStamp() + "");
			String email = C.ORDER_BUNDLE.getString("email");
			if (email != null) {
				map.put("mail", email);
			}

			map.put("serverid", SharedPreferencesHelper.getValue(this,
					"config", 0, "server_id"));

			if (curFragment_id == 3) {
				map.put("cardno", card_num.getText());// 充值卡卡号
				map.put("cardkey", card_pwd.getText());// 充值卡密码
			}

			map.put("country", "CN");
			map.put("gameuserid", C.RECHARGE_STR_GAMEUSERID);
			map.put("gameextend", C.RECHARGE_STR_GAMEEXTEND);

			String params = RequestParamUtil.getInstance(this)
					.getRequestParams(map);
			Task task = new Task(null, C.SEND_ORDER_URL, null,
					ORDER_NEXT, this);
			task.setPostData(params.getBytes());
			publishTask(task, IEvent.IO);

			// The firstVelveVo preference is written as soon as the order request is queued,
			// before any reply.
			SPHelper.putValue(activity, "firstVelveVo", "firstCharge");
		}
	}

	boolean is_clear_money_info = false;

	int change_count;

	/**
	 * State 0 forwards the parsed map to JUMP_TO_HISTORY, any other state shows the server
	 * message, and a null validation result does nothing.
	 */
	private void parseGameDetail(String result) {
		Result resultHelper = DataManager.getInstance().validateResult(result);
		if (resultHelper != null) {

			switch (resultHelper.getState()) {
			case 0:
				Map<String, String> maps = (Map<String, String>) DataManager
						.getInstance().jsonParse(result, 835);
				postMessage(JUMP_TO_HISTORY, maps);
				break;
			default:
				postMessage(POPUP_TOAST, resultHelper.getMessage());
				break;
			}
		}
	}

	/**
	 * On state 0 it keeps the status fields, posts SHOW_ORDER_RESULT and broadcasts a payback
	 * Intent. The progress dialog is dismissed on every path.
	 */
	private void parserOrderResult(String result) {
		Result resultHelper = DataManager.getInstance().validateResult(result);
		if (resultHelper != null) {

			switch (resultHelper.getState()) {
			case 0:
				Map<String, String> maps = (Map<String, String>) DataManager
						.getInstance().jsonParse(result, 824);
				// status and amount are trimmed directly, so the reply must contain both keys.
				success = maps.get("success");
				status = maps.get("status").trim();
				amount = maps.get("amount").trim();

				// Drops the fraction, e.g. "30.00" becomes "30".
				if (amount.contains(".")) {
					amount = amount.split("\\.")[0];
				}

				errMsg = maps.get("errMsg");
				order_number = maps.get("order_number");
				error_msg = maps.get("msg");

				// The broadcast below is sent for every state-0 reply, whether status means
				// success, waiting or failure; its code extra carries success.
				postMessage(SHOW_ORDER_RESULT);
				Intent intent = new Intent("net.velvevo.gameplatform.broadcast.payback");
				Bundle extras = new Bundle();
				extras.putString("serverName",
						C.ORDER_BUNDLE.getString("gameServerName"));
				extras.putString("chargeTitle",
						C.ORDER_BUNDLE.getString("chargeTitle"));
				extras.putString("code", success);
				extras.putString("amount", amount);
				intent.putExtras(extras);
				RechargeActivity.this.sendBroadcast(intent);

				break;
			default:
				TLog.d(Log.VERBOSE, "parserOrderResult getMessage ::  "
						+ resultHelper.getMessage());

				postMessage(POPUP_TOAST, resultHelper.getMessage());
				break;
			}
		}
		postMessage(DISMISS_PROGRESS);
	}

	private String status, success, order_number, errMsg, amount, error_msg;

	private String tn, mode;

	/**
	 * Payid "10" hands tn and mode to the UnionPay plugin. Other payids keep url, client and
	 * trans, then open the web dialog for wap/bank/credit codes or schedule the result query
	 * directly.
	 */
	private void parserOrderThird(String result) {
		Result resultHelper = DataManager.getInstance().validateResult(result);
		if (resultHelper != null) {

			switch (resultHelper.getState()) {
			case 0:

				if (orderFrom.getPayid().equals("10")) {

					Map<String, String> maps = (Map<String, String>) DataManager
							.getInstance().jsonParse(result, 838);
					tn = maps.get("tn");
					mode = maps.get("mode");
					TLog.d(Log.VERBOSE, "parserOrderThird tn :: " + tn + " mode :: " + mode);
					doStartUnionPayPlugin(this, tn, mode);
				} else {
					Map<String, String> maps = (Map<String, String>) DataManager
							.getInstance().jsonParse(result, 823);
					url = maps.get("url");
					client = maps.get("client");
					trans = maps.get("trans");
					TLog.d(Log.VERBOSE, "parserOrderThird url :: " + url + " client :: "
							+ client + " trans :: " + trans);
					// code is the channel code stored when the channel was clicked or first shown.
					if (isShowFillMoney(code)) {
						postMessage(DISMISS_PROGRESS);
						postMessage(SHOW_THIRD_PAGE);
					} else {
						postMessage(DISMISS_PROGRESS);
						postMessage(ORDER_SUBMIT_COMPLETE);
					}
				}
				break;
			default:
				TLog.d(Log.VERBOSE, "parserOrderThird error getMessage :: "
						+ resultHelper.getMessage());
				postMessage(POPUP_TOAST, resultHelper.getMessage());
				postMessage(DISMISS_PROGRESS);
				break;
			}
		} else {
			postMessage(DISMISS_PROGRESS);
		}
	}

	/**
	 * startPay is called on this activity; the activity argument does not change that. A
	 * not-installed or outdated plugin result leads to the install prompt.
	 */
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		int ret = UPPayAssistEx.startPay(RechargeActivity.this, null, null, tn,
				mode);
		TLog.d(Log.VERBOSE, "doStartUnionPayPlugin  ret = " + ret);
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			postMessage(SHOW_NEED_PLUGIN);
		}
	}

	/**
	 * On state 0, stores the order form and its integer status in state, then posts
	 * SHOW_ORDER_FROM.
	 */
	private void parserOrderFrom(String result) {
		TLog.d(Log.VERBOSE, "parserOrderFrom");
		Result resultHelper = DataManager.getInstance().validateResult(result);
		if (resultHelper != null) {

			switch (resultHelper.getState()) {
			case 0:
				// A parse or number failure is swallowed, so SHOW_ORDER_FROM is not posted, and
				// orderFrom may already hold the new bean when only the status parse failed.
				try {
					orderFrom = (OrderFromBean) DataManager.getInstance()
							.jsonParse(result, 821);
					state = Integer.parseInt(orderFrom.getStatus().trim());
					postMessage(SHOW_ORDER_FROM);

				} catch (Exception e) {
				}
				break;
			default:
				postMessage(POPUP_TOAST, resultHelper.getMessage());
				break;
			}
		}
		postMessage(DISMISS_PROGRESS);
	}

	/**
	 * On state 0 it parses the reply and immediately requests ORDER_THIRD with the progress still
	 * shown. On failure it shows the message and dismisses the progress. When validateResult
	 * returns null, nothing is posted and the progress stays.
	 */
	private void parserOrderNext(String result) {
		Result resultHelper = DataManager.getInstance().validateResult(result);
		if (resultHelper != null) {

			switch (resultHelper.getState()) {
			case 0:
				DataManager.getInstance()
						.jsonParse(result, 822);
				getOrderThirdTask();
				break;
			default:
				postMessage(POPUP_TOAST, resultHelper.getMessage());
				postMessage(DISMISS_PROGRESS);
				break;
			}
		}
	}

	/**
	 * Binds game_name from the current details view.
	 */
	void setView0() {
		game_name = (TextView) dfRootView.findViewById(ResourceUtil.getId(this,
				"game_name"));

	}

	String card_num_content, card_pwd_content;

	/**
	 * Binds the card page. The amount dropdown row is hidden for quota orders, and card texts
	 * saved by onPause are put back.
	 */
	void setView_phone_card() {

		RelativeLayout recharge_detail_phonecard_amount_select = (RelativeLayout) dfRootView
				.findViewById(ResourceUtil.getId(this,
						"recharge_detail_phonecard_amount_select"));
		if (isQuota) {
			recharge_detail_phonecard_amount_select.setVisibility(View.GONE);
		} else {
			recharge_detail_phonecard_amount_select.setVisibility(View.VISIBLE);
			select_money = (ImageView) dfRootView.findViewById(ResourceUtil
					.getId(this, "select_money"));
		}

		card_num = (CustomEditText) dfRootView.findViewById(ResourceUtil.getId(
				this, "input_card_num_et"));
		card_pwd = (CustomEditText) dfRootView.findViewById(ResourceUtil.getId(
				this, "input_pwd_num_et"));

		select_money_tv = (TextView) dfRootView.findViewById(ResourceUtil
				.getId(this, "select_money_tv"));
		if (StringUtil.isvalidateString(card_num_content)) {
			card_num.setText(card_num_content);
		}
		if (StringUtil.isvalidateString(card_pwd_content)) {
			card_pwd.setText(card_pwd_content);
		}

	}

	/**
	 * Both checks accept the same six card channel codes; isShowSelectMoney reads the code field
	 * instead of an argument.
	 */
	private boolean isShowCard(String code) {
		return "unicom".equals(code) || "telecom".equals(code)
				|| "szx".equals(code) || "qqcard".equals(code)
				|| "sndacard".equals(code) || "junnet".equals(code);
	}

	private boolean isShowSelectMoney() {
		return "unicom".equals(code) || "telecom".equals(code)
				|| "szx".equals(code) || "qqcard".equals(code)
				|| "sndacard".equals(code) || "junnet".equals(code);
	}

	// 大标题后 的 文字
	TextView choose_tip2;

	/**
	 * Binds the amount-grid page. Quota orders hide the grid and its label with INVISIBLE, keeping
	 * their space, and leave input_other_et and the grid unbound.
	 */
	void setView_alipay() {
		sAmountGridLayout = (RelativeLayout) dfRootView
				.findViewById(ResourceUtil.getId(this,
						"recharge_detail_alipay_amount_grid"));
		sAmountLabel = (RelativeLayout) dfRootView
				.findViewById(ResourceUtil.getId(this,
						"recharge_detail_alipay_amount_label"));
		if (isQuota) {
			sAmountGridLayout.setVisibility(View.INVISIBLE);
			sAmountLabel.setVisibility(View.INVISIBLE);
		} else {
			sAmountGridLayout.setVisibility(View.VISIBLE);
			sAmountLabel.setVisibility(View.VISIBLE);
			choose_tip2 = (TextView) dfRootView.findViewById(ResourceUtil
					.getId(this, "choose_tip2"));
			input_other_et = (CustomEditText) dfRootView
					.findViewById(ResourceUtil.getId(this, "input_other_et"));
			gw_gv_face_money = (GridView) dfRootView.findViewById(ResourceUtil
					.getId(this, "choose_money_gv"));
			gw_gv_face_money
					.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		}

	}

	/**
	 * Saves what the page needs when its views are rebuilt. Page 3 keeps the card texts. Pages -1
	 * and 1 keep the checkbox, the selected position, payMoney and, in preferences, isotherinput.
	 */
	@Override
	protected void onPause() {
		TLog.d(Log.VERBOSE, "RechargeActivity onPause");
		super.onPause();
		if (null != spinerPopWindow && spinerPopWindow.isShowing()) {
			spinerPopWindow.dismiss();
		}
		if (curFragment_id == 3) {
			card_num_content = card_num.getText();
			card_pwd_content = card_pwd.getText();

		} else if (curFragment_id == -1 || curFragment_id == 1) {
			checkBOXischeck = currentDetailsFragment.getCheckboxIsCheck();
			lastSelectedPosition = selectedPosition;
			lastPaymoney = payMoney;
			SPHelper.putValue(this, "isKey", isotherinput);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Static reference used by getInstance and by listeners that need a Context.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		activity = this;
	}

	/**
	 * Shows the sending progress dialog.
	 */
	public void launchPost() {
		postMessage(POPUP_PROGRESS,
				getString(ResourceUtil.getStringId(RechargeActivity.this,
						"sending")));
	}

	/**
	 * Loads the validation messages and binds the views shared by both pages. payMoney is taken
	 * from the order bundle only when it is blank, so a choice made before the details view was
	 * rebuilt survives.
	 */
	private void setView() {
		gw_cardNum_empty_notice = getText(
				ResourceUtil.getStringId(this, "gw_cardNum_empty_notice"))
				.toString();
		gw_cardPwd_empty_notice = getText(
				ResourceUtil.getStringId(this, "gw_cardPwd_empty_notice"))
				.toString();
		gw_faceMoney_less_rechargeMoney = getText(
				ResourceUtil.getStringId(this, "gw_faceMoney_less_rechargeMoney"))
				.toString();
		gw_cardNum_chinese_notice = getText(
				ResourceUtil.getStringId(this, "gw_cardNum_chinese_notice"))
				.toString();
		gw_cardPwd_chinese_notice = getText(
				ResourceUtil.getStringId(this, "gw_cardPwd_chinese_notice"))
				.toString();
		gw_must_larger_money = getText(
				ResourceUtil.getStringId(this, "gw_must_larger_money"))
				.toString();

		gw_too_large_money = getText(
				ResourceUtil.getStringId(this, "gw_too_large_money")).toString();
		gw_first_num_no_zero_money = getText(
				ResourceUtil.getStringId(this, "gw_first_num_no_zero_money"))
				.toString();
		gw_must_num_money = getText(
				ResourceUtil.getStringId(this, "gw_must_num_money")).toString();
		gw_cardNum_incorrect_notice = getText(
				ResourceUtil.getStringId(this, "gw_cardNum_incorrect_notice"))
				.toString();

		gw_no_zero_money = getText(
				ResourceUtil.getStringId(this, "gw_no_zero_money")).toString();

		gw_must_larger_min_money = getText(
				ResourceUtil.getStringId(this, "gw_must_larger_min_money"))
				.toString();
		// The USER bean must already exist; its nickname is used as the account name for the
		// history page.
		account = BeanFactory.get(CacheKey.Bean.USER, UserBean.class)
				.getNickname();

		back = (ImageButton) findViewById(ResourceUtil.getId(this, "back"));
		submit = (ImageView) dfRootView.findViewById(ResourceUtil.getId(this,
				"rechage_sumbit_iv"));
		Bundle data = C.ORDER_BUNDLE;
		TLog.d(Log.VERBOSE, "setView() payMoney 1: " + payMoney);
		if (!StringUtil.isvalidateString(payMoney)) {
			payMoney = data.getString("payMoney") != null ? data
					.getString("payMoney") : "";
		}
		TLog.d(Log.VERBOSE, "setView() payMoney 2: " + payMoney);
		org_payMoney = payMoney;

		data.getString("chargeTitle");

		getText(ResourceUtil.getStringId(this, "gw_equal")).toString();
		mHelps = (TextView) findViewById(ResourceUtil.getId(this,
				"recharge_main_logs"));
		mHelps.setOnClickListener(this);

		game_user = (TextView) dfRootView.findViewById(ResourceUtil.getId(this,
				"recharge_account_2"));

		// 1元＝10 元宝 的形式
		get_game_currency = (TextView) dfRootView.findViewById(ResourceUtil
				.getId(this, "input_tip2"));

		TextView current_server_tv = (TextView) dfRootView
				.findViewById(ResourceUtil
						.getId(this, "recharge_district_2"));

		String gameServer = data.getString("gameServerName");

		TLog.d(Log.VERBOSE, "22 gameServer == " + gameServer);

		// A missing server name shows as empty text.
		if (gameServer == null) {
			gameServer = "";
		}
		current_server_tv.setText(gameServer);

		gw_id_tv_pay_money_content = (TextView) dfRootView
				.findViewById(ResourceUtil.getId(this, "red_price"));
		gw_id_tv_pay_money_content2 = (TextView) dfRootView
				.findViewById(ResourceUtil.getId(this, "num_yuanbao"));

	}

	/**
	 * Both card inputs are capped at 30 characters. Example: 28 characters plus a paste of 5 gives
	 * len 33, and the last 5 characters are removed. The trimming cuts from the end of the text,
	 * not at the cursor.
	 */
	private void setListener_phone_card() {
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		card_num.getInput().addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				len = card_num.getText().length();
				change_count = count;
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					card_num.changeClear();

					if (len > 30) {

						if (s.length() > 0) {

							s.delete(s.length() - change_count, s.length());

						}
					}
				} catch (Exception e) {
				}
			}
		});
		card_pwd.getInput().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				len = card_pwd.getText().length();
				change_count = count;

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					card_pwd.changeClear();

					if (len > 30) {

						if (s.length() > 0) {

							s.delete(s.length() - change_count, s.length());

						}
					}
				} catch (Exception e) {
				}
			}
		});

		// The popup opened here is the one built by selectChannel, which must already have run on
		// the card page.
		if (!isQuota) {

			select_money.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					spinerPopWindow.showAsDropDown(select_money);

					select_money.setBackgroundDrawable(getResources()
							.getDrawable(
									ResourceUtil.getDrawableId(activity,
											"list_hl")));
					spinerPopWindow.mListView.invalidate();
					spinerPopWindow.mListView.setSelector(ResourceUtil
							.getDrawableId(activity, "transparent"));

				}
			});
		}
	}

	/**
	 * Wires the amount-grid page. Touching the box marks the amount as typed by hand, the clear
	 * button resets the grid highlight and currency text, and the watcher cleans each edit and
	 * takes it as payMoney.
	 */
	private void setListener_alipay() {
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		if (!isQuota) {

			input_other_et.getInput().setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					isotherinput = false;
					return false;
				}
			});
			input_other_et.getClear().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					input_other_et.getInput().setText("");
					get_game_currency.setText("");
					lastClickGridPos = -1;
					gw_gv_face_money.setAdapter(faceMoneyAdapter);
				}
			});

			input_other_et.getInput().addTextChangedListener(
					new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
							TLog.d(Log.DEBUG, "beforeTextChanged isotherinput "
									+ isotherinput);
							// Typing by hand clears the grid highlight before the text changes.
							if (!isotherinput) {
								lastClickGridPos = -1;
								BaseAdapter adapter = (BaseAdapter) gw_gv_face_money
										.getAdapter();
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}

							}

						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							len = input_other_et.getText().length();
							change_count = count;
						}

						@Override
						public void afterTextChanged(Editable s) {
							try {

								TLog.d(Log.DEBUG, "afterTextChanged isotherinput "
										+ isotherinput);
								// Cleaning runs only for typing by hand. initMoneyView first sets
								// isotherinput to true or false as needed, so its setText either
								// passes through untouched or is cleaned like typed text.
								if (!isotherinput) {
									input_other_et.changeClear();

									// A lone "0" is removed with a toast. Otherwise non-digits are
									// removed, and a value above 1,000,000 loses the characters
									// just inserted.
									if (len <= 8 && len > 0) {
										TLog.d(Log.DEBUG, "afterTextChanged 222");
										if (len == 1
												&& s.toString().equals("0")) {
											TLog.d(Log.DEBUG,
													"afterTextChanged zero");
											s.delete(0, 1);
											CustomerToast
													.showToast(
															getApplicationContext(),
															gw_first_num_no_zero_money,
															Toast.LENGTH_SHORT);
										} else {

											for (int i = 0; i < s.length(); i++) {
												if (!"0123456789"
														.contains(s.subSequence(
																i, i + 1))) {
													TLog.d(Log.DEBUG,
															"afterTextChanged 333");
													s.delete(i, i + 1);
													CustomerToast
															.showToast(
																	getApplicationContext(),
																	gw_must_num_money,
																	Toast.LENGTH_SHORT);
												}
											}

											TLog.d(Log.DEBUG,
													"afterTextChanged 111222");
											// len is at most 8 here, so the digits fit an int.
											// Example: "1000001" exceeds the cap and the last
											// change_count characters are removed.
											if (Integer.parseInt(s.toString()) > 1000000) {
												TLog.d(Log.DEBUG,
														"afterTextChanged 111");
												if (s.length() > 0) {

													CustomerToast
															.showToast(
																	getApplicationContext(),
																	gw_too_large_money,
																	Toast.LENGTH_SHORT);
													s.delete(s.length()
															- change_count,
															s.length());

												}
											}

										}
									}

									// 去掉开头的 0
									boolean flag = true;
									// Strips leading zeros, e.g. "007" becomes "7".
									while (flag) {
										if (s.length() > 0
												&& s.toString().substring(0, 1)
														.equals("0")) {
											s.delete(0, 1);
										} else {
											flag = false;
										}
									}
									for (int i = 0; i < s.length(); i++) {
										if (!"0123456789".contains(s
												.subSequence(i, i + 1))) {
											TLog.d(Log.DEBUG,
													"afterTextChanged 333");
											s.delete(i, i + 1);
											CustomerToast
													.showToast(
															getApplicationContext(),
															gw_must_num_money,
															Toast.LENGTH_SHORT);
										}
									}

									// Example: "25" with rates[2] "10" and rates[3] "元宝" shows
									// "(250元宝)". An empty box shows faceMoney converted instead.
									if (!"".equals(s.toString())) {
										get_game_currency
												.setText(String
														.valueOf(""
																+ ("("
																		+ Integer
																				.parseInt(s
																						.toString())
																		* Integer
																				.parseInt(rates[2])))
														+ rates[3] + ")");
									} else {

										get_game_currency
												.setText(String
														.valueOf(""
																+ ("("
																		+ faceMoney
																		* Integer
																				.parseInt(rates[2])))
														+ rates[3] + ")");

									}

									// len was measured before cleaning, so payMoney can become ""
									// here, e.g. after "0" is removed; initMoneyView then turns it
									// into "0". When the box is empty, the grid selection saved in
									// updateSelected comes back.
									if (len > 0) {
										payMoney = s.toString();
										isotherinput = false;
										postMessage(SHOW_PAYMENT);
										selectedPosition = -1;
										faceMoneyAdapter
												.notifyDataSetChanged();
									} else {
										selectedPosition = updateSelected;
										faceMoneyAdapter
												.notifyDataSetChanged();
									}

								}

							} catch (Exception e) {
							}

						}
					});
		}
	}

	/**
	 * Requests the order form for a payment-mode index and a channel index within that mode.
	 */
	public void showChannelContent(int type, int position, String code) {
		getOrderFromTask(type, position);
	}

	/**
	 * Both indices refer to the payment bean set by parserPayment and must be within its lists.
	 */
	private String getOrderFromParams(int type, int position) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("payid", payment.getPaymentModes().get(type).getId());
		map.put("channelid", payment.getPaymentModes()
				.get(type).getChannels().get(position).getId());

		return RequestParamUtil.getInstance(this).getRequestParams(
				map);
	}

	/**
	 * The reply is routed to parserOrderFrom.
	 */
	private void getOrderFromTask(int type, int position) {

		Task task = new Task(null, C.ORDER_FROM_URL, null,
				ORDER_FROM, this);
		task.setPostData(getOrderFromParams(type, position).getBytes());
		publishTask(task, IEvent.IO);
	}

	private Bitmap getBitmapByName(String name) {
		return BitmapFactory.decodeResource(getResources(),
				ResourceUtil.getDrawableId(this, name));
	}

	/**
	 * Draws a grid cell on pages -1 and 1, highlighted when it is lastClickGridPos. On page 3 it
	 * draws a popup row, highlighted when its amount equals payMoney. curFragment_id must be one
	 * of those values, otherwise holder stays null.
	 */
	@SuppressLint("NewApi")
	private class FaceMoneyAdapter extends BaseAdapter {
		List<RechargeAmountBean> amounts;
		int itemWidth = 0;

		public FaceMoneyAdapter(List<RechargeAmountBean> amounts) {
			super();
			this.amounts = amounts;
		}

		@Override
		public int getCount() {
			return amounts.size();
		}

		@Override
		public Object getItem(int position) {
			return amounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			FaceMoneyViewHolder holder = null;
			String amount = amounts.get(position).getAmount().trim();
			if (curFragment_id == -1 || curFragment_id == 1) {
				TLog.d(Log.DEBUG, " FaceMoneyAdapter getView 1 position  = "
						+ position);
				view = View.inflate(
						getApplicationContext(),
						ResourceUtil
								.getLayoutId(getApplicationContext(),
										"recharge_gv_item"), null);

				holder = new FaceMoneyViewHolder();
				holder.tv_face_money = (TextView) view
						.findViewById(ResourceUtil.getId(
								getApplicationContext(), "choose_money_tx"));
				holder.iv_face_money = (ImageView) view
						.findViewById(ResourceUtil.getId(
								getApplicationContext(), "choose_money_iv"));
				if (lastClickGridPos == position) {
					holder.iv_face_money
							.setBackgroundResource(ResourceUtil.getDrawableId(
									activity, "price_button_hl"));
				} else {
					holder.iv_face_money
							.setBackgroundResource(ResourceUtil.getDrawableId(
									activity, "price_button_nor"));
				}
				view.setTag(holder);
			} else if (curFragment_id == 3) {
				TLog.d(Log.DEBUG, " FaceMoneyAdapter getView 2  position  = "
						+ position);
				view = View
						.inflate(
								getApplicationContext(),
								ResourceUtil
										.getLayoutId(
												getApplicationContext(),
												"recharge_spiner_item_layout"),
								null);

				holder = new FaceMoneyViewHolder();
				holder.tv_face_money = (TextView) view
						.findViewById(ResourceUtil.getId(
								getApplicationContext(), "choose_money_tx"));
				if (amounts.get(position).getAmount().trim()
						.equals(payMoney)) {
					view.setBackgroundDrawable(getResources().getDrawable(
							ResourceUtil.getDrawableId(
									RechargeActivity.this, "topbar_bg")));
				} else {
					view.setBackgroundColor(getResources().getColor(
							ResourceUtil.getColorId(RechargeActivity.this,
									"transparent")));
				}

				view.setTag(holder);
			}

			holder.tv_face_money.setText(amount + "元");

			return view;
		}
	}

	/**
	 * -1 until the channel list is first shown, then the selected channel index.
	 * fragmentViewInitFinsh uses -1 to decide between fetching the payment list and redisplaying
	 * it.
	 */
	private int tmpPosMark = -1;
	private int tmpPosMark1 = -1;
	/**
	 * Ensures the icon-completion refresh is sent once.
	 */
	private boolean isInitBitmaps;
	private RelativeLayout sAmountGridLayout = null;
	private RelativeLayout sAmountLabel = null;
	/** Activity按钮点击状态统一处理 */
	private ClickedViews mClickedViews = ClickedViews.VIEW_NONE;
	private String mMode = "01";
	/**
	 * Callback from the fragments. The first method stores the fragments; the second runs each
	 * time a details view is ready and rebinds everything for that page.
	 */
	public OnInitFinsh onInitFinsh = new OnInitFinsh() {

		@SuppressLint("NewApi")
		@Override
		public void fragmentInitFinsh(Fragment titlesFragment,
				Fragment detailsFragment) {
			tf = (TitlesFragment) titlesFragment;
			tf.setContext(RechargeActivity.this);
			tfRootView = titlesFragment.getView();
			currentDetailsFragment = (DetailsFragment) detailsFragment;
		}

		@Override
		public void fragmentViewInitFinsh(View rootView, int fragment_id) {
			// call setView() to initialize some view
			TLog.d(Log.VERBOSE, "fragmentViewInitFinsh ");
			TLog.d(Log.VERBOSE, "curFragment_id : " + curFragment_id + "  fragmentId :  "
					+ fragment_id);
			// setView reads dfRootView, so it has to be assigned first.
			dfRootView = rootView;
			setView();
			// Set before SHOW_PAYMENT is posted, because selectChannel and FaceMoneyAdapter branch
			// on it.
			curFragment_id = fragment_id;

			if (fragment_id == 1) {
				setView_alipay();
				setListener_alipay();
			} else if (fragment_id == 3) {
				setView_phone_card();
				setListener_phone_card();
			}
			// The first time, the payment list is fetched. Later, the stored channel is only
			// redisplayed.
			if (tmpPosMark == -1) {
				postMessage(POPUP_PROGRESS,
						getString(ResourceUtil.getStringId(
								RechargeActivity.this, "sending")));
				getPaymentTask();
			} else {
				TLog.d(Log.VERBOSE, "S SHOW_PAYMENT  11");
				postMessage(SHOW_PAYMENT);
			}
			// Restores the checkbox state saved in onPause.
			currentDetailsFragment.swtichCheckbox(checkBOXischeck);

		}

	};

	/** 上次被选中的金额位置 */
	int lastSelectedPosition = -1;
	/** 上次选的金额 */
	String lastPaymoney = "";
	/** 上次点击的充值金额位置 */
	int lastClickGridPos = -1;
	/** 是否点击了面额选项 */
	boolean isotherinput = false;
	private boolean isotherinput1;
	/** 上次点击的金额下拉位置 */
	int lastClickSelPos = -1;
	/** 记录复选框是否选中 */
	boolean checkBOXischeck = false;
	/** 归属的fragmentid */
	private int curFragment_id = -1;

	/**
	 * Redraws the channel list once all icons are counted.
	 */
	private Handler updateUIHandler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			TLog.d(Log.DEBUG, "getview Start");
			channelAdapter.notifyDataSetChanged();
		}

	};

	/**
	 * Finishes without the double-click guard used by the back button.
	 */
	@Override
	public void onBackPressed() {
		mClickedViews = ClickedViews.VIEW_NONE;
		finish();
	}

	/** 是否满足充值条件 （包括 卡号 密码 面额） */
	private boolean checkCardAndPasswordAndMoney() {

		// Returns false with no message while min_payMoney is null, i.e. before the payment list
		// arrived. On page 3 it checks the card fields in order; on pages -1 and 1 it checks the
		// amount against the minimum and the length limit; on other pages the order-form state
		// decides whether a card is needed.
		boolean flag = false;
		if (min_payMoney != null) {

			if (min_payMoney.contains(".")) {
				min_payMoney = min_payMoney.split("\\.")[0];
			}
			// Example: a minimum of "10" gives the message text followed by "10元".
			String m = gw_must_larger_min_money + min_payMoney + "元";

			if (curFragment_id == 3) {
				TLog.d("checkCardAndPasswordAndMoney 1");
				if (TextUtils.isEmpty(card_num.getText().trim())) {
					CustomerToast.showToast(this, gw_cardNum_empty_notice, Toast.LENGTH_SHORT);

				} else if (TextUtils.isEmpty(card_pwd.getText())) {
					CustomerToast.showToast(this, gw_cardPwd_empty_notice, Toast.LENGTH_SHORT);

				} else if (StringUtil.checkChinese(card_num.getText().trim())
						|| !StringUtil.checkNumberAndLetter(card_num.getText())) {
					CustomerToast.showToast(this, gw_cardNum_chinese_notice, Toast.LENGTH_SHORT);

				} else if (StringUtil.checkChinese(card_pwd.getText().trim())
						|| !StringUtil.checkNumberAndLetter(card_pwd.getText())) {
					CustomerToast.showToast(this, gw_cardPwd_chinese_notice, Toast.LENGTH_SHORT);

				} else if (!StringUtil.checkCharacterNum(card_num.getText()
						.trim())
						|| !StringUtil.checkCharacterNum(card_pwd.getText()
								.trim())) {
					CustomerToast.showToast(this, gw_cardNum_incorrect_notice,
							Toast.LENGTH_SHORT);

				} else {
					flag = true;
				}

			} else if (curFragment_id == -1 || curFragment_id == 1) {
				TLog.d("checkCardAndPasswordAndMoney 2 payMoney = " + payMoney);

				// A blank payMoney fails silently, without a toast.
				if (payMoney == null || payMoney.equals("")) {

				} else if (input_other_et.getText() != null
						&& !"".equals(input_other_et.getText().trim())) {// 自己输入的
					if (Integer.parseInt(payMoney) < Integer.parseInt(min_payMoney)) {
						CustomerToast.showToast(this, m, Toast.LENGTH_SHORT);

					} else if (Integer.parseInt(payMoney) == 0) {
						// Reached only when payMoney is not below the minimum, so this needs a
						// minimum of 0 or less.
						CustomerToast.showToast(this, gw_no_zero_money, Toast.LENGTH_SHORT);

					} else if (payMoney.length() > 7) {
						CustomerToast.showToast(this, gw_too_large_money, Toast.LENGTH_SHORT);

					} else {
						flag = true;
						// A typed amount also becomes faceMoney.
						faceMoney = Integer.parseInt(input_other_et.getText());
					}

				} else {
					if (Integer.parseInt(payMoney) < Integer.parseInt(min_payMoney)) {
						CustomerToast.showToast(this, m, Toast.LENGTH_SHORT);
					} else {
						flag = true;
					}
				}

			} else {
				TLog.d("checkCardAndPasswordAndMoney 3");
				// States 0 and 2 need no card, so an empty amount box passes.
				if (state == 0 || state == 2) {// 不需要输入充值卡

					if (input_other_et.getText() == null
							|| "".equals(input_other_et.getText().trim())) {
						flag = true;
					} else {
						if (Integer.parseInt(input_other_et.getText()) < Integer
								.parseInt(min_payMoney)) {
							Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
						} else if (input_other_et.getText().length() > 7) {
							Toast.makeText(this, gw_too_large_money,
									Toast.LENGTH_SHORT).show();
						} else {
							flag = true;

							faceMoney = Integer
									.parseInt(input_other_et.getText());
						}
					}
				} else {
					if (TextUtils.isEmpty(card_num.getText().trim())) {
						Toast.makeText(this, gw_cardNum_empty_notice,
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.isEmpty(card_pwd.getText())) {
						Toast.makeText(this, gw_cardPwd_empty_notice,
								Toast.LENGTH_SHORT).show();
					} else if (StringUtil.checkChinese(card_num.getText()
							.trim())
							|| !StringUtil.checkNumberAndLetter(card_num
									.getText())) {
						Toast.makeText(this, gw_cardNum_chinese_notice,
								Toast.LENGTH_SHORT).show();

					} else if (StringUtil.checkChinese(card_pwd.getText()
							.trim())
							|| !StringUtil.checkNumberAndLetter(card_pwd
									.getText())) {
						Toast.makeText(this, gw_cardPwd_chinese_notice,
								Toast.LENGTH_SHORT).show();

					} else {
						flag = true;
					}
				}
			}
		}
		return flag;
	}

	private final static String ORDER_FROM = "order_from";

	/**
	 * Minimum amount from the payment bean, with its fraction already removed in parserPayment.
	 */
	private String min_payMoney;
	/**
	 * Integer status of the last order form, read on pages other than -1, 1 and 3.
	 */
	int state;

	private String gw_no_zero_money;

	private String gw_first_num_no_zero_money;
	private String gw_must_larger_money;
	private String gw_must_num_money;
	private String gw_too_large_money;
	private String gw_faceMoney_less_rechargeMoney;
	private String gw_must_larger_min_money;
	private String gw_cardNum_chinese_notice;
	private String gw_cardPwd_chinese_notice;
	private String gw_cardNum_empty_notice;
	private String gw_cardNum_incorrect_notice;
	private String gw_cardPwd_empty_notice;
	/**
	 * The amount sent as "amount" in sendOrderTask; kept as a string and parsed wherever it is
	 * compared.
	 */
	private String payMoney;
	private String org_payMoney;
	String account;

	private InputMethodManager imm;

	/**
	 * Routes IO replies by the parameter string given when each task was created. Data that is not
	 * a byte array is ignored.
	 */
	@Override
	public void handleTask(int taskID, Task task, int state) {
		TLog.d(Log.DEBUG, "handleTask  initiator :: " + taskID);
		super.handleTask(taskID, task, state);
		switch (taskID) {
		case IEvent.IO:
			if (task.getData() instanceof byte[]) {
				String result = new String((byte[]) task.getData());
				if (((String) task.getParameter()).equals(ORDER_PAYMENT)) {

					parserPayment(result);
				} else if (((String) task.getParameter()).equals(ORDER_FROM)) {
					parserOrderFrom(result);
				} else if (((String) task.getParameter()).equals(ORDER_NEXT)) {
					parserOrderNext(result);
				} else if (((String) task.getParameter()).equals(ORDER_THIRD)) {
					// The submit button becomes clickable again when the third-party reply
					// arrives, whatever it contains.
					submit.setClickable(true);
					parserOrderThird(result);
				} else if (((String) task.getParameter()).equals(ORDER_RESULT)) {
					parserOrderResult(result);
				} else if (((String) task.getParameter()).equals(GAME_DETAIL)) {
					parseGameDetail(result);
				}
			}
			break;
		}

	}

	/**
	 * Handles only messages the base class leaves unhandled, and reports every message as handled.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message msg) {
		if (!super.handleMessage(msg)) {

			switch (msg.what) {
			case SHOW_ORDER_FROM:
				// Acts only after the channel list is shown. It resets the amount click state and
				// picks page 1 or 3 from the payid.
				if (tmpPosMark != -1) {

					initParameters();
					if (isZhifubaoStyle(Integer.parseInt(orderFrom.getPayid()))) {
						tf.showDetails(1);
					} else {
						tf.showDetails(3);
					}

				}

				break;
			case ORDER_SUBMIT_COMPLETE:// ORDER_NEXT 成功，紧接着执行ORDER_THIRD 成功
				// 需要弹出 postmessage 告诉正在发送中
				postMessage(POPUP_PROGRESS,
						getString(ResourceUtil.getStringId(
								RechargeActivity.this, "sending")));

				TLog.d(Log.VERBOSE, "handler1 111");
				// The result is queried after sendResultTime without waiting for any user action.
				orderResultHandler.sendEmptyMessageDelayed(0, sendResultTime);
				break;

			case SHOW_ORDER_RESULT:
				TLog.d(Log.VERBOSE, "SHOW_ORDER_RESULT status  = " + status);

				// 引入窗口配置文件
				View view = inflater.inflate(
						ResourceUtil.getLayoutId(this,
								"gw_order_result_view"), null);
				TextView tvThirdResult = (TextView) view
						.findViewById(ResourceUtil.getId(this,
								"tv_third_result"));
				LinearLayout llRechargeSuccess = (LinearLayout) view
						.findViewById(ResourceUtil.getId(this,
								"ll_recharge_success"));
				LinearLayout llRechargeFailed = (LinearLayout) view
						.findViewById(ResourceUtil.getId(this,
								"ll_recharge_failed"));
				TextView tvRechargeFailedOrderNum = (TextView) view
						.findViewById(ResourceUtil.getId(this,
								"tv_recharge_failed_ordernum"));
				TextView tvRechargeFailedCourse = (TextView) view
						.findViewById(ResourceUtil.getId(this,
								"tv_recharge_failed_course"));
				LinearLayout llRechargeWait = (LinearLayout) view
						.findViewById(ResourceUtil.getId(this,
								"ll_recharge_wait"));
				TextView tvRechargeWaitOrderNum = (TextView) view
						.findViewById(ResourceUtil.getId(this,
								"tv_recharge_wait_ordernum"));
				// Status 7 or 8 shows success, 1 shows waiting with the order number, and any
				// other value shows failure with errMsg or, when that is empty, msg.
				if ("7".equals(status) || "8".equals(status)) {
					tvThirdResult
							.setText(ResourceUtil.getStringId(this,
									"gw_third_result_success"));
					llRechargeSuccess.setVisibility(View.VISIBLE);
					llRechargeFailed.setVisibility(View.GONE);
					llRechargeWait.setVisibility(View.GONE);
				} else if ("1".equals(status)) {
					tvThirdResult.setText(ResourceUtil.getStringId(this,
							"gw_third_result_wait"));
					llRechargeSuccess.setVisibility(View.GONE);
					llRechargeFailed.setVisibility(View.GONE);
					llRechargeWait.setVisibility(View.VISIBLE);
					tvRechargeWaitOrderNum
							.setText(BeanFactory
									.get(CacheKey.Bean.ORDER,
											OrderBean.class).getOrder_number());
				} else {

					tvThirdResult.setText(ResourceUtil.getStringId(this,
							"gw_third_result_failed"));
					llRechargeSuccess.setVisibility(View.GONE);
					llRechargeFailed.setVisibility(View.VISIBLE);
					llRechargeWait.setVisibility(View.GONE);
					tvRechargeFailedOrderNum
							.setText(BeanFactory
									.get(CacheKey.Bean.ORDER,
											OrderBean.class).getOrder_number());
					if (errMsg != null && !"".equals(errMsg)) {
						tvRechargeFailedCourse.setText(errMsg);
					} else {
						tvRechargeFailedCourse.setText(error_msg);
					}
				}

				TLog.d(Log.VERBOSE, "SHOW_ORDER_RESULT code  = " + code);
				// A waiting status on a wap/bank/credit channel shows no dialog. Otherwise a
				// non-cancelable dialog is shown whose button finishes the activity, and it is
				// skipped while the activity is finishing.
				if ("1".equals(status) && isShowFillMoney(code)) {

				} else {

					if (!isFinishing()) {
						new AlertDialog.Builder(this)
								.setView(view)
								.setPositiveButton(
										getStringId("determine"),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												RechargeActivity.this.finish();
											}
										}).setCancelable(false).show();
					}

				}

				break;

			// The back key schedules the result query, marks the result as handled and closes the
			// web dialog; other keys keep their default handling.
			case SHOW_THIRD_PAGE:
				dialog = new CustomThirdDialog(RechargeActivity.this,
						ResourceUtil.getStyleId(this, "my_dialog"));
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialogInterface,
							int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							postMessage(POPUP_PROGRESS,
									getString(ResourceUtil.getStringId(
											RechargeActivity.this, "sending")));
							TLog.d(Log.VERBOSE, "handler1 333");
							orderResultHandler.sendEmptyMessageDelayed(0, sendResultTime);
							result_flag = true;

							dialogInterface.dismiss();
							dialogInterface.cancel();

							mSpinner = null;
							return true;

						}

						else {
							return false; // 默认返回 false
						}
					}
				});
				dialog.show();

				break;

			// Shows the account, or the nickname when the account is blank, and refreshes the
			// money labels. The first time, it builds the channel list, selects channel 0 and
			// requests its order form; later it reselects tmpPosMark to rebuild the amounts.
			// payChannels must not be empty.
			case SHOW_PAYMENT:
				String chargeTitle = BeanFactory.get(CacheKey.Bean.USER,
						UserBean.class).getNickname();
				String account = BeanFactory.get(CacheKey.Bean.USER,
						UserBean.class).getAccount();

				submit.setVisibility(View.VISIBLE);

				if (StringUtil.isvalidateString(account)) {
					game_user.setText(account);
				} else {

					game_user.setText(chargeTitle);
				}

				initMoneyView();

				if (tmpPosMark == -1) {
					if (channelAdapter == null) {
						channelAdapter = new PayChannelAdapter(payChannels);
						tf.setListAdapter(channelAdapter);
					} else {
						channelAdapter.notifyDataSetChanged();
					}
					TLog.d(Log.VERBOSE, "SHOW_PAYMENT channelAdapter==null time ");
					channelAdapter.selectChannel(0);
					code = payChannels.get(0).getCode();
					showChannelContent(0, 0, payChannels.get(0).getCode());
					tmpPosMark = 0;
				} else {
					channelAdapter.selectChannel(tmpPosMark);
					code = payChannels.get(tmpPosMark).getCode();
				}

				break;

			// The plugin prompt. The negative slot, labelled 确定, starts installUPPayPlugin; the
			// positive slot, labelled 取消, only closes the dialog.
			case SHOW_NEED_PLUGIN:
				postMessage(DISMISS_PROGRESS);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								int installPayPlugin = UPPayAssistEx
										.installUPPayPlugin(RechargeActivity.this);
								TLog.d(Log.VERBOSE,
										"doStartUnionPayPlugin  installUPPayPlugin = "
												+ installPayPlugin);

							}
						});

				builder.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				break;

			// Clears the typed amount, the grid highlight, the currency text and the saved
			// position. is_clear_money_info makes the next initMoneyView blank the box once.
			case CLEAR_MONEY_INFO:
				input_other_et.getInput().setText("");
				lastClickGridPos = -1;
				gw_gv_face_money.setAdapter(faceMoneyAdapter);

				if (get_game_currency != null) {
					get_game_currency.setText("");
				}
				lastSelectedPosition = -1;
				is_clear_money_info = true;
				isotherinput = false;

				break;

			// Passes the game's logo, name and account to the recharge history target.
			case JUMP_TO_HISTORY:

				Map<String, String> gameDetail = (Map<String, String>) msg.obj;

				Map<String, String> map = new HashMap<String, String>();
				map.put("gameIconUrl",
						gameDetail.get("logopic"));
				map.put("gameName", gameDetail.get("name"));
				map.put("account", this.account);
				map.put("where",
						"recharge");

				change2Target(MainActivityGroup.RECHARGE_HISTORY, map, true, true,
						true);

				break;
			default:
				break;

			}
		}
		return true;
	}

	/**
	 * On state 0 with channels present, it hands them to the titles fragment, stores the payment
	 * bean and the minimum amount, and posts SHOW_PAYMENT. The progress is dismissed on every
	 * path.
	 */
	private void parserPayment(String result) {

		Result resultHelper = DataManager.getInstance().validateResult(result);
		if (resultHelper != null) {

			switch (resultHelper.getState()) {
			case 0:

				payChannels = (List<PayChannelBean>) DataManager.getInstance()
						.jsonParse(result, 820);
				// With no channels there is nothing to show: only logged, and the spinner closed.
				if (payChannels == null || payChannels.isEmpty()) {
					L.w("支付渠道：", "从服务器返回的支付渠道为空");
					break;
				}
				tf.setChannelBeans(payChannels);
				// payment comes from the PAYMENT bean cache; getOrderFromParams and initMoneyView
				// depend on it.
				payment = BeanFactory.get(CacheKey.Bean.PAYMENT,
						PaymentBean.class);
				min_payMoney = payment.getMin_money_number();
				// Example: "10.00" becomes "10", so the Integer.parseInt comparisons in the
				// validation work.
				if (min_payMoney.contains(".")) {
					min_payMoney = min_payMoney.split("\\.")[0];
				}
				paymentModes = payment.getPaymentModes();
				TLog.d(Log.VERBOSE, "S SHOW_PAYMENT  22");
				postMessage(SHOW_PAYMENT);
				break;
			default:
				postMessage(POPUP_TOAST, resultHelper.getMessage());
				break;
			}
		}
		postMessage(DISMISS_PROGRESS);
	}

	/**
	 * Forgets the grid and dropdown clicks and the typed-amount flag before a new details page is
	 * shown.
	 */
	private void initParameters() {
		lastClickGridPos = -1;
		lastClickSelPos = -1;
		isotherinput = false;
	}

	/**
	 * Example: payMoney "30" with game rate "1,元,10,元宝" shows "30元" and "(300元宝)", and the tip " (
	 * 1元=10元宝 )". A blank payMoney is first replaced by "0".
	 */
	private void initMoneyView() {
		rates = payment.getGameRate().split(",");

		if ("".equals(payMoney.trim())) {
			payMoney = "0";
		}
		String rate;
		if (payMoney == null) {
			rate = "0";
		} else {

			rate = payMoney;
		}

		// Fallback used when the game rate has fewer than four comma parts.
		if (rates == null || rates.length < 4) {
			rates = new String[] { "1", "元", "10", "元宝" };
		}

		String get_game_currency1 = "(" + (Integer.parseInt(rate))
				* (Integer.parseInt(rates[2])) + rates[3] + ")";

		String choose_tip = " ( " + rates[0] + rates[1] + "=" + rates[2] + rates[3]
				+ " )";
		String rmb = rate + rates[1];

		gw_id_tv_pay_money_content.setText(rmb);
		gw_id_tv_pay_money_content2.setText(get_game_currency1);

		// For a grid choice the box shows payMoney. Right after a clear it is blanked once.
		// Otherwise it shows the amount saved in onPause once.
		if (!isQuota) {
			if (isotherinput) {
				input_other_et.setText(payMoney);

			} else if (is_clear_money_info) {
				TLog.d(Log.DEBUG, "AAAA");
				input_other_et.setText("");
				is_clear_money_info = false;
			} else {

				if (StringUtil.isvalidateString(lastPaymoney)) {
					input_other_et.setText(lastPaymoney);
					lastPaymoney = "";
				}
			}

			if (curFragment_id == 1) {
				choose_tip2.setText(choose_tip);
			}
		}

	}

	/**
	 * Six fixed amounts with ids "1" to "6", used when a channel gives no amounts of its own.
	 */
	private void getDefaultMoneyAdapter() {
		ArrayList<RechargeAmountBean> amounts = new ArrayList<RechargeAmountBean>();
		int[] default_amounts = { 10, 50, 100, 200, 300, 500 };
		for (int i = 0; i < default_amounts.length; i++) {
			RechargeAmountBean rechargeAmountBean = new RechargeAmountBean();
			rechargeAmountBean.setAmount(default_amounts[i] + "");
			rechargeAmountBean.setId((i + 1) + "");
			amounts.add(rechargeAmountBean);
		}
		faceMoneyAdapter = new FaceMoneyAdapter(amounts);
	}

	/**
	 * True for nine codes: the six card channels plus wap, bank and credit.
	 */
	private boolean isFixedIcon(String channelCode) {
		return "unicom".equals(channelCode) || "telecom".equals(channelCode)
				|| "szx".equals(channelCode) || "qqcard".equals(channelCode)
				|| "sndacard".equals(channelCode) || "junnet".equals(channelCode)
				|| "wap".equals(channelCode) || "bank".equals(channelCode)
				|| "credit".equals(channelCode);
	}

	/**
	 * These three codes open the web dialog after ORDER_THIRD and suppress the result dialog for a
	 * waiting status.
	 */
	private boolean isShowFillMoney(String channelCode) {
		return "wap".equals(channelCode) || "bank".equals(channelCode) || "credit".equals(channelCode);
	}

	private PaymentBean payment;

	private static class FaceMoneyViewHolder2 {
		TextView tv_face_money;

		ImageView iv_face_money;
	}

	/** 金额项的视图缓存 */
	private static class FaceMoneyViewHolder {
		TextView tv_face_money;

		ImageView iv_face_money;
	}

	/**
	 * Back, help and submit share the fast double-click guard and mClickedViews to avoid acting
	 * twice. Submit hides the keyboard, validates unless isQuota, and then submits the order.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == back.getId()) {
			if (UIUtil.isFastDoubleClick()) {
				mClickedViews = ClickedViews.VIEW_NONE;
			} else {

				if (mClickedViews == ClickedViews.VIEW_NONE) {
					mClickedViews = ClickedViews.VIEW_BUTTON_BACK;
					finish();

					mClickedViews = ClickedViews.VIEW_NONE;
				}

			}
		} else if (v.getId() == mHelps.getId()) {
			if (UIUtil.isFastDoubleClick()) {
				mClickedViews = ClickedViews.VIEW_NONE;
			} else {

				if (mClickedViews == ClickedViews.VIEW_NONE) {

					mClickedViews = ClickedViews.VIEW_BUTTON_HELP;

					change2Target(MainActivityGroup.RECHARGE_HELP, "recharge", true, true);

					// The back button stays disabled for 500 ms after opening help, so a quick
					// second tap cannot also finish the activity.
					back.setClickable(false);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							back.setClickable(true);
						}
					}, 500);
					mClickedViews = ClickedViews.VIEW_NONE;
				}
			}

		} else if (v.getId() == submit.getId()) {
			if (UIUtil.isFastDoubleClick()) {

			} else {

				if (InternetUtil.checkNetWorkStatus(this)) {
					if (null != imm && imm.isActive()
							&& getCurrentFocus() != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}

					// Quota orders skip validation and submit directly.
					if (!isQuota) {

						if (checkCardAndPasswordAndMoney()) {
							orderNext();
						} else {
							submit.setClickable(true);

						}
					} else {
						orderNext();
					}

				} else {
					Toast.makeText(
							this,
							ResourceUtil.getStringId(this, "network_error"),
							Toast.LENGTH_SHORT).show();

				}
			}
		}

	}

	/** 金额下拉窗口 */
	@SuppressLint("NewApi")
	public class RechargeSpinerPopWindow extends PopupWindow implements
			AdapterView.OnItemClickListener {
		private Context mContext;
		public List<String> money_list;
		private FaceMoneyAdapter mAdapter;
		private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
		public ListView mListView;

		/**
		 * The dropdown lists the adapter's amounts in adapter order. money_list keeps a
		 * numerically sorted copy, used to report a selection by its sorted index.
		 */
		public RechargeSpinerPopWindow(Context context, FaceMoneyAdapter mAdapter) {
			mContext = context;

			this.mAdapter = mAdapter;
			init();
		}

		private void init() {
			View view = LayoutInflater.from(mContext).inflate(
					ResourceUtil.getLayoutId(mContext,
							"recharge_spiner_window_layout"), null);
			setContentView(view);
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Lets the popup take focus; the transparent background below leaves only the list
			// border visible.
			setFocusable(true);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			this.setBackgroundDrawable(dw);
			mListView = (ListView) view.findViewById(ResourceUtil.getId(mContext,
					"accountlistview"));

			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			mListView.setDividerHeight(1);
			mListView.setBackgroundResource(ResourceUtil.getDrawableId(
					mContext, "listview_border"));

			money_list = new ArrayList<String>();
			for (int i = 0; i < mAdapter.amounts.size(); i++) {
				money_list.add(mAdapter.amounts.get(i).getAmount());
			}

			// The string sort is superseded by the numeric sort below, e.g. "100","20","50" ends
			// as "20","50","100".
			Collections.sort(money_list); // 正序

			Collections.sort(money_list, new Comparator() {
				@Override
				public int compare(Object arg0, Object arg1) {
					Double d1 = new Double((String) arg0);
					Double d2 = new Double((String) arg1);

					return d1.compareTo(d2);
				}
			});

			System.err.println("money_list--------------------------------->"
					+ money_list);

		}

		public void get(int i) {
			if (money_list != null) {

				money_list.get(i);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The popup closes before the listener runs.
			dismiss();

			// The listener gets the amount's index in money_list; lvSelectIndex1_1 keeps the row.
			if (mItemSelectListener != null) {
				mItemSelectListener.onItemClick(money_list.indexOf(mAdapter.amounts
						.get(position).getAmount()));
				lvSelectIndex1_1 = position;
			}
		}

		/**
		 * Redraws the list rows, e.g. to move the highlight after payMoney changes.
		 */
		public void refreshData() {

			mAdapter.notifyDataSetChanged();
			mAdapter.notifyDataSetInvalidated();

		}

		public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
			mItemSelectListener = listener;
		}
	}

	/**
	 * Restores the saved session into the request parameters when present and reads isQuota. It
	 * prepares the inflater used by the result dialog and the single progress dialog shared by the
	 * web dialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this,
				"rechange_fragment_main"));
		String session = SharedPreferencesHelper.getValue(this,
				"config", 0, "session");
		if (null != session && !"".equals(session)) {
			RequestParamUtil.getInstance(this).setSession(session);
		}
		// Read before any details view is bound, since the view setup and listeners branch on it.
		isQuota = getIntent().getBooleanExtra("isQuota", false);

		yuan = getString(ResourceUtil.getStringId(this, "money"));
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inflater = LayoutInflater.from(this);
		mSpinner = new ProgressDialog(this);
		mSpinner.setCanceledOnTouchOutside(false);
		mSpinner.setMessage(getString(ResourceUtil.getStringId(this, "sending")));
		PopupWindowManager.getInstance().indicator = null;
	}

	private String yuan;
}
