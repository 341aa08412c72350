/*
 * Holds a private prefix: this class's qualified name plus a dot.
 */
package com.synerel.sdk.checkout;

public class CheckoutActionConstants {
    private static final String PREFIX = CheckoutActionConstants.class.getName() + ".";
}
