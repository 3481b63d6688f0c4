package com.qihoo.gamecenter.sdk.matrix;

import static standin.server.StandInServer.json;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import standin.server.StandInState;

/**
 * Stand-in for the Qihoo 360 SDK (sign-in and billing): it opens no screen, but answers each intent's
 * function_code on the main thread, in the JSON text the SDK's screens hand back.
 * - 257 login, 258 switch account: a new 360 user signs in; the stand-in server learns its access
 *   token (StandInState.users), so that its verify path names that user.
 * - 1025 pay: unpaid, unless a test's own call set paid; a paid order (app_order_id) is then marked paid
 *   on the stand-in server, as the billing service's notice to the game server would.
 * - 2050 exit: the player's choice in exitChoice (EXIT, FORUM or CANCEL).
 * - 2052 anti-addiction query: an adult; 260 real-name registration: done.
 * A test or run may set nextAnswer: the next screen then hands back that text instead.
 */
public class Matrix {
	public static final int EXIT = 2;
	public static final int FORUM = 1;
	public static final int CANCEL = 0;

	/** The player's choice on the exit screen. */
	public static volatile int exitChoice = CANCEL;
	/** Billing answers unpaid unless a test's own call sets this. */
	public static volatile boolean paid;
	/** Handed back once by the next screen in place of the stand-in's own answer. */
	public static volatile String nextAnswer;
	/** The intent of the last screen asked for. */
	public static volatile Intent lastIntent;
	/** The activity the SDK was started with: null before init and after destroy. */
	public static volatile Activity activity;

	public static void init(Activity activity) {
		Matrix.activity = activity;
	}

	public static void destroy(Context context) {
		activity = null;
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
		lastIntent = intent;
		final String answer = nextAnswer != null ? nextAnswer : answer(intent);
		nextAnswer = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFinished(answer);
			}
		});
	}

	private static String answer(Intent intent) {
		switch (intent.getIntExtra("function_code", 0)) {
		case 257:
		case 258:
			String id = StandInState.nextId("Q");
			StandInState.User user = new StandInState.User(id, "player" + id);
			String token = StandInState.nextId("QT");
			StandInState.users.put(token, user);
			return json("errno", 0, "data", json("access_token", token, "user_login_res",
					json("data", json("accessinfo", json("user_me", json("id", user.id, "name", user.name)))))).toString();
		case 1025:
			if (paid) {
				StandInState.markPaid(intent.getStringExtra("app_order_id"));
				return json("error_code", 0, "error_msg", "paid").toString();
			}
			return json("error_code", -1, "error_msg", "unpaid").toString();
		case 2050:
			return json("which", exitChoice).toString();
		case 2052:
			return "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":1}]}}";
		default:
			return json("error_code", 0).toString();
		}
	}
}
