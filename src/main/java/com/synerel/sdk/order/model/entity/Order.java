/*
 * Holds one order as parsed from the API, keeping every scalar as a string. Beyond the data
 * fields, it seeds a Timer from hourglass on the first getHourglass call and joins product ids
 * into one string. updateOrder merges a detail response into an existing instance in place.
 */
package com.synerel.sdk.order.model.entity;

import android.text.TextUtils;

import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.cart.common.Timer;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.checkout.model.CheckoutInfo;

import java.util.List;

/**
 * 订单实体，字段名与接口返回的json一致
 */
public class Order {

    public String orderId;
    public String orderSn;
    /**
     * 订单处理状态码，如10审核、20拣货、21打包、22发货、25签收、97已取消
     */
    public String status;
    public String statusName;
    /**
     * 支付状态(-1:已取消,0:待付款,1:已付款,2:已发货,3:确认收货,4:拒收,5:客户关闭,6:退货成功)
     */
    public String payStatus;
    public String payStatusName;
    public String payType;
    public String payTypeName;
    /**
     * 下单时间，秒
     */
    public String addTime;
    public String invoiceTitle;
    /**
     * 获取订单时剩余的支付时间，秒
     */
    public String hourglass;
    public CheckoutInfo.AmountTotalInfo amounts;
    public List<SizeInfo> productList;
    public AddressInfo userAddress;

    /**
     * 从第一次读取剩余时间时开始计时，不参与json解析
     */
    private transient Timer timer;

    /**
     * 当前剩余的支付时间，秒
     */
    public String getHourglass() {
        // The Timer is seeded from hourglass only once, and later calls read the same Timer. An
        // empty value seeds 0, while a non-numeric string makes Long.parseLong throw
        // NumberFormatException.
        if (timer == null) {
            timer = new Timer();
            timer.setHourglass(TextUtils.isEmpty(hourglass) ? 0 : Long.parseLong(hourglass));
        }
        // Negative readings are clamped, so the result is never below "0".
        return String.valueOf(Math.max(0, timer.getHourglass()));
    }

    /**
     * 订单中所有商品的id，逗号分隔
     */
    public String getGoodsIdListFromOrder() {
        StringBuilder sb = new StringBuilder();
        if (productList != null) {
            for (SizeInfo sizeInfo : productList) {
                // Products with a null entry, null productInfo or empty id are skipped; ids 11,
                // null, 12 give "11,12", and no products gives "".
                if (sizeInfo != null && sizeInfo.productInfo != null && !TextUtils.isEmpty(sizeInfo.productInfo.id)) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(sizeInfo.productInfo.id);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 用订单详情更新本订单，详情中为null的字段保留原值
     */
    public void updateOrder(Order other) {
        if (other == null) {
            return;
        }
        // Only null values are ignored, so an empty string in the detail does overwrite the stored
        // value.
        if (other.orderId != null) orderId = other.orderId;
        if (other.orderSn != null) orderSn = other.orderSn;
        if (other.status != null) status = other.status;
        if (other.statusName != null) statusName = other.statusName;
        if (other.payStatus != null) payStatus = other.payStatus;
        if (other.payStatusName != null) payStatusName = other.payStatusName;
        if (other.payType != null) payType = other.payType;
        if (other.payTypeName != null) payTypeName = other.payTypeName;
        if (other.addTime != null) addTime = other.addTime;
        if (other.invoiceTitle != null) invoiceTitle = other.invoiceTitle;
        if (other.hourglass != null) {
            hourglass = other.hourglass;
            // Dropping the timer makes the next getHourglass start again from the new value.
            timer = null;
        }
        if (other.amounts != null) amounts = other.amounts;
        if (other.productList != null) productList = other.productList;
        if (other.userAddress != null) userAddress = other.userAddress;
    }

    @Override
    public String toString() {
        return "Order{orderSn=" + orderSn + ", status=" + status + ", payStatus=" + payStatus + '}';
    }
}
