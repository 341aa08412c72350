/*
 * Shows the detail of an order in any status, building on the base detail page with a logistics
 * button and a return button. After every base setData it refreshes both buttons from mOrder:
 * logistics shows only for a status strictly between 10 and 97, and the return button offers to
 * apply for a return, opens the return info, or hides. It listens for the return commit broadcast
 * and closes the page when it arrives.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.returngoods.ReturnActionConstants;
import com.synerel.sdk.returngoods.ReturnCreator;

/**
 * 订单详情（全状态）
 */
public class OrderDetailFragment extends OrderDetailBaseFragment {

    /**
     * Visible only while isLogisticsOnTheWay holds for the current order.
     */
    protected View order_logistics_BTN;
    /**
     * Text, click action and visibility change with the order's return state.
     */
    protected TextView order_return_status_BTN;

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_detail;
    }

    @Override
    protected String[] provideBroadcastActions() {
        // Only this action is subscribed; onReceiveBroadcast handles it.
        return new String[]{
                ReturnActionConstants.RETURN_COMMIT,
        };
    }

    @Override
    protected void initView(View rootView) {
        // The base binds the shared views first; these two ids must also exist in order_detail.
        super.initView(rootView);
        order_logistics_BTN = rootView.findViewById(R.id.order_logistics_btn);
        order_return_status_BTN = (TextView) rootView.findViewById(R.id.order_return_status_btn);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);

    }

    @Override
    protected String getStatisticsPageName() {
        return "order_detail";
    }

    @Override
    protected void setData() {
        // Calling super first refreshes mOrder; both helpers handle a null order by hiding their
        // buttons.
        super.setData();
        updateUIByReturnStatus(mOrder);
        updateUIByLogisticsState(mOrder);
    }

    @Override
    protected void initListener() {
        // The listener is set once; visibility alone decides whether it can be clicked.
        order_logistics_BTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsCreator.getLogisticsController().showLogistics(getActivity());
            }
        });

    }

    protected void updateUIByLogisticsState(Order order) {
        if (isLogisticsOnTheWay(order)) {
            order_logistics_BTN.setVisibility(View.VISIBLE);
        } else {
            order_logistics_BTN.setVisibility(View.GONE);
        }
    }

    protected boolean isLogisticsOnTheWay(Order order) {
        // The status is read as a number and compared on both sides: "20" shows the button, while
        // "10" and "97" hide it.
        return order != null && NumberUtils.getDouble(order.status) > 10 && NumberUtils.getDouble(order.status) < 97;
    }

    /**
     * 更新退货相关UI
     */
    protected void updateUIByReturnStatus(Order order) {
        // A returnable order shows the apply action even if a return has been applied, because
        // this branch is checked first.
        if (isOrderReturnable(order)) {
            showOrderApplyReturnState();
        } else if (hasOrderApplyedReturn(order)) {
            showOrderReturnInfoState();
        } else {
            hideOrderReturnUI();
        }
    }

    protected void showOrderApplyReturnState() {
        order_return_status_BTN.setVisibility(View.VISIBLE);
        order_return_status_BTN.setText(R.string.return_status_canback);
        // The listener is replaced on each refresh, so a click runs the action for the state last
        // drawn.
        order_return_status_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnCreator.getReturnFlow().showReturnApply(getActivity());
            }
        });
    }

    protected void showOrderReturnInfoState() {
        order_return_status_BTN.setVisibility(View.VISIBLE);
        order_return_status_BTN.setText(R.string.return_status_hasback);
        order_return_status_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnCreator.getReturnFlow().showReturnInfo(getActivity());
            }
        });
    }

    protected void hideOrderReturnUI() {
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the logistics
        // button.
        order_return_status_BTN.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // Closes the detail page once a return has been submitted.
        if (ReturnActionConstants.RETURN_COMMIT.equals(action)) {
            // 申请退货后，本页面finish
            finish();
        }
    }
}
