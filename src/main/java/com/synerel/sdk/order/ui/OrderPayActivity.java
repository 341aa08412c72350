/*
 * Pays for orders that already exist. It loads the orders awaiting payment from the order
 * controller and builds a payment-type picker from their total, their suppliers and the first
 * order's address. The commit button checks the chosen type and then calls the controller's
 * executePay. Outcomes go through overridable hooks: success and failure close the screen and move
 * on, while cancel and the back key return to the order detail or to the unpaid list.
 */
package com.synerel.sdk.order.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.pay.Pay;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.ui.fragment.PayTypeSelectFragment;

import java.util.List;

public class OrderPayActivity extends BaseActivity {

    protected Button orderPayCommit_BTN;
    protected RelativeLayout pay_container_RL;

    protected PayTypeSelectFragment mPayTypeFragment;

    protected String orderIds = "";
    protected OrderController orderController;
    protected List<Order> orderList;

    /**
     * The controller is fetched once at construction and is then used both for paying and for
     * navigation in back().
     */
    public OrderPayActivity() {
        super();
        orderController = OrderCreator.getOrderController();
    }

    @Override
    protected void initListener() {
        orderPayCommit_BTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PayTypeSelectModel typeSelectModel;
                if (mPayTypeFragment == null) {
                    typeSelectModel  = null;
                } else {
                    typeSelectModel = mPayTypeFragment.getPayTypeSelectModel();
                }
                // A missing fragment, a missing model, or a selectPayType of -1 means no payment
                // method was picked, so a tip is shown instead of paying.
                if (typeSelectModel == null || -1 == typeSelectModel.selectPayType) {
                    CartSupport.showTip(
                            OrderPayActivity.this,
                            getResources().getString(R.string.order_choose_pay_toast));
                } else if (typeSelectModel.isBankCard() && !typeSelectModel.isBankCardSelected()) {
                    // Reached when the bank-card type is picked but no concrete card has been
                    // chosen.
                    CartSupport.showTip(
                            OrderPayActivity.this,
                            getResources().getString(R.string.order_choose_pay_no_bankcard));
                } else {
                    executePay();
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onLeftClicked() {
        back();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_pay_container;
    }

    @Override
    public boolean canFragmentControlSDKTitleBar() {
        return false;
    }


    @Override
    protected String getStatisticsPageName() {
        return "pay_second_time";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        orderPayCommit_BTN = (Button) this.findViewById(R.id.order_pay_commit_btn);

        FragmentManager fragmentMan = getSupportFragmentManager();
        // At least one pending order is required, because the first order's address is read below.
        this.orderList = OrderCreator.getOrderController()
                .getCurrentPayOrders();
        final float total = OrderController.getOrderPayTotal(this.orderList);
        String supplierIds = OrderController.getOrderSuppliers(this.orderList);

        // Area and address come from the first order only. The float total becomes text by
        // concatenation, so a total of 12.5 is passed as "12.5".
        OrderModelForPay orderModel =
                new OrderModelForPay("" + total,
                        supplierIds,
                        CartSupport.getWarehouse(this),
                        this.orderList.get(0).userAddress.areaId,
                        this.orderList.get(0).userAddress.addressId, true);
        // The picker fragment is kept so the click handler and subclasses can read or refresh its
        // pay-type selection.
        mPayTypeFragment = Pay.generatPayTypeView(fragmentMan,R.id.pay_container_rl,orderModel );
    }



    /**
     * Hands the pending orders to the controller and routes each of its three callback outcomes to
     * a protected hook, passing this activity as the context.
     */
    protected void executePay() {
        final OrderPayActivity activity = this;
        orderController.executePay(this, orderList, new ExecutePayCallback() {
            @Override
            public void onPaySuccess() {
                onExecutePaySuccess(activity);
            }

            @Override
            public void onPayFailed(VipAPIStatus error, boolean isPendingStatus) {
                onExecutePayFailed(activity, error, isPendingStatus);
            }

            @Override
            public void onUserCanceled(boolean isPendingStatus) {
                onExecutePayCanceled(activity, isPendingStatus);
            }

        });
    }


    /**
     * Closes this screen, then lets CartSupport handle payment success with the activity as the
     * context.
     */
    protected void onExecutePaySuccess(Context context) {
        finish();
        CartSupport.onPaySuccess(context);
    }

    /**
     * Closes this screen and opens the payment-failed result through the order flow; error and
     * isPendingStatus are not used here.
     */
    protected void onExecutePayFailed(Context context, VipAPIStatus error, boolean isPendingStatus) {
        finish();
        OrderCreator.getOrderFlow().enterPayFailedResult(context);
    }

    protected void onExecutePayCanceled(Context context, boolean isPendingStatus) {
        back();
    }

    /**
     * Finishes first, then routes by the pending order count: exactly one goes to the order detail
     * screen, while zero or several go to the unpaid order list.
     */
    protected void back() {
        finish();
        if (orderController.getCurrentPayOrders().size() == 1) {
            orderController.enterOrderDetail(this);
        } else {
            orderController.enterOrderUnPaid(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is still passed on to the superclass after back() has already called
        // finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }


}
