/*
 * Options for the address selection screen; needVerifyIdCard defaults to
 * AddressConfig.defaultShowVerifyIdCard, and the one-argument constructor overrides it.
 */
package com.synerel.sdk.address.control;

import com.synerel.sdk.address.AddressConfig;

/** 进入选择地址界面的参数配置. */
public class SelectAddressParam{
    
    /** 是否含有身份证验证的步骤. */
    public boolean needVerifyIdCard = AddressConfig.defaultShowVerifyIdCard;
    
    public SelectAddressParam() {
        super();
    }

    public SelectAddressParam(boolean needVerifyIdCard) {
        super();
        this.needVerifyIdCard = needVerifyIdCard;
    }
    
}
