/*
 * Makes the SDK all-orders list adapter build rows from adapter_order_all_item. initView ignores
 * convertView and inflates a new row with no parent on every call.
 */
package com.synerel.vszd.ui.sdk.order.adapter;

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
