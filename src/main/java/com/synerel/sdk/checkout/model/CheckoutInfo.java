/*
 * Amount totals returned for a checkout, with helpers that read them. Monetary values are held as
 * strings; hasActiveFavTotal parses one of them, and getSuppliers gathers supplier ids from a list
 * of totals.
 */
package com.synerel.sdk.checkout.model;

import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.base.utils.Utils;

import java.util.List;

/**
 * 订单(结算中心)信息
 */
public class CheckoutInfo {

    public AmountTotalInfo amount;

    public AmountTotalInfo getAmount() {
        return amount;
    }

    public void setAmount(AmountTotalInfo amount) {
        this.amount = amount;
    }

    /**
     * All money fields are strings and must be parsed before any arithmetic.
     */
    public static class AmountTotalInfo {
        public String shippingFee;           // 物流费用
        public String paymentFav;
        public String amountPre;            // 小订
        public String supplierId;
        public String supplierName;
        public String orderTotal;            // 订单总额  (用户看不见)
        public String goodsTotal;            // 商品总额
        public String savingGoodsTotal;      // 原价-现价
        public String couponTotal;           // 优惠券
        public String activeCouponTotal;     // 优惠活动中的优惠券
        public String exFavMoney;            // 优惠额度
        public String activeFavTotal;        // 商品、品牌优惠活动中的优惠总和
        /**
         * Entries are of this same type, so one total can carry child totals, each with its own
         * supplierId.
         */
        public List<AmountTotalInfo> amountList;
        public String payTotal;              // 需付款金额
        public boolean hasHaitaoGoods;
        public String surplus;
        public boolean canInvoice;

        /**
         * Parses activeFavTotal, passing 0.0 as the default; "28.0" gives true, "0.00" gives
         * false.
         */
        public boolean hasActiveFavTotal() {
            return NumberUtils.getDouble(activeFavTotal, 0.0) > 0.0d;
        }

        public String getSuppliers() {
            // A null list yields an empty string without calling the helper.
            return amountList == null ? "" : CheckoutInfo.getSuppliers(amountList);
        }

    }

    // 拼接各项的供应商ID
    public static String getSuppliers(List<AmountTotalInfo> amountList) {
        // Only each item's own supplierId is read; nested amountList entries are not descended
        // into.
        return Utils.appendExtraCommaInListItem(amountList, new Utils.IListItemPropertyGetter<CheckoutInfo.AmountTotalInfo>() {
            @Override
            public String getInterestProperty(AmountTotalInfo item) {
                return item.supplierId;
            }
        });
    }

}
