/*
 * Issues the advertise HTTP GET requests through AQueryCallbackUtil, parsing each response as an
 * AdvertiseResult. The first-page request hands the caller's callback straight to the utility. The
 * brand request wraps the callback so it can log failures. Both endpoints come from AdApi. The
 * same GetAdvertiseParam object serves as the query for both calls.
 */
package com.synerel.sdk.advertise.control;

import com.synerel.sdk.advertise.control.api.AdApi;
import com.synerel.sdk.advertise.model.entity.AdvertisementItem;
import com.synerel.sdk.advertise.model.request.GetAdvertiseParam;
import com.synerel.sdk.advertise.model.result.AdvertiseResult;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.VSLog;

import java.util.ArrayList;

/**
 * Manager for advertise.
 */
public class AdvertiseManager {
    public static final boolean FAKE_DATA = false;
    public static final boolean DEBUG = false;

    public void requestGetFirstPageAd(GetAdvertiseParam getAdvertiseParam, VipAPICallback callback) {
        // The callback gets whatever the utility delivers; AdvertiseController casts that success
        // result to a list of AdvertisementItem.
        AQueryCallbackUtil.get(AdApi.getFirstPageAdUrl(), getAdvertiseParam, AdvertiseResult.class, callback);
    }

    /**
     * Failures are logged and passed on to the caller's callback.
     */
    public void requestGetAdByBrandId(GetAdvertiseParam getAdvertiseParam, final VipAPICallback callback) {
        // On success the unchanged result object is forwarded. On failure the status is logged at
        // info level and then forwarded.
        VipAPICallback clientCallBack = new VipAPICallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                ArrayList<AdvertisementItem> adList = (ArrayList<AdvertisementItem>) result;
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(VipAPIStatus vipAPIStatus) {
                super.onFailed(vipAPIStatus);
                VSLog.info(vipAPIStatus.toString());
                callback.onFailed(vipAPIStatus);
            }
        };
        AQueryCallbackUtil.get(AdApi.getAdByBrandIdUrl(), getAdvertiseParam, AdvertiseResult.class, clientCallBack);
    }

    /**
     * Builds a two-item sample list. In each item the filename, picture URL and full image path
     * hold the same address, and both items use banner id 50.
     */
    private ArrayList<AdvertisementItem> getFakeAdList() {
        ArrayList<AdvertisementItem> adListFake = new ArrayList<AdvertisementItem>();

        AdvertisementItem ai1 = new AdvertisementItem();

        ai1.filename = "http://img.example/2015/03/16/7999/142649728977.jpg";
        ai1.adPicUrl = "http://img.example/2015/03/16/7999/142649728977.jpg";
        ai1.adTitle = "示例商城全球特卖 政府监管 海关支持";
        ai1.bannerId = "50";
        ai1.imgFullPath = "http://img.example/2015/03/16/7999/142649728977.jpg";

        adListFake.add(ai1);

        AdvertisementItem ai2 = new AdvertisementItem();
        ai2.filename = "http://img.example/2015/03/16/911/142647383340.jpg";
        ai2.adPicUrl = "http://img.example/2015/03/16/911/142647383340.jpg";
        ai2.adTitle = "赢最搭开运配饰";
        ai2.bannerId = "50";
        ai2.imgFullPath = "http://img.example/2015/03/16/911/142647383340.jpg";

        adListFake.add(ai2);
        return adListFake;
    }

}
