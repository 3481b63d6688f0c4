/*
 * The group is built from the intent another activity last started. The current child page is read
 * anew through the group's LocalActivityManager on every view, text or tap call, so a tap that
 * switches pages is seen by the next call. settle pairs a drain of the IO queue with a further
 * looper pass.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velvevo.sdkkit.entry.MainActivityGroup;
import com.velvevo.sdkkit.util.ResourceUtil;

import org.robolectric.Robolectric;

/**
 * The platform's pages as MainActivityGroup hosts them: the group made from the intent that an
 * activity last started, its current page, and that page's views by name, found in the page's own
 * window.
 */
public final class Pages {
	public final MainActivityGroup group;

	public Pages(Activity from) {
		// getNextStartedActivity consumes the intent, so a second Pages made from the same
		// activity takes the next one started.
		group = Robolectric.buildActivity(MainActivityGroup.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	public Activity page() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	public <T extends View> T view(String id) {
		// The id is resolved against the page and searched in the page's own window, not the
		// group's.
		return page().findViewById(ResourceUtil.getId(page(), id));
	}

	public String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	public void tap(String id) {
		Popups.tap(view(id));
	}

	/** Waits until every request so far has been answered and its reply handled. */
	public static void settle() {
		StandIn.drain();
		// The condition is already true, but the looper is still idled, so replies posted by the
		// drained tasks get handled.
		Popups.await("the main looper", () -> true);
	}
}
