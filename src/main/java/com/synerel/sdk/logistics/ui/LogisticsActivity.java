/*
 * Screen that shows the logistics of the order the order controller currently holds. initData
 * fetches the controller from LogisticsCreator and the current order from OrderCreator, then asks
 * the controller for that order's logistics, a request that first goes through the session login.
 * On success setData fills the order header and binds the tracking timeline to the list; on
 * failure CartSupport shows the error message. With no current order the request is never sent and
 * the views keep their layout defaults.
 */
package com.synerel.sdk.logistics.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.cart.ui.adapter.LogisticsListAdapater;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.logistics.control.LogisticsController;
import com.synerel.sdk.logistics.model.entity.Logistics;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;

/**
 * Description   查看物流信息
 */
public class LogisticsActivity extends BaseActivity {
    TextView orderSn_TV;// 订单号
    TextView orderAddTime_TV;// 下单时间
    TextView orderDeliveryTime_TV;// 配送时间
    ListView orderLogistics_LV;// 配送列表
    TextView orderLogisticsSn_TV;//快递单号
    TextView orderLogisticsPhone_TV;//快递电话
    TextView orderLogisticsWeb_TV;//快递网址
    /**
     * Created lazily in setData and reused on later calls.
     */
    LogisticsListAdapater adapter;
    LogisticsController controller;

    Order order = null;

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_logistics_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        orderSn_TV = (TextView) findViewById(R.id.order_sn_tv);
        orderAddTime_TV = (TextView) findViewById(R.id.order_add_time_tv);
        orderDeliveryTime_TV = (TextView) findViewById(R.id.order_delivery_time_tv);
        orderLogistics_LV = (ListView) findViewById(R.id.order_logistics_lv);
        orderLogisticsSn_TV = (TextView) findViewById(R.id.order_logistics_sn_tv);
        orderLogisticsPhone_TV = (TextView) findViewById(R.id.order_logistics_phone_tv);
        orderLogisticsWeb_TV = (TextView) findViewById(R.id.order_logistics_web_tv);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected String getStatisticsPageName() {
        return "order_detail_freight";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        controller = LogisticsCreator.getLogisticsController();
        order = OrderCreator.getOrderController().getCurrentOrder();
        // Without an order there is no order number to query, so the screen stays unfilled.
        if (order == null) {
            VSLog.warn("order is null");
            return;
        }
        controller.requestLogistics(this, order.orderSn, new VipAPICallback() {
            @Override
            public void onSuccess(Object t) {
                // May be null when the server returns no logistics entry; setData then shows the
                // order and leaves the list empty.
                setData(order, (Logistics) t);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                CartSupport.showError(LogisticsActivity.this, error.getMessage());
            }
        });
    }

    /**
     * 添加数据
     *
     * @param order
     * @param logistics
     */
    public void setData(Order order, Logistics logistics) {
        orderSn_TV.setText(order.orderSn);
        // addTime is parsed as seconds and scaled to milliseconds: "1500000000" becomes
        // 1500000000000 ms before formatting. A non-numeric or null addTime throws
        // NumberFormatException.
        orderAddTime_TV.setText(Utils.formatDate(Long.parseLong(order.addTime) * 1000L, "yyyy-MM-dd"));
        orderDeliveryTime_TV.setText(order.userAddress.transportDay);
        if (logistics == null) {
            VSLog.warn("logistics is null");
            return;
        }
        // The adapter is created and bound on the first non-null result; the cast throws
        // ClassCastException if the adapter creator returns any other type for the logistics list.
        if (adapter == null) {
            adapter = (LogisticsListAdapater) CartAdapterCreator.getInstance().createAdapter(this, ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_LOGISTICS_LIST);
            adapter.setList(logistics.timeline);
            orderLogistics_LV.setAdapter(adapter);
        } else {
            // Later calls do not hand the new timeline to the adapter; they only ask it to redraw
            // what it already holds.
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
