/*
 * Detail screen for an order not yet received. It puts one OrderUnReceiveDetailFragment, built by
 * FragmentCreator, into R.id.root_group and closes on the left title button. A recreated activity
 * reuses the fragment the manager restored rather than adding a second copy.
 */
package com.synerel.sdk.order.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveDetailFragment;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

public class OrderUnReceiveDetailActivity extends BaseActivity {

    protected OrderUnReceiveDetailFragment orderUnReceiveDetailFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unreceive_detail_activity;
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
        // savedInstanceState is non-null only when the activity is recreated; if a fragment is
        // found, the restored one is kept and no transaction is made.
        if (savedInstanceState != null) {
            orderUnReceiveDetailFragment = (OrderUnReceiveDetailFragment) fragmentManager.findFragmentById(R.id.root_group);
            if (orderUnReceiveDetailFragment != null) {
                return;
            }
        }
        transaction = fragmentManager.beginTransaction();
        // The cast requires FragmentCreator to return an OrderUnReceiveDetailFragment for this
        // type; the transaction commits exactly once, here.
        orderUnReceiveDetailFragment = (OrderUnReceiveDetailFragment)FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnReceiveDetailFragment);
        transaction.add(R.id.root_group, orderUnReceiveDetailFragment).commit();
    }
}
