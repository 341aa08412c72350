/*
 * Result holder pairing the usable coupons with the usable gift card.
 */
package com.synerel.sdk.vippms.control.callback;

import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.model.GiftCardInfo;

import java.util.List;

public class UsablePMSInfo {
    public List<CouponItem> usableCouponList;
    public GiftCardInfo usableGiftCard;

}
