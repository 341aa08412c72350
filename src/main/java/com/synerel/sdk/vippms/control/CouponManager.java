/*
 * Holds coupon state in memory: the full list from the server, its split into usable and unusable
 * coupons, and the coupon now selected. This class creates the three list objects once in the
 * constructor and afterwards only clears and refills them. References handed out by the getters
 * therefore stay live and show later refreshes and resets. Network calls go through
 * AQueryCallbackUtil. The full-list response rebuilds the lists before the callback runs, while
 * the usable-list response is passed on untouched.
 */
package com.synerel.sdk.vippms.control;

import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.model.request.GetCouponParam;
import com.synerel.sdk.vippms.model.request.GetUsableCouponParam;
import com.synerel.sdk.vippms.model.result.GetCouponResult;
import com.synerel.sdk.vippms.model.result.GetUsableCouponResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠管理类
 */
public class CouponManager {

    protected List<CouponItem> mAllCouponList;
    protected List<CouponItem> mUseableCouponList;
    protected List<CouponItem> mUselessCouponList;

    protected CouponItem mUsedCoupon;// 正在使用的代金券

    public CouponManager() {
        // The capacities are only sizing hints; the lists grow as needed.
        mAllCouponList = new ArrayList<CouponItem>(20);
        mUseableCouponList = new ArrayList<CouponItem>(10);
        mUselessCouponList = new ArrayList<CouponItem>(10);
    }

    /**
     * 获取全部代金券列表
     */
    public List<CouponItem> getCouponList() {
        return mAllCouponList;
    }

    /**
     * 获取可用代金券列表
     */
    public List<CouponItem> getUseableCouponList() {
        return mUseableCouponList;
    }

    /**
     * 获取不可用代金券列表
     */
    public List<CouponItem> getUselessCouponList() {
        return mUselessCouponList;
    }

    /**
     * 是否可以使用当前代金券：如果代金券为空,或者为不可用代金券,则返回false
     *
     * @param couponItem 代金券
     * @param money      使用代金券时的消费金额
     */
    public boolean canUse(CouponItem couponItem, double money) {
        // A null coupon gives false; otherwise the coupon's reachMinMoney result for money
        // decides.
        return couponItem == null ? false : couponItem.reachMinMoney(money);
    }

    /**
     * 使用某张代金券
     */
    public boolean useCoupon(CouponItem couponItem) {
        boolean isChange = false;
        // On equality the field is still reassigned, keeping the newest object while reporting no
        // change; e.g. with A selected, useCoupon(A) returns false, then useCoupon(B) returns
        // true.
        if (ObjectUtils.equals(couponItem, mUsedCoupon)) {
            mUsedCoupon = couponItem;
        } else {
            mUsedCoupon = couponItem;
            isChange = true;
        }

        return isChange;
    }

    /**
     * 返回当前使用的代金券
     */
    public CouponItem getCurrentUsedCoupon() {
        return mUsedCoupon;
    }

    /**
     * 取消当前使用的代金券
     */
    public boolean cancelUse() {
        boolean isChange = false;
        // Returns true only if something was selected, so a second cancel in a row returns false.
        if (mUsedCoupon != null) {
            mUsedCoupon = null;
            isChange = true;
        }

        return isChange;
    }

    /**
     * 是否正在使用某张代金券
     */
    public boolean isUsed(CouponItem couponItem) {
        // With nothing selected this is false for any argument.
        return mUsedCoupon != null && ObjectUtils.equals(couponItem, mUsedCoupon);
    }

    /**
     * 请求代金券列表
     */
    public void requestCouponList(final GetCouponParam param, final VipAPICallback callback) {
        AQueryCallbackUtil.get(APIConfig.GET_COUPON_LIST, param, GetCouponResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object resultObj) {
                onRequestCouponListSuccess(param, callback, resultObj);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                onRequestCouponListFailed(param, callback, status);
            }
        });
    }

    protected void onRequestCouponListSuccess(GetCouponParam param, VipAPICallback callback, Object resultObj) {
        // The lists are cleared before the response is read, so a null or empty result leaves all
        // three empty.
        mAllCouponList.clear();
        mUseableCouponList.clear();
        mUselessCouponList.clear();

        List<CouponItem> couponList = (List<CouponItem>) resultObj;
        if (couponList != null && !couponList.isEmpty()) {

            mAllCouponList.addAll(couponList);

            CouponItem couponItem = null;
            // Each coupon goes to exactly one sub-list by isUsable, so the two sizes add up to the
            // full size; e.g. 3 coupons with 2 usable give sizes 3, 2 and 1.
            for (int i = 0; i < mAllCouponList.size(); i++) {
                couponItem = mAllCouponList.get(i);
                if (couponItem.isUsable()) {
                    mUseableCouponList.add(couponItem);
                } else {
                    mUselessCouponList.add(couponItem);
                }
            }
        }

        // The callback receives the internal full list itself, the same object getCouponList
        // returns.
        callback.onSuccess(mAllCouponList);
    }

    protected void onRequestCouponListFailed(GetCouponParam param, VipAPICallback callback, VipAPIStatus status) {
        // The lists are left as they were, so the earlier data survives a failed request.
        callback.onFailed(status);
    }

    /**
     * 请求可用代金券列表
     */
    public void requestUsableCoupon(final GetUsableCouponParam param, final VipAPICallback callback) {
        // The response goes straight to the callback; neither the lists nor the selection change.
        AQueryCallbackUtil.get(APIConfig.GET_USABLE_COUPON_LIST, param, GetUsableCouponResult.class, callback);
    }

    /**
     * Clears the lists and the selected coupon, which was spent or belongs to the previous account.
     */
    public void resetCoupon() {
        mAllCouponList.clear();
        mUseableCouponList.clear();
        mUselessCouponList.clear();
        mUsedCoupon = null;
    }


}
