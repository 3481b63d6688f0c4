/*
 * Builds the detail pane for one entry of a help list. A factory stores the chosen index in the
 * fragment's arguments, and onCreateView reads it back to fill up to four text views in one
 * inflated layout. Index 0 gets a reminder block that includes the customer-service QQ number read
 * from PopupWindowManager, while indexes 1 to 8 set only the first text view to a payment-channel
 * title string. TitlesFragment in this package creates it through newInstance and compares
 * getShowIndex to decide whether a replacement is needed.
 */
package com.velvevo.sdkkit.listfragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvevo.sdkkit.bridge.PopupWindowManager;
import com.velvevo.sdkkit.util.ResourceUtil;

@SuppressLint("NewApi")
public class DetailsFragment extends Fragment {
	private static final String[] WEEKS = new String[] { "Sunday", "Monday",
			"Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };

	/**
	 * The index goes into the arguments bundle rather than a field, so the framework restores it
	 * when it recreates the fragment.
	 */
	public static DetailsFragment newInstance(int index) {
		DetailsFragment f = new DetailsFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	public int getShowIndex() {
		// Falls back to 0 when the key is absent, but getArguments is null if the fragment was
		// built without newInstance or setArguments.
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(ResourceUtil.getLayoutId(getActivity(),
				"gw_activity_usercenter_help_message"), container, false);
		
		TextView textView1 = (TextView) v.findViewById(ResourceUtil.getId(getActivity(),"textView1"));
		TextView textView2 = (TextView) v.findViewById(ResourceUtil.getId(getActivity(),"textView2"));
		TextView textView3 = (TextView) v.findViewById(ResourceUtil.getId(getActivity(),"textView3"));
		TextView textView4 = (TextView) v.findViewById(ResourceUtil.getId(getActivity(),"textView4"));
		
		// Any index outside 0 to 8 skips every case and reaches the final return of null, so no
		// view is shown.
		switch (getShowIndex()) {
		case 0:		
			textView1.setText(ResourceUtil.getStringId(getActivity(), "reminder"));
			// The QQ number is read when the view is created, so a later change to serviceqq
			// appears only after the view is rebuilt.
			textView2.setText("1、充值中遇到问题,请联系客服QQ:"+PopupWindowManager.getInstance().serviceqq+".");
			textView3.setText(ResourceUtil.getStringId(getActivity(), "remder_new1_2"));
			textView4.setText(ResourceUtil.getStringId(getActivity(), "remder_new1_3"));
			return v;
		case 1:
			textView1.setText(ResourceUtil.getStringId(getActivity(), "gw_zhifubao"));
			return v;
		case 2:
			textView1.setText(ResourceUtil.getStringId(getActivity(), "gw_pay_fast"));
			return v;
		case 3:
			textView1.setText(ResourceUtil.getStringId(getActivity(), "gw_shenzhouxing"));
			return v;
		case 4:
			textView1.setText(ResourceUtil.getStringId(getActivity(), "gw_china_unicom"));
			return v;
		case 5:
			textView1.setText(ResourceUtil.getStringId(getActivity(), "gw_cmct"));
			return v;
		case 6:
			textView1.setText(ResourceUtil.getStringId(getActivity(), "gw_qq_card"));
			return v;
		case 7:
			textView1.setText(ResourceUtil.getStringId(getActivity(), "gw_shengda_card"));
			return v;
		case 8:
			textView1.setText(ResourceUtil.getStringId(getActivity(), "gw_junnet_card"));
			return v;
		}
		return null;
	}
}
