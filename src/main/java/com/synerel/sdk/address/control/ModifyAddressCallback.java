package com.synerel.sdk.address.control;

import com.synerel.sdk.address.model.entity.AddressInfo;

/** 添加/修改地址回调.*/ 
public interface ModifyAddressCallback{
    /** 成功添加或修改地址，会传递最新的实体信息. */
    public void onAddressModified(AddressInfo addressInfo);
    
    /** 用户取消. */
    public void onUserCanceled();
}
