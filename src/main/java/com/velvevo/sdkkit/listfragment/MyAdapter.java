/*
 * Turns a list of strings into rows for the left-hand title list and paints the selected row's
 * highlight from state kept partly by TitlesFragment. Each row is tagged with RECHARGE_LOGS_TAG
 * plus its position so TitlesFragment can find it with findViewWithTag. Before any click, only row
 * 0 is highlighted. After a click, the row equal to mSelectedIndex is highlighted.
 */
package com.velvevo.sdkkit.listfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvevo.sdkkit.util.ResourceUtil;

import java.util.List;

public class MyAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	private List<String> list;
	/**
	 * Written by TitlesFragment.onListItemClick. It is read only once
	 * titlesFragment.hasItemClicked is true.
	 */
	public int mSelectedIndex=0;
	private TitlesFragment titlesFragment;
	public static String RECHARGE_LOGS_TAG="RECHARGE_LOGS_TAG";
	
	
	public MyAdapter(Context context, List<String> list,TitlesFragment titlesFragment) {
		super();
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.titlesFragment=titlesFragment;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row instead of reusing convertView, so every row gets its tag
		// and background set from scratch.
		convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(context,
				"gw_activity_usercenter_list_item"), null);
		// For example, position 3 gets the tag "RECHARGE_LOGS_TAG_3", which TitlesFragment
		// rebuilds to look the row up.
		convertView.setTag(RECHARGE_LOGS_TAG+"_"+position);
			TextView title = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "tv1"));
			title.setText(list.get(position).toString());
			if(titlesFragment.hasItemClicked){
				if(position == mSelectedIndex){
					convertView.setBackgroundDrawable(titlesFragment.getResources().getDrawable(ResourceUtil.getDrawableId(context, "left_bg_hl")));
				}else{
					convertView.setBackgroundColor(titlesFragment.getResources().getColor(
					ResourceUtil.getColorId(context, "transparent")));
				}
			}else{
				// Before the first click, rows other than 0 keep whatever background the item
				// layout defines.
				if(position==0){
					convertView.setBackgroundDrawable(titlesFragment.getResources().getDrawable(ResourceUtil.getDrawableId(context, "left_bg_hl")));
				}
			}
			
		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are dropped here instead of being passed to the base class.
		if(observer!=null){
			super.unregisterDataSetObserver(observer);
		}
	}
}
