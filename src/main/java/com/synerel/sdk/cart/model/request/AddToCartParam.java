package com.synerel.sdk.cart.model.request;

import android.text.TextUtils;

import com.synerel.sdk.api.VipAPIIgnore;
import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * <p/>
 * 添加到购物车
 * <p/>
 * 错误值:type==16 需要验证码
 */
public class AddToCartParam extends VipBaseSecretParam {
    /**
     * Parameters for adding to the cart. A type 16 error means a captcha is needed, so retry with
     * uuid and captcha set.
     */
    public String sizeId;//尺码ID
    public String sizeNum;//数量
    public String warehouse;// 分仓字段（惠买车模块中基本都要传递）
    public String vipChannel;// 是否是VIP频道（只有VIP首页购物车需要)
    public String source;// 所属模块（惠买车没有传递的,家居 : furniture  食品 : food 美妆 : beauty 旗舰 ：general）
    public String captcha;//图形验证码

    public String uuid;

    /**
     * The following three fields carry VipAPIIgnore, unlike the same fields in the delete, modify
     * and get parameters.
     */
    @VipAPIIgnore
    public String favourableId;//购物车中组合标记

    @VipAPIIgnore
    public String couponType;//（点选折扣类活动字段，如满减、满二赠一）

    @VipAPIIgnore
    public String brandCoupon;//是否是品牌券


    /**
     * Both the uuid and the captcha text must be non-empty. Having only one of them counts as no
     * captcha.
     */
    public boolean hasCaptcha() {
        return !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(captcha);
    }
}
