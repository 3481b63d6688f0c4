/*
 * Builds a StateListDrawable from three drawable ids, for use as a view background that changes
 * with touch and focus.
 */
package com.velvevo.sdkkit.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorUtil {

	/**
	 * A background that shows the pressed drawable while pressed, the focused one while focused,
	 * else the normal one.
	 */
	public static Drawable getSelectorDrawable(Context context, int normal, int pressed, int focused) {
		StateListDrawable drawable = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches. Because pressed is added
		// first, a view that is both pressed and focused shows the pressed image.
		drawable.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(pressed));
		drawable.addState(new int[] { android.R.attr.state_focused }, context.getResources().getDrawable(focused));
		// The empty state set matches every state, so it must be added last. Added earlier, it
		// would hide the pressed and focused images.
		drawable.addState(new int[] {}, context.getResources().getDrawable(normal));
		return drawable;
	}
}
