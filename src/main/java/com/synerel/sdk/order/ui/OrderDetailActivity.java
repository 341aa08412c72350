/*
 * Order detail screen that places a single OrderDetailFragment, built by FragmentCreator, in
 * R.id.root_group. On a recreated activity it reuses the fragment already restored there instead
 * of adding a second one. Its lifecycle overrides only call the superclass.
 */
package com.synerel.sdk.order.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.fragment.OrderDetailFragment;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

public class OrderDetailActivity extends BaseActivity {

    protected OrderDetailFragment orderDetailFragment;
    private FragmentManager fragmentManager;
    /**
     * Used only for the one add-and-commit in initView; stays null when the fragment was restored.
     */
    private FragmentTransaction transaction;

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_detail_activity;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        fragmentManager = getSupportFragmentManager();
        // savedInstanceState is non-null only on recreation, when the manager restores the earlier
        // fragment; returning early keeps the container from holding two.
        if (savedInstanceState != null) {
            orderDetailFragment = (OrderDetailFragment) fragmentManager.findFragmentById(R.id.root_group);
            if (orderDetailFragment != null) {
                return;
            }
        }
        transaction = fragmentManager.beginTransaction();
        orderDetailFragment = (OrderDetailFragment)FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderDetailFragment);
        transaction.add(R.id.root_group, orderDetailFragment).commit();
    }
}
