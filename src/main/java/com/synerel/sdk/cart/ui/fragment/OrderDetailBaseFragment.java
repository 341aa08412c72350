/*
 * Shows the detail page of one order, taken from the shared OrderController, and is the base for
 * the all-status and unpaid detail pages. initData gets the controller, fills the page at once
 * from the order it already holds, then asks the server for the detail and fills the page again
 * when the reply arrives. setData reads the controller's current order into mOrder, sets the title
 * bar cancel action, writes each text view, hides the invoice, discount and coupon rows when they
 * have nothing to show, and rebuilds the product rows. A right title bar click asks for
 * confirmation before cancelling; subclasses extend the layout, views, setData and the cancel
 * result hooks.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.StringUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.cart.ui.adapter.OrderProductAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;

/**
 * 订单详情公用布局
 */
public abstract class OrderDetailBaseFragment extends BaseFragment {

    /**
     * Coupon row container; shown only when couponTotal is neither empty nor zero.
     */
    protected View order_coupon_total_LL;
    protected TextView order_coupon_total_TV;
    protected TextView order_sn_TV;
    protected TextView order_time_TV;
    protected TextView order_status_TV;
    protected TextView order_consignee_TV;
    protected TextView order_mobile_TV;
    protected TextView order_address_TV;
    protected TextView order_invoice_TV;
    /**
     * Invoice row; visible only when the order has a non-empty invoiceTitle.
     */
    protected TableRow order_invoice_panel_TR;
    protected TextView order_pay_type_TV;
    protected TextView order_product_total_TV;
    protected TextView order_pay_total_TV;
    protected TextView order_wallet_money_TV;
    protected View order_favourable_money_LL;
    protected TextView order_favourable_money_TV;
    protected TextView order_receive_time_TV;
    /**
     * Receiver block; the consignee, mobile, address and invoice views are looked up inside it, so
     * every layout used here needs receive_info_ll.
     */
    protected View receive_LL;
    protected TextView order_shipping_fee_TV;
    /**
     * Set in initData; supplies the current order and sends the detail and cancel requests, so it
     * must be assigned before setData or requestOrderDetail runs.
     */
    protected OrderController mController;

    /**
     * Copy of the controller's current order, replaced on every setData and null when the
     * controller has none; subclasses read it after calling super.setData.
     */
    protected Order mOrder;

    /**
     * Holds one row per product; it is emptied and refilled on each setData.
     */
    protected ViewGroup order_product_custom_VG;

    @Override
    protected int provideLayoutResId() {
        // Subclass layouts replace this one, but they still need the ids that initView and setData
        // use without null checks, such as order_sn_tv, receive_info_ll and
        // order_product_custom_ll.
        return R.layout.order_base_detail;
    }

    @Override
    protected void initView(View rootView) {
        order_sn_TV = (TextView) rootView.findViewById(R.id.order_sn_tv);
        order_time_TV = (TextView) rootView.findViewById(R.id.order_time_tv);
        order_pay_type_TV = (TextView) rootView.findViewById(R.id.order_pay_type_tv);
        order_status_TV = (TextView) rootView.findViewById(R.id.order_status_tv);
        order_invoice_panel_TR = (TableRow) rootView.findViewById(R.id.order_invoice_panel_tr);
        receive_LL = rootView.findViewById(R.id.receive_info_ll);
        // These lookups run on receive_LL directly, so they throw if the layout has no
        // receive_info_ll.
        order_consignee_TV = (TextView) receive_LL.findViewById(R.id.order_consignee_tv);
        order_mobile_TV = (TextView) receive_LL.findViewById(R.id.order_mobile_tv);
        order_address_TV = (TextView) receive_LL.findViewById(R.id.order_address_tv);
        order_invoice_TV = (TextView) receive_LL.findViewById(R.id.order_invoice_tv);
        order_receive_time_TV = (TextView) rootView.findViewById(R.id.order_receive_time_tv);
        order_product_total_TV = (TextView) rootView.findViewById(R.id.order_product_total_tv);
        order_wallet_money_TV = (TextView) rootView.findViewById(R.id.order_wallet_money_tv);
        order_favourable_money_LL = rootView.findViewById(R.id.ex_fav_money_ll);
        order_favourable_money_TV = (TextView) rootView.findViewById(R.id.order_ex_fav_money_tv);
        order_pay_total_TV = (TextView) rootView.findViewById(R.id.order_pay_total_tv);
        order_coupon_total_LL = rootView.findViewById(R.id.order_coupon_total_ll);
        order_coupon_total_TV = (TextView) rootView.findViewById(R.id.order_coupon_total_tv);
        order_shipping_fee_TV = (TextView) rootView.findViewById(R.id.order_shipping_fee_tv);
        order_product_custom_VG = (ViewGroup) rootView.findViewById(R.id.order_product_custom_ll);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // The controller has to be set before setData, which reads the current order from it.
        mController = OrderCreator.getOrderController();
        // Fills the page from the order the controller already holds, before the network reply
        // arrives.
        setData();
        requestOrderDetail(true);
    }

