/*
 * Data for one coupon as delivered, with every value kept as a string and read through small
 * helpers. Status codes are compared as text, and the minimum spend is parsed from useLimit each
 * time a check runs.
 */
package com.synerel.sdk.vippms.model;

import android.text.TextUtils;

import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.base.utils.ObjectUtils;

public class CouponItem {
    public String couponSn;
    public String couponId;
    public String couponName;
    public String couponType;
    public String couponTypeName;
    public String couponField;
    public String couponFieldName;
    public String pmsCouponType;// coupon type: 优惠券，返现券
    public String endTime;
    public String couponFav;
    public String couponFavDesc;
    public String status;
    public String statusDesc;
    public String useLimit;
    public String beginTime;
    /**
     * 是否可用
     */
    public boolean usable;

    public boolean isUsable() {
        return usable;
    }

    /**
     * 是否已经被使用
     *
     */
    public boolean isUsedStatus() {
        // Compared as text, so a null status simply counts as not used.
        return "2".equals(status);
    }

    public boolean isExpiredStatus() {
        return "4".equals(status);
    }

    /**
     * 是否达到最小使用金额
     *
     */
    public boolean reachMinMoney(double consumeMoney) {
        // The check is inclusive: spending exactly the limit qualifies, so 100 against useLimit
        // "100" gives true, unlike the gift card's strict check.
        return consumeMoney >= NumberUtils.getDouble(useLimit);
    }

    public String getUseLimit() {
        if (TextUtils.isEmpty(useLimit)) {
            // An empty or null limit is reported as "0", meaning no minimum.
            return "0";
        }
        return useLimit;
    }

    /**
     * Equality compares sn, pmsCouponType, couponType and useLimit, and additionally requires both
     * items to be usable, so an unusable coupon is equal only to itself. hashCode is not
     * overridden.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CouponItem) {
            CouponItem other = (CouponItem) o;
            return ObjectUtils.equals(
                    couponSn, other.couponSn
            )
                    && ObjectUtils.equals(pmsCouponType, other.pmsCouponType)
                    && ObjectUtils.equals(couponType, other.couponType)
                    && ObjectUtils.equals(useLimit, other.useLimit)
                    && (this == o || (isUsable() && other.isUsable()));
        } else {
            return false;
        }
    }

}
