package com.synerel.sdk.cart.model.entity.cart;

import com.synerel.sdk.checkout.model.CheckoutInfo;

/**
    "cartInfo": {
        "total": "439.00",
        "num": "4",
        "count": "1",//商品种数
        "amounts": {
            "goodsTotal": "3.00",//商品总计
            "couponTotal": "410.00",//VIP优惠券
            "exFavTotal": "0.00",//券后优惠金额
            "payTotal": "14.00",
            "freeBuy": "25.00",
            "orderTotal": "17.00",//购物车页面灰色文字：预计订单签收可享多少优惠
            "paymentFav": "0.00",//支付优惠
            "surplus": "0.00",//用户余额
            "shippingFee": "14.00",//运费
            "weight": "0.1",
            "activeCouponTotal": "0.00",//优惠券（只限自营折扣券）
            "exFavMoney": "0.00",//可能出现该字段
            "activeFavTotal": "0.00"//可能出现该字段
        },
        "expireTime": "1467101007",//过期时间（秒数）
        "remainingTime": "0",//数字，5184000 表示还剩时间（秒数）
        "lifetime": "1467360207",//时间戳，购物车保留结束时间（时间戳）
        "hasHaitao": 0,//无用字段
        "hasSupplier": 0,//无用字段
        "countLimit": "0",//是否限购
        "skuCount": "1",//可结算商品总个数
        "hasGoodsLeft": false//无用字段
    }
    可能还有一个字段 "count":2，表示sku数量 (保留备用）
 *
 */
public class CartDetail {
    /**
     * Cart summary parsed from the response. Money and count values stay as strings, so callers
     * must parse them.
     */
    public String total;
    public String num;
    public String count;
    /**
     * Reuses the checkout amount type, so a change to that class also changes how this block
     * parses.
     */
    public CheckoutInfo.AmountTotalInfo amounts;
    public String expireTime;
    public String remainingTime;
    public String lifetime;
    /**
     * These three flags are booleans, while the other fields in this class are strings.
     */
    public boolean hasHaitao;
    public boolean hasSupplier;
    public String countLimit;
    public String skuCount;
    public boolean hasGoodsLeft;
    public String savingGoodsTotal;

}
