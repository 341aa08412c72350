package com.synerel.vszd.common;

/**
 * Values fixed for each build: the distribution channel and the app source sent with statistics
 * and the version check.
 */
public class BuildInfo {

    private static final String CHANNEL_ID = "official";
    private static final String APP_SOURCE = "android";

    /**
     * Constant for the whole run. Changing it takes a new build.
     */
    public static String getChannelId() {
        return CHANNEL_ID;
    }

    public static String getAppSource() {
        return APP_SOURCE;
    }
}
