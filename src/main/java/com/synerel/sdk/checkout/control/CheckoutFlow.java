/*
 * Default checkout navigation: entering opens CheckoutMainActivity, and ID card verification hands
 * the intent and callback to ValidateIdCardFlow.
 */
package com.synerel.sdk.checkout.control;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.cart.ui.ValidateIdCardFlow;
import com.synerel.sdk.checkout.ui.CheckoutMainActivity;

public class CheckoutFlow implements ICheckoutFlow {
    @Override
    public void enterCheckout(Context context) {
        CheckoutMainActivity.startMe(context);
    }

    @Override
    public void enterCheckoutIdCardVerify(final Context context, Intent intent,
            final CheckoutIdcardVerifyCallback callback) {
        // The callback passes through unchanged.
        ValidateIdCardFlow.startMe(context, intent, callback);
    }
}
