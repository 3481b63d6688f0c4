/*
 * Focusable popup holding a ListView of accounts backed by a NormalSpinerAdapter. Row taps close
 * the popup and go to the item listener; delete taps go to the adapter's close listener. Updating
 * takes two calls: refreshData(list, index) hands the list to the adapter, then refreshData()
 * makes the ListView redraw.
 */
package com.velvevo.sdkkit.extend.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velvevo.sdkkit.application.data.AccountBean;
import com.velvevo.sdkkit.util.ResourceUtil;

import java.util.List;

public class SpinerPopWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {

	private Context mContext;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
	private AbstractSpinerAdapter.IOnCloseListener mIOnCloseListener;
	public ListView mListView;
	private NormalSpinerAdapter mAdapter;

	public SpinerPopWindow(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(
				ResourceUtil.getLayoutId(mContext, "spiner_window_layout"),
				null);
		setContentView(view);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// An alpha of zero makes this background fully transparent.
		ColorDrawable dw = new ColorDrawable(0xffffff);
		setBackgroundDrawable(dw);

		mListView = (ListView) view.findViewById(ResourceUtil.getId(mContext,
				"accountlistview"));
		mAdapter = new NormalSpinerAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Hides the list on every dismiss; nothing in this class makes it visible again, so the
		// code that shows the popup must.
		if (mListView != null) {
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup closes before the listener runs, so the listener sees it already dismissed.
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(position);
		}
	}

	public void refreshData(List<AccountBean> list, int selIndex) {
		// A null list or an index of -1 is ignored; other out-of-range indexes are clamped by the
		// adapter.
		if (list != null && selIndex != -1) {
			mAdapter.refreshData(list, selIndex);
		}
	}

	public void refreshData() {
		mAdapter.notifyDataSetChanged();
		mAdapter.notifyDataSetInvalidated();
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void setDelRecordListener(AbstractSpinerAdapter.IOnCloseListener listener) {
		mIOnCloseListener = listener;
		mAdapter.setCloseListener(mIOnCloseListener);
	}
}
