/*
 * Shows unpaid orders with their payment type and a countdown. transferData pulls the list from
 * the order controller, and each bound row starts its ticker from the order's hourglass value.
 * When a countdown finishes, the order list is refreshed. Recycled row views are reused, so
 * setData rebinds every field on each call.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.common.view.TimeTickerView;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;

import java.util.List;

/**
 * 待支付订单列表adapter
 */
public class OrderUnPaidListAdapter extends OrderBaseAdapter {
    /**
     * Holds only the ticker of the most recently bound row.
     */
    protected TimeTickerView orderTimeTickerView;

    private OrderUnPaidListAdapter() {

    }

    public OrderUnPaidListAdapter(Context context) {
        super.OrderBaseAdapter(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no recycled view to hand over.
        if (convertView == null) {
            convertView = initView(convertView);
        }
        setData(convertView, position);
        return convertView;
    }

    @Override
    protected void setData(final View convertView, int position) {
        // The base class fills the date, price, status and image before the fields of this row
        // type.
        super.setData(convertView, position);
        try {
            if (mContentData != null && mContentData.size() > 0) {
                Order order = mContentData.get(position);
                if (order != null) {
                    TextView orderPayType_TV = ViewHolderUtil.get(convertView, R.id.order_pay_type_tv);
                    orderPayType_TV.setText(order.payTypeName);
                    orderTimeTickerView = ViewHolderUtil.get(convertView, R.id.order_time_ticker_tv);
                    // The hourglass string must be numeric; otherwise the catch below skips the
                    // listener for this row. Binding a recycled view restarts its ticker with the
                    // new order's value.
                    orderTimeTickerView.start(Long.parseLong(order.getHourglass()));
                    // Each bind replaces the listener, so a recycled view reports only for the
                    // order it now shows.
                    orderTimeTickerView.setTimerListener(new TimeTickerView.TimerListener() {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // Takes the context from the row view rather than from mContext.
                            com.synerel.sdk.order.Order.refreshOrder(convertView.getContext());
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View initView(View convertView) {
        convertView = inflater.inflate(R.layout.order_unpaid_item, null);
        return convertView;
    }

    @Override
    protected void transferData() {
        List<Order> orders = OrderCreator.getOrderController().getUnPaidOrders();
        // A null result keeps the previous orders; a non-null one replaces them entirely.
        if (orders != null) {
            mContentData.clear();
            mContentData.addAll(orders);
        }
    }
}
