/*
 * Keeps one warehouse choice as four strings in a private preferences file and reads each back on
 * its own. updateWareHouse writes all four through one editor and commits synchronously, so they
 * are saved together before it returns. Each getter opens the same file again, so nothing is
 * cached here that could go stale.
 */
package com.synerel.sdk.warehouse.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the chosen warehouse and its province in SharedPreferences. Getters return "" until a
 * warehouse has been saved.
 */
public class WareHouseDataManager {

    /**
     * Renaming this file name or any key below loses the values already saved on devices.
     */
    private static final String PREFERENCES_NAME = "com_synerel_warehouse";

    private static final String KEY_WAREHOUSE = "warehouse";
    private static final String KEY_AREA_ID = "area_id";
    private static final String KEY_PROVINCE_NAME = "province_name";
    private static final String KEY_SHORT_NAME = "short_name";

    /**
     * @param wareHouse    仓库 key
     * @param areaId       省份 id
     * @param provinceName 省份名
     * @param shortName    省份简称
     */
    public static void updateWareHouse(Context context, String wareHouse, String areaId, String provinceName, String shortName) {
        // Passing null for any value removes that key, so its getter then falls back to "".
        getPreferences(context).edit()
                .putString(KEY_WAREHOUSE, wareHouse)
                .putString(KEY_AREA_ID, areaId)
                .putString(KEY_PROVINCE_NAME, provinceName)
                .putString(KEY_SHORT_NAME, shortName)
                .commit();
    }

    public static String getWareHouse(Context context) {
        return getPreferences(context).getString(KEY_WAREHOUSE, "");
    }

    public static String getAreaId(Context context) {
        return getPreferences(context).getString(KEY_AREA_ID, "");
    }

    public static String geProvinceName(Context context) {
        return getPreferences(context).getString(KEY_PROVINCE_NAME, "");
    }

    public static String getShortName(Context context) {
        return getPreferences(context).getString(KEY_SHORT_NAME, "");
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
