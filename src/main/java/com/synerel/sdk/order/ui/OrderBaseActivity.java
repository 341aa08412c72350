/*
 * Base for order screens that host one order fragment in R.id.order_fragment_container. In
 * initView it either keeps the fragment the system restored or asks the subclass's
 * createOrderFragment for a new one and adds it.
 */
package com.synerel.sdk.order.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.fragment.OrderBaseFragment;
import com.synerel.sdk.customui.activity.BaseActivity;

public abstract class OrderBaseActivity<T extends  OrderBaseFragment> extends BaseActivity {

    protected T orderFragment;

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the fragment, so adding
        // another would stack a duplicate; a new one is created only when none is found.
        if (savedInstanceState != null) {
            orderFragment = (T) fragmentManager.findFragmentById(R.id.order_fragment_container);
            if (orderFragment != null) {
                return;
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        orderFragment = createOrderFragment();
        transaction.add(R.id.order_fragment_container, orderFragment).commit();
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    abstract T createOrderFragment();

}
