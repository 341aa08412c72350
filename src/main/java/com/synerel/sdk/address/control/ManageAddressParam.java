/*
 * Options for entering address management; needVerifyIdCard takes
 * AddressConfig.defaultShowVerifyIdCard unless the one-argument constructor overrides it.
 */
package com.synerel.sdk.address.control;

import com.synerel.sdk.address.AddressConfig;

/** 进入地址管理界面的参数配置. */
public class ManageAddressParam{
    
    /** 是否含有身份证验证的步骤. */
    public boolean needVerifyIdCard = AddressConfig.defaultShowVerifyIdCard;
    
    public ManageAddressParam() {
        super();
    }

    public ManageAddressParam(boolean needVerifyIdCard) {
        super();
        this.needVerifyIdCard = needVerifyIdCard;
    }
    
}
