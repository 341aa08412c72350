package com.synerel.sdk.warehouse.util;

import android.text.TextUtils;

import com.synerel.sdk.warehouse.modle.HouseResult;

import java.util.ArrayList;

/**
 * 省份与仓库匹配
 */
public class WareHouseUtil {

    /**
     * Finds the entry for a province name as given by the location service or the list, e.g.
     * "广西壮族自治区" or "广西". An entry with a short name matches when the name contains it;
     * otherwise its province name must contain the name without its region suffix.
     *
     * @return the first matching entry, or null
     */
    public static HouseResult getWareHouse(ArrayList<HouseResult> results, String province) {
        // A null list or an empty province gives null, not an exception.
        if (results == null || TextUtils.isEmpty(province)) {
            return null;
        }
        // For example, "广西壮族自治区" becomes "广西". The unstripped name is still used for short-name
        // matching.
        String stripped = province.replaceAll("省|市|自治区|壮族|回族|维吾尔", "");
        for (HouseResult result : results) {
            String shortName = result.getShort_name();
            // An entry with a short name is matched only by it. Its province name is never
            // compared.
            if (!TextUtils.isEmpty(shortName)) {
                if (province.contains(shortName)) {
                    return result;
                }
            } else if (result.getProvince_name() != null && result.getProvince_name().contains(stripped)) {
                return result;
            }
        }
        return null;
    }
}
