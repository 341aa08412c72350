/*
 * Reuses the SDK return goods list adapter but supplies the app's return_goods_list layout through
 * provideLayoutResId.
 */
package com.synerel.vszd.ui.sdk.cart.adapter;

import android.content.Context;

import com.synerel.sdk.cart.ui.adapter.ReturnGoodsListAdapter;
import com.synerel.vszd.R;

public class ZuidaReturnGoodsListAdapter extends ReturnGoodsListAdapter {

	public ZuidaReturnGoodsListAdapter(Context context) {
		super(context);
	}
	@Override
	protected int provideLayoutResId() {
		return R.layout.return_goods_list;
	}


}
