package standin.server;

import static standin.server.StandInServer.error;
import static standin.server.StandInServer.json;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the GW platform's sign-in paths (/gw/..., as util.C.initConfig builds them):
 * accounts, guests by device ("wlan"; the guest path's "tmpuser" says whether the device had its guest
 * before, "1", or gets it now, "0"), the users of a third-party sign-in (UserCenterRoutes), sessions,
 * each device's login records, the find-password codes, and the game's servers. A password arrives as
 * MD5(password) on register, recovery and change, and is kept as MD5 of that; a login proves it as
 * MD5(kept + timestamp). A third-party login proves its user by the service's access token (content).
 */
public class LoginRoutes {

	/** An account or a guest, as the server keeps it. */
	static class Account {
		public final String uid;
		public final String account;
		public final String nickname;
		public final String type;
		public volatile String passwordHash;
		public volatile JSONObject lastServer;

		Account(String uid, String account, String nickname, String type) {
			this.uid = uid;
			this.account = account;
			this.nickname = nickname;
			this.type = type;
		}
	}

	/** Account name -> account; guests are kept by device. */
	static final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	static final Map<String, Account> guests = new ConcurrentHashMap<String, Account>();
	/** platform:user id -> the account of a third-party service's user. */
	private static final Map<String, Account> thirdParty = new ConcurrentHashMap<String, Account>();
	private static final Map<String, Account> sessions = new ConcurrentHashMap<String, Account>();
	/** Device -> the accounts that logged in there, newest first. */
	private static final Map<String, List<Account>> records = new ConcurrentHashMap<String, List<Account>>();
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static final Set<String> verified = ConcurrentHashMap.newKeySet();
	private static final SecureRandom random = new SecureRandom();
	/** The game's servers: id, number, name, in maintenance. */
	private static final String[][] SERVERS = { { "101", "1", "青龙", "0" }, { "102", "2", "白虎", "0" },
			{ "103", "3", "朱雀", "1" }, { "104", "4", "玄武", "0" }, { "105", "5", "麒麟", "0" }, { "106", "6", "凤凰", "0" },
			{ "107", "7", "腾蛇", "0" }, { "108", "8", "勾陈", "0" } };

	/** Whether /gw/thirdlogin lists QQ; a test may have the server offer Weibo alone. */
	public static volatile boolean offersQQ = true;

