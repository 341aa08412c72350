/*
 * Shows the detail of an unpaid order, adding a pay panel with the amount to pay and the amount
 * saved, a countdown, and a pay button. Each setData starts the countdown from the order's
 * hourglass value; when it finishes, the order list is refreshed and the activity closes. The pay
 * button passes the controller's current order to the pay flow and closes this page. A local
 * receiver is registered in initView and removed in onDestroy, where the countdown is also
 * stopped.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.common.view.TimeTickerView;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.order.OrderActionConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 待支付订单详情
 */
public class OrderUnPaidDetailFragment extends OrderDetailBaseFragment {

    /**
     * The panel is made visible in initListener rather than in setData.
     */
    protected ViewGroup order_pay_panel_LL;
    protected TextView orderPanelTotal_TV;
    protected TextView orderPanelSaved_TV;
    protected TimeTickerView orderTimeTicker_TV;
    protected ViewGroup pay_commit_VG;
    protected String mOrderSn;

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unpaid_detail;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        order_pay_panel_LL = (ViewGroup) rootView.findViewById(R.id.order_pay_panel_ll);
        orderPanelTotal_TV = (TextView) rootView.findViewById(R.id.order_panel_total_tv);
        orderPanelSaved_TV = (TextView) rootView.findViewById(R.id.order_panel_saved_tv);
        orderTimeTicker_TV = (TimeTickerView) rootView.findViewById(R.id.order_time_ticker_tv);
        pay_commit_VG = (LinearLayout) rootView.findViewById(R.id.pay_commit_ll);
        // Pairs with the unregister call in onDestroy.
        LocalBroadcasts.registerLocalReceiver(receiver, OrderActionConstants.ORDER_CANCEL_ACTION);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);

    }

    @Override
    protected void initSDKTitleBar() {
    }

    @Override
    protected void setData() {
        super.setData();
        // The base method returns early on a null order but cannot stop this override, so the
        // check is repeated.
        if (mOrder == null) {
            VSLog.warn("order is null");
            return;
        }
        mOrderSn = mOrder.orderSn;

        if (mOrder.amounts != null) {
            Utils.setTextViewText(orderPanelTotal_TV, getString(R.string.cart_money), mOrder.amounts.payTotal);
            Utils.setTextViewText(orderPanelTotal_TV, getString(R.string.cart_money), mOrder.amounts.payTotal);
            // The saved amount uses the plain cart_money resource, not the minus one.
            Utils.setTextViewText(orderPanelSaved_TV, getString(R.string.cart_money), mOrder.amounts.savingGoodsTotal);
        }

        // setData runs on init and again after the detail reply, so the countdown is started again
        // with the newer hourglass; Long.parseLong throws on a non-numeric value.
        orderTimeTicker_TV.start(Long.parseLong(mOrder.getHourglass()), 1, mOrder.orderSn);
        orderTimeTicker_TV.setTimerListener(new TimeTickerView.TimerListener() {
            @Override
            public void onFinish() {
                // 时间到的时候，刷新订单列表
                Order.refreshOrder(getActivity());
                OrderUnPaidDetailFragment.this.getActivity().finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        });

    }

    @Override
    protected void initListener() {

        pay_commit_VG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payCommit();
            }
        });
        // The pay panel is shown here, after the views are bound.
        order_pay_panel_LL.setVisibility(View.VISIBLE);
    }

    public void payCommit() {
        // The entity class is written in full because the short name Order refers to
        // com.synerel.sdk.order.Order in this file.
        List<com.synerel.sdk.order.model.entity.Order> list = new ArrayList<com.synerel.sdk.order.model.entity.Order>();
        // A list of one: the controller's current order, which is the same order setData copied
        // into mOrder.
        list.add(mController.getCurrentOrder());
        mController.setCurrentPayOrders(list);
        mController.showOrderPay(getActivity());
        // The detail page closes as soon as the pay screen is requested.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver and the countdown are released together with the page.
        LocalBroadcasts.unregisterLocalReceiver(receiver);
        if (orderTimeTicker_TV != null) {
            orderTimeTicker_TV.stop();
        }
    }

    public void back() {

    }

    @Override
    protected String getStatisticsPageName() {
        return "order_detail";
    }

    /**
     * Created with the fragment, so it already exists when initView registers it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };
}
