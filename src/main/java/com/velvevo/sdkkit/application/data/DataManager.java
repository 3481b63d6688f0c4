package com.velvevo.sdkkit.application.data;

import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.statistic.bean.Result;
import com.velvevo.sdkkit.util.C;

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
 * 400 the service numbers. It also keeps how the user logged in.
 */
public class DataManager {
	/** The account list's last entry, which opens the login input. */
	private static final String OTHER_ACCOUNT = "其他账号登录";
	private static DataManager instance;
	private List<AccountBean> gameMailList = new ArrayList<AccountBean>();
	private List<AccountBean> macMailList = new ArrayList<AccountBean>();
	private int loginSign;

	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	public Result validateResult(String json) {
		return com.velvevo.sdkkit.statistic.bean.DataManager.getInstance().validateResult(json);
	}

	public Object jsonParse(String json, int code) {
		JSONObject data = com.velvevo.sdkkit.statistic.bean.DataManager.data(json);
		switch (code) {
		case 101:
		case 829:
			return parseLogin(data);
		case 816:
			ArrayList<ThirdOpenBean> thirds = new ArrayList<ThirdOpenBean>();
			JSONArray array = data.optJSONArray("thirds");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject third = array.optJSONObject(i);
				thirds.add(new ThirdOpenBean(third.optString("name"), third.optString("link")));
			}
			return thirds;
		case 817:
			return data.optString("ip", null);
		case 827: // the temporary-user check: "1" the device has its guest, "0" it has none
			return data.optString("tmpuser", null);
		case 830: // the game's detail: its help and about pages, which the carrier's option windows show
			C.GAME_HELP_CONTENT = data.optString("help", C.GAME_HELP_CONTENT);
			C.GAME_ABOUT_CONTENT = data.optString("about", C.GAME_ABOUT_CONTENT);
			return null;
		case 837:
			parseAccounts(data.optJSONArray("accounts"));
			return data.optString("states");
		case 400:
			Map<String, String> tels = new HashMap<String, String>();
			for (String key : new String[] { "passservicetel", "payservicetel", "serviceqq" }) {
				tels.put(key, data.optString(key, null));
			}
			return tels;
		default:
			return null;
		}
	}

	private List<GameServerBean> parseLogin(JSONObject data) {
		JSONObject json = data.optJSONObject("user");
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
		List<GameServerBean> servers = parseServers(data.optJSONArray("servers"));
		user.setServers(servers);
		return servers;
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
			if (AccountBean.TMP_ACCOUNT.equals(bean.getType())) {
				mac.add(bean);
			}
		}
		AccountBean other = new AccountBean();
		other.setAccount(OTHER_ACCOUNT);
		other.setType(AccountBean.OTHER_LOGIN);
		game.add(other);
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

	public void setLoginSign(int loginSign) {
		this.loginSign = loginSign;
	}
}
