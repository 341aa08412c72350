package com.synerel.vszd.common;

import android.content.Context;
import android.util.DisplayMetrics;

import com.synerel.sdk.warehouse.WareHouse;
import com.synerel.vszd.utils.DeviceUuidFactory;

/**
 * App-wide settings: API key and secret, the current warehouse, the device token and the screen
 * size.
 */
public class AppConfig {

    private static final String API_KEY = "YOUR_API_KEY";
    public static String API_SECRET = "YOUR_API_SECRET";

    /** Stock below which the size buttons show "only N left". */
    private static final int PRODUCT_MAX_LEAVE_NUM = 10;

    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;

    private static AppConfig instance;

    private String wareHouse;
    private String deviceToken;

    /**
     * Created on first use and kept for the process.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static String getAPIKEY() {
        return API_KEY;
    }

    public static String getAPISECRET() {
        return API_SECRET;
    }

    /**
     * The warehouse chosen in this run, or else the one saved by the warehouse screen.
     */
    public String getWareHouse() {
        // Null means nothing was set in this run. An empty string set here is returned as is, with
        // no fallback.
        if (wareHouse == null) {
            return WareHouse.getWareHouseKey(BaseApplication.getAppContext());
        }
        return wareHouse;
    }

    public void setWareHouse(String wareHouse) {
        this.wareHouse = wareHouse;
    }

    public String getDeviceToken() {
        if (deviceToken == null) {
            // The device UUID is read once and then cached for the life of this instance.
            deviceToken = new DeviceUuidFactory(BaseApplication.getAppContext()).getDeviceUuid().toString();
        }
        return deviceToken;
    }

    public int getProductMaxLeaveNum() {
        return PRODUCT_MAX_LEAVE_NUM;
    }

    /**
     * Reads the screen size and density into screenWidth, screenHeight and screenDensity.
     */
    public static void setScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Density is the factor from dp to px, e.g. 2.0 turns 10 dp into 20 px.
        screenDensity = dm.density;
    }

    public static int getScreenWidth(Context context) {
        // The static fields are refreshed on every call, so the size follows rotation.
        setScreenInfo(context);
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        setScreenInfo(context);
        return screenHeight;
    }
}
