/*
 * Checks MainActivityGroup as an ActivityGroup that reads the "page" extra from its starting
 * intent. The group opens the matching screen through its LocalActivityManager and puts that
 * screen's window into the "content" container. The tests also cover the back stack that
 * switchAndAddAnimation builds and back unwinds, and the intent that ActivityManager.showIndex
 * starts.
 */
package com.velvevo.sdkkit.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.velvevo.sdkkit.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group shows the screen its "page" names, in its content container, under the screen's code. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGroupTest {

	private static MainActivityGroup start(String page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityGroup.class).putExtra("page", page);
		// setup takes the group through create, start and resume, so the page is in place when
		// this returns.
		return Robolectric.buildActivity(MainActivityGroup.class, intent).setup().get();
	}

	private static ViewGroup content(MainActivityGroup group) {
		return group.findViewById(ResourceUtil.getId(group, "content"));
	}

	@Test
	public void theUserCenterPageShowsTheUserCenterAndNoPageShowsNothing() {
		MainActivityGroup group = start("user_center");
		// The user center is kept in the local manager under the id "66".
		assertTrue(group.getLocalActivityManager().getActivity("66") instanceof UserCenterActivity);
		// The container's first child is the user center's own decor view.
		assertEquals(group.getLocalActivityManager().getActivity("66").getWindow().getDecorView(), content(group).getChildAt(0));
		group = start(null);
		assertNull(group.getLocalActivityManager().getCurrentActivity());
		assertEquals(0, content(group).getChildCount());
	}

	@Test
	public void aPageWithNoScreenHereShowsNothingAndTheBackKeyClosesTheGroup() {
		// None of these pages, nor a missing one, puts anything in the container, and back then
		// finishes the group.
		for (String page : new String[] { "login", "third", "serverlist", "accountlist", "improveaccount", "rechargecmcc", null }) {
			MainActivityGroup group = start(page);
			assertEquals(0, content(group).getChildCount());
			group.onBackPressed();
			assertTrue(group.isFinishing());
		}
	}

	@Test
	public void backShowsThePageBelowAsItWasOpenedThenTheOneBelowThat() {
		MainActivityGroup group = start("user_center");
		// Pushes the recharge help screen with "user_center" as its "where" extra, then the user
		// center on top of it.
		group.switchAndAddAnimation(MainActivityGroup.RECHARGE_HELP, "user_center", true, false, false);
		group.switchAndAddAnimation(MainActivityGroup.USER_CENTER, null, true, false, false);
		// The first back pops the user center and leaves the help screen, recognised by its extra.
		group.back();
		assertEquals("user_center", group.getLocalActivityManager().getCurrentActivity().getIntent().getStringExtra("where"));
		group.back();
		assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof UserCenterActivity);
		// With only the first page left, back finishes the group.
		group.back();
		assertTrue(group.isFinishing());
	}

	@Test
	public void theIndexIsTheUserCenterAndAPageMayCancelBeforeItSentAnything() {
		// cancelIOTask is called with null before the page has sent any request, and the test
		// expects it to return without throwing.
		MainActivityGroup group = start("user_center");
		((ActivityPattern) group.getLocalActivityManager().getCurrentActivity()).cancelIOTask(null);
		ActivityManager.getInstance().showIndex();
		// showIndex starts a new MainActivityGroup whose page is the user center.
		Intent index = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivityGroup.class.getName(), index.getComponent().getClassName());
		assertEquals("user_center", index.getStringExtra("page"));
	}
}
