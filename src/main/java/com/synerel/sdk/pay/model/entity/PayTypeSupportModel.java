/*
 * Flags for which pay types the server allows, all off until set. The wallet fields,
 * isAliPayWebEnable and lastCardName are not filled by PayManager.getPayTypes.
 */
package com.synerel.sdk.pay.model.entity;

import java.io.Serializable;

/**
 * 是否支持的数据
 */
public class PayTypeSupportModel implements Serializable{
    public boolean isVipWalletEnable = false;// 是否使用钱包选择
    public boolean isVipWalletBind = false;// 未绑定 , 1 已绑定 ; 这里没设置
    public int vipWalletBalance = 0; // 钱包余额

    public boolean isWeiXinEnable = false;
    /**
     * Set for COD in general; the cash and POS flags below refine it and may both stay off.
     */
    public boolean isCODEnable = false;
    public boolean isCODCashEnable = false;
    public boolean isCODPosEnable = false;

    public boolean isAliPayEnable = false;
    /**
     * Set from its own payId, independently of isAliPayEnable, so either or both may be on.
     */
    public boolean isAliPaySDKEnable = false;
    public boolean isAliPayWebEnable = false;

    public boolean isCardEnable = false;
    public String lastCardName = ""; // 这里没设置
}
