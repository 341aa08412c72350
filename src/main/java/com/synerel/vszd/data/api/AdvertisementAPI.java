/*
 * Fetches advertisement lists either for given banner ids or for a numbered ad zone. Both request
 * builders send the app name and the screen resolution as "widthxheight", and both cast mContext
 * to Activity, so this class needs an Activity context or the calls fail with ClassCastException.
 * getFirstPageAD and getBrandGoodsId differ only in the zone id they pass to getPageADInfo.
 */
package com.synerel.vszd.data.api;

import android.app.Activity;
import android.content.Context;

import com.synerel.sdk.warehouse.WareHouse;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.AdvertisementItem;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class AdvertisementAPI extends BaseHttpClient {

    public AdvertisementAPI(Context mContext) {
        super(mContext);
    }

    /**
     * 获取头部广告
     */
    public ArrayList<AdvertisementItem> getADsByBannerId(String bannerIds) throws Exception {
        URLGenerator urlGen = new URLGenerator("http://api.shop.example/neptune/brand/adByBannerId");
        // Width comes from the Activity and height from a static field in AppConfig; for example,
        // 1080 and 1920 become "1080x1920".
        int width = AppConfig.getScreenWidth((Activity)mContext);
        int heigh = AppConfig.screenHeight;
        urlGen.addStringParam("appName", "zuida_android");
        urlGen.addStringParam("resolution", width + "x" + heigh);
        // The warehouse parameter is added only when Utils.isNull reports a value, so requests
        // made before a warehouse is set go out without it.
        if(!Utils.isNull(AppConfig.getInstance().getWareHouse())){
            urlGen.addStringParam("warehouse", AppConfig.getInstance().getWareHouse());
        }
       
        urlGen.addStringParam("bannerId", bannerIds);
        String rData = doGet(urlGen);
        
        // Reads the "data" field of the response, whereas getPageADInfo calls getString without a
        // key.
        String data = getString(rData,"data");
        return JsonUtils.parseJson2List(data, AdvertisementItem.class);
    }

    public ArrayList<AdvertisementItem> getFirstPageAD() throws Exception {
       return getPageADInfo(BaseApplication.ADVERTISE_ZONE_ID_1);
    }
    public ArrayList<AdvertisementItem> getBrandGoodsId() throws Exception {
        return getPageADInfo(BaseApplication.ADVERTISE_ZONE_ID_2);
     }


    private ArrayList<AdvertisementItem> getPageADInfo(int zoneId)throws Exception{
        URLGenerator urlGen = new URLGenerator("http://api.shop.example/neptune/brand/ad");
        int width = AppConfig.getScreenWidth((Activity) mContext);
        int heigh = AppConfig.screenHeight;
        urlGen.addStringParam("resolution", width + "x" + heigh);
        urlGen.addStringParam("appName", "zuida_android");

        // The user token is sent only for a logged-in user, so guests get requests without it.
        if (AccountHelper.getInstance().isLogin()) {
            String token = AccountHelper.getInstance().getUserInfo().userToken;
            urlGen.addStringParam("userToken", token);
        }

        // areaId and serviceProvider are each looked up twice, once for the check and once for the
        // value, and each is skipped when empty.
        if (!Utils.isNull(WareHouse.getCurrentProvince(mContext))) {
            urlGen.addStringParam("areaId", WareHouse.getCurrentProvince(mContext));
        }

        if (!Utils.isNull(Utils.getServiceProvider(mContext))) {
            urlGen.addStringParam("serviceProvider", Utils.getServiceProvider(mContext));
        }

        // zoneId is an int and is turned into text by concatenating it with an empty string.
        urlGen.addStringParam("zoneId", zoneId+"");

        urlGen.addStringParam("version", Utils.getVersionName(mContext));

        String rData = doGet(urlGen);

        String data = getString(rData);
        return JsonUtils.parseJson2List(data, AdvertisementItem.class);
    }
}
