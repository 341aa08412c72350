package com.synerel.sdk.statistics.config;

/**
 * 统计上报地址
 */
public class Constants {
    /**
     * Base URL of the log upload; Statistics appends the log fields as the query string. Not
     * final, so the host app can point it elsewhere before logs are sent.
     */
    public static String HTTP_LOG_DO_URL = "http://log.shop.example/log.do";
}
