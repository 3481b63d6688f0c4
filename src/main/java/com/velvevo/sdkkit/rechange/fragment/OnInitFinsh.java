/*
 * Two callbacks: the titles and details fragments once built, then a fragment's root view with its
 * id.
 */
package com.velvevo.sdkkit.rechange.fragment;

import android.app.Fragment;
import android.view.View;

/**
 * Tells the recharge screen when its fragments, and then a details fragment's views, are ready.
 */
public interface OnInitFinsh {

	void fragmentInitFinsh(Fragment titles, Fragment details);

	void fragmentViewInitFinsh(View rootView, int fragmentId);
}
