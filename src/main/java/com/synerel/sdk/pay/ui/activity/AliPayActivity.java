/*
 * Waiting screen for Alipay, built on `OtherPayActivity`, that cannot be left with the back key
 * once the payment has been started.
 */
package com.synerel.sdk.pay.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.pay.otherpay.ui.activity.OtherPayActivity;

public class AliPayActivity extends OtherPayActivity {

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, AliPayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onBackPressed() {
        // After `executeOtherPay` has set `mIsExecuted`, back presses are ignored, so the user
        // can't abandon a payment in progress.
        if (!mIsExecuted) {
            super.onBackPressed();
        }
    }
}
