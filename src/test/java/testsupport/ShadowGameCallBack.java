/*
 * This Robolectric shadow stands in for each of the six callback methods of Sgmsz$1. It records a
 * one-line summary in received, and on stdout when print is set, then calls the real method
 * through a @Direct reflector so the game's own code still runs. It takes effect only where a
 * test's Robolectric config lists it among its shadows. The received list is static, so all
 * instances share it, and Game clears it before each launch.
 */
package testsupport;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.velvevo.sdk.standard.beans.SDKKitResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Shadow of the game's SDK callback, the HJRSDKKitPlateformCallBack that Sgmsz.InitSdk makes (its first
 * anonymous class): keeps what each callback receives, prints it when print is set, and runs the game's own
 * code, all but a confirmed exit, whose System.exit(0) would end the JVM that runs the tests.
 */
@Implements(className = "com.ralviria.game.Sgmsz$1", isInAndroidSdk = false)
public class ShadowGameCallBack {
	/**
	 * Each entry has the form "initCallBack(status, message)", with the user and session appended
	 * for a successful login.
	 */
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * This is static and never reset here, so once set it lasts for the rest of the JVM.
	 */
	public static boolean print;

	@RealObject
	private Object real;

	@ForType(className = "com.ralviria.game.Sgmsz$1")
	interface GameCallBack {
		@Direct
		void initCallBack(int status, String message);

		@Direct
		void loginCallBack(SDKKitResponse response, int status, String message);

		@Direct
		void logoutCallBack(SDKKitResponse response, int status, String message);

		@Direct
		void payCallBack(SDKKitResponse response, int status, String message);

		@Direct
		void getOrderResultCallBack(SDKKitResponse response, int status, String message);

		@Direct
		void exitGameCallBack(int status, String message);
	}

	/**
	 * The call is recorded before the reflector is returned, so a callback whose real body throws
	 * is still counted.
	 */
	private GameCallBack game(String what) {
		received.add(what);
		if (print) {
			System.out.println("[game] " + what);
		}
		return reflector(GameCallBack.class, real);
	}

	@Implementation
	protected void initCallBack(int status, String message) {
		game("initCallBack(" + status + ", " + message + ")").initCallBack(status, message);
	}

	@Implementation
	protected void loginCallBack(SDKKitResponse response, int status, String message) {
		// Only status 1 reads the response's body, so a failed login is recorded without touching
		// the response.
		String user = status == 1 ? " user " + response.getBody().getLoginUserId() + ", session "
				+ response.getBody().getLoginAuthToken() : "";
		game("loginCallBack(" + status + ", " + message + ")" + user).loginCallBack(response, status, message);
	}

	@Implementation
	protected void logoutCallBack(SDKKitResponse response, int status, String message) {
		game("logoutCallBack(" + status + ", " + message + ")").logoutCallBack(response, status, message);
	}

	@Implementation
	protected void payCallBack(SDKKitResponse response, int status, String message) {
		game("payCallBack(" + status + ", " + message + ")").payCallBack(response, status, message);
	}

	@Implementation
	protected void getOrderResultCallBack(SDKKitResponse response, int status, String message) {
		game("getOrderResultCallBack(" + status + ", " + message + ")").getOrderResultCallBack(response, status, message);
	}

	@Implementation
	protected void exitGameCallBack(int status, String message) {
		GameCallBack game = game("exitGameCallBack(" + status + ", " + message + ")");
		if (status != 1) {
			game.exitGameCallBack(status, message);
		}
	}
}
