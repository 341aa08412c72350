/*
 * Reuses the SDK adapter for picking goods to return in after-sales, changing only the row layout
 * to this app's return_goods_list.
 */
package com.synerel.vszd.ui.cart.adapter;

import android.content.Context;

import com.synerel.sdk.cart.ui.adapter.ReturnGoodsListAdapter;
import com.synerel.vszd.R;

/**
 * 售后选择退货商品Apdater
 */
public class ZuidaReturnGoodsListAdapter extends ReturnGoodsListAdapter {

    public ZuidaReturnGoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.return_goods_list;
    }

}
