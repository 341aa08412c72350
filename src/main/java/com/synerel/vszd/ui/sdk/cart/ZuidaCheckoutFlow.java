/*
 * Replaces the checkout flow's ID-card verification step with this app's ZuidaValidateIdCardFlow,
 * passing along the context, intent and callback unchanged.
 */
package com.synerel.vszd.ui.sdk.cart;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.checkout.control.CheckoutFlow;
import com.synerel.sdk.checkout.control.CheckoutIdcardVerifyCallback;

public class ZuidaCheckoutFlow extends CheckoutFlow {

    @Override
    public void enterCheckoutIdCardVerify(Context context, Intent intent, CheckoutIdcardVerifyCallback callback) {
        ZuidaValidateIdCardFlow.startMe(context, intent, callback);
    }
}
