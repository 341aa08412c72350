/*
 * Receives the outcome of matching a located province against the warehouse province list.
 */
package com.synerel.sdk.warehouse.callback;

public interface LbsCallback {

    /**
     * 匹配到当前位置
     *
     * @param province
     */
    void matchLocation(String province);

    /**
     * 未匹配到当前位置
     */
    void notMatchLocation();

}
