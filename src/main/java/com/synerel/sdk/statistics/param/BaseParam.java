package com.synerel.sdk.statistics.param;

import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.statistics.util.Utils;

/**
 * 基础参数
 */
public class BaseParam {
    // 设备id
    public String mid = Utils.getMid();

    // 用户登录唯一id 目前为session_id
    public String session_id = mid + "_" + CpConfig.app_name + "_" + CpConfig.initTime;

    // 随机数
    public String random = CpConfig.random + "";
}
