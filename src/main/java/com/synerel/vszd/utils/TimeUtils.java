/*
 * Keeps a seconds offset between server time and device time so that device timestamps can be
 * corrected to the server clock.
 */
package com.synerel.vszd.utils;

/** 服务端时间相关 **/
public class TimeUtils {
    static long timeOffset = 0;

    /**
     * @return 获取时间戳，秒
     */
    public static long getSystemTimeFixed() {
        return System.currentTimeMillis() / 1000 + timeOffset;
    }

    public static void setServerTime(long now) {
        long timeCurrentFixed = System.currentTimeMillis() / 1000;
        timeOffset = (now / 1000) - timeCurrentFixed;
    }
}
