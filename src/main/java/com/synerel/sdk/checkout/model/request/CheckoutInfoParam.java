/*
 * Request body for the amount calculation, filled by CheckoutController; the userToken and
 * userSecret it receives come from the inherited base param.
 */
package com.synerel.sdk.checkout.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 计算订单价格
 */
public class CheckoutInfoParam extends VipBaseSecretParam {
    public String warehouse,               // 所在仓库
            source,            // 订单来源节点
            areaId,            // 配送地区ID
            couponType,        // 优惠券情况
            favourableId,      // 是使用优惠券还是使用优惠活动
            // 如果是优惠券的话， 写优惠券ID，如果是优惠活动的话，写优惠活动的id
            brandCoupon;       // 是否使用品牌券，供应商ID，通过逗号拼接
}
