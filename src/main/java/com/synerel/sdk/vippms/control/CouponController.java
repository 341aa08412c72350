/*
 * Coordinates coupon use and loading. It reads and updates the CouponManager taken from
 * CouponCreator, fills request parameters from the Session user and the cart, and turns state
 * changes into local broadcasts. Selecting or cancelling a coupon sends COUPON_USE_STATE_CHANGED
 * only when the selection really changes. A successful full-list request or a reset sends
 * COUPON_LIST_REFRESH. A receiver registered at construction resets all coupon data when an order
 * is created or the session logs out.
 */
package com.synerel.sdk.vippms.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.vippms.CouponActionConstants;
import com.synerel.sdk.vippms.CouponCreator;
import com.synerel.sdk.vippms.control.callback.CheckUsableCouponCallback;
import com.synerel.sdk.vippms.control.callback.UsableCouponParam;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.model.request.GetCouponParam;
import com.synerel.sdk.vippms.model.request.GetUsableCouponParam;

import java.util.List;

/**
 * 优惠券管理类
 */
public class CouponController {

    /**
     * The receiver field is declared below, but it is already set when this body runs, because
     * Java runs field initializers before the constructor body.
     */
    public CouponController() {
        LocalBroadcasts.registerLocalReceiver(mBroadcastReceiver, OrderActionConstants.ORDER_CREATE_ACTION,
                SessionActionConstants.SESSION_LOGOUT);
    }

    /**
     * Ignores which action arrived: both order creation and logout clear the lists and the
     * selected coupon and broadcast COUPON_LIST_REFRESH.
     */
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            resetCoupon();
        }
    };

    /**
     * Looked up on each call rather than stored, so a subclass can override it to supply another
     * manager.
     */
    protected CouponManager getCouponManager() {
        return CouponCreator.getCouponManager();
    }

    protected CouponFlow getCouponFlow() {
        return CouponCreator.getCouponFlow();
    }

    /**
     * 获取全部代金券列表
     */
    public List<CouponItem> getCouponList() {
        return getCouponManager().getCouponList();
    }

    /**
     * 获取可用代金券列表
     */
    public List<CouponItem> getUseableCouponList() {
        return getCouponManager().getUseableCouponList();
    }

    /**
     * 获取不可用代金券列表
     */
    public List<CouponItem> getUselessCouponList() {
        return getCouponManager().getUselessCouponList();
    }

    /**
     * 是否可以使用当前代金券：如果代金券为空,或者为不可用代金券,则返回false
     *
     * @param couponItem 代金券
     * @param money 使用代金券时的消费金额
     */
    public boolean canUse(CouponItem couponItem, double money) {
        return getCouponManager().canUse(couponItem, money);
    }

    /**
     * 使用优惠券
     *
     * @param couponItem 要使用的代金券
     */
    public void useCoupon(Context context, CouponItem couponItem) {
        // The manager returns true only when couponItem is not equal to the current selection;
        // e.g. selecting coupon A twice sends one broadcast, and then selecting B sends a second.
        if (getCouponManager().useCoupon(couponItem)) {
            LocalBroadcasts.sendLocalBroadcast(CouponActionConstants.COUPON_USE_STATE_CHANGED);
        }
    }

    /**
     * 获取正在使用的代金券
     */
    public CouponItem getCurrentUsedCoupon() {
        return getCouponManager().getCurrentUsedCoupon();
    }

    /**
     * 取消当前使用的代金券
     */
    public void cancelUse(Context context) {
        // A broadcast goes out only if a coupon was actually selected before the call.
        if (getCouponManager().cancelUse()) {
            LocalBroadcasts.sendLocalBroadcast(CouponActionConstants.COUPON_USE_STATE_CHANGED);
        }
    }

    /**
     * 是否正在使用某张代金券
     */
    public boolean isUsed(CouponItem couponItem) {
        return getCouponManager().isUsed(couponItem);
    }

    /**
     * 查询可用的代金券
     *
     * @param context android上下文
     * @param param 查询参数
     * @param callback 结果回调
     */
    public void checkUsableCoupon(final Context context, UsableCouponParam param,
                                  final CheckUsableCouponCallback callback) {
        // param must be non-null because its supplierId is read here before the request; no other
        // field of param is used.
        requestUsableCoupon(context, param.supplierId, new VipAPICallback() {
            @Override
            public void onSuccess(Object resultObj) {
                super.onSuccess(resultObj);
                // A non-List result or an empty list falls through to callback(false, null); e.g.
                // a result list of two coupons gives callback(true, thatList).
                if (resultObj instanceof List) {
                    List<CouponItem> usableCouponList = (List<CouponItem>) resultObj;
                    if (!usableCouponList.isEmpty()) {
                        callback.callback(true, usableCouponList);
                        return;
                    }
                }

                callback.callback(false, null);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                super.onFailed(status);
                callback.callback(false, null);
            }
        });
    }

    /**
     * 请求代金券列表
     */
    public void requestCouponList(final Context context, final VipAPICallback callback) {
        final GetCouponParam param = new GetCouponParam();
        // Both credentials are read from the current Session user at the moment the request is
        // built.
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();

        // The manager rebuilds its lists before calling this wrapper, so both hooks below see the
        // refreshed data.
        getCouponManager().requestCouponList(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object resultObj) {
                onRequestCouponListSuccess(context, param, callback, resultObj);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                onRequestCouponListFailed(context, param, callback, status);
            }
        });
    }

    /**
     * Protected hook: the caller's callback runs first, then COUPON_LIST_REFRESH goes out, so the
     * caller and listeners both see the lists the manager has already rebuilt.
     */
    protected void onRequestCouponListSuccess(Context context, GetCouponParam param, VipAPICallback callback,
                                              Object resultObj) {
        callback.onSuccess(resultObj);
        LocalBroadcasts.sendLocalBroadcast(CouponActionConstants.COUPON_LIST_REFRESH);
    }

    /**
     * Only forwards the status: no broadcast is sent, and the manager's lists keep their earlier
     * contents.
     */
    protected void onRequestCouponListFailed(Context context, GetCouponParam param, VipAPICallback callback,
                                             VipAPIStatus status) {
        callback.onFailed(status);
    }

    /**
     * 请求可用代金券列表
     */
    public void requestUsableCoupon(final Context context, String supplierId, final VipAPICallback callback) {
        GetUsableCouponParam param = new GetUsableCouponParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        param.supplierId = supplierId; // 用于查询可用代金券
        // The warehouse is read from the cart for the given context when the request is built.
        param.warehouse = CartSupport.getWarehouse(context);
        // Unlike requestCouponList, the result goes straight to the caller, and no broadcast is
        // sent.
        getCouponManager().requestUsableCoupon(param, callback);
    }

    /**
     * Also reached from the order and logout receiver. Only COUPON_LIST_REFRESH is sent here, even
     * though the used coupon is cleared too.
     */
    public void resetCoupon() {
        getCouponManager().resetCoupon();
        LocalBroadcasts.sendLocalBroadcast(CouponActionConstants.COUPON_LIST_REFRESH);
    }

}
