package standin.server;

import static standin.server.StandInServer.error;
import static standin.server.StandInServer.json;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the GW platform's recharge paths (/gw/..., as util.C.initConfig builds them): the
 * game's payment modes and their channels, a channel's order form, placing an order (kept in
 * StandInState with its user), each channel's payment (a UnionPay tn and mode, a web payment page,
 * nothing more for cards), the order's result, the user's recharge history in pages, and the icons
 * these and the game's detail (CarrierRoutes) name. Billing is the server's: an order stays unpaid, its result
 * waiting, until a test's own StandInState.markPaid (or a refusal that a test sets on the order).
 */
public class PayRoutes {
	/** The page a web payment returns to, which the app watches for. */
	private static final String RETURN_URL = "http://api.mobile.recharge.example/recharge_res.php";
	/** The smallest amount, in yuan. */
	private static final int MIN_AMOUNT = 10;
	/** The order form's amounts for the channels that take any amount. */
	private static final String AMOUNTS = "10,30,50,100,200,500";
	/**
	 * Payment modes, each its id, then its channels: id, name, code, the card's face values in the
	 * server's order. A test may set its own (none) and puts these back.
	 */
	public static String[][][] MODES = {
			{ { "3" }, { "31", "支付宝", "wap", "" } },
			{ { "10" }, { "101", "银联支付", "unionpay", "" } },
			{ { "11" }, { "111", "网银支付", "bank", "" }, { "112", "信用卡支付", "credit", "" } },
			{ { "4" }, { "41", "神州行", "szx", "10,20,30,50,100,300,500" }, { "42", "中国联通", "unicom", "20,30,50,100,300" },
					{ "43", "中国电信", "telecom", "100,50" } },
			{ { "5" }, { "51", "QQ充值卡", "qqcard", "10,15,30,60,100" }, { "52", "盛大一卡通", "sndacard", "10,30,50,100" },
					{ "53", "骏网一卡通", "junnet", "10,15,30,50,100" } } };

