/*
 * Every window, view, tap and type call reads a field of GWPlatformCarrier.getInstance() by
 * reflection, so open must run first. The constructor writes the "online" meta-data and then drops
 * the singletons, so the next GWPlatform.init starts from a fresh platform. The nested Popups owns
 * the process state, and restart hands that part of the work to it. The music and exits fields are
 * never cleared, so their records carry across restart.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.velvevo.sdkkit.bridge.GWPlatformCarrier;
import com.velvevo.sdkkit.bridge.IOnGameExitListener;
import com.velvevo.sdkkit.bridge.IOnGameMusicListener;
import com.velvevo.sdkkit.bridge.impl.GWPlatform;
import com.velvevo.sdkkit.entry.view.CustomEditText;
import com.velvevo.sdkkit.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the carrier platform as a game of a carrier build does: the manifest's "online" setting
 * overridden for the test, GWPlatform.init(Context), then openLoginWindow with a music and an exit
 * listener. Windows are found by GWPlatformCarrier's field names (pw_main, pw_login, pw_server, ...);
 * the process, the activity and the login broadcasts are Popups'.
 */
public final class Carrier {
	/**
	 * This is built before the constructor body runs, so p.activity already exists when select
	 * needs its package.
	 */
	public final Popups p = new Popups();
	/** What the music listener heard ("open", "close") and how often the exit listener was called. */
	public final List<String> music = new ArrayList<String>();
	public int exits;

	public Carrier(String online) {
		// The meta-data sits on the package's info, not on the activity, so it outlives the new
		// activity that restart makes.
		select(p.activity, online);
		restart();
	}

	/** The meta-data "online" that GWPlatform reads, as a carrier build's manifest sets it. */
	public static void select(Context context, String online) {
		// This edits Robolectric's package info in place, and metaData is dereferenced without a
		// check, so the manifest must already carry a meta-data block.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData.putString("online", online);
	}

	/** A new process: the platforms' singletons and the carrier's kept times dropped. */
	public void restart() {
		// Popups.restart drains the IO queue before it drops GWPlatform and the other singletons,
		// so no reply from the previous process lands in the new one.
		p.restart();
		// These static fields are nulled by reflection, as a fresh class load would leave them, so
		// no kept time from an earlier run carries over.
		Popups.set(GWPlatformCarrier.class, "instance", null);
		Popups.set(GWPlatformCarrier.class, "timeStr", null);
	}

	/** Init, then the carrier's main window, as a carrier build's game opens it. */
	public void open() {
		GWPlatform.getInstance().init(p.activity);
		// The second argument is true, and both listeners only record, so a test checks music and
		// exits afterwards.
		GWPlatform.getInstance().openLoginWindow(p.activity, true, new IOnGameMusicListener() {
			@Override
			public void open() {
				music.add("open");
			}

			@Override
			public void close() {
				music.add("close");
			}
		}, new IOnGameExitListener() {
			@Override
			public void gameExit() {
				exits++;
			}
		});
		// This returns once pw_main shows, or fails the test after StandIn's timeout.
		awaitShowing("pw_main");
	}

	public static PopupWindow window(String field) {
		// An unknown field name fails with AssertionError from Popups.get, and a window that was
		// never created comes back as null.
		return (PopupWindow) Popups.get(GWPlatformCarrier.class, GWPlatformCarrier.getInstance(), field);
	}

	public static boolean showing(String field) {
		// A window that was never created counts as not showing rather than throwing.
		return window(field) != null && window(field).isShowing();
	}

	public static void awaitShowing(String field) {
		Popups.await(field + " showing", () -> showing(field));
	}

	public <T extends View> T view(String field, String id) {
		// A window field that is still null throws NullPointerException here, and ids are resolved
		// by name against the activity's resources.
		return window(field).getContentView().findViewById(ResourceUtil.getId(p.activity, id));
	}

	public void tap(String field, String id) {
		// Popups.tap first zeroes UIUtil.lastClickTime, so taps in quick succession are not
		// dropped as double clicks.
		Popups.tap(view(field, id));
	}

	/**
	 * The view must be a CustomEditText, or the cast throws ClassCastException.
	 */
	public void type(String field, String id, String text) {
		((CustomEditText) view(field, id)).setText(text);
	}
}
