/*
 * Wraps the order API calls and keeps an in-memory cache of the last fetched order list, split
 * into all, unpaid and awaiting-receipt lists. requestOrders and canceOrder refill the cache
 * through setOrders, which rebuilds all three lists together. requestOrders also drives a request
 * status from loading to done, or back to none on failure. The getters return the cached list
 * objects themselves, so their contents change on the next refill. resetOrder empties the cache
 * and status.
 */
package com.synerel.sdk.order.control;

import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.sdk.order.model.request.CancelOrderParam;
import com.synerel.sdk.order.model.request.CreateOrderParam;
import com.synerel.sdk.order.model.request.GetOrderAllParam;
import com.synerel.sdk.order.model.request.OrderDetailParam;
import com.synerel.sdk.order.model.result.CancelOrderResult;
import com.synerel.sdk.order.model.result.CreateOrderResult;
import com.synerel.sdk.order.model.result.OrderAllResult;
import com.synerel.sdk.order.model.result.OrderDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单数据层：请求订单接口，缓存最近一次拉取的订单列表
 */
public class OrderManager {

    /** 未请求或已重置 */
    public static final int REQUEST_STATUS_NONE = -1;
    /** 已成功拉取订单列表 */
    public static final int REQUEST_STATUS_DONE = 0;
    /** 正在请求 */
    public static final int REQUEST_STATUS_LOADING = 1;

    /**
     * These list objects are never replaced; setOrders clears and refills them in place, so lists
     * already handed out by the getters see every update.
     */
    protected final List<Order> mAllOrders = new ArrayList<Order>();
    protected final List<Order> mUnPaidOrders = new ArrayList<Order>();
    protected final List<Order> mUnReceiveOrders = new ArrayList<Order>();

    /**
     * Set to LOADING when a list request starts; success sets DONE, while failure or resetOrder
     * sets NONE.
     */
    protected int mRequestOrderStatus = REQUEST_STATUS_NONE;

    /** 生成订单，成功时返回List<Order> */
    public void createOrder(final CreateOrderParam param, final VipAPICallback callback) {
        // The result passes straight through, and the cache is not touched.
        AQueryCallbackUtil.post(APIConfig.POST_ORDER_CREATE, param, CreateOrderResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    /** 拉取订单列表，成功时更新缓存并返回全部订单 */
    public void requestOrders(final GetOrderAllParam param, final VipAPICallback callback) {
        // Set before the request goes out, so getRequestOrderStatus reports LOADING until a
        // callback arrives.
        mRequestOrderStatus = REQUEST_STATUS_LOADING;
        AQueryCallbackUtil.get(APIConfig.GET_ORDER_LIST, param, OrderAllResult.class, new VipAPICallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                // The cache is filled before the status and the callback, so the caller gets the
                // cached list with null entries dropped rather than the raw data.
                setOrders((List<Order>) data);
                mRequestOrderStatus = REQUEST_STATUS_DONE;
                callback.onSuccess(getAllOrders());
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                mRequestOrderStatus = REQUEST_STATUS_NONE;
                callback.onFailed(status);
            }
        });
    }

    /** 拉取订单详情，成功时返回该订单(Order) */
    public void requestOrderDetail(final OrderDetailParam param, final VipAPICallback callback) {
        AQueryCallbackUtil.get(APIConfig.GET_ORDER_DETAIL, param, OrderDetailResult.class, new VipAPICallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                List<Order> orders = (List<Order>) data;
                // A null or empty detail list goes to this wrapper's own onNoResult instead of
                // callback.onSuccess. Otherwise only the first order is passed on.
                if (orders == null || orders.isEmpty()) {
                    onNoResult();
                } else {
                    callback.onSuccess(orders.get(0));
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    /** 取消订单，成功时本地将该订单置为已取消 */
    public void canceOrder(final CancelOrderParam param, final VipAPICallback callback) {
        AQueryCallbackUtil.post(APIConfig.POST_ORDER_CANCEL, param, CancelOrderResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                // ordersn may hold several order numbers separated by commas; "A1,B2" marks both
                // cached orders canceled. Parts are not trimmed, and numbers not in the cache are
                // skipped.
                if (param.ordersn != null) {
                    for (String sn : param.ordersn.split(",")) {
                        Order order = getOrderBySn(sn);
                        if (order != null) {
                            order.payStatus = OrderStatus.PAY_STATUS_CANCELED;
                        }
                    }
                    // A copy is passed because setOrders clears mAllOrders before reading its
                    // argument. Rebuilding drops the canceled orders from the unpaid and
                    // awaiting-receipt lists.
                    setOrders(new ArrayList<Order>(mAllOrders));
                }
                // Success is reported even when ordersn is null and the cache is left as it was.
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    /**
     * A null list just empties the cache, and null entries are skipped. Duplicate entries are
     * kept. Each order lands in at most one sub-list, with unpaid checked first.
     */
    protected synchronized void setOrders(List<Order> orders) {
        mAllOrders.clear();
        mUnPaidOrders.clear();
        mUnReceiveOrders.clear();
        if (orders == null) {
            return;
        }
        for (Order order : orders) {
            if (order == null) {
                continue;
            }
            mAllOrders.add(order);
            if (OrderStatus.isUnPaid(order)) {
                mUnPaidOrders.add(order);
            } else if (OrderStatus.isUnReceive(order)) {
                mUnReceiveOrders.add(order);
            }
        }
    }

    public List<Order> getAllOrders() {
        return mAllOrders;
    }

    public List<Order> getUnPaidOrders() {
        return mUnPaidOrders;
    }

    public List<Order> getUnReceiveOrders() {
        return mUnReceiveOrders;
    }

    public int getUnPaidNumber() {
        return mUnPaidOrders.size();
    }

    public int getUnReceiverNumber() {
        return mUnReceiveOrders.size();
    }

    /** 在已缓存的订单中按订单号查找，找不到返回null */
    public Order getOrderBySn(String orderSn) {
        if (orderSn == null) {
            return null;
        }
        // Linear search over the cached list only, and the first match wins. Orders never loaded
        // by requestOrders are not found.
        for (Order order : mAllOrders) {
            if (orderSn.equals(order.orderSn)) {
                return order;
            }
        }
        return null;
    }

    /** 0 表示已拉取过订单列表 */
    public int getRequestOrderStatus() {
        return mRequestOrderStatus;
    }

    /** 清空缓存（如退出登录） */
    public void resetOrder() {
        // A list request still in flight will refill the cache and set DONE when its callback
        // arrives after this reset.
        setOrders(null);
        mRequestOrderStatus = REQUEST_STATUS_NONE;
    }
}
