/*
 * Static entry points for checkout that forward each call to the controller CheckoutCreator
 * currently holds, plus a switch for CheckoutManager's sample-data mode.
 */
package com.synerel.sdk.checkout;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.checkout.control.CheckoutManager;

public class Checkout {

    @Deprecated
    public static void setDebug(boolean debug) {
        // Writes a static flag shared by every CheckoutManager instance.
        CheckoutManager.DEBUG = debug;
    }

    public static void gotoCheckout(Context c) {
        CheckoutCreator.getCheckoutController().gotoCheckout(c);
    }

    public static void requestCheckoutInfo(Context context, String areaId, VipAPICallback callback) {
        CheckoutCreator.getCheckoutController().requestCheckoutInfo(context, areaId, callback);
    }
}
