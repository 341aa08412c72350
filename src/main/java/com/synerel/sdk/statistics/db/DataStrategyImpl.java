package com.synerel.sdk.statistics.db;

/**
 * 统计日志的存储与上报策略
 */
public interface DataStrategyImpl {

    /** 暂存一条日志 */
    void cache(Object log);

    /** 把暂存的日志写入持久存储 */
    void save();

    /** 上报已保存的日志 */
    void send();

    /** 没有待上报的日志时为 true */
    boolean empty();
}
