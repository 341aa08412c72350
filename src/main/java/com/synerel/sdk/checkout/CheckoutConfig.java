/*
 * Process-wide checkout switches kept as mutable static flags, both false by default.
 */
package com.synerel.sdk.checkout;

public class CheckoutConfig {

    public static boolean useSelectModeForAddress = false;
    public static boolean useSelectModeForPayType = false;

    private CheckoutConfig() {
    }

}
