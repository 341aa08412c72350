/*
 * Fetches the province-to-warehouse list through WareHouseManager and hands callers either parsed
 * HouseResult lists or a province short name. A bundled province.json asset serves as a fallback.
 * All three request methods issue the same GET and parse the reply string into HouseResult
 * objects; they differ in how they treat failure and empty data. loadWareHouseData falls back to
 * getNativeCity, the LoadCityListCallback variant passes on whatever was parsed, and the
 * LoadCurrentProvinceCallback variant picks the entry matching the stored area id.
 */
package com.synerel.sdk.warehouse.control;

import com.synerel.sdk.api.BaseParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 提供视图层需要使用的方法
 */
public class WareHouseController {
    protected ArrayList<HouseResult> mHouseResultList = new ArrayList<HouseResult>();


    public void loadWareHouseData(boolean showCache, final VipAPICallback vipAPICallback) {

        final BaseParam baseParam = new BaseParam();
        WareHouseCreator.getWareHouseManager().requestGetAreaWareHouse(baseParam, new VipAPICallback() {
            @Override
            public void onFailed(VipAPIStatus vipAPIError) {
                // On network failure the asset list stands in. The caller sees onFailed only when
                // the asset is missing, unparseable or empty.
                ArrayList<HouseResult> nativeCity = getNativeCity();
                if (nativeCity == null || nativeCity.size() == 0) {
                    vipAPICallback.onFailed(vipAPIError);
                } else {
                    vipAPICallback.onSuccess(nativeCity);
                }
            }

            @Override
            public void onSuccess(Object o) {
                String data = o.toString();
                ArrayList<HouseResult> houseResults = null;

                try {
                    // A parse error is printed and leaves houseResults null, which the next check
                    // treats like an empty reply.
                    houseResults = JsonUtils.parseJson2List(data, HouseResult.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty or unparseable reply falls back to the asset list. onSuccess is still
                // called if that is null too, so callers must accept a null list.
                if (houseResults == null || houseResults.isEmpty()) {
                    houseResults = getNativeCity();
                }
                vipAPICallback.onSuccess(houseResults);
            }

        });
    }

    public ArrayList<HouseResult> getHouseResultList() {
        return mHouseResultList;
    }

    public interface LoadCityListCallback {
        void get(ArrayList<HouseResult> houseResultList);
    }

    /**
     * On failure only super.onFailed runs and loadCityListCallback is never invoked, so a caller
     * waiting on it gets no answer.
     */
    public void requestGetAreaWareHouse(final LoadCityListCallback loadCityListCallback) {
        BaseParam baseParam = new BaseParam();
        WareHouseCreator.getWareHouseManager().requestGetAreaWareHouse(baseParam, new VipAPICallback() {
            @Override
            public void onFailed(VipAPIStatus vipAPIError) {
                super.onFailed(vipAPIError);
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Parses the raw reply, since the request in WareHouseManager asks for
                // String.class.
                ArrayList<HouseResult> cities = null;
                try {
                    cities = JsonUtils.parseJson2List(o.toString(), HouseResult.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // cities is null here when parsing failed.
                loadCityListCallback.get(cities);
            }
        });
    }

    public interface LoadCurrentProvinceCallback {
        void getProvince(String province);
    }

    /**
     * 联网获取定位当前省份
     * @param currentProvinceCallback
     */
    public void requestGetAreaWareHouse(final LoadCurrentProvinceCallback currentProvinceCallback) {
        BaseParam baseParam = new BaseParam();
        WareHouseCreator.getWareHouseManager().requestGetAreaWareHouse(baseParam, new VipAPICallback() {
            @Override
            public void onFailed(VipAPIStatus vipAPIError) {
                super.onFailed(vipAPIError);
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                ArrayList<HouseResult> cities = null;
                try {
                    cities = JsonUtils.parseJson2List(o.toString(), HouseResult.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (currentProvinceCallback != null && cities != null) {
                    // The area id stored through updateWareHouse selects the entry. The first
                    // HouseResult whose province_id equals it wins.
                    String areaId = WareHouseDataManager.getAreaId(BaseApplication.getAppContext());
                    HouseResult destHouseResult = null;
                    String currentProvince = null;
                    for (HouseResult houseResult : cities) {
                        if (houseResult.getProvince_id().equals(areaId)) {
                            destHouseResult = houseResult;
                            currentProvince = houseResult.getProvince_name();
                            break;
                        }
                    }

                    // The callback receives short_name, not province_name. For example, if the
                    // stored id is "a" and an entry has province_id "a" and short_name "S", the
                    // call is getProvince("S"). Nothing is reported when no entry matches or
                    // parsing failed.
                    if (destHouseResult != null && currentProvince != null) {
                        currentProvinceCallback.getProvince(destHouseResult.getShort_name());
                    }

                }
            }
        });
    }

    /**
     * Reads the province.json asset and parses it. Returns null if the asset cannot be opened or
     * parsed. The stream is closed in finally, and an IOException on close is silently dropped.
     */
    public ArrayList<HouseResult> getNativeCity() {
        ArrayList<HouseResult> houseResultList = null;
        InputStream inputStream = null;
        try {
            inputStream = BaseApplication.getAppContext().getAssets().open("province.json");
            String content = StringHelper.inputStream2String(inputStream);

            houseResultList = JsonUtils.parseJson2List(content, HouseResult.class);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (!Utils.isNull(inputStream)) {
                    inputStream.close();
                }
            } catch (IOException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return houseResultList;
    }

}
