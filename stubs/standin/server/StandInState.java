package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's memory, shared by the route classes: orders and the users its tokens name.
 * Billing is the server's: an order stays unpaid until a test's own call of markPaid.
 */
public class StandInState {

	/** An order as it was placed. */
	public static class Order {
		public final String number;
		public final Map<String, String> params;
		public volatile boolean paid;
		/** Why the payment was refused, as a test's own call says; null while it is not. */
		public volatile String refusal;
		/** When it was placed, in seconds. */
		public volatile long time = System.currentTimeMillis() / 1000;

		Order(String number, Map<String, String> params) {
			this.number = number;
			this.params = params;
		}
	}

	/** A user of a sign-in service, as its access token names it. */
	public static class User {
		public final String id;
		public final String name;

		public User(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public static final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	/** Access token -> user; filled by the sign-in stand-ins, read by the verify path. */
	public static final Map<String, User> users = new ConcurrentHashMap<String, User>();
	private static final AtomicLong sequence = new AtomicLong(System.currentTimeMillis());

	/** A new number, unique for this server's run: order numbers, sessions, tokens. */
	public static String nextId(String prefix) {
		return prefix + sequence.incrementAndGet();
	}

	public static Order placeOrder(Map<String, String> params) {
		Order order = new Order(nextId("O"), params);
		orders.put(order.number, order);
		return order;
	}

	/** The test's own call that the order was paid; a platform order pays the game's order it carries. */
	public static void markPaid(String number) {
		Order order = orders.get(number);
		order.paid = true;
		Order game = orders.get(String.valueOf(order.params.get("gameextend")));
		if (game != null) {
			game.paid = true;
		}
	}
}
