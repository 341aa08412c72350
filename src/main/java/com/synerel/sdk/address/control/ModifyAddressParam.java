/*
 * Options for the add or modify address screen. addressInfo stays null with the no-argument
 * constructor. needVerifyIdCard keeps the AddressConfig default unless the two-argument
 * constructor sets it.
 */
package com.synerel.sdk.address.control;

import com.synerel.sdk.address.AddressConfig;
import com.synerel.sdk.address.model.entity.AddressInfo;

/** 进入地址管理界面修改或添加的参数配置. */
public class ModifyAddressParam{
    /** 地址信息实体. */
    public AddressInfo addressInfo;
    
    /** 是否含有身份证验证的步骤. */
    public boolean needVerifyIdCard = AddressConfig.defaultShowVerifyIdCard;
    
    public ModifyAddressParam() {
        super();
    }
    
    public ModifyAddressParam(AddressInfo addressInfo) {
        super();
        this.addressInfo = addressInfo;
    }

    public ModifyAddressParam(AddressInfo addressInfo, boolean needVerifyIdCard) {
        super();
        this.needVerifyIdCard = needVerifyIdCard;
        this.addressInfo = addressInfo;
    }
    
}
