/*
 * Turns server replies into beans. validateResult hands the envelope check to the statistics
 * DataManager, and jsonParse takes the data object that same class extracts and dispatches on the
 * request code. Login, payment and order replies write into the beans BeanFactory keeps, so the
 * screens that read those beans see the latest reply. The check-login reply replaces the two
 * account lists held here, and the lazily created singleton keeps them and loginSign for the life
 * of the process.
 */
package com.velvevo.sdkkit.application.data;

import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.bridge.PopupWindowManager;
import com.velvevo.sdkkit.statistic.bean.Result;
import com.velvevo.sdkkit.util.C;
import com.velvevo.sdkkit.util.ResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the GW platform server's replies, in the envelope of the statistics server
 * ({"state":0,"data":{...}}, else info.errorinfo). jsonParse takes data apart by code:
 * 101/829 a login (fills the kept UserBean, gives the server list), 816 the third-party sign-ins,
 * 817 the client's ip, 837 the check-login state (and keeps the device's account records),
 * 400 the service numbers; for recharge 820 the payment modes (fills the kept PaymentBean, gives
 * their channels), 821 a channel's order form, 822 the placed order (fills the kept OrderBean),
 * 823 the web payment, 838 the UnionPay payment, 824 the order's result, 825 a page of the
 * recharge history, 835 the game's detail. It also keeps how the user logged in.
 */
public class DataManager {
	private static DataManager instance;
	/**
	 * Empty until the first check-login reply; parseAccounts swaps in new lists rather than
	 * editing these, so a list a caller already holds keeps its old contents.
	 */
	private List<AccountBean> gameMailList = new ArrayList<AccountBean>();
	private List<AccountBean> macMailList = new ArrayList<AccountBean>();
	private int loginSign;

	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/**
	 * Delegates unchanged, so both DataManager classes judge the envelope the same way.
	 */
	public Result validateResult(String json) {
		return com.velvevo.sdkkit.statistic.bean.DataManager.getInstance().validateResult(json);
	}

