/*
 * Builds request parameters for the return process from the session user's token and secret plus
 * the current order from the order controller. It then passes them, with the caller's callback, to
 * the manager fetched from ReturnCreator. For a commit it wraps the callback: on success the
 * caller is notified first, then the order with the submitted sn is marked returned locally, then
 * the RETURN_COMMIT local broadcast is sent. On failure only the caller is notified. Order lookups
 * swallow any exception and fall back to an empty string, so requests can still go out with an
 * empty sn or goods id list.
 */
package com.synerel.sdk.returngoods.control;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.sdk.returngoods.ReturnActionConstants;
import com.synerel.sdk.returngoods.ReturnCreator;
import com.synerel.sdk.returngoods.model.request.CommitReturnParam;
import com.synerel.sdk.returngoods.model.request.GetReturnDetailParam;
import com.synerel.sdk.returngoods.model.request.GetReturnGoodsParam;
import com.synerel.sdk.session.Session;

/**
 * 退货业务的处理逻辑，引用数据层，引用流程层。
 */
public class ReturnController {

    /**
     * 请求退货商品列表
     *
     * @param context context 上下文
     * @param callBack 接口函数,回调结果
     */
    public void requestReturnGoodsList(Context context, VipAPICallback callBack) {

        // The goods id list comes from the current order and is an empty string when none can be
        // read.
        GetReturnGoodsParam param = new GetReturnGoodsParam(Session.getUserEntity().getUserToken(), Session.getUserEntity().getUserSecret(), getGoodsIdListFromOrder());

        // The manager is fetched through ReturnCreator on each call, so a custom manager set there
        // is used.
        ReturnCreator.getReturnManager().requestReturnGoodsList(param, callBack);
    }

    /**
     * 从当前订单获取sn，失败时返回空串
     */
    public String getOrderSnFromOrder() {
        String ordersn = "";

        // Any exception from the order controller is swallowed and the empty default is returned
        // instead.
        try {
            ordersn = OrderCreator.getOrderController().getCurrentSn();
        } catch (Exception e) {
        }

        return ordersn;
    }

    /**
     * 从当前订单中获取退货商品goodid列表
     *
     * @return goodid列表，失败时返回空串
     */
    protected String getGoodsIdListFromOrder() {
        String goodsIdList = "";

        try {
            // A null current order makes the next line throw, and the catch then leaves the result
            // empty.
            Order order = OrderCreator.getOrderController().getCurrentOrder();

            goodsIdList = order.getGoodsIdListFromOrder();
        } catch (Exception e) {
        }

        return goodsIdList;
    }

    /**
     * 提交退货请求
     *
     * @param context context 上下文
     * @param returenGoodsList 退货商品列表
     * @param callback 提交结果的回调函数
     */
    public void commitReturn(final Context context, String returenGoodsList, final VipAPICallback callback) {

        final CommitReturnParam param = new CommitReturnParam();

        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        // Even an empty sn is sent, and the success handler later looks up the order by this same
        // sn.
        param.ordersn = getOrderSnFromOrder();
        param.returnGoodsList = returenGoodsList;

        // The callback captures the final param, so on success the order is found by the sn that
        // was submitted, not by whichever order is current when the response arrives.
        ReturnCreator.getReturnManager().commitReturn(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                onCommitReturnSuccess(context, param, callback, result);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                onCommitReturnFailed(context, param, callback, status);
            }
        });

    }

    /**
     * 提交退货成功
     *
     * @param context context 上下文
     * @param param 退货参数
     * @param callback 退货回调接口
     * @param result 退货结果
     */
    protected void onCommitReturnSuccess(Context context, CommitReturnParam param, VipAPICallback callback, Object result) {

        // 调用回调函数，最终给客户端显示
        callback.onSuccess(result);

        // 退货成功后，立即本地设置所退订单的状态
        OrderStatus.setReturnSuccessStatusLocal(OrderCreator.getOrderManager().getOrderBySn(param.ordersn));

        // 发送退货成功广播
        LocalBroadcasts.sendLocalBroadcast(ReturnActionConstants.RETURN_COMMIT);
    }

    /**
     * 提交退货失败
     *
     * @param context context 上下文
     * @param param 退货参数
     * @param callback 退货回调接口
     * @param status 退货结果
     */
    protected void onCommitReturnFailed(Context context, CommitReturnParam param, VipAPICallback callback, VipAPIStatus status) {

        // 调用回调函数，最终给客户端显示
        callback.onFailed(status);
    }

    /**
     * 获取退货详情
     *
     * @param context context 上下文
     * @param callback 获取退货详情的回调
     */
    public void getReturnDetail(Context context, VipAPICallback callback) {

        // Uses the current order's sn, which is empty when the order controller cannot provide
        // one.
        GetReturnDetailParam param = new GetReturnDetailParam();

        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        param.ordersn = getOrderSnFromOrder();

        ReturnCreator.getReturnManager().getReturnDetail(param, callback);
    }

}
