/*
 * Routes a clicked advertisement to an app screen chosen by its gomethod code, then always lets
 * the base AdvertiseFlow handle the same click. Product, collocation and subject codes pass adlink
 * to ActivityHelper. Info links are reduced to their last path segment first. Ad pages open a web
 * view activity with the ad's title, picture, picture title and file name as extras.
 */
package com.synerel.vszd.ui.sdk.advertise;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.advertise.control.AdvertiseFlow;
import com.synerel.sdk.advertise.model.entity.AdvertisementItem;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.special.AdvancedWebViewActivity;
import com.synerel.vszd.ui.special.SpecialWebViewActivity;

/**
 * 广告统一入口
 */
public class ZuidaAdvertiseFlow extends AdvertiseFlow {

    /**
     * 跳转新界面
     */
    public static final int GO_METHOD_AD = 2;

    /**
     * 跳转商品详情
     */
    public static final int GO_METHOD_PRODUCT_DETAIL = 4;

    /**
     * 单品详情&购物车
     */
    public static final int GO_METHOD_COLLOCATION = 8;

    /**
     * 穿搭详情页
     */
    public static final int GO_METHOD_INFO = 9;

    /**
     * 穿搭详情（实景帖，整体讲解）
     */
    public static final int GO_METHOD_COLLOCATION_CONSULTATION = 17;

    /**
     * 跳转新专场楼层
     */
    public static final int GO_METHOD_SUBJECT_DETAIL = 18;

    /**
     * Context used to start every screen in onAdClicked.
     */
    protected Context context = null;

    public ZuidaAdvertiseFlow(Context context) {
        this.context = context;
    }

    @Override
    public void onAdClicked(AdvertisementItem adItem) {

        // Codes with no matching case fall to default, so only the base handling runs for them.
        switch(adItem.gomethod) {

            case GO_METHOD_INFO:
                // The feed id is the text after the last slash: for "a/b/123", lastIndexOf gives 3
                // and substring(4) yields "123"; with no slash, the index is -1 and the whole link
                // is used.
                int info_index = adItem.adlink.lastIndexOf("/");
                String feedId = adItem.adlink.substring(info_index + 1, adItem.adlink.length());
                ActivityHelper.jumpSubjectActivity(context, feedId, true);
                break;

            case GO_METHOD_COLLOCATION:
                ActivityHelper.startCollectionDetail(context,  adItem.adlink, null, "6");
                break;

            case GO_METHOD_COLLOCATION_CONSULTATION:
                ActivityHelper.startCollectionConsulation(context,  adItem.adlink, null, "6");
                break;

            case GO_METHOD_PRODUCT_DETAIL:
                ActivityHelper.startProductDetail(context, adItem.adlink, 0);
                break;
            // Opens the link in AdvancedWebViewActivity, passing the URL and title under
            // SpecialWebViewActivity's keys and the picture data under AdvancedWebViewActivity's
            // keys.
            case GO_METHOD_AD: {
                Intent intent = new Intent();
                intent.setClass(context, AdvancedWebViewActivity.class);
                intent.putExtra(SpecialWebViewActivity.URL, adItem.adlink);
                intent.putExtra(SpecialWebViewActivity.TITLE, adItem.adTitle);
                intent.putExtra(AdvancedWebViewActivity.AD_PIC_URL, adItem.adPicUrl);
                intent.putExtra(AdvancedWebViewActivity.PICTITLE, adItem.pictitle);
                intent.putExtra(AdvancedWebViewActivity.FILE_NAME, adItem.filename);

                context.startActivity(intent);
                break;
            }

            case GO_METHOD_SUBJECT_DETAIL: {
                ActivityHelper.startSubjectDetail(context,
                        adItem.adlink);
                break;
            }

            default:
                break;
        }

        // Called after every case, including default, so the app's navigation runs first and the
        // base handling runs after it.
        super.onAdClicked(adItem);
    }
}
