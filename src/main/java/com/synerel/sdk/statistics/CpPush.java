/*
 * Records a clicked push: the static trig wraps the given URL in a new PushParam and passes it
 * straight to Statistics.Record.
 */
package com.synerel.sdk.statistics;

import com.synerel.sdk.statistics.param.PushParam;

/**
 * Push相关统计
 */
public class CpPush {

    private String push_url;

    /**
     * <tt>push_url</tt>是被点击的推送的推送URL
     */
    public static void trig(String push_url) {
        PushParam param = new PushParam();
        param.push_url = push_url;
        Statistics.getInstance().Record(param);
    }

    private PushParam build() {
        PushParam param = new PushParam();
        param.push_url = push_url;
        return param;
    }
}
