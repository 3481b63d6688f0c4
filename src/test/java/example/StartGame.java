/*
 * Starts Sgmsz through Robolectric, makes the native game's calls in session order, and waits on
 * Sgmsz's static flags or on popups with Popups.await. screen walks every window root, gathers the
 * visible texts and prints a root only when its text changed since the last print. It then forgets
 * closed windows and prints the newest toast if the toast count grew. Player taps find views by
 * resource id name inside a named popup, so each tap has to follow a wait for that popup.
 */
package example;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralviria.game.Sgmsz;
import com.velvevo.sdkkit.bridge.GWPlatformSelf;
import com.velvevo.sdkkit.bridge.PopupWindowManager;
import com.velvevo.sdkkit.util.ResourceUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.Popups;
import testsupport.ShadowGameCallBack;
import testsupport.StandIn;

/**
 * The program as its host runs it: the stand-in server up, Robolectric makes the manifest's Application
 * and drives Sgmsz's lifecycle, and the native game's calls are made in the order a session makes them.
 * It prints what the screen shows (windows, popups, dialogs, toasts, as "[screen]"), what the game's
 * callbacks receive ("[game]") and what reached the server ("[server]"); "[player]" marks a person's
 * taps. Run: mvn test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	/**
	 * The last printed text of each window root, used so a window is printed only when its text
	 * changes.
	 */
	private final Map<View, String> shown = new HashMap<View, String>();
	/**
	 * Toasts already printed. ShadowToast counts every toast shown, so only a higher count means a
	 * new one.
	 */
	private int toasts;
	private ActivityController<Sgmsz> host;

	@BeforeClass
	public static void server() {
		// Up before the Application, which starts the SDK's logger.
		StandIn.start();
	}

	private void say(String line) {
		System.out.println(line);
	}

	/** Runs the main looper until the condition holds, then prints what changed on the screen. */
	private void until(String what, BooleanSupplier condition) {
		Popups.await(what, condition);
		screen();
	}

	private void screen() {
		// Copied so the roots seen in this pass are fixed, and the same list then prunes shown.
		List<View> roots = new ArrayList<View>(WindowManagerGlobal.getInstance().getWindowViews());
		for (View root : roots) {
			// A hidden window counts as empty text. If it comes back with unchanged text, that
			// text differs from "" and is printed again.
			String text = root.isShown() ? texts(root, new StringBuilder()).toString() : "";
			if (!text.isEmpty() && !text.equals(shown.get(root))) {
				say("[screen] " + name(root) + ": " + text);
			}
			shown.put(root, text);
		}
		// Drops closed windows, so the map does not keep growing.
		shown.keySet().retainAll(roots);
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			say("[screen] toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** A popup by its field in the platform's classes, a dialog, else the window's title. */
	private static String name(View root) {
		// Reads each PopupWindow field of the two singletons by reflection. The field's name is
		// returned when its content view's root is this window root.
		for (Object owner : new Object[] { PopupWindowManager.getInstance(), GWPlatformSelf.getInstance() }) {
			for (Field field : owner.getClass().getDeclaredFields()) {
				if (field.getType() == PopupWindow.class) {
					PopupWindow window = (PopupWindow) Popups.get(owner.getClass(), owner, field.getName());
					if (window != null && window.getContentView() != null && window.getContentView().getRootView() == root) {
						return field.getName();
					}
				}
			}
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.getWindow().getDecorView() == root) {
				return "dialog";
			}
		}
		// The last fallback: a window root's layout params are WindowManager.LayoutParams, whose
		// title names the window.
		return ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle().toString();
	}

	private static StringBuilder texts(View view, StringBuilder out) {
		// An invisible view hides its whole subtree, so children are not visited.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Uses the text, or else an EditText's hint in brackets (an empty field hinted
			// "account" gives "[account]"), or else nothing. Parts are joined with " | " and
			// newlines turned into spaces.
			String value = text.getText().length() > 0 ? text.getText().toString()
					: view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
			if (!value.isEmpty()) {
				out.append(out.length() == 0 ? "" : " | ").append(value.replace('\n', ' '));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	private void tap(String popup, String id) {
		say("[player] taps " + id);
		PopupWindow window = Popups.window(popup);
		// The id is resolved by name against the host activity, and the popup must already be
		// showing.
		Popups.tap(window.getContentView().findViewById(ResourceUtil.getId(host.get(), id)));
	}

	private void report(String path) {
		// Prints the parameters the server received at path, e.g. the login report made after
		// ucNotifyZone.
		StandInServer.Request request = StandIn.request(path);
		say("[server] " + path + " " + request.params);
	}

	@Test
	public void run() {
		ShadowGameCallBack.print = true;
		// The device: an SD card mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		say("[host] Application " + RuntimeEnvironment.getApplication().getClass().getName() + " attached, created");
		say("[host] Sgmsz created, started, resumed");
		// setup takes the activity through create, start and resume; init then finishes later,
		// hence the wait.
		host = Robolectric.buildActivity(Sgmsz.class).setup();
		until("init", () -> Sgmsz.m_InitSdkState);

		say("[native] login()");
		Sgmsz.login();
		until("the login window", () -> Popups.window("mPopupWindow_login").isShowing());
		tap("mPopupWindow_login", "gw_bt_no_regist_quick_login");
		until("the server", () -> Popups.window("mPopupWindow_serverList_single").isShowing());
		tap("mPopupWindow_serverList_single", "change_tv");
		until("the server list", () -> Popups.window("mPopupWindow_serverList").isShowing());
		say("[player] picks the second server");
		ListView servers = Popups.window("mPopupWindow_serverList").getContentView()
				.findViewById(ResourceUtil.getId(host.get(), "gv_serverlist"));
		// Position 1 is the second server in the list.
		servers.performItemClick(null, 1, 1);
		until("the game's login", () -> Sgmsz.m_loginState);
		say("[player] closes the dialog");
		ShadowDialog.getLatestDialog().dismiss();

		say("[native] ucNotifyZone(102, 白虎, 7, hero, 1, 0)");
		Sgmsz.ucNotifyZone(102, "白虎", 7, "hero", 1, 0);
		report("/stat/login");
		say("[native] JavaLevelUpNotify(102, 白虎, 7, hero, 2)");
		Sgmsz.JavaLevelUpNotify(102, "白虎", 7, "hero", 2);
		report("/stat/upgrade");

		say("[player] presses back");
		// Back goes straight to onKeyUp, which shows an AlertDialog; the negative button cancels
		// it.
		host.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		screen();
		say("[player] cancels");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());

		say("[native] JavaLogoutGame()");
		Sgmsz.JavaLogoutGame();
		// After logout, the account-list popup has to show again while m_logining is set.
		until("the login window again", () -> Sgmsz.m_logining && Popups.window("mPopupWindow_accountList").isShowing());

		say("[host] Sgmsz paused, stopped, destroyed");
		// Teardown in lifecycle order, followed by a last screen print of whatever is still shown.
		host.pause().stop().destroy();
		screen();
	}
}
