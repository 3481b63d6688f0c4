/*
 * Registers handlers with StandInServer, whose start() calls this before serving. The report paths
 * answer success whatever arrives. /stat/raw accepts only an sn that /stat/getsn handed out
 * earlier in this run. The order paths place orders in StandInState, and /anysdk/orderresult
 * reports an order paid only after markPaid.
 */
package standin.server;

import static standin.server.StandInServer.error;
import static standin.server.StandInServer.json;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.route;

import org.json.JSONObject;

import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the statistics and anysdk paths of the GW platform server, those that the statistics
 * SDK's C.initConfig builds (/stat/..., /anysdk/...) and the logger's /stat/getsn and /stat/raw.
 * Reports are kept as received (StandInServer.received); orders go to StandInState.
 */
public class StatisticRoutes {
	private static final String[] REPORTS = { "/stat/start", "/stat/deactivate", "/stat/login",
			"/stat/register", "/stat/createrole", "/stat/upgrade", "/stat/order", "/stat/btnclick" };
	private static final String[] ORDERS = { "/anysdk/order", "/anysdk/amigo/order", "/anysdk/meizu/order",
			"/anysdk/vivo/order", "/anysdk/wykfzs/order", "/anysdk/xmw/order" };
	private static final Set<String> logSessions = ConcurrentHashMap.newKeySet();

	public static void register() {
		route("/stat/ip", request -> ok(json("ip", request.remoteAddress)));
		for (String path : REPORTS) {
			route(path, request -> ok(null));
		}
		route("/stat/getsn", request -> {
			String sn = StandInState.nextId("SN");
			logSessions.add(sn);
			return ok(json("sn", sn));
		});
		route("/stat/raw", request -> logSessions.contains(request.param("sn")) ? ok(null)
				: error(1, "unknown sn"));
		route("/anysdk/tmpuser", request -> ok(json("session", StandInState.nextId("S"))));
		for (String path : ORDERS) {
			route(path, request -> request.param("order_no").isEmpty() ? error(1, "order_no missing")
					: ok(json("order_number", StandInState.placeOrder(request.params).number)));
		}
		route("/anysdk/orderresult", request -> {
			StandInState.Order order = StandInState.orders.get(request.param("orderid"));
			if (order == null) {
				return error(1, "no such order");
			}
			return ok(json("status", order.paid ? "0" : "1", "desc", order.paid ? "paid" : "unpaid"));
		});
		route("/anysdk/oauthtoken", request -> request.param("guid").isEmpty() ? error(1, "guid missing")
				: ok(json("token", StandInState.nextId("T"))));
		route("/anysdk/verifyuserinfo", request -> {
			String data = new String(Base64.getMimeDecoder().decode(request.param("data")), "UTF-8");
			StandInState.User user = StandInState.users.get(new JSONObject(data).optString("access_token"));
			if (user == null) {
				return error(1, "invalid access_token");
			}
			return ok(json("original", json("id", user.id, "name", user.name)));
		});
	}
}
