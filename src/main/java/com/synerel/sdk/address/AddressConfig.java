/*
 * Global default read by AddAddressParam's no-argument constructor when deciding on ID-card
 * verification.
 */
package com.synerel.sdk.address;

public class AddressConfig {
    
    // 默认添加或修改地址界面是否展示验证身份证组件
    public static boolean defaultShowVerifyIdCard = true;
    
}
