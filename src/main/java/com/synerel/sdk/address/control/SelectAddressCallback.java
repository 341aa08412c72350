package com.synerel.sdk.address.control;

import com.synerel.sdk.address.model.entity.AddressInfo;

/** 选择地址的回调.*/ 
public interface SelectAddressCallback{
    /** 成功选择地址的回调. */
    public void onAddressSelected(AddressInfo addressInfo);
    
    /** 用户取消. */
    public void onUserCanceled();
}