	/**
	 * Returns a different type per code, so the caller must cast to the type its case builds;
	 * unknown codes yield null, and 830 yields null after updating the help and about texts in C.
	 */
	public Object jsonParse(String json, int code) {
		JSONObject data = com.velvevo.sdkkit.statistic.bean.DataManager.data(json);
		switch (code) {
		case 101:
		case 829:
			return parseLogin(data);
		case 816:
			ArrayList<ThirdOpenBean> thirds = new ArrayList<ThirdOpenBean>();
			JSONArray array = data.optJSONArray("thirds");
			// A missing thirds array gives an empty list rather than null; every loop in this
			// class uses the same guard.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject third = array.optJSONObject(i);
				thirds.add(new ThirdOpenBean(third.optString("name"), third.optString("link")));
			}
			return thirds;
		case 817:
			// optString with a null fallback returns null when ip is missing, where the
			// one-argument form used elsewhere would return an empty string.
			return data.optString("ip", null);
		case 827: // the temporary-user check: "1" the device has its guest, "0" it has none
			return data.optString("tmpuser", null);
		case 830: // the game's detail: its help and about pages, which the carrier's option windows show
			// Each text falls back to its current value, so a reply without help or about leaves
			// the earlier page in place.
			C.GAME_HELP_CONTENT = data.optString("help", C.GAME_HELP_CONTENT);
			C.GAME_ABOUT_CONTENT = data.optString("about", C.GAME_ABOUT_CONTENT);
			return null;
		case 837:
			// Updates the account lists first, then returns states, or an empty string when the
			// reply lacks it.
			parseAccounts(data.optJSONArray("accounts"));
			return data.optString("states");
		case 400:
			return strings(data, "passservicetel", "payservicetel", "serviceqq");
		case 820:
			return parsePayment(data);
		case 821:
			return parseOrderFrom(data);
		case 822:
			// Only order_number is written; every other field of the kept OrderBean keeps what
			// earlier calls put there.
			OrderBean order = BeanFactory.get(CacheKey.Bean.ORDER, OrderBean.class);
			order.setOrder_number(data.optString("order_number"));
			return order;
		case 823:
			return strings(data, "url", "client", "trans");
		case 838:
			return strings(data, "tn", "mode");
		case 824:
			// The map always has all six keys, with null for those the reply lacks, so callers
			// must test values rather than keys.
			return strings(data, "success", "status", "amount", "errMsg", "order_number", "msg");
		case 825:
			return parseHistory(data.optJSONArray("records"));
		case 835:
			return strings(data, "logopic", "name");
		default:
			return null;
		}
	}

	/** The named values of data, null for those it lacks. */
	private static Map<String, String> strings(JSONObject data, String... keys) {
		Map<String, String> map = new HashMap<String, String>();
		for (String key : keys) {
			map.put(key, data.optString(key, null));
		}
		return map;
	}

	/** Fills the kept PaymentBean; its modes' channels, in order, each knowing its place. */
	private List<PayChannelBean> parsePayment(JSONObject data) {
		PaymentBean payment = BeanFactory.get(CacheKey.Bean.PAYMENT, PaymentBean.class);
		payment.setGameRate(data.optString("gamerate"));
		payment.setMin_money_number(data.optString("min_money_number"));
		List<PaymentModeBean> modes = new ArrayList<PaymentModeBean>();
		List<PayChannelBean> channels = new ArrayList<PayChannelBean>();
		JSONArray array = data.optJSONArray("payments");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			PaymentModeBean mode = new PaymentModeBean();
			mode.setId(json.optString("id"));
			JSONArray list = json.optJSONArray("channels");
			for (int j = 0; list != null && j < list.length(); j++) {
				JSONObject item = list.optJSONObject(j);
				PayChannelBean channel = new PayChannelBean();
				channel.setId(item.optString("id"));
				channel.setName(item.optString("name"));
				channel.setCode(item.optString("code"));
				channel.setOn_swith_icon(item.optString("on_swith_icon"));
				channel.setOff_swith_icon(item.optString("off_swith_icon"));
				// Example: payments [{channels:[c0,c1]},{channels:[c2]}] returns [c0,c1,c2] with
				// indexes (0,0), (0,1) and (1,0); each channel object is also in its mode's list,
				// so both views share it.
				channel.setPayModeIndex(i);
				channel.setPayChanelIndex(j);
				channel.setAmounts(parseAmounts(item.optJSONArray("amounts")));
				mode.getChannels().add(channel);
				channels.add(channel);
			}
			modes.add(mode);
		}
		// The mode list is replaced as a whole, so modes from an earlier reply do not linger.
		payment.setPaymentModes(modes);
		return channels;
	}

	private static OrderFromBean parseOrderFrom(JSONObject data) {
		OrderFromBean form = new OrderFromBean();
		form.setStatus(data.optString("status"));
		form.setPayid(data.optString("payid"));
		form.setChannelid(data.optString("channelid"));
		form.setCaptchaurl(data.optString("captchaurl"));
		form.setGameid(data.optString("gameid"));
		form.setAmounts(parseAmounts(data.optJSONArray("amounts")));
		return form;
	}

	private static List<RechargeAmountBean> parseAmounts(JSONArray array) {
		List<RechargeAmountBean> amounts = new ArrayList<RechargeAmountBean>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			RechargeAmountBean amount = new RechargeAmountBean();
			amount.setId(json.optString("id"));
			amount.setAmount(json.optString("amount"));
			amounts.add(amount);
		}
		return amounts;
	}

	private static List<RechargeHistory> parseHistory(JSONArray array) {
		List<RechargeHistory> records = new ArrayList<RechargeHistory>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			RechargeHistory record = new RechargeHistory();
			record.setOrderid(json.optString("orderid"));
			record.setAmount(json.optString("amount"));
			record.setTime(json.optString("time"));
			record.setState(json.optString("state"));
			record.setPayid(json.optString("payid"));
			record.setPaymentname(json.optString("paymentname"));
			record.setMonthTotalAmount(json.optString("monthtotalamount"));
			record.setChannelid(json.optString("channelid"));
			records.add(record);
		}
		return records;
	}

	private List<GameServerBean> parseLogin(JSONObject data) {
		JSONObject json = data.optJSONObject("user");
		// A reply without user still overwrites the kept UserBean, leaving its fields empty and
		// its last servers an empty list.
		if (json == null) {
			json = new JSONObject();
		}
		UserBean user = BeanFactory.get(CacheKey.Bean.USER, UserBean.class);
		user.setUid(json.optString("uid"));
		user.setNickname(json.optString("nickname"));
		user.setAccount(json.optString("account"));
		user.setRoleaccount(json.optString("roleaccount"));
		user.setMark(json.optString("mark"));
		user.setSession(json.optString("session"));
		user.setLastserver(parseServers(json.optJSONArray("lastserver")));
		// The user's last servers and the full list are parsed the same way but kept apart: the
		// former goes into the UserBean, the latter is returned.
		return parseServers(data.optJSONArray("servers"));
	}

	private static List<GameServerBean> parseServers(JSONArray array) {
		List<GameServerBean> servers = new ArrayList<GameServerBean>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			GameServerBean server = new GameServerBean();
			server.setServer_id(json.optString("server_id"));
			server.setServer_no(json.optString("server_no"));
			server.setServer_name(json.optString("server_name"));
			server.setServer_url(json.optString("server_url"));
			server.setIs_weihu(json.optString("is_weihu"));
			server.setIs_new(json.optString("is_new"));
			server.setIs_full(json.optString("is_full"));
			servers.add(server);
		}
		return servers;
	}

	/**
	 * The game's list gets every record and then the entry for another account; the mac list holds
	 * the guest records.
	 */
	private void parseAccounts(JSONArray array) {
		List<AccountBean> game = new ArrayList<AccountBean>();
		List<AccountBean> mac = new ArrayList<AccountBean>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			AccountBean bean = new AccountBean();
			bean.setUid(json.optString("uid"));
			bean.setNickName(json.optString("nickname"));
			bean.setAccount(json.optString("account"));
			bean.setType(json.optString("type"));
			game.add(bean);
			// A guest record is added to both lists, not moved; other types go to the game list
			// only.
			if (AccountBean.TMP_ACCOUNT.equals(bean.getType())) {
				mac.add(bean);
			}
		}
		// PopupWindowManager.activity must be set before a check-login reply is parsed, since this
		// entry's text is read from its resources.
		AccountBean other = new AccountBean();
		// The account list's last entry, which opens the login input.
		other.setAccount(PopupWindowManager.activity.getString(
				ResourceUtil.getStringId(PopupWindowManager.activity, "accountlist_other_text")));
		other.setType(AccountBean.OTHER_LOGIN);
		game.add(other);
		// Example: records [A of type TMP_ACCOUNT, B] give a game list A, B, other and a mac list
		// A.
		gameMailList = game;
		macMailList = mac;
	}

	/** The device's account records of the last check-login, ending with the other-account entry. */
	public List<AccountBean> getLoginGameMailList() {
		return gameMailList;
	}

	public List<AccountBean> getLoginMacMailList() {
		return macMailList;
	}

	/** How the user logged in; 0 until a login sets it. */
	public int getLoginSign() {
		return loginSign;
	}

	/**
	 * Nothing here interprets the value; it is stored as given for later reads.
	 */
	public void setLoginSign(int loginSign) {
		this.loginSign = loginSign;
	}
}
