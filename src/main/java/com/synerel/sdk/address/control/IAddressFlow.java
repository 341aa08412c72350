package com.synerel.sdk.address.control;

import android.content.Context;

/** 进入地址管理流程的接口.*/ 
public interface IAddressFlow{
    
    /** 进入地址管理模块. */
    public void enterManageAddress(Context context);
    
    /** 进入选择地址界面.*/
    public void enterSelectAddress(Context context);

    /** 进入地址添加管理界面. */
    public void enterAddAddress(Context context);

    /** 进入修改地址管理界面. */
    public void enterModifyAddress(Context context);
}
