/*
 * Holds one chosen payment option: its kind, its coupon type and the ids it is applied with.
 * setType and clear never store null and fall back to None instead. isValid decides whether the
 * holder describes a real choice. copyOf hands out a field-by-field copy, so a caller can keep a
 * snapshot while this instance is cleared or changed.
 */
package com.synerel.sdk.vippms.control.callback;

import android.text.TextUtils;

public class SelectPMSInfo implements Cloneable {
    private VipPMSType type = VipPMSType.None;
    public String couponType;
    public String favourableId;
    public String brandCoupon;

    /**
     * Valid needs a non-None kind, a non-empty couponType and at least one id. For example,
     * couponType set, favourableId empty and brandCoupon set gives true; both ids empty gives
     * false.
     */
    public boolean isValid() {
        if (null != type && type != VipPMSType.None
            && !TextUtils.isEmpty(couponType)
            && !(TextUtils.isEmpty(favourableId) && TextUtils.isEmpty(brandCoupon))) {
            return true;
        }
        return false;
    }

    public void setType(VipPMSType type) {
        if (null == type) {
            this.type = VipPMSType.None;
        } else {
            this.type = type;
        }
    }

    public VipPMSType getType() {
        return type;
    }

    public void clear() {
        this.type = VipPMSType.None;
        this.couponType = null;
        this.favourableId = null;
        this.brandCoupon = null;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public SelectPMSInfo copyOf() {
        try {
            return (SelectPMSInfo) clone();
        } catch (Exception e) {
            // If cloning fails, the same instance is returned, so the caller then shares it.
            return this;
        }
    }
}