    /**
     * 请求订单详情
     *
     * @param showProgress 是否需要显示loading
     */
    protected void requestOrderDetail(final boolean showProgress) {
        // The same context shows and later hides the progress, so both calls act on one screen.
        final Context context = getActivity();
        if (showProgress) {
            CartSupport.showProgress(context);
        }
        // onSuccess ignores data; setData re-reads the order through
        // mController.getCurrentOrder().
        mController.requestOrderDetail(context, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                if (showProgress) {
                    CartSupport.hideProgress(context);
                }
                // A reply that comes after the user has left finds the fragment detached, with no
                // resources to fill the page from.
                if (isAdded()) {
                    setData();
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                if (showProgress) {
                    CartSupport.hideProgress(context);
                }
                // On failure the page keeps whatever setData last drew and only shows the status
                // message.
                CartSupport.showError(context, status.getMessage());
            }
        });
    }

    /**
     * 填充具体的UI信息
     */
    protected void setData() {
        // Taken afresh each call, so a refill after the request uses the newest order the
        // controller holds.
        mOrder = mController.getCurrentOrder();

        // Runs before the null check, so a missing order also hides the cancel action, because
        // isOrderCancelable returns false for null.
        updateTitlebarByCancelState(mOrder);

        // No order, do nothing.
        if (mOrder == null) {
            VSLog.warn("order is null");
            return;
        }

        // This view is written without a null check, unlike most others.
        order_sn_TV.setText(mOrder.orderSn);
        if (order_time_TV != null) {
            // addTime holds seconds and is scaled to milliseconds, e.g. "1500000000" becomes
            // 1500000000000 before formatting as yyyy-MM-dd; Long.parseLong throws
            // NumberFormatException on null, empty or non-numeric text.
            order_time_TV.setText(Utils.formatDate(Long.parseLong(mOrder.addTime) * 1000l, "yyyy-MM-dd"));

        }
        if (order_pay_type_TV != null) {
            order_pay_type_TV.setText(mOrder.payTypeName);
        }
        if (order_status_TV != null) {
            String status = OrderStatus.getDisplayOrderStatus(mOrder);
            order_status_TV.setText(status);
        }
        // With no address these views keep their earlier text; the four views inside are not
        // null-checked, only the block is.
        if (mOrder.userAddress != null && receive_LL != null) {
            order_consignee_TV.setText(mOrder.userAddress.consignee);
            order_mobile_TV.setText(mOrder.userAddress.mobile);
            order_address_TV.setText(mOrder.userAddress.getFullAddressName());
            order_receive_time_TV.setText(mOrder.userAddress.transportDay);
        }
        // An empty title hides the row but leaves the old text in order_invoice_TV.
        if (!TextUtils.isEmpty(mOrder.invoiceTitle)) {
            if (order_invoice_panel_TR != null) {
                order_invoice_panel_TR.setVisibility(View.VISIBLE);
            }
            if (order_invoice_TV != null) {
                order_invoice_TV.setText(mOrder.invoiceTitle);
            }
        } else {
            if (order_invoice_panel_TR != null) {
                order_invoice_panel_TR.setVisibility(View.GONE);
            }
        }
        // When amounts is null the money views and the discount and coupon rows keep their
        // previous text and visibility.
        if (mOrder.amounts != null) {
            // Discount amounts use the cart_money_minus resource, all other amounts use
            // cart_money.
            Utils.setTextViewText(order_product_total_TV, getString(R.string.cart_money), mOrder.amounts.goodsTotal);
            Utils.setTextViewText(order_favourable_money_TV, getString(R.string.cart_money_minus), mOrder.amounts.activeFavTotal);
            Utils.setTextViewText(order_pay_total_TV, getString(R.string.cart_money), mOrder.amounts.payTotal);
            Utils.setTextViewText(order_shipping_fee_TV, getString(R.string.cart_money), mOrder.amounts.shippingFee);
            Utils.setTextViewText(order_coupon_total_TV, getString(R.string.cart_money_minus), mOrder.amounts.couponTotal);
            // The text is set above either way; only the row's visibility depends on the amount
            // being empty or zero.
            if (StringUtils.isEmptyOrZero(mOrder.amounts.activeFavTotal)) {
                order_favourable_money_LL.setVisibility(View.GONE);
            } else {
                order_favourable_money_LL.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmptyOrZero(mOrder.amounts.couponTotal)) {
                order_coupon_total_LL.setVisibility(View.GONE);
            } else {
                order_coupon_total_LL.setVisibility(View.VISIBLE);
            }
        }
        // Products are rebuilt even when amounts is null.
        setProductAdapter();

    }

    /**
     * 设置商品列表
     */
    private void setProductAdapter() {
        // Clearing first stops rows from piling up when setData runs again after the detail reply.
        order_product_custom_VG.removeAllViews();
        // The cast requires the creator to return an OrderProductAdapter for this type, otherwise
        // it throws ClassCastException.
        OrderProductAdapter orderProductAdapter = (OrderProductAdapter) CartAdapterCreator.getInstance().createAdapter(getActivity(),
                ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_ORDER_PRODUCT);
        if (mOrder.productList != null) {
            orderProductAdapter.setList(mOrder.productList);
            order_product_custom_VG.setVisibility(View.VISIBLE);
            // Each row is built with a null convertView, so every product gets a new view; three
            // products give three child views.
            for (int i = 0; i < orderProductAdapter.getCount(); i++) {
                order_product_custom_VG.addView(orderProductAdapter.getView(i, null, order_product_custom_VG));
            }
        } else {
            // A null list hides the container, while an empty list leaves it visible with no rows.
            order_product_custom_VG.setVisibility(View.GONE);
        }
    }

    /**
     * The right title bar action exists only for orders that can be cancelled.
     */
    protected void updateTitlebarByCancelState(Order order) {
        if (isOrderCancelable(order)) {
            showRightSDKTitleBarCancelOrder();
        } else {
            hideRightSDKTitleBar();
        }
    }

    /**
     * The right slot gets the cancel text and icon; a click on it reaches onRightClicked.
     */
    protected void showRightSDKTitleBarCancelOrder() {
        if (hasSDKTitleBar()) {
            getSDKTitleBar().setRightVisibility(View.VISIBLE);
            getSDKTitleBar().setRight(R.string.order_cancel_order, R.drawable.order_cancel_icon, 0);
        }
    }

    protected void hideRightSDKTitleBar() {
        if (hasSDKTitleBar()) {
            getSDKTitleBar().setRightVisibility(View.GONE);
            getSDKTitleBar().setRightVisibility(View.GONE);
        }
    }

    /**
     * These wrappers treat a null order as not cancelable, not returnable and with no return
     * applied.
     */
    protected boolean isOrderCancelable(Order order) {
        return order != null && OrderStatus.isCancelable(order);
    }
    protected boolean isOrderReturnable(Order order) {
        return order != null && OrderStatus.isReturnable(order);
    }
    protected boolean hasOrderApplyedReturn(Order order) {
        return order != null && OrderStatus.hasOrderApplyedReturn(order);
    }

    /**
     * order must be non-null because orderSn is read at once; capturing it here means the request
     * uses the order shown when the dialog opened.
     */
    protected void doCancelOrder(Order order) {
        final String orderSn = order.orderSn;
        final Context context = getActivity();
        CustomDialogBuilder dialog = new CustomDialogBuilder(context);
        dialog.text(BaseApplication.getAppContext().getString(R.string.order_cancel_order_dialog_context));
        // The "no" button has no listener, so only the "yes" button sends the cancel request.
        dialog.leftBtn(BaseApplication.getAppContext().getString(R.string.order_cancel_order_dialog_no), null);
        dialog.rightBtn(context.getString(R.string.order_cancel_order_dialog_yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Progress is shown before the request and hidden in both callbacks before the
                // result hook runs.
                CartSupport.showProgress(context);
                mController.cancelOrder(context, orderSn, new VipAPICallback() {

                    @Override
                    public void onSuccess(Object data) {
                        CartSupport.hideProgress(context);
                        cancelOrderSuccess(context, data);
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        CartSupport.hideProgress(context);
                        cancelOrderFailed(context, status);
                    }
                });
            }
        }).build().show();
    }

    /**
     * Default success handling closes the hosting activity; subclasses may override it.
     */
    protected void cancelOrderSuccess(Context context, Object data) {
        finish();
    }

    /**
     * Default failure handling shows the status message and stays on the page.
     */
    protected void cancelOrderFailed(Context context, VipAPIStatus status) {
        CartSupport.showError(context, status.getMessage());
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    public void onRightClicked() {
        // Cancels the order the page last drew; the button is shown only when that order is
        // cancelable and so non-null.
        doCancelOrder(mOrder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * getActivity is null once the fragment is detached, so the finish is skipped then.
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
