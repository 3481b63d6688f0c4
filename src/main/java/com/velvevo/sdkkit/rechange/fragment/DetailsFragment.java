/*
 * Builds the right-hand pane of the recharge screen for one payment type. The type is the index
 * stored in the fragment's arguments, matched against the DETAIL_TYPE constants 1 to 4.
 * onCreateView first closes RechargeActivity's spinner window, then inflates one of four layouts.
 * The Alipay and bank layouts wire a "re-enter amount" checkbox that toggles a hint panel. The
 * Alipay, bank and phone-card layouts show the customer-service phone number from
 * PopupWindowManager. For Alipay and phone card, the finished view is handed to RechargeActivity's
 * onInitFinsh callback. getCheckboxIsCheck and swtichCheckbox let callers read and set the Alipay
 * checkbox afterwards.
 */
package com.velvevo.sdkkit.rechange.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvevo.sdkkit.bridge.PopupWindowManager;
import com.velvevo.sdkkit.entry.RechargeActivity;
import com.velvevo.sdkkit.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DetailsFragment extends Fragment {

	/**
	 * Assigned only in the Alipay branch. The bank branch uses a local checkbox instead.
	 */
	private CheckBox reinputMoneyCheckbox;
	private RelativeLayout rechageSumbit;
	private LinearLayout hintChoose;
	// 客服电话
	private TextView customeServicePhone;
	private ImageView iv_input;
	private RelativeLayout service_infos;

	// 支付宝
	public static final int DETAIL_TYPE_ZHIFUBAO = 0x01;
	// 银行
	public static final int DETAIL_TYPE_BANK = 0x02;
	// 手机营业厅
	public static final int DETAIL_TYPE_PHONE_CARD = 0x03;
	// 充值卡
	public static final int DETAIL_TYPE_RECHARGE_CARD = 0x04;
	/**
	 * Cached in onCreateView because the checkbox listener needs the activity's resources when it
	 * fires later.
	 */
	private Activity act;

	public static DetailsFragment newInstance(int index) {
		DetailsFragment f = new DetailsFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	public boolean getCheckboxIsCheck() {
		// The field stays null until an Alipay view is built, so every other type reports false.
		if (reinputMoneyCheckbox != null) {
			return reinputMoneyCheckbox.isChecked();
		} else {
			return false;
		}
	}

	public int getShowIndex() {
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// Called before any layout is inflated, on every view creation whatever the type.
		RechargeActivity.closeSpinerWindow();
		act = getActivity();
		if (getShowIndex() == DETAIL_TYPE_ZHIFUBAO) {
			view = getActivity().getLayoutInflater().inflate(
					ResourceUtil.getLayoutId(act, "detail_fragment_zhifubao"),
					null);
			reinputMoneyCheckbox = (CheckBox) view
					.findViewById(ResourceUtil.getId(act, "reinput_money_checkbox"));
			rechageSumbit = (RelativeLayout) view
					.findViewById(ResourceUtil.getId(act, "rechage_sumbit"));
			hintChoose = (LinearLayout) view
					.findViewById(ResourceUtil.getId(act, "hint_choose"));
			customeServicePhone = (TextView) view
					.findViewById(ResourceUtil.getId(act, "customer_service_phone"));
			service_infos = (RelativeLayout) view
					.findViewById(ResourceUtil.getId(act, "service_infos"));

			iv_input = (ImageView) view.findViewById(ResourceUtil.getId(act, "iv_input"));
			reinputMoneyCheckbox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Checking the box shows the hint and sets the highlighted input icon.
							// Unchecking it hides the hint, posts CLEAR_MONEY_INFO to
							// RechargeActivity and restores the normal icon.
							if (isChecked) {
								hintChoose.setVisibility(View.VISIBLE);
								iv_input.setBackgroundDrawable(act
										.getResources().getDrawable(
												ResourceUtil.getDrawableId(
														act, "list_hl")));
							} else {
								hintChoose.setVisibility(View.GONE);
								RechargeActivity.getInstance().postMessage(RechargeActivity.CLEAR_MONEY_INFO);
								iv_input.setBackgroundDrawable(act
										.getResources().getDrawable(
												ResourceUtil.getDrawableId(act,
														"list_nor")));
							}
						}
					});

			customeServicePhone.setText("客服热线："
					+ PopupWindowManager.getInstance().paytel);
			// Runs after the listener and phone text are set, so the activity receives a fully
			// prepared view. RechargeActivity.getInstance must be non-null here.
			RechargeActivity.getInstance().onInitFinsh.fragmentViewInitFinsh(view, getShowIndex());
			
		} else if (getShowIndex() == DETAIL_TYPE_BANK) {
			view = getActivity().getLayoutInflater().inflate(
					ResourceUtil.getLayoutId(act, "detail_fragment_bank"), null);
			GridView gridView = (GridView) view
					.findViewById(ResourceUtil.getId(act, "choose_money_gv"));

			// The amounts are listed in a fixed display order, starting with 100. They are boxed
			// into a List because GridViewAdapter takes one.
			int[] bank_dianka_money = { 100, 10, 50, 200, 300, 500, 1000, 2000 };
			List<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < bank_dianka_money.length; i++) {
				list.add(bank_dianka_money[i]);
			}
			GridViewAdapter bankDiankaAdapter = new GridViewAdapter(
					getActivity(), list);
			gridView.setAdapter(bankDiankaAdapter);
			// 用户确认输入金额是的checkbox事件处理
			CheckBox checkBox = (CheckBox) view
					.findViewById(ResourceUtil.getId(act, "reinput_money_checkbox"));
			rechageSumbit = (RelativeLayout) view
					.findViewById(ResourceUtil.getId(act, "rechage_sumbit"));
			hintChoose = (LinearLayout) view
					.findViewById(ResourceUtil.getId(act, "hint_choose"));
			customeServicePhone = (TextView) view
					.findViewById(ResourceUtil.getId(act, "customer_service_phone"));
			service_infos = (RelativeLayout) view
					.findViewById(ResourceUtil.getId(act, "service_infos"));
			// Unlike the Alipay checkbox, this one only toggles the hint. It posts no message,
			// changes no icon, and is invisible to getCheckboxIsCheck.
			checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								hintChoose.setVisibility(View.VISIBLE);
							} else {
								hintChoose.setVisibility(View.GONE);
							}
						}
					});
			customeServicePhone.setText("客服热线："
					+ PopupWindowManager.getInstance().paytel);
		} else if (getShowIndex() == DETAIL_TYPE_PHONE_CARD) {
			view = getActivity().getLayoutInflater().inflate(
					ResourceUtil.getLayoutId(act, "detail_fragment_phone_card"),
					null);
			customeServicePhone = (TextView) view
					.findViewById(ResourceUtil.getId(act, "customer_service_phone"));
			customeServicePhone.setText("客服热线："
					+ PopupWindowManager.getInstance().paytel);
			RechargeActivity.getInstance().onInitFinsh.fragmentViewInitFinsh(view, getShowIndex());
		} else if (getShowIndex() == DETAIL_TYPE_RECHARGE_CARD) {
			// The recharge-card type only inflates its layout. It binds no fields and does not
			// call onInitFinsh.
			view = getActivity().getLayoutInflater()
					.inflate(
							ResourceUtil.getLayoutId(act,
									"detail_fragment_recharge_card"), null);
		}
		// An index outside 1 to 4 leaves view null, so the fragment shows nothing.
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Only ever checks the box, since a false argument does nothing. It needs the Alipay view to
	 * exist, because reinputMoneyCheckbox is null otherwise.
	 */
	public void swtichCheckbox(boolean bl) {
		if (bl) {
			reinputMoneyCheckbox.setChecked(bl);
		}
	}
	
}
