/*
 * Supplier id and amounts used to look up usable coupons.
 */
package com.synerel.sdk.vippms.control.callback;

public class UsableCouponParam {
    /** （必填）联盟ID，供应商ID */
    public String supplierId;
    /** （选填）商品和运费总合 */
    public String goodsTotal;
    /** （选填）本次支付的金额 */
    public String payTotal;

    public UsableCouponParam() {
    }

    /**
     * Copies the three shared fields from a payment-option request.
     */
    public UsableCouponParam(UsablePMSParam pmsParam) {
        this.goodsTotal = pmsParam.goodsTotal;
        this.payTotal = pmsParam.payTotal;
        this.supplierId = pmsParam.supplierId;
    }

}
