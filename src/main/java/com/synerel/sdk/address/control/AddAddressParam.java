/*
 * Add-address options; the no-argument constructor copies AddressConfig's default at construction
 * time, so later config changes leave existing objects unchanged.
 */
package com.synerel.sdk.address.control;

import com.synerel.sdk.address.AddressConfig;

public class AddAddressParam {

    // 是否验证身份证
    public boolean needVerifyIdCard;

    public AddAddressParam() {
        // 默认从配置里取
        needVerifyIdCard = AddressConfig.defaultShowVerifyIdCard;
    }

    public AddAddressParam(boolean needVerifyIdCard) {
        this.needVerifyIdCard = needVerifyIdCard;
    }
}
