/*
 * Shows an unreceived order's details using the inherited logic and this app's
 * activity_order_unreceive_detail layout. After the superclass initView runs, initHeader writes a
 * fixed title into the order_unreceive_header view.
 */
package com.synerel.vszd.ui.usercenter.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.order.ui.OrderUnReceiveDetailActivity;
import com.synerel.vszd.R;

public class ZuidaOrderUnReceiveDetailActivity extends OrderUnReceiveDetailActivity {

    private static final String TITLE = "订单详情";

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_unreceive_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initHeader();
    }

    private void initHeader(){

        View mHeader = findViewById(R.id.order_unreceive_header);
        TextView mTitle = (TextView) mHeader.findViewById(R.id.title);
        mTitle.setText(TITLE);
    }
}
