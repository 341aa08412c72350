/*
 * Usable-coupon request scoped to one supplier and one warehouse.
 */
package com.synerel.sdk.vippms.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetUsableCouponParam extends VipBaseSecretParam {
    /**
     * （必填）联盟id
     * <p/>
     * 联盟ID对应联盟代码（对应入参 supplier_id ）
     */
    public String supplierId;
    /**
     * （必填）仓库
     */
    public String warehouse;
}
