/*
 * Shows orders awaiting delivery, each with its order number and a button that opens logistics
 * tracking. transferData loads the list from the order controller. The button stores the tapped
 * order's number as the controller's current one and only then opens logistics, so the current
 * number is set before that screen is shown.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.model.entity.Order;

import java.util.List;

/**
 * 待收货 订单列表adapter
 */
public class OrderUnReceiveListAdapter extends OrderBaseAdapter {
    /**
     * Taken once when the adapter is built and used by every logistics button.
     */
    protected OrderController orderController = OrderCreator.getOrderController();

    private OrderUnReceiveListAdapter() {

    }

    public OrderUnReceiveListAdapter(Context context) {
        super.OrderBaseAdapter(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = initView(convertView);
        }
        setData(convertView, position);
        return convertView;
    }

    /**
     * Inflates a fresh row; getView calls it only when no recycled view is given.
     */
    protected View initView(View convertView) {
        convertView = inflater.inflate(R.layout.order_unreceive_item, null);
        return convertView;
    }

    @Override
    protected void setData(View convertView, final int position) {
        super.setData(convertView, position);
        try {
            if (mContentData != null && mContentData.size() > 0) {
                Order order = mContentData.get(position);
                if (order != null) {
                    TextView orderSn_TV = ViewHolderUtil.get(convertView, R.id.order_sn_tv);
                    orderSn_TV.setText(order.orderSn);
                    Button orderLogistics_btn = ViewHolderUtil.get(convertView, R.id.order_logistics_btn);
                    // Replaced on each bind. It reads mContentData when clicked, so after a reload
                    // the number comes from whichever order then sits at that position.
                    orderLogistics_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            NBSEventTrace.onClickEvent(clickedView);
                            // Must run before showLogistics so that the current number is already
                            // set.
                            orderController.setCurrentSn(mContentData.get(position).orderSn);
                            LogisticsCreator.getLogisticsController().showLogistics(mContext);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void transferData() {
        List<Order> orders = OrderCreator.getOrderController().getUnReceiverOrders();
        // A null result keeps the old list; a non-null one fully replaces it.
        if (orders != null) {
            mContentData.clear();
            mContentData.addAll(orders);
        }
    }
}
