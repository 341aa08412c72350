/*
 * Requests first-page ads through the registered AdvertiseManager and wraps the caller's callback.
 * When AdConfig.onlyShowCachedAds is set, it keeps only the ads whose image is already cached and
 * sets the rest aside. processUnCachedAds later queues those leftover images on a shared
 * ImageLoader. The two ad lists are instance state shared between these steps. processUnCachedAds
 * only finds work after a successful request has run the filter on the same controller.
 */
package com.synerel.sdk.advertise.control;

import android.content.Context;

import com.synerel.sdk.advertise.AdConfig;
import com.synerel.sdk.advertise.AdvertiseCreator;
import com.synerel.sdk.advertise.cache.ImageLoader;
import com.synerel.sdk.advertise.model.entity.AdvertisementItem;
import com.synerel.sdk.advertise.model.request.GetAdvertiseParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.VSLog;

import java.util.ArrayList;

public class AdvertiseController {
    /**
     * Created on the first getImageLoader call using that call's context; every later call reuses
     * it whatever context is passed.
     */
    private static ImageLoader sImageLoader;
    public static ImageLoader getImageLoader(Context context) {
        if (sImageLoader == null) {
            sImageLoader = new ImageLoader(context);
        }
        return sImageLoader;
    }
    
    /** Save displayable first page ad items. */
    protected ArrayList<AdvertisementItem> mDisplayAdList = new ArrayList<AdvertisementItem>();

    /**
     * Holds the ads whose image was not cached at the last filtering pass; processUnCachedAds
     * consumes it.
     */
    protected ArrayList<AdvertisementItem> mNotCachedList = new ArrayList<AdvertisementItem>();
    
    public void requestGetFirstPageAD(final Context context, GetAdvertiseParam getAdvertiseParam,
            final VipAPICallback callback) throws Exception {
        VipAPICallback clientCallBack = new VipAPICallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                ArrayList<AdvertisementItem> adList = (ArrayList<AdvertisementItem>) result;
                // With the flag off, the raw server list goes to the caller unfiltered and the
                // not-cached list is left untouched.
                if(AdConfig.onlyShowCachedAds) {
                    callback.onSuccess(generateDisplayAdList(context, adList));
                } else {
                    callback.onSuccess(adList);
                }
            }

            @Override
            public void onFailed(VipAPIStatus vipAPIStatus) {
                super.onFailed(vipAPIStatus);
                // The caller is notified before the status is logged as an error.
                callback.onFailed(vipAPIStatus);
                VSLog.error(vipAPIStatus.toString());
            }
        };
        AdvertiseCreator.getAdevertiseManager().requestGetFirstPageAd(getAdvertiseParam, clientCallBack);
    }
    
    /**
     * Given A (cached), null and C (not cached), the display list becomes [A], the not-cached list
     * becomes [C], and the null entry is dropped. The field itself is returned, so a later call
     * clears and refills the list a caller still holds.
     */
    private ArrayList<AdvertisementItem> generateDisplayAdList(Context ctx, ArrayList<AdvertisementItem> list){
        mDisplayAdList.clear();
        mNotCachedList.clear();
        // A null or empty server list yields an empty display list, and leaves both lists cleared.
        if (list == null || list.size() == 0){
            return mDisplayAdList;
        }
        for (int i = 0; i < list.size(); i ++){
            AdvertisementItem ai = list.get(i);            
            if (ai != null){
                if (adHasCached(ctx, ai.filename, true)){
                    mDisplayAdList.add(ai);
                } else {
                    mNotCachedList.add(ai);
                }
            }
        }
        return mDisplayAdList;        
    } 
    
    //预加载未缓存的广告
    public void processUnCachedAds(Context ctx)
    {
    	for(int i=0; i< mNotCachedList.size();i++)
    	{
    		AdvertisementItem ai = mNotCachedList.get(i);
    		// Passes no target view; the image is only queued for loading so that it is cached for
    		// a later launch.
    		getImageLoader(ctx).queuePhoto(ai.filename, null);
    	}
    }
    
    /**
     * An ad counts as cached exactly when the loader returns a non-null bitmap for its filename
     * tag.
     */
    public static boolean adHasCached(Context ctx, String tag, boolean inCacheLib){
        if (getImageLoader(ctx).getCachedBitmap(tag, inCacheLib) != null){
            return true;
        } else {
            return false;
        }
    }
      
}
