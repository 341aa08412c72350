/*
 * Screen listing orders not yet received, hosted through OrderBaseActivity's fragment container.
 * It supplies its layout and the fragment FragmentCreator builds for SDK_OrderUnReceiveFragment,
 * and the left title button closes it.
 */
package com.synerel.sdk.order.ui;

import android.os.Bundle;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveFragment;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;

public class OrderUnReceiveActivity extends OrderBaseActivity<OrderUnReceiveFragment> {

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    OrderUnReceiveFragment createOrderFragment() {
        // The cast relies on FragmentCreator returning an OrderUnReceiveFragment for this type.
        return (OrderUnReceiveFragment) FragmentCreator
                .getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnReceiveFragment);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unreceive_activity;
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

}
