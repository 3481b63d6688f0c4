package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.velvevo.sdkkit.application.data.DataManager;
import com.velvevo.sdkkit.application.data.LoginResult;
import com.velvevo.sdkkit.bridge.GWPlatformSelf;
import com.velvevo.sdkkit.bridge.PopupWindowManager;
import com.velvevo.sdkkit.bridge.impl.GWPlatform;
import com.velvevo.sdkkit.bridge.impl.InitListener;
import com.velvevo.sdkkit.entry.view.CustomEditText;
import com.velvevo.sdkkit.util.RequestParamUtil;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.UIUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the GW platform's login popups as SDKKitCore does: a fresh process (the platform's
 * singletons dropped, SharedPreferences and the server kept), an activity, init, then the popups'
 * own views, found by name in PopupWindowManager's windows.
 */
public final class Popups {
	/**
	 * Only broadcasts with this action reach the receiver registered in restart.
	 */
	public static final String LOGIN_ACTION = "net.velvevo.gameplatform.broadcast.login";
	/** What the login broadcasts carried, oldest first. */
	public final List<LoginResult> logins = new ArrayList<LoginResult>();
	/**
	 * This is replaced on each restart, so an older reference points at the previous process's
	 * activity.
	 */
	public Activity activity;

	/** Starts the stand-in and a new process with its activity; the device has its SD card mounted. */
	public Popups() {
		StandIn.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		restart();
	}

	/** Drops the platform's singletons, as a new process would, and starts a new activity. */
	public void restart() {
		// The drain comes before the singletons are dropped, so no task from the previous process
		// answers into the new one.
		StandIn.drain();
		// Each class must declare a static field named instance, or set fails with AssertionError.
		for (Class<?> type : new Class<?>[] { GWPlatform.class, GWPlatformSelf.class, PopupWindowManager.class,
				DataManager.class, RequestParamUtil.class }) {
			set(type, "instance", null);
		}
		// These statics survive the instance resets, so they are put to fixed starting values to
		// keep an earlier test's state from carrying over.
		PopupWindowManager.userCenter_tag = false;
		PopupWindowManager.hasAccountDeleted = true;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app. The LoginResult
		// extra is cast, so a broadcast carrying another type throws.
		activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				logins.add((LoginResult) intent.getSerializableExtra("LoginResult"));
			}
		}, new IntentFilter(LOGIN_ACTION), Context.RECEIVER_NOT_EXPORTED);
	}

	/** Init as SDKKitCore calls it; true once the listener heard onSuccess, false for onFailed. */
	public boolean init() {
		// This is a one-slot array so the anonymous listener can write to it, and null means init
		// has not yet answered.
		final Boolean[] outcome = new Boolean[1];
		GWPlatform.getInstance().setOrientation(true);
		GWPlatform.getInstance().init(activity, new InitListener() {
			@Override
			public void onSuccess() {
				outcome[0] = true;
			}

			@Override
			public void onFailed() {
				outcome[0] = false;
			}
		});
		// Either callback may come from a posted reply, so the looper runs until one of them has
		// set a value.
		await("init", () -> outcome[0] != null);
		// This is unboxed only after await has seen a value; on a timeout, await has already
		// failed the test.
		return outcome[0];
	}

	/** Init, then the login window as SDKKitCore.login opens it. */
	public void openLogin(boolean showServer) {
		assertTrue(init());
		GWPlatform.getInstance().openLoginWindow(activity, showServer, null);
	}

	public static PopupWindowManager manager() {
		return PopupWindowManager.getInstance();
	}

	/** One of PopupWindowManager's windows, by field name (mPopupWindow_login, ...). */
	public static PopupWindow window(String field) {
		// This reads the current manager, so after restart it sees the new singleton's windows,
		// and a field never assigned gives null.
		return (PopupWindow) get(PopupWindowManager.class, manager(), field);
	}

	public boolean showing(String field) {
		// A window that was never created counts as not showing.
		return window(field) != null && window(field).isShowing();
	}

	/** Runs the main looper, its clock moving on, until the condition holds. */
	public static void await(String what, BooleanSupplier condition) {
		StandIn.await(what, () -> {
			// Each pass moves the looper's clock on by 100 ms, so delayed posts come due; for
			// example, a reply posted one second ahead runs after about ten passes. StandIn.await
			// idles again and sleeps 5 ms of real time between passes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	public void awaitShowing(String field) {
		await(field + " showing", () -> showing(field));
	}

	public <T extends View> T view(String field, String id) {
		// The window must already exist, or this throws NullPointerException.
		return window(field).getContentView().findViewById(ResourceUtil.getId(activity, id));
	}

	/** A click, as a person makes it: never a fast double click. */
	public void tap(String field, String id) {
		tap(view(field, id));
	}

	/**
	 * Zeroing UIUtil.lastClickTime lets the platform's click guard see a long gap since the last
	 * click. performClick returns false when the view has no click listener, and the assertion
	 * then fails.
	 */
	public static void tap(View view) {
		set(UIUtil.class, "lastClickTime", 0L);
		assertTrue(view.performClick());
	}

	public void type(String field, String id, String text) {
		((CustomEditText) view(field, id)).setText(text);
	}

	/** The login popup's login button, then the account and the password typed and submitted, as a player does. */
	public void submitLogin(String account, String password) {
		awaitShowing("mPopupWindow_login");
		// This button only opens the input window, where a button with the same id name submits,
		// because each id is looked up in its own window's content view.
		tap("mPopupWindow_login", "gw_bt_login");
		awaitShowing("mPopupWindow_login_input");
		type("mPopupWindow_login_input", "gw_self_et_account_login", account);
		type("mPopupWindow_login_input", "gw_self_et_password_login", password);
		tap("mPopupWindow_login_input", "gw_bt_login");
	}

	/** The text of the last toast shown, or null. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	/** Waits for the next login broadcast and returns it. */
	public LoginResult awaitLogin() {
		// The index is taken before waiting, so the call returns the first broadcast to arrive
		// after it. For example, with two logins already kept, it waits for a third and returns
		// logins.get(2).
		int count = logins.size();
		await("a login broadcast", () -> logins.size() > count);
		return logins.get(count);
	}

	public static Object get(Class<?> type, Object target, String name) {
		try {
			// Only fields that the type itself declares are found, not inherited ones, and target
			// is null for a static field.
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become AssertionError, so the test fails at the helper's call
			// site.
			throw new AssertionError(e);
		}
	}

	public static void set(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			// The target is null, so only static fields can be set here: an instance field makes
			// Field.set throw NullPointerException, and a static final one fails with
			// AssertionError.
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
