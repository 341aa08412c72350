/*
 * Checkout screen built on the inherited checkout fragment, with its own layout, a relabelled
 * total-amount text and a statistics page logged on start. A failed order creation with code 15003
 * opens a dialog with two choices: reset the city or resubmit the selected address. Any other
 * failure shows the API status message. The no-bill explanation opens an informational dialog
 * whose callbacks are empty.
 */
package com.synerel.vszd.ui.sdk.pay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.address.Address;
import com.synerel.sdk.address.control.ModifyAddressParam;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.checkout.ui.NewCheckoutMainFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.utils.PromptManager;

public class ZuidaCheckoutMainFragment extends NewCheckoutMainFragment {
	@Override
	protected int provideLayoutResId() {
		return R.layout.fragment_checkout_main;
	}

	@Override
	protected void initAddressView(View root) {
		super.initAddressView(root);
		TextView accountTV = (TextView) root.findViewById(R.id.total_money_text);
		// The label is replaced only when the layout contains this view.
		if (accountTV != null) {
			accountTV.setText("待支付：");
		}
	}

	@Override
	protected void onCreateOrderFailed(Context context, VipAPIStatus apiStatus) {
		// 15003: warehouse error for the selected address
		if (15003 == apiStatus.getCode()) {
			PromptManager.getInstance(fragmentActivity).showDialog(
					getResources().getString(R.string.order_create_tip_warehouse_error),
					getResources().getString(R.string.order_create_tip_warehouse_error_op_change_warehouse),
					getResources().getString(R.string.order_create_tip_warehouse_error_op_change_address),
					new PromptManager.OnClickBtnCallback() {

						@Override
						public void positiveClick() {
							// This choice goes to the city reset screen without resubmitting
							// anything.
							CartSupport.goResetCity(getActivity());
						}

						@Override
						public void negativeClick() {
							// Resubmits the currently selected address, with the inherited
							// ID-verification flag, through the address modify flow; no result
							// callback is passed.
							ModifyAddressParam addressParam = new ModifyAddressParam(mSelectedAddressInfo,
									needVerifyIdCard());
							Address.modifyAddress(getActivity(), addressParam, null);
						}
					});
		} else {
			// Any code other than 15003 falls back to a plain error with the status message.
			CartSupport.showError(context, apiStatus.getMessage());
		}
	}

	@Override
	protected void onNoBillWhyClicked(View v) {
		// A null is passed as the second text, and both callbacks are empty, so the dialog only
		// informs.
		PromptManager.getInstance(fragmentActivity).showDialog(
				fragmentActivity.getResources().getString(R.string.cart_haitao_warning_tip), null,
				fragmentActivity.getResources().getString(R.string.cart_haitao_warning_tip_confirm),
				new PromptManager.OnClickBtnCallback() {

					@Override
					public void positiveClick() {

					}

					@Override
					public void negativeClick() {

					}
				});
	}

	@Override
	public void onStart() {
		super.onStart();
		CpPage page = new CpPage(CpPageDefine.PageMonSettleaccounts);
		CpPage.enter(page);
	}
}
