package com.synerel.sdk.cart.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * <p/>
 * 删除购物车中的商品
 */
public class DeleteProductParam extends VipBaseSecretParam {
    /**
     * Parameters for removing a cart line, identified by its size ID.
     */
    public String sizeId;//尺码ID
    public String warehouse;// 分仓字段（惠买车模块中基本都要传递）
    public String vipChannel;// 是否是VIP频道（只有VIP首页购物车需要)
    public String source;// 所属模块（惠买车没有传递的,家居 : furniture  食品 : food 美妆 : beauty 旗舰 ：general）

    /**
     * These three fields carry no VipAPIIgnore here, unlike in AddToCartParam.
     */
    public String favourableId;//购物车中组合标记

    public String couponType;//（点选折扣类活动字段，如满减、满二赠一）

    public String brandCoupon;//是否是品牌券
}
