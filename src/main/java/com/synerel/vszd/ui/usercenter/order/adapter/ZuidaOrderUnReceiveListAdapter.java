/*
 * Keeps the SDK's awaiting-receipt list adapter but inflates each row fresh from
 * adapter_order_unreceive_item, ignoring convertView.
 */
package com.synerel.vszd.ui.usercenter.order.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.sdk.cart.ui.adapter.OrderUnReceiveListAdapter;
import com.synerel.vszd.R;

public class ZuidaOrderUnReceiveListAdapter extends OrderUnReceiveListAdapter {

	public ZuidaOrderUnReceiveListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View initView(View convertView) {
		return inflater.inflate(R.layout.adapter_order_unreceive_item, null);
	}

}
