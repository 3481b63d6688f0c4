/*
 * Backs a drop-down of saved accounts. Each row shows an AccountBean's display name, an icon
 * chosen by its type, and a delete button. A row whose name equals the text in
 * PopupWindowManager's shared account TextView gets a gray background; other rows get white. A
 * delete tap is accepted only while PopupWindowManager.hasAccountDeleted is true. It then clears
 * that flag, and this class never sets it back, so a second delete waits until other code resets
 * the flag. Items are always AccountBean, whatever T is.
 */
package com.velvevo.sdkkit.extend.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevo.sdkkit.application.data.AccountBean;
import com.velvevo.sdkkit.bridge.PopupWindowManager;
import com.velvevo.sdkkit.entry.view.CustomerToast;
import com.velvevo.sdkkit.util.ClickedViews;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.StringUtil;
import com.velvevo.sdkkit.util.TLog;
import com.velvevo.sdkkit.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * Reset to VIEW_NONE when a delete tap is dropped as a fast double click.
	 */
	public ClickedViews mClickedViews = ClickedViews.VIEW_NONE;

	public static class ViewHolder {
		public TextView mTextView;
		public ImageView mTextSetImg;
		public ImageView mClose;
	}

	public interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}

	public interface IOnCloseListener {
		public void onCloseClick(int pos);
	}

	private Context mContext;

	private IOnCloseListener closeListener;
	/**
	 * Starts empty, so getCount is 0 until refreshData supplies a list.
	 */
	private List<AccountBean> mAbList = new ArrayList<AccountBean>();
	private LayoutInflater mInflater;
	/**
	 * Clamped index stored by refreshData; getView does not read it, since the row highlight comes
	 * from the account text.
	 */
	private int mSelectItem = 0;

	public AbstractSpinerAdapter(Context context) {
		init(context);
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mAbList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the display name, not the bean; the highlight check in getView compares against
		// this string.
		return mAbList.get(position).getShowName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new row is inflated only when none is offered, and its views are
		// cached in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(ResourceUtil.getLayoutId(mContext,
					"spiner_item_layout"), null);
			holder = new ViewHolder();
			holder.mTextView = (TextView) convertView.findViewById(ResourceUtil
					.getId(mContext, "accounttextView"));

			holder.mTextSetImg = (ImageView) convertView
					.findViewById(ResourceUtil.getId(mContext, "type_logo"));
			holder.mClose = (ImageView) convertView.findViewById(ResourceUtil
					.getId(mContext, "del_account"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// When this shared TextView is null, the background is not touched at all.
		TextView tv_account_text = PopupWindowManager.getInstance().tv_account_text;
		if (tv_account_text != null) {
			String account = tv_account_text.getText().toString();
			if (StringUtil.isvalidateString(account)) {
				if (account.equals(getItem(position))) {
					convertView
							.setBackgroundResource(ResourceUtil.getColorId(
									mContext, "recharge_gray"));
				} else {
					convertView.setBackgroundResource(ResourceUtil.getColorId(
							mContext, "white"));
				}

			} else {
				convertView.setBackgroundResource(ResourceUtil.getColorId(mContext, "white"));
			}
		}

		String name = (String) getItem(position);
		String type = mAbList.get(position).getType();

		holder.mTextView.setText(name);
		TLog.d(Log.DEBUG, "+++++++++++++++++ type : " + type);

		// Types "0", "1", "2" and "5" get icon_03, "3" gets icon_05 and "4" gets icon_08; any
		// other type sets no icon. The close image is the same in every branch.
		if (type.equals("0")) {
			holder.mTextSetImg
					.setImageResource(ResourceUtil.getDrawableId(mContext,
							"icon_03"));
			holder.mClose.setImageResource(ResourceUtil.getDrawableId(mContext,
					"wx_download_close"));
		} else if (type.equals("1")) {
			holder.mTextSetImg
					.setImageResource(ResourceUtil.getDrawableId(mContext,
							"icon_03"));
			holder.mClose.setImageResource(ResourceUtil.getDrawableId(mContext,
					"wx_download_close"));
		} else if (type.equals("2")) {
			holder.mTextSetImg
					.setImageResource(ResourceUtil.getDrawableId(mContext,
							"icon_03"));
			holder.mClose.setImageResource(ResourceUtil.getDrawableId(mContext,
					"wx_download_close"));
		} else if (type.equals("5")) {
			holder.mTextSetImg
					.setImageResource(ResourceUtil.getDrawableId(mContext,
							"icon_03"));
			holder.mClose.setImageResource(ResourceUtil.getDrawableId(mContext,
					"wx_download_close"));
		} else if (type.equals("3")) {
			holder.mTextSetImg
					.setImageResource(ResourceUtil.getDrawableId(mContext,
							"icon_05"));
			holder.mClose.setImageResource(ResourceUtil.getDrawableId(mContext,
					"wx_download_close"));
		} else if (type.equals("4")) {
			holder.mTextSetImg
					.setImageResource(ResourceUtil.getDrawableId(mContext,
							"icon_08"));
			holder.mClose.setImageResource(ResourceUtil.getDrawableId(mContext,
					"wx_download_close"));
		}

		// Text colour is separate from the icon chain: only type "-1" is blue, and every other
		// type is orange.
		if (type.equals("-1")) {
			holder.mTextView.setTextColor(Color.rgb(15, 149, 251));// 蓝色。
		} else {
			holder.mTextView.setTextColor(Color.rgb(243, 102, 24));
		}

		// The listener is set again on every bind, so a recycled row deletes its current position.
		holder.mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (UIUtil.isFastDoubleClick()) {
					mClickedViews = ClickedViews.VIEW_NONE;
					return;
				}
				// A false flag means an earlier delete is still pending, so this tap only shows
				// the toast.
				if (!PopupWindowManager.hasAccountDeleted) { // 正在删除用户，请稍后...
					CustomerToast.showToast(mContext, "正在删除用户，请稍后..",
							Toast.LENGTH_SHORT);
					return;
				} else {
					// setCloseListener must have been called before any delete tap is accepted.
					closeListener.onCloseClick(position);
					PopupWindowManager.hasAccountDeleted = false;
				}
			}
		});

		return convertView;
	}

	/**
	 * Keeps the caller's list object and does not notify, so callers must trigger a redraw
	 * afterwards. The index is clamped to the list: with size 3, 5 becomes 2, and with an empty
	 * list 0 becomes -1.
	 */
	public void refreshData(List<AccountBean> alAbList, int selectItem) {
		mAbList = alAbList;
		String debugStr = "";
		for (AccountBean ab : mAbList) {
			debugStr += ab.getShowName() + "、";
		}
		if (selectItem < 0) {
			selectItem = 0;
		}
		if (selectItem >= mAbList.size()) {
			selectItem = mAbList.size() - 1;
		}
		mSelectItem = selectItem;
		return;
	}

	public void setCloseListener(IOnCloseListener listener) {
		this.closeListener = listener;
	}

}
