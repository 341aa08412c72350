/*
 * Request for usable payment options, with the same fields as the coupon request.
 */
package com.synerel.sdk.vippms.control.callback;

public class UsablePMSParam extends UsableCouponParam {
}
