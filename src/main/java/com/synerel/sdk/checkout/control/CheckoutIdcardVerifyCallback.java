/*
 * Reports ID card verification outcome: success or cancellation.
 */
package com.synerel.sdk.checkout.control;

public interface CheckoutIdcardVerifyCallback {
    public void onSuccess();

    public void onCanceled();
}
