/*
 * Customizes the SDK checkout fragment with the app's layout, a "to be paid" label on the
 * total-money text, and a statistics page entry each time the fragment starts. When order creation
 * fails with status code 15003, a dialog offers two ways out: reset the city, or edit the current
 * address. Every other failure shows the status message through CartSupport.showError.
 */
package com.synerel.vszd.ui.sdk.cart.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.address.AddressCreator;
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
	protected void initAddressView(View rootView) {
		super.initAddressView(rootView);
		
		TextView accountTV = (TextView) rootView.findViewById(R.id.total_money_text);
		// The null check lets layouts without total_money_text pass unchanged.
		if (accountTV != null) {
			accountTV.setText("待支付：");
		}
	}

	@Override
	protected void onCreateOrderFailed(Context context, VipAPIStatus status) {

		// 仓库错误提示
		if (15003 == status.getCode()) {

			PromptManager.getInstance(fragmentActivity).showDialog(
					getResources().getString(R.string.order_create_tip_warehouse_error),
					getResources().getString(R.string.order_create_tip_warehouse_error_op_change_warehouse),
					getResources().getString(R.string.order_create_tip_warehouse_error_op_change_address),
					new PromptManager.OnClickBtnCallback() {

						@Override
						public void positiveClick() {
							// The positive button lets the user pick a different city through
							// CartSupport.
							CartSupport.goResetCity(getActivity());
						}

						@Override
						public void negativeClick() {
							// The negative button opens address editing for mAddressId, an
							// inherited field holding the order's address.
							AddressCreator.getAddressController().modifyAddress(getActivity(), mAddressId, null);
						}
					});
		} else {
			CartSupport.showError(context, status.getMessage());
		}
	}


    @Override
    public void onStart() {
        super.onStart();        
        // This records entry to the settle-accounts statistics page on every onStart, so a return
        // to this screen counts again.
        CpPage page = new CpPage(CpPageDefine.PageMonSettleaccounts);
        CpPage.enter(page);
    }    
}
