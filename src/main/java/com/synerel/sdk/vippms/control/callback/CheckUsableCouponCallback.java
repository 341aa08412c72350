/*
 * Callback reporting whether any usable coupon was found, together with the list of usable
 * coupons.
 */
package com.synerel.sdk.vippms.control.callback;

import com.synerel.sdk.vippms.model.CouponItem;

import java.util.List;

public interface CheckUsableCouponCallback {
    public void callback(boolean hasUsableCoupon, List<CouponItem> usableCouponList);
    
}
