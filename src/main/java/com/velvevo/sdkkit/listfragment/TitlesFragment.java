/*
 * Shows nine fixed help and payment titles as a list and swaps the DetailsFragment in the
 * "details" container when a row is picked. onActivityCreated builds the list and adapter, styles
 * the ListView, then shows entry 0. A click records the selection in the adapter through
 * mSelectedIndex and hasItemClicked, repaints the new row and the previously selected row directly
 * by tag, and then calls showDetails. prevIndex, lastClickView and lastClickTextView carry the
 * previous click from one call to the next.
 */
package com.velvevo.sdkkit.listfragment;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvevo.sdkkit.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TitlesFragment extends ListFragment {

	TextView lastClickTextView;
	View lastClickView;

	/**
	 * Starts at 0, matching the row the adapter highlights before any click.
	 */
	int prevIndex = 0;
	private static final String[] TITLES = new String[] { "温馨提示", "支付宝", "快捷支付",
			"神州行", "中国联通", "中国电信", "QQ充值卡", "盛大一卡通", "骏网一卡通" };
	private List<String> list;
	MyAdapter myAdapter;
	public boolean hasItemClicked = false;

	private void showDetails(int index) {
		// Check what fragment is currently shown, replace if needed.
		FragmentManager fm = getFragmentManager();
		DetailsFragment details = (DetailsFragment) fm
				.findFragmentById(ResourceUtil.getId(getActivity(), "details"));

		// A replacement happens only when no details pane exists or it shows a different index, so
		// reselecting the current entry leaves the fragment alone.
		if (details == null || details.getShowIndex() != index) {

			// Set the item as checked to be highlighted
			getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			getListView().setItemChecked(index, true);

			// Execute a transaction, replacing any existing fragment
			// with this one inside the frame.
			DetailsFragment newDetails = DetailsFragment.newInstance(index);
			FragmentTransaction ft = fm.beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.replace(ResourceUtil.getId(getActivity(), "details"), newDetails);

			// commitAllowingStateLoss lets the transaction run even after the activity has saved
			// its state, at the cost of the change possibly being lost on restore.
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		list = new ArrayList<String>();
		for (int i = 0; i < TITLES.length; i++) {
			list.add(TITLES[i]);
		}

		// The adapter receives this fragment so it can read hasItemClicked and use its resources
		// when painting rows.
		myAdapter = new MyAdapter(getActivity(), list, TitlesFragment.this);
		setListAdapter(myAdapter);
		getListView().setBackgroundDrawable(
				getResources().getDrawable(
						ResourceUtil.getDrawableId(getActivity(), "left_bg")));
		ColorDrawable transparent = new ColorDrawable(getResources().getColor(ResourceUtil.getColorId(
				getActivity(), "transparent")));
		getListView().setDivider(transparent);
		getListView().setSelector(
				ResourceUtil.getDrawableId(getActivity(), "transparent"));
		getListView().setFooterDividersEnabled(true);
		// Runs last because showDetails uses getListView, which must already be set up with its
		// adapter.
		showDetails(0);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		myAdapter.mSelectedIndex = position;
		hasItemClicked = true;
		// The tags are the strings set in MyAdapter.getView, so clicking row 2 twice compares
		// "RECHARGE_LOGS_TAG_2" with itself and returns. mSelectedIndex and hasItemClicked have
		// already been updated by then.
		if (lastClickView != null && lastClickTextView != null&&lastClickView.getTag().toString().equals(v.getTag())) {
			return;
		}else {
			// The lookup can return null. In that case nothing is highlighted, and lastClickView
			// becomes null below.
			View currView=l.findViewWithTag(MyAdapter.RECHARGE_LOGS_TAG+"_"+position);
			TextView currTextView=null;
			if(currView!=null){
				currTextView=(TextView)currView.findViewById(ResourceUtil.getId(getActivity(), "tv1"));
				currView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(), "left_bg_hl")));
			}
			// On the first click no previous view has been recorded, so this block is skipped.
			if (lastClickView != null && lastClickTextView != null&&!lastClickView.getTag().toString().equals(v.getTag())) {
				// The previous row is found again by prevIndex rather than through lastClickView,
				// then reset to the transparent colour.
				View prevSelectView=l.findViewWithTag(MyAdapter.RECHARGE_LOGS_TAG+"_"+prevIndex);
				TextView prevTextView=null;
				if(prevSelectView!=null){
					prevTextView=(TextView)prevSelectView.findViewById(ResourceUtil.getId(getActivity(), "tv1"));
					prevSelectView.setBackgroundColor((getResources().getColor(ResourceUtil.getColorId(getActivity(), "transparent"))));
				}
			}
			prevIndex = position;
			lastClickView = currView;
			lastClickTextView = currTextView;
			showDetails(position);
		}
	}

	private static class ViewHolder {
		TextView channel_name;
	}

}
