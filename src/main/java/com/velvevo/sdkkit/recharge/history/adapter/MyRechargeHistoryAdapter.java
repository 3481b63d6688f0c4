/*
 * Lists one row per month, each built from a MonthAdapter: a heading from the month's first
 * record, then one text line per record. Every MonthAdapter has an observer that forwards its
 * changes to this adapter, so the outer list redraws whenever a month changes.
 */
package com.velvevo.sdkkit.recharge.history.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevo.sdkkit.application.data.RechargeHistory;
import com.velvevo.sdkkit.entry.RechargeHistoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge history by month, newest first: each row is a month's heading and total above its
 * records, which monthAdapters holds as one adapter per month (a change to one redraws the list).
 */
public class MyRechargeHistoryAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Public and replaced by setData, so code holding the old list keeps adapters that no longer
	 * feed this view.
	 */
	public List<MonthAdapter> monthAdapters = new ArrayList<MonthAdapter>();

	public MyRechargeHistoryAdapter(Context context, List<List<RechargeHistory>> months) {
		this.context = context;
		setData(months);
	}

	public void setData(List<List<RechargeHistory>> months) {
		// setData does not call notifyDataSetChanged itself; after a later call the caller must,
		// or the list keeps showing old rows.
		monthAdapters = new ArrayList<MonthAdapter>();
		for (List<RechargeHistory> month : months) {
			MonthAdapter adapter = new MonthAdapter(month);
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
			monthAdapters.add(adapter);
		}
	}

	@Override
	public int getCount() {
		return monthAdapters.size();
	}

	@Override
	public Object getItem(int position) {
		return monthAdapters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MonthAdapter month = monthAdapters.get(position);
		// A new row is built on every call and convertView is ignored, so nothing from another
		// month is reused.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		// Each month list must be non-empty, since the heading reads the first record for the date
		// and the month total.
		RechargeHistory first = month.records.get(0);
		TextView heading = text(RechargeHistoryActivity.trimDate(RechargeHistoryActivity.formatTime(first.getTime()))
				+ "    合计 " + first.getMonthTotalAmount() + "元");
		heading.setBackgroundColor(0xFFE0E0E0);
		row.addView(heading);
		for (int i = 0; i < month.getCount(); i++) {
			// The month's records are laid out in the row directly rather than in a nested list,
			// so every record is always shown.
			row.addView(month.getView(i, null, row));
		}
		return row;
	}

	private TextView text(String s) {
		TextView text = new TextView(context);
		text.setText(s);
		text.setPadding(16, 12, 16, 12);
		return text;
	}

	/** One month's records: order number, amount, time, payment and state ("1" is done). */
	public class MonthAdapter extends BaseAdapter {
		private final List<RechargeHistory> records;

		MonthAdapter(List<RechargeHistory> records) {
			this.records = records;
		}

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RechargeHistory record = records.get(position);
			// Example: order "123", payment "P", amount "50" and state "1" give "订单号：123", then a
			// second line with the formatted time, P, 50元 and 已完成.
			return text("订单号：" + record.getOrderid() + "\n" + RechargeHistoryActivity.formatTime(record.getTime())
					+ "    " + record.getPaymentname() + "    " + record.getAmount() + "元    "
					+ ("1".equals(record.getState()) ? "已完成" : "未完成"));
		}
	}
}
