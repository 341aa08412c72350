package com.synerel.sdk.cart.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 购物车参数
 * <p/>
 * 错误值:type==9 没有对应的提交参数值  valid cart goods is empty
 */
public class GetCartParam extends VipBaseSecretParam {

    /**
     * Parameters for fetching the cart. A type 9 error means there are no valid cart goods.
     */
    public String warehouse;// 分仓字段（惠买车模块中基本都要传递）
    public String vipChannel;// 是否是VIP频道（只有VIP首页购物车需要)
    public String source;// 所属模块（惠买车没有传递的,家居 : furniture  食品 : food 美妆 : beauty 旗舰 ：general）

    public String couponType;//（点选折扣类活动字段，如满减、满二赠一）

    /**
     * Carries the bundle or gift marker for the cart request.
     */
    public String favourableId;//组合标量，赠品标量

    public String brandCoupon;//是否是品牌券
}