	public static void register() {
		route("/gw/orderpayment", request -> {
			JSONArray modes = new JSONArray();
			for (String[][] mode : MODES) {
				JSONArray channels = new JSONArray();
				for (int i = 1; i < mode.length; i++) {
					String code = mode[i][2];
					channels.put(json("id", mode[i][0], "name", mode[i][1], "code", code, "on_swith_icon",
							StandInServer.BASE + "/gw/icon/" + code + "_on.png", "off_swith_icon",
							StandInServer.BASE + "/gw/icon/" + code + "_off.png", "amounts", amounts(mode[i][3])));
				}
				modes.put(json("id", mode[0][0], "channels", channels));
			}
			return ok(json("gamerate", "1,元,10,元宝", "min_money_number", MIN_AMOUNT + ".00", "payments", modes));
		});
		route("/gw/orderfrom", request -> {
			String[] channel = channel(request.param("payid"), request.param("channelid"));
			if (channel == null) {
				return error(1, "该支付方式暂不可用");
			}
			boolean card = !channel[3].isEmpty();
			return ok(json("status", card ? "1" : "0", "payid", request.param("payid"), "channelid", channel[0],
					"captchaurl", "", "gameid", "0", "amounts", amounts(card ? "" : AMOUNTS)));
		});
		route("/gw/sendorder", request -> {
			LoginRoutes.Account account = LoginRoutes.account(request.param("session"));
			String[] channel = channel(request.param("payid"), request.param("channelid"));
			if (account == null) {
				return error(1, "请先登录");
			} else if (channel == null) {
				return error(1, "该支付方式暂不可用");
			} else if (!request.param("amount").matches("[1-9][0-9]{0,6}") || Integer.parseInt(request.param("amount")) < MIN_AMOUNT) {
				return error(1, "充值金额不正确");
			} else if (!channel[3].isEmpty() && (request.param("cardno").isEmpty() || request.param("cardkey").isEmpty())) {
				return error(1, "请输入卡号和卡密码");
			}
			request.params.put("uid", account.uid);
			StandInState.Order order = StandInState.placeOrder(request.params);
			return ok(json("order_number", order.number));
		});
		route("/gw/orderthird", request -> {
			StandInState.Order order = StandInState.orders.get(request.param("orderid"));
			if (order == null) {
				return error(1, "订单不存在");
			}
			String code = channel(order.params.get("payid"), order.params.get("channelid"))[2];
			if ("unionpay".equals(code)) {
				return ok(json("tn", StandInState.nextId("TN"), "mode", "01"));
			}
			boolean web = code.equals("wap") || code.equals("bank") || code.equals("credit");
			return ok(json("url", web ? StandInServer.BASE + "/gw/webpay?orderid=" + order.number : "", "client", "", "trans", ""));
		});
		route("/gw/webpay", request -> {
			StandInState.Order order = StandInState.orders.get(request.param("orderid"));
			if (order == null) {
				return null;
			}
			request.contentType = "text/html; charset=UTF-8";
			return "<html><body><p>订单 " + order.number + "：" + order.params.get("amount") + " 元</p>"
					+ "<p>本站不收款，订单仍未支付。</p><a href=\"" + RETURN_URL + "?orderid=" + order.number
					+ "\">返回游戏</a></body></html>";
		});
		route("/gw/orderresult", request -> {
			StandInState.Order order = StandInState.orders.get(request.param("orderid"));
			if (order == null) {
				return error(1, "订单不存在");
			}
			String refusal = order.paid ? null : order.refusal;
			return ok(json("order_number", order.number, "success", order.paid ? "1" : "0", "status",
					order.paid ? "8" : refusal != null ? "3" : "1", "amount", order.params.get("amount"), "errMsg",
					refusal == null ? "" : refusal, "msg", order.paid ? "充值成功" : "订单未支付"));
		});
		route("/gw/rechargehistory", request -> {
			LoginRoutes.Account account = LoginRoutes.account(request.param("session"));
			if (account == null) {
				return error(1, "请先登录");
			}
			List<StandInState.Order> list = new ArrayList<StandInState.Order>();
			for (StandInState.Order order : StandInState.orders.values()) {
				String status = request.param("status");
				if (account.uid.equals(order.params.get("uid"))
						&& (status.equals("1") ? order.paid : !status.equals("2") || !order.paid)) {
					list.add(order);
				}
			}
			list.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.number.compareTo(a.number));
			int start = Integer.parseInt(request.param("startid"));
			int end = request.param("count").isEmpty() ? list.size()
					: Math.min(list.size(), start + Integer.parseInt(request.param("count")));
			if (start >= end) {
				return error(83, "没有更多充值记录");
			}
			JSONArray records = new JSONArray();
			for (StandInState.Order order : list.subList(start, end)) {
				String[] channel = channel(order.params.get("payid"), order.params.get("channelid"));
				records.put(json("orderid", order.number, "amount", order.params.get("amount"), "time",
						String.valueOf(order.time), "state", order.paid ? "1" : "0", "payid",
						order.params.get("payid"), "channelid", channel[0], "paymentname", channel[1],
						"monthtotalamount", String.valueOf(monthTotal(account.uid, order.time))));
			}
			return ok(json("records", records));
		});
		route("/gw/icon/game.png", request -> png(request, 0x3949AB));
		for (String[][] mode : MODES) {
			for (int i = 1; i < mode.length; i++) {
				route("/gw/icon/" + mode[i][2] + "_on.png", request -> png(request, 0xE53935));
				route("/gw/icon/" + mode[i][2] + "_off.png", request -> png(request, 0x9E9E9E));
			}
		}
	}

	/** The channel of a mode, or null. */
	private static String[] channel(String payid, String channelid) {
		for (String[][] mode : MODES) {
			for (int i = 1; i < mode.length; i++) {
				if (mode[0][0].equals(payid) && mode[i][0].equals(channelid)) {
					return mode[i];
				}
			}
		}
		return null;
	}

	private static JSONArray amounts(String list) {
		JSONArray amounts = new JSONArray();
		for (String amount : list.isEmpty() ? new String[0] : list.split(",")) {
			amounts.put(json("id", String.valueOf(amounts.length() + 1), "amount", amount));
		}
		return amounts;
	}

	/** What the user paid in the month of the given time. */
	private static int monthTotal(String uid, long time) {
		SimpleDateFormat month = new SimpleDateFormat("yyyyMM");
		int total = 0;
		for (StandInState.Order order : StandInState.orders.values()) {
			if (order.paid && uid.equals(order.params.get("uid"))
					&& month.format(new Date(order.time * 1000)).equals(month.format(new Date(time * 1000)))) {
				total += Integer.parseInt(order.params.get("amount"));
			}
		}
		return total;
	}

	/** A plain square of one colour. */
	private static byte[] png(StandInServer.Request request, int rgb) throws IOException {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(new Color(rgb));
		graphics.fillRect(0, 0, 32, 32);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		request.contentType = "image/png";
		return out.toByteArray();
	}
}