	public static void register() {
		route("/gw/ip", request -> ok(json("ip", request.remoteAddress)));
		route("/gw/startgame", request -> ok(null));
		route("/gw/deactivate", request -> ok(null));
		route("/gw/thirdlogin", request -> ok(json("thirds", (offersQQ ? new JSONArray()
				.put(json("name", "QQ", "link", StandInServer.BASE + "/oauth/tencent")) : new JSONArray())
				.put(json("name", "新浪微博", "link", StandInServer.BASE + "/oauth/weibo")))));
		route("/gw/checklogin", request -> {
			JSONArray list = new JSONArray();
			for (Account account : records(request.param("wlan"))) {
				list.put(json("uid", account.uid, "account", account.account, "nickname", account.nickname, "type",
						account.type));
			}
			return ok(json("states", sessions.containsKey(request.param("session")) ? "1" : "0", "accounts", list));
		});
		route("/gw/login", request -> {
			Account account = accounts.get(request.param("username"));
			if (account == null || !md5(account.passwordHash + request.param("timestamp")).equals(request.param("password"))) {
				return error(11, "账号或密码错误");
			}
			return login(account, request.param("wlan"));
		});
		route("/gw/autologin", request -> {
			Account account = accounts.get(request.param("username"));
			if (account == null || !records(request.param("wlan")).contains(account)) {
				return error(11, "请重新登录");
			}
			return login(account, request.param("wlan"));
		});
		route("/gw/register", request -> {
			String name = request.param("mail");
			if (accounts.containsKey(name)) {
				return error(1, "该账号已被注册");
			}
			String[] types = { "1", "2", "5" };
			String mark = request.param("mark");
			Account account = new Account(StandInState.nextId("U"), name, name, mark.isEmpty() ? "1" : types[Integer.parseInt(mark)]);
			account.passwordHash = md5(request.param("password"));
			accounts.put(name, account);
			return ok(user(account, newSession(account)));
		});
		route("/gw/oauthlogin", request -> {
			String platform = request.param("platform");
			StandInState.User user = StandInState.users
					.get(new String(Base64.getMimeDecoder().decode(request.param("content")), StandardCharsets.UTF_8));
			if (user == null) {
				return error(1, "授权已过期");
			}
			Account account = thirdParty.computeIfAbsent(platform + ":" + user.id,
					k -> new Account(StandInState.nextId("U"), "", user.name, "weibo".equals(platform) ? "3" : "4"));
			return login(account, request.param("wlan"));
		});
		route("/gw/checkaccount", request -> accounts.containsKey(request.param("mail")) ? error(1, "该账号已被注册") : ok(null));
		route("/gw/tmpuser", request -> {
			String wlan = request.param("wlan");
			boolean had = guests.containsKey(wlan);
			JSONObject reply = new JSONObject(login(guest(wlan), wlan));
			reply.getJSONObject("data").put("tmpuser", had ? "1" : "0");
			return reply.toString();
		});
		route("/gw/findpwd1", request -> {
			String name = request.param("mail");
			if (!accounts.containsKey(name)) {
				return error(1, "账号不存在");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(name, code);
			System.out.println("stand-in: find-password code for " + name + " is " + code);
			return ok(null);
		});
		route("/gw/findpwd2", request -> {
			String name = request.param("mail");
			if (!request.param("seccode").equals(codes.get(name))) {
				return error(1, "验证码错误");
			}
			codes.remove(name);
			verified.add(name);
			return ok(null);
		});
		route("/gw/findpwd3", request -> {
			String name = request.param("mail");
			if (!verified.remove(name)) {
				return error(1, "请先获取并填写验证码");
			}
			accounts.get(name).passwordHash = md5(request.param("password"));
			return ok(null);
		});
		route("/gw/modifypwd", request -> {
			Account account = sessions.get(request.param("session"));
			if (account == null || !md5(request.param("oldpass")).equals(account.passwordHash)) {
				return error(1, "当前密码错误");
			}
			account.passwordHash = md5(request.param("newpass"));
			return ok(null);
		});
		route("/gw/delloginrecord", request -> {
			records(request.param("wlan")).removeIf(account -> account.uid.equals(request.param("uid")));
			return ok(null);
		});
		route("/gw/addserver", request -> {
			Account account = sessions.get(request.param("session"));
			JSONObject server = server(request.param("serverid"));
			if (account == null || server == null || "1".equals(server.optString("is_weihu"))) {
				return error(1, "无法进入该区服");
			}
			account.lastServer = server;
			return ok(null);
		});
		route("/gw/servicetel", request -> ok(json("passservicetel", base64("400-800-1234"), "payservicetel",
				base64("400-800-5678"), "serviceqq", base64("800012345"))));
	}

	/** Registers an account as the register path would (a user name, when the name is not mail or mobile). */
	public static void addAccount(String name, String password) throws Exception {
		Account account = new Account(StandInState.nextId("U"), name, name, name.contains("@") ? "1" : "5");
		account.passwordHash = md5(md5(password));
		accounts.put(name, account);
	}

	/** The device's guest, made on its first request. */
	static Account guest(String wlan) {
		return guests.computeIfAbsent(wlan, w -> {
			String uid = StandInState.nextId("G");
			return new Account(uid, "", "游客" + uid.substring(uid.length() - 4), "0");
		});
	}

	/** The account that a session names, or null. */
	static Account account(String session) {
		return sessions.get(session);
	}

	/** The user id the server gave the account. */
	public static String uid(String name) {
		return accounts.get(name).uid;
	}

	/** The code the last find-password request of the account sent, or null. */
	public static String code(String account) {
		return codes.get(account);
	}

	private static String login(Account account, String wlan) throws Exception {
		List<Account> list = records(wlan);
		synchronized (list) {
			list.remove(account);
			list.add(0, account);
		}
		return ok(user(account, newSession(account)));
	}

	private static List<Account> records(String wlan) {
		return records.computeIfAbsent(wlan, w -> Collections.synchronizedList(new ArrayList<Account>()));
	}

	private static String newSession(Account account) {
		String session = StandInState.nextId("S");
		sessions.put(session, account);
		return session;
	}

	private static JSONObject user(Account account, String session) throws Exception {
		JSONArray servers = new JSONArray();
		for (String[] server : SERVERS) {
			servers.put(server(server[0]));
		}
		JSONArray last = new JSONArray();
		if (account.lastServer != null) {
			last.put(account.lastServer);
		}
		return json("user", json("uid", account.uid, "account", account.account, "nickname", account.nickname,
				"roleaccount", "R" + account.uid, "mark", account.type, "session", session, "lastserver", last),
				"servers", servers);
	}

	private static JSONObject server(String id) {
		for (String[] server : SERVERS) {
			if (server[0].equals(id)) {
				return json("server_id", server[0], "server_no", server[1], "server_name", server[2], "is_weihu",
						server[3], "server_url", StandInServer.BASE + "/game/" + server[0]);
			}
		}
		return null;
	}

	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
