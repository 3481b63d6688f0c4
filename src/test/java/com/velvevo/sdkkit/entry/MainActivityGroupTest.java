package com.velvevo.sdkkit.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
		return Robolectric.buildActivity(MainActivityGroup.class, intent).setup().get();
	}

	private static ViewGroup content(MainActivityGroup group) {
		return group.findViewById(ResourceUtil.getId(group, "content"));
	}

	@Test
	public void theUserCenterPageShowsTheUserCenterAndNoPageShowsNothing() {
		MainActivityGroup group = start("user_center");
		assertTrue(group.getLocalActivityManager().getActivity("66") instanceof UserCenterActivity);
		assertEquals(group.getLocalActivityManager().getActivity("66").getWindow().getDecorView(), content(group).getChildAt(0));
		group = start(null);
		assertNull(group.getLocalActivityManager().getCurrentActivity());
		assertEquals(0, content(group).getChildCount());
	}
}
