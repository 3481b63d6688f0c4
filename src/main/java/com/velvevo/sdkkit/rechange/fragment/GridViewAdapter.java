/*
 * Supplies grid cells from a list of whole-yuan amounts held by reference, so changes the caller
 * makes appear once the grid redraws.
 */
package com.velvevo.sdkkit.rechange.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvevo.sdkkit.util.ResourceUtil;

import java.util.List;

/**
 * Cells of an amount grid, each showing "N元".
 */
public class GridViewAdapter extends BaseAdapter {
	private final Context context;
	private final List<Integer> amounts;

	public GridViewAdapter(Context context, List<Integer> amounts) {
		this.context = context;
		this.amounts = amounts;
	}

	@Override
	public int getCount() {
		return amounts.size();
	}

	@Override
	public Object getItem(int position) {
		return amounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is and only its text is reset; example: amount 30 shows
		// "30元".
		if (convertView == null) {
			// Inflated without a parent, so the item layout's root layout parameters are ignored
			// and the grid supplies its own.
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "recharge_gv_item"), null);
		}
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "choose_money_tx")))
				.setText(amounts.get(position) + "元");
		return convertView;
	}
}
