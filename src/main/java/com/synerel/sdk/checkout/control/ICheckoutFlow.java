package com.synerel.sdk.checkout.control;

import android.content.Context;
import android.content.Intent;

public interface ICheckoutFlow {
    /**
     * Intent extra key shared by flow implementations for passing an address.
     */
    public static final String EXTRA_ADDRESS = "address";

    void enterCheckout(Context context);

    void enterCheckoutIdCardVerify(final Context context, Intent intent, final CheckoutIdcardVerifyCallback callback);
}
