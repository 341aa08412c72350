/*
 * Kinds of payment option a selection can hold; None means no choice.
 */
package com.synerel.sdk.vippms.control.callback;

public enum VipPMSType {
    None, Coupon, GiftCard
}
