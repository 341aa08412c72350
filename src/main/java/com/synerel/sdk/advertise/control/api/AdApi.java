/*
 * Builds the two ad endpoint URLs by appending fixed paths to AdConfig.API_ROOT.
 */
package com.synerel.sdk.advertise.control.api;

import com.synerel.sdk.advertise.AdConfig;

public class AdApi {

    public static String getFirstPageAdUrl() {
        return AdConfig.API_ROOT + "/brand/ad";
    }
    
    public static String getAdByBrandIdUrl() {
        return AdConfig.API_ROOT + "/brand/adByBannerId";
    }

}
