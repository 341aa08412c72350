/*
 * Shows order details through the inherited OrderDetailActivity logic with this app's
 * activity_order_detail layout. Once the superclass initView has run, it writes a fixed title into
 * the order_detail_header view.
 */
package com.synerel.vszd.ui.usercenter.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.order.ui.OrderDetailActivity;
import com.synerel.vszd.R;

public class ZuidaOrderDetailActivity extends OrderDetailActivity {

    private static final String TITLE = "订单详情";

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initHeader();
    }

    private void initHeader(){

        View mHeader = findViewById(R.id.order_detail_header);
        TextView mTitle = (TextView) mHeader.findViewById(R.id.title);
        mTitle.setText(TITLE);
    }
}
