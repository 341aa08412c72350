/*
 * Payment retry screen shown after a failed payment. It runs the same flow as OrderPayActivity
 * with its own layout and no statistics page name. On another failure it stays open and reloads
 * the payment types instead of leaving.
 */
package com.synerel.sdk.order.ui;

import android.content.Context;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;

/**
 * 支付失败后的Activity
 */
public class OrderPayFailedActivity extends OrderPayActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_pay_failed_container;
    }

    @Override
    protected String getStatisticsPageName() {
        return null;
    }

    @Override
    protected void onExecutePayFailed(Context context, VipAPIStatus error, boolean isPendingStatus) {
        if (mPayTypeFragment != null) {
            mPayTypeFragment.requestPayTypes();
        }
    }
}
