package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the GW platform server (sign-in, orders, statistics): a small HTTP server of the JDK on
 * 127.0.0.1:PORT, the address the manifest's server URLs name. Each area's route class registers its
 * paths in start(); every request's form parameters are parsed and kept, so a test or a run can read
 * back what arrived. Replies are plain JSON: {"state":0,"data":...}, or {"state":n,"info":{"errorinfo":...}}.
 */
public class StandInServer {
	public static final int PORT = 18080;
	/** The address of this server, as the manifest's server URLs and the links in its replies name it. */
	public static final String BASE = "http://127.0.0.1:" + PORT;

	/** Answers one request: a String is sent as UTF-8 JSON, a byte[] as it is, null as 404. */
	public interface Route {
		Object handle(Request request) throws Exception;
	}

	/** One request as it arrived: path, method, form parameters (query and body), client address. */
	public static class Request {
		public final String path;
		public final String method;
		public final Map<String, String> params;
		public final String remoteAddress;
		/** The reply's content type, which a route may change. */
		public String contentType = "application/json; charset=UTF-8";

		Request(String path, String method, Map<String, String> params, String remoteAddress) {
			this.path = path;
			this.method = method;
			this.params = params;
			this.remoteAddress = remoteAddress;
		}

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	private static final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	private static final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		StatisticRoutes.register();
		LoginRoutes.register();
		UserCenterRoutes.register();
		CarrierRoutes.register();
		PayRoutes.register();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", StandInServer::serve);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void route(String path, Route route) {
		routes.put(path, route);
	}

	/** What arrived at path, oldest first. */
	public static List<Request> received(String path) {
		List<Request> list = new ArrayList<Request>();
		synchronized (received) {
			for (Request request : received) {
				if (request.path.equals(path)) {
					list.add(request);
				}
			}
		}
		return list;
	}

	/** The last request at path, or null. */
	public static Request last(String path) {
		List<Request> list = received(path);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	public static void clearReceived() {
		received.clear();
	}

	public static String ok(Object data) {
		return json("state", 0, "data", data == null ? new JSONObject() : data).toString();
	}

	public static String error(int state, String errorinfo) {
		return json("state", state, "info", json("errorinfo", errorinfo)).toString();
	}

	/** A JSON object of the given name, value pairs. */
	public static JSONObject json(Object... pairs) {
		JSONObject object = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				object.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return object;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		parseForm(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), params);
		Request request = new Request(path, exchange.getRequestMethod(), params,
				exchange.getRemoteAddress().getAddress().getHostAddress());
		received.add(request);
		Route route = routes.get(path);
		int status = 200;
		byte[] body;
		try {
			Object reply = route == null ? null : route.handle(request);
			if (reply == null) {
				status = 404;
				body = ("no route " + path).getBytes("UTF-8");
			} else {
				body = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes("UTF-8");
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", request.contentType);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}
}
