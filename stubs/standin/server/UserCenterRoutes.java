/*
 * Sign-in pages here check no account or password, unlike the real QQ and Weibo pages, so every
 * visit mints another user and token.
 */
package standin.server;

import static standin.server.StandInServer.route;

/**
 * Stand-in for the third-party sign-in services (QQ, Weibo) that the login popups' third-party
 * buttons open in ThirdLoginActivity's web view: the links of /gw/thirdlogin lead to /oauth/tencent
 * and /oauth/weibo. Each page signs in a new user of that service, whose access token
 * (StandInState.users) it puts in the page's sign-in link: the return URL /oauth/return with sfrom,
 * platform and content (the token), which the web view hands to /gw/oauthlogin. Its cancel link is
 * the address that QQ's page opens when the user declines.
 */
public class UserCenterRoutes {
	public static void register() {
		for (final String platform : new String[] { "tencent", "weibo" }) {
			route("/oauth/" + platform, request -> {
				String token = StandInState.nextId("A");
				String id = StandInState.nextId(platform.substring(0, 1).toUpperCase());
				StandInState.users.put(token, new StandInState.User(id, platform + "用户" + id.substring(id.length() - 4)));
				request.contentType = "text/html; charset=UTF-8";
				return "<html><body><p>" + platform + " 授权登录</p><a id=\"signin\" href=\"" + StandInServer.BASE
						+ "/oauth/return?sfrom=mobile&platform=" + platform + "&content=" + token
						+ "\">授权并登录</a> <a id=\"cancel\" href=\"wtloginmqq://ptlogin/qlogin\">取消</a></body></html>";
			});
		}
		route("/oauth/return", request -> {
			request.contentType = "text/html; charset=UTF-8";
			return "<html><body><p>授权成功</p></body></html>";
		});
	}
}
