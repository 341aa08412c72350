/*
 * Keeps the SDK's all-orders list adapter but inflates each row fresh from adapter_order_all_item,
 * ignoring convertView.
 */
package com.synerel.vszd.ui.usercenter.order.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.sdk.cart.ui.adapter.OrderAllListAdapter;
import com.synerel.vszd.R;

public class ZuidaOrderAllListAdapter extends OrderAllListAdapter {

	public ZuidaOrderAllListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View initView(View convertView) {
		return inflater.inflate(R.layout.adapter_order_all_item, null);
	}

}
