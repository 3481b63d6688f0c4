/*
 * Backs a drop-down list with a list of items: each row is inflated from one layout and shows
 * String.valueOf of its item. refreshData swaps in the caller's list itself, with no copy, and
 * redraws, so later changes to that list show on the next redraw.
 */
package com.velvevo.sdkkit.recharge.history.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvevo.sdkkit.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a drop-down list, each showing its item's text.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * Reports a chosen row by its position in the current item list.
	 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private final Context context;
	/**
	 * Starts empty, so getCount is 0 before the first refreshData.
	 */
	private List<T> items = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		this.context = context;
	}

	public void refreshData(List<T> items, int selectItem) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "recharge_spiner_item_layout"), null);
		}
		TextView text = (TextView) convertView.findViewById(ResourceUtil.getId(context, "choose_money_tx"));
		text.setText(String.valueOf(items.get(position)));
		return convertView;
	}
}
