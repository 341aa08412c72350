/*
 * Static helpers that read and write the stored warehouse selection through WareHouseDataManager
 * and drive location-based province matching. initLbs starts the BDLbsService singleton with the
 * application context and registers a listener. Each province that listener reports is checked
 * against the supplied city list, or against a list fetched through WareHouseController when none
 * was supplied. The result goes to the LbsCallback as matchLocation or notMatchLocation. initLbs
 * and deinitLbs are synchronized on the class.
 */
package com.synerel.sdk.warehouse;

import android.content.Context;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.warehouse.callback.LbsCallback;
import com.synerel.sdk.warehouse.control.WareHouseController;
import com.synerel.sdk.warehouse.control.WareHouseCreator;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.sdk.warehouse.util.WareHouseUtil;

import java.util.ArrayList;

/**
 * 辅助类， 这里提供baseApplication没有能力提供的方法。
 */
public class WareHouse {

    /**
     * 获取仓库ID
     */
    public static String getWareHouseKey(Context context) {
        // Returns the value read by WareHouseDataManager.getWareHouse, which is the wareHouse
        // argument side of updateWareHouse rather than the area id.
        return WareHouseDataManager.getWareHouse(context);
    }

    /**
     * 获取 省份ID
     */
    public static String getWareHouseId(Context context) {
        // Returns the stored area id from WareHouseDataManager.getAreaId, not the warehouse value;
        // getWareHouseKey reads that one.
        return WareHouseDataManager.getAreaId(context);
    }

    public static String getShortName(Context context) {
        return WareHouseDataManager.getShortName(context);
    }

    /**
     * Writes all four values in one call; the getters in this class read them back.
     */
    public static void updateWareHouse(Context context, String wareHouse, String areaId, String provinceName, String shortName) {
        WareHouseDataManager.updateWareHouse(context, wareHouse, areaId, provinceName, shortName);
    }

    /**
     * 获取上次查询到的地址
     *
     * @param context
     * @return
     */
    public static String getCurrentProvince(Context context) {
        return WareHouseDataManager.geProvinceName(context);
    }

    /**
     * 检查是否匹配数据库的province名字
     * @param callback
     * @param provinces
     * @param province
     */
    public static void checkMatchProvince(LbsCallback callback, ArrayList<HouseResult> provinces, String province) {
        if (callback != null) {
            HouseResult houseResult = WareHouseUtil.getWareHouse(provinces, province);
            if (!Utils.isNull(houseResult)) {
                callback.matchLocation(province);
            } else {
                callback.notMatchLocation();
            }
        }
    }


    public static synchronized void deinitLbs() {
        BDLbsService baiduMapInstance = BDLbsService.getInstance();
        baiduMapInstance.deinit();
    }

    public static synchronized void initLbs(final LbsCallback callback, final ArrayList<HouseResult> cities) {
        BDLbsService baiduMapInstance = BDLbsService.getInstance();
        baiduMapInstance.init(BaseApplication.getAppContext());
        // Latitude and longitude are ignored; only the reported province is used.
        baiduMapInstance.addNotify(new BDLbsService.LocationNotify() {
            @Override
            public void notify(final String province, String latitude, String longitude) {
                // A non-null list, even an empty one, is matched directly. Only a null list
                // triggers a network fetch, and it does so on every location notification.
                if (cities != null) {
                    checkMatchProvince(callback, cities, province);
                } else {
                    // 需要联网获取省份仓库列表
                    WareHouseController wareHouseController = WareHouseCreator.getWareHouseController();
                    // If parsing fails, the callback gets null. If the request fails, it is never
                    // called, so neither matchLocation nor notMatchLocation fires.
                    wareHouseController.requestGetAreaWareHouse(new WareHouseController.LoadCityListCallback() {
                        @Override
                        public void get(ArrayList<HouseResult> cities) {
                            checkMatchProvince(callback, cities, province);
                        }
                    });
                }
            }
        });

    }

}
