/*
 * Shows the items in a focusable popup sized to its content, on a white background, backed by an
 * anonymous subclass of the spinner adapter. The owner fills it through refreshData and registers
 * a listener. A row click dismisses the popup first and then passes on only the row position, so
 * the listener must look the item up in the list it handed over.
 */
package com.velvevo.sdkkit.recharge.history.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velvevo.sdkkit.util.ResourceUtil;

import java.util.List;

/**
 * A drop-down of text items; a click closes it and names the item's position to the listener.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private final AbstractSpinerAdapter<String> adapter;
	private AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "recharge_spiner_window_layout"), null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes touches and the back key; with a background set, a touch
		// outside also closes it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		// Empty body: the base class is abstract but needs nothing overridden.
		adapter = new AbstractSpinerAdapter<String>(context) {
		};
		ListView list = (ListView) view.findViewById(ResourceUtil.getId(context, "accountlistview"));
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	public void refreshData(List<String> items, int selIndex) {
		adapter.refreshData(items, selIndex);
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		itemSelectListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (itemSelectListener != null) {
			itemSelectListener.onItemClick(position);
		}
	}
}
