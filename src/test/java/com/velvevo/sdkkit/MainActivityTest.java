/*
 * Starts MainActivity through Robolectric's full lifecycle, then checks the greeting its layout
 * shows and the settings item its options menu adds.
 */
package com.velvevo.sdkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.TextView;

import net.velvevo.gameplatform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithItsLayoutAndMenu() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();

		android.view.ViewGroup content = activity.findViewById(android.R.id.content);
		// The layout's root is the first child of the content view, and the greeting TextView is
		// the root's first child. Reordering the layout breaks this lookup.
		TextView hello = (TextView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(activity.getString(R.string.hello_world), hello.getText().toString());

		// The window hands the activity an empty menu to fill, as the action bar does.
		Menu menu = new RoboMenu(activity);
		// RoboMenu is a plain Menu the activity can fill. onCreateOptionsMenu must return true for
		// the menu to be shown, and it must add action_settings with that string as its title.
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
		assertEquals(activity.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
	}
}
