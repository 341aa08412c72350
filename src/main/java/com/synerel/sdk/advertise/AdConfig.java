package com.synerel.sdk.advertise;

import com.synerel.sdk.base.utils.BaseConfig;

/**
 * Global mutable ad settings read at call time, so changes apply to later requests and loads, not
 * ones already running.
 */
public class AdConfig {
    /** API root. */
    public static final String API_ROOT = BaseConfig.DOMAIN + "/neptune";

    // Ad data.
    /** The first ad item's click event enabled. */
    public static boolean adItemClickable = false;

    // Ad image.
    /** Aspect ratio (height / width) for all images which will be loaded. */
    public static float adAspectRatio = 0.5f;
    /** Ad cached size. */
    public static int maxCacheSizeInByte = 10000000;
    /** Only show cached ads when firstly open app. */
    public static boolean onlyShowCachedAds = false;

    // Ad timer.
    /** Fixed time span.(in ms) */
    public static int timeSpan = 4000;
    /** Use server's showtime. */
    public static boolean useServerShowTime = false;
    /** Minimum for showtime.(in second) */
    public static long minShowTime = 20;

}
