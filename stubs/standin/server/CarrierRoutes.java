package standin.server;

import static standin.server.StandInServer.error;
import static standin.server.StandInServer.json;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.route;

/**
 * Stand-in for the GW platform's paths of the carrier windows (/gw/...): the temporary user made for
 * a device, an account improved with a mail and a password (a guest becomes a mail account), and the
 * game's detail with its icon (PayRoutes serves it), help and about pages. Accounts and guests are
 * LoginRoutes'.
 */
public class CarrierRoutes {

	public static void register() {
		route("/gw/tmpuserlogin", request -> ok(json("uid", LoginRoutes.guest(request.param("wlan")).uid)));
		route("/gw/perfectuser", request -> {
			LoginRoutes.Account guest = LoginRoutes.account(request.param("session"));
			String mail = request.param("mail");
			if (guest == null || !"0".equals(guest.type)) {
				return error(1, "请先以游客身份登录");
			}
			if (LoginRoutes.accounts.containsKey(mail)) {
				return error(1, "该账号已被注册");
			}
			LoginRoutes.Account account = new LoginRoutes.Account(guest.uid, mail, guest.nickname, "1");
			account.passwordHash = LoginRoutes.md5(request.param("password"));
			account.lastServer = guest.lastServer;
			LoginRoutes.accounts.put(mail, account);
			LoginRoutes.guests.values().remove(guest);
			return ok(null);
		});
		route("/gw/gamedetail", request -> ok(json("name", "Sgmsz", "logopic",
				StandInServer.BASE + "/gw/icon/game.png", "help",
				"<html><body><h3>游戏帮助</h3><p>选择区服后点击开始游戏；忘记密码可用注册邮箱找回。</p></body></html>", "about",
				"<html><body><h3>关于游戏</h3><p>Sgmsz 1.0，一款在线角色扮演游戏。</p></body></html>")));
	}
}
