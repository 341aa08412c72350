package com.synerel.sdk.cart.model.entity.cart;

/**
 * 成功返回实体
 * <p/>
 * "picString":"iVBO......",//base64二进制串，使用BitmapFactory.decodeByteArray进行转码
 * "uuid":"724b3c7c93f97ee0cb73d4b3667ee2aa",
 * "captchaCode": "7yn6",
 * "expireTime": "1466558355"//验证码过期时间（时间戳），过期后不可使用
 */
public class AddToCartCaptcha {
    /**
     * Base64 image text that must be decoded to bytes before it can be shown as a bitmap.
     */
    public String picString;
    public String uuid;
    public String captchaCode;
    /**
     * Expiry timestamp after which the captcha can no longer be used.
     */
    public String expireTime;



}
