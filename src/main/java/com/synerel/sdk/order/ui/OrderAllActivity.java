/*
 * Screen listing all orders. It reuses the fragment hosting in OrderBaseActivity and only supplies
 * its layout and the all-orders fragment built by FragmentCreator.
 */
package com.synerel.sdk.order.ui;

import android.os.Bundle;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.fragment.OrderAllFragment;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;

public class OrderAllActivity extends OrderBaseActivity<OrderAllFragment> {

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onLeftClicked() {
    	finish();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_all_activity;
    }

    @Override
    OrderAllFragment createOrderFragment() {
        // The cast assumes FragmentCreator returns an OrderAllFragment for SDK_OrderAllFragment;
        // any other type fails here with a ClassCastException.
        return (OrderAllFragment) FragmentCreator
                .getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderAllFragment);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
