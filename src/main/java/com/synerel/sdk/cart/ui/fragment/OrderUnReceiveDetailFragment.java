/*
 * Shows one order's details: it maps the order's numeric status to a step count on a progress
 * panel, and sets the title bar's right button to either a return-apply action or the inherited
 * cancel action. updateTitlebarUI records that choice in mReturnApplyFlag, and onRightClicked
 * reads the flag to start the return flow or cancel the order. The fragment subscribes only to the
 * return-commit broadcast and closes itself when it arrives. A logistics button opens the
 * logistics screen through the logistics controller.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CustomProgressAdapter;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.returngoods.ReturnActionConstants;
import com.synerel.sdk.returngoods.ReturnCreator;

public class OrderUnReceiveDetailFragment extends OrderDetailBaseFragment {


    /**
     * Looked up in initView and dereferenced in initListener, so listeners can only be attached
     * after initView has run.
     */
    protected Button order_logistics_BTN;
    /**
     * True when the right button currently means "apply for return", false when it falls back to
     * cancelling the order.
     */
    protected boolean mReturnApplyFlag;

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unreceive_detail;
    }

    /**
     * Kept from initView so setData can later find the progress panel inside this layout.
     */
    private View rootView;

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        super.initView(rootView);
        order_logistics_BTN =(Button) rootView.findViewById(R.id.order_logistics_btn);
    }

    @Override
    protected void initData(View rootView, Bundle data) {
        super.initData(rootView, data);
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (ReturnActionConstants.RETURN_COMMIT.equals(action)) {
            finish();
        }
    }

    @Override
    protected void setData() {
        super.setData();

        // A null order only logs a warning; the progress panel and title bar are left untouched.
        if (mOrder == null) {
            VSLog.warn("order is null");
        } else {
            /*状态在progress中展示*/
            int progress = 0;
            // Integer.parseInt throws NumberFormatException if the status is null or not numeric,
            // and nothing here catches it.
            int status = Integer.parseInt(mOrder.status);


            // For example, status "21" gives progress 3, and 10 and 15 both give 1; any code not
            // listed leaves progress at 0.
            switch (status) {
                case 10:
                case 15:
                    progress = 1;
                    break;

                case 20:
                    progress = 2;
                    break;

                case 21:
                    progress = 3;
                    break;

                case 22:
                    progress = 4;
                    break;

                case 25:
                    progress = 5;
                    break;

            }
            CustomProgressAdapter adapter = new CustomProgressAdapter(getActivity());
            adapter.setProgressPanelView((LinearLayout) rootView.findViewById(R.id.status_progress));
            adapter.setProgress(progress);

            // The title bar is re-evaluated on every setData, so it follows the latest loaded
            // order.
            updateTitlebarUI();
        }
    }

    /**
     * Left empty so the base class cannot set the cancel button on its own; updateTitlebarUI
     * reaches the base behaviour through super only when the order is not returnable.
     */
    @Override
    protected void updateTitlebarByCancelState(Order order) {
    }

    /**
     * @Description 根据订单状态更新titlebar
     */
    protected void updateTitlebarUI() {
        // Reset first so a true value from an earlier order cannot survive when the order is now
        // only cancellable or null.
        mReturnApplyFlag = false;
        if (mOrder == null) {
            super.hideRightSDKTitleBar();
        } else {
            // 是否支持退货
            if (isOrderReturnable(mOrder)) {
                showRightSDKTitleBarReturnOrder();
            } else{
                // 是否支持取消
                super.updateTitlebarByCancelState(mOrder);
            }
        }
    }

    /**
     * @Description 显示 titleBar 上的退货按钮
     */
    protected void showRightSDKTitleBarReturnOrder(){
        // Set even when there is no title bar, so onRightClicked still routes to the return flow.
        mReturnApplyFlag = true;
        if (hasSDKTitleBar()) {
            getSDKTitleBar().setRightVisibility(View.VISIBLE);
            getSDKTitleBar().setRight(R.string.order_return_order,
                    R.drawable.order_return_icon, 0);
        }
    }

    /**
     * 订阅动作
     */
    @Override
    protected String[] provideBroadcastActions() {
        // Only this action is subscribed; onReceiveBroadcast still checks it before finishing.
        return new String[]{
                ReturnActionConstants.RETURN_COMMIT
        };
    }

    @Override
    protected void initListener() {
        order_logistics_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                LogisticsCreator.getLogisticsController().showLogistics(getActivity());
            }
        });
    }

    /**
     * titlebar 右键点击
     * 退货-退货申请逻辑
     * 取消-订单取消逻辑
     */
    @Override
    public void onRightClicked() {
        if (mReturnApplyFlag) {
            ReturnCreator.getReturnFlow().showReturnApply(getActivity());
        } else {
            doCancelOrder(mOrder);
        }
    }

    @Override
    protected String getStatisticsPageName() {
        return "order_detail";
    }
}
