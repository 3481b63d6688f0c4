/*
 * Adds a text header row and a text footer row to a ListView, both hidden at first. onTouchEvent
 * tracks a drag from the top: the header shows a hint that changes once the finger is more than
 * PULL_DISTANCE pixels below where it went down, and lifting past that distance sets refreshing
 * and calls onRefresh. The footer, shown by setPullLoadEnable, calls onLoadMore on a click or when
 * scrolling stops with the last slot visible. The owner must call stopRefresh or stopLoadMore when
 * the work ends, because until then further requests of that kind are ignored.
 */
package com.velvevo.sdkkit.recharge.history.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvevo.sdkkit.util.ResourceUtil;

/**
 * A list that refreshes when pulled down past its header and loads more from its footer: a
 * click on the footer, or scrolling to the end, asks the listener for the next page.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_DISTANCE = 120;
	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private boolean pullLoad;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no drag is being tracked; it is set on ACTION_DOWN and reset after every up or
	 * cancel.
	 */
	private float downY = -1;
	private String refreshTime = "";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context);
		footer = row(context);
		// Not selectable, so list item clicks are never reported for these rows.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		setOnScrollListener(this);
	}

	private static TextView row(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 24, 0, 24);
		return row;
	}

	private String text(String name) {
		return getContext().getString(ResourceUtil.getStringId(getContext(), name));
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footer.setText(text("gw_load_more"));
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText(text("gw_load_more"));
	}

	private void loadMore() {
		// The loading flag keeps a second click or scroll stop from asking for the same page
		// twice.
		if (pullLoad && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only while the first row is on screen and the finger is below its start. For
			// example, down at 300 and now at 450 gives 150, above 120, so the ready hint shows.
			if (getFirstVisiblePosition() == 0 && downY >= 0 && ev.getY() - downY > 0 && !refreshing) {
				header.setVisibility(VISIBLE);
				header.setText(text(ev.getY() - downY > PULL_DISTANCE ? "xlistview_header_hint_ready" : "xlistview_header_hint_normal")
						+ "  上次更新: " + refreshTime);
			}
			break;
		// Any other action, such as up or cancel, ends the drag.
		default:
			if (getFirstVisiblePosition() == 0 && downY >= 0 && ev.getY() - downY > PULL_DISTANCE && !refreshing
					&& listener != null) {
				refreshing = true;
				header.setText(text("xlistview_header_hint_loading"));
				listener.onRefresh();
			} else if (!refreshing) {
				header.setVisibility(GONE);
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Positions and getCount both count the header and footer, so this holds once the footer's
		// slot is visible.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
