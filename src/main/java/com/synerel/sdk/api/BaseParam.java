/*
 * Base for request parameter objects: the constructor fills the API key, a timestamp scaled down
 * by 1000 and the statistics id, leaving userToken null.
 */
package com.synerel.sdk.api;

import com.synerel.sdk.base.utils.BaseConfig;

/**
 *
 * @描述：所有请求参数均需继承该类
 *
 */
public class BaseParam {

    public String apiKey;
    public long timestamp;
    /** app统计Id */
    public String marsCid;
    public String userToken;

    public BaseParam() {
        apiKey = ParametersUtils.API_KEY;
        timestamp = ParametersUtils.getExactlyCurrentTime() / 1000;
        marsCid = BaseConfig.MARSCID;
    }
}
