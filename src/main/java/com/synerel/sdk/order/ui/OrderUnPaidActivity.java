/*
 * Screen listing unpaid orders in the shared order fragment container, with its fragment built by
 * FragmentCreator. Its back and refreshLayout hooks are empty, so the left button only finishes
 * and the back key falls through to the superclass.
 */
package com.synerel.sdk.order.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;

public class OrderUnPaidActivity extends OrderBaseActivity<OrderUnPaidFragment> {

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unpaid_activity;
    }

    @Override
    OrderUnPaidFragment createOrderFragment() {
        return (OrderUnPaidFragment)FragmentCreator
                .getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnPaidFragment);
    }

    @Override
    public void onLeftClicked() {
        // back() is public and empty here; finish() runs after it either way.
        back();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {

    }

    public void refreshLayout() {


    }

}
