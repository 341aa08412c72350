/*
 * Holds only the push link and does not extend BaseParam.
 */
package com.synerel.sdk.statistics.param;

/**
 * 推送链接
 */
public class PushParam {
    public String push_url;
}
