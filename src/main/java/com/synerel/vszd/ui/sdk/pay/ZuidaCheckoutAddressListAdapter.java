/*
 * Checkout address adapter that, after the inherited row binding, restyles a row's ID-verification
 * area whenever it is visible. It then shows the unverified icon and label and removes the area's
 * click listener, so tapping it does nothing.
 */
package com.synerel.vszd.ui.sdk.pay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.checkout.ui.CheckoutAddressListAdapter;
import com.synerel.vszd.R;

public class ZuidaCheckoutAddressListAdapter extends CheckoutAddressListAdapter {

	public ZuidaCheckoutAddressListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initData(int position, View convertView) {
		super.initData(position, convertView);

		// Reads the inherited verification layout after super.initData has bound this row; a null
		// or hidden area is left untouched.
		if (mIdCardVerify_Layout != null && mIdCardVerify_Layout.getVisibility() == View.VISIBLE) {
			ImageView iv = (ImageView) convertView.findViewById(R.id.consignee_item_idverify_iv);
			TextView tv = (TextView) convertView.findViewById(R.id.consignee_item_idverify_tv);
			if (iv != null) {
				iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checkout_address_id_unverify_icon));
			}
			if (tv != null) {
				tv.setText(R.string.checkout_address_item_id_un_verify_label);
			}
			mIdCardVerify_Layout.setOnClickListener(null);
		}
	}
}
