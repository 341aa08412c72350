/*
 * Unpaid order detail screen that hosts one OrderUnPaidDetailFragment, built by FragmentCreator,
 * in R.id.root_group, and closes on the left title button. On recreation it keeps the restored
 * fragment rather than adding another.
 */
package com.synerel.sdk.order.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.fragment.OrderUnPaidDetailFragment;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

public class OrderUnPaidDetailActivity extends BaseActivity {

    protected OrderUnPaidDetailFragment orderUnPaidDetailFragment;
    /**
     * Protected so subclasses can reach the manager and the transaction used for the initial add;
     * transaction stays null when the fragment was restored.
     */
    protected FragmentManager fragmentManager;
    protected FragmentTransaction transaction;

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
        return R.layout.order_unpaid_detail_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // Only a recreated activity can already have the fragment; when the lookup finds it, the
        // new transaction is skipped so the container holds one instance.
        if (savedInstanceState != null) {
            orderUnPaidDetailFragment = (OrderUnPaidDetailFragment) fragmentManager.findFragmentById(R.id.root_group);
            if (orderUnPaidDetailFragment != null) {
                return;
            }
        }
        transaction = this.fragmentManager.beginTransaction();
        orderUnPaidDetailFragment = (OrderUnPaidDetailFragment)FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnPaidDetailFragment);
        transaction.add(R.id.root_group, orderUnPaidDetailFragment).commit();
    }
}
