package com.synerel.sdk.session.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 安全校验参数。
 */
public class SecureCheckParam extends BaseParam
{
    /** REGISTER 或 LOGIN */
    public String checkType;
}
