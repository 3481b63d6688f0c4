/*
 * Holds the recharge screen's left list and decides which DetailsFragment fills the "details"
 * container. onStart shows the last index passed to showDetails, or type 1 on first start. Every
 * successful showDetails call creates and commits a new DetailsFragment, then reports it together
 * with this fragment to RechargeActivity's onInitFinsh callback. A list click only records its
 * position in lvSelectIndex, so changing the pane is left to callers of showDetails.
 */
package com.velvevo.sdkkit.rechange.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvevo.sdkkit.application.data.PayChannelBean;
import com.velvevo.sdkkit.entry.RechargeActivity;
import com.velvevo.sdkkit.util.ResourceUtil;

import java.util.List;

@SuppressLint("NewApi")
public class TitlesFragment extends ListFragment {
	public int lvSelectIndex = 0;
	public boolean lvHasClicked = false;

	private DetailsFragment currentDetailsFragment;
	private TextView lastClickTextView;
	private View lastClickView;
	/**
	 * -1 means nothing has been shown yet. Once set, it makes a restart show the same type again.
	 */
	private int tag = -1;
	public int prevIndex = 0;
	private Activity act;

	private void onShowDetailsOver(DetailsFragment fragment) {
		this.currentDetailsFragment = fragment;
		RechargeActivity.getInstance().onInitFinsh.fragmentInitFinsh(this,this.currentDetailsFragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		act = getActivity();
		getListView().setBackgroundDrawable(
				getResources().getDrawable(
						ResourceUtil.getDrawableId(act, "left_bg")));
		ColorDrawable transparent = new ColorDrawable(getResources().getColor(ResourceUtil.getColorId(
				getActivity(), "transparent")));
		getListView().setDivider(transparent);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		this.lvSelectIndex = position;
	}

	@Override
	public void onStart() {
		super.onStart();
		// For example, on first start tag is -1, so type 1 (DETAIL_TYPE_ZHIFUBAO) is shown. After
		// showDetails(3), a restart shows type 3 again.
		if (tag == -1) {
			showDetails(1);
		} else {
			showDetails(tag);
		}

	}

	public void setChannelBeans(List<PayChannelBean> payChannels) {
		this.payChannels = payChannels;
	}

	List<PayChannelBean> payChannels;

	public void showDetails(int index) {
		FragmentManager fm = getFragmentManager();
		DetailsFragment details = DetailsFragment.newInstance(index);
		// tag is updated before the null check, so it changes even when no transaction is
		// committed.
		this.tag = index;
		// When the fragment is not attached, getFragmentManager returns null. Then nothing is
		// replaced and the callback is not called.
		if (fm != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.replace(ResourceUtil.getId(act, "details"), details);
	
			ft.commitAllowingStateLoss();
			// commit only schedules the transaction, so the reported fragment may not have created
			// its view yet. Its own onCreateView reports the view later.
			onShowDetailsOver(details);
		}
	}

	RechargeActivity contenxt;

	public void setContext(RechargeActivity contenxt) {
		this.contenxt = contenxt;
	}
}
