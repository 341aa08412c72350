/*
 * Drives the checkout screen: it loads the user's addresses, asks the checkout controller for
 * amounts once an address is chosen, and fills four sections (address, money detail, pay type,
 * invoice) from the shared state in mSelectedAddressInfo and mCheckoutInfo. Every refresh goes
 * through updateDataToUI, which redraws all four sections from that state. Submitting runs
 * address, pay-type and invoice validation in that order; each step stores its result in a field
 * (mAddressId, mAreaId, mPaySelectModel, mBillType, mBillTitle), and doSubmit passes those fields
 * to the controller's gotoPay. Two static CheckoutConfig flags choose between an inline layout and
 * a "select mode" that opens an external picker, separately for addresses and pay types.
 * Broadcasts refresh the address list or close the hosting activity when the cart timer ends or
 * payment finishes.
 */
package com.synerel.sdk.checkout.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.address.Address;
import com.synerel.sdk.address.AddressActionConstants;
import com.synerel.sdk.address.control.AddAddressCallback;
import com.synerel.sdk.address.control.AddAddressParam;
import com.synerel.sdk.address.control.ModifyAddressParam;
import com.synerel.sdk.address.control.SelectAddressCallback;
import com.synerel.sdk.address.control.SelectAddressParam;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.base.utils.ViewUtils;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.common.view.NoScrollListView;
import com.synerel.sdk.cart.common.view.TimeTickerView;
import com.synerel.sdk.cart.common.view.VSHierarRadioGroup;
import com.synerel.sdk.cart.control.CartActionConstants;
import com.synerel.sdk.checkout.CheckoutConfig;
import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.checkout.control.CheckoutController;
import com.synerel.sdk.checkout.control.CheckoutIdcardVerifyCallback;
import com.synerel.sdk.checkout.model.CheckoutInfo;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.pay.Pay;
import com.synerel.sdk.pay.control.SelectPayTypeCallback;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.ui.fragment.PayTypeSelectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新结算主页面
 *
 */
public class NewCheckoutMainFragment extends BaseFragment {

    // 系统配置
    protected LayoutInflater mLayoutInflater;

    // 控制器
    protected CheckoutController mCheckoutController;

    // 数据模型
    protected CheckoutInfo mCheckoutInfo;
    /**
     * Holds the pay-type choice only after pay-type validation passes; both validators reset it to
     * null first, so after a failed check it is null.
     */
    protected PayTypeSelectModel mPaySelectModel;
    /**
     * Values sent to gotoPay: mBillType and mBillTitle are written by validateBill, and mAddressId
     * and mAreaId follow the selected address; mAreaId is also the area sent with each
     * checkout-info request.
     */
    protected String mBillType, mBillTitle, mAddressId, mAreaId;
    /**
     * mLastRecentAddressInfo is the address selected before the latest change;
     * checkBillTitleWithAddressInfo compares its consignee with the typed personal invoice title.
     */
    protected AddressInfo mLastRecentAddressInfo, mSelectedAddressInfo;
    /**
     * Built on each pay-type update when both an amount and an address exist, otherwise null; it
     * is the order description handed to the pay-type view or picker.
     */
    protected OrderModelForPay mOrderModelForPay;

    // 进度锁
    protected boolean mIsProgress;

    /**
     * 本地地址列表
     */
    protected List<AddressInfo> mAddressLocalList = new ArrayList<>(5);

    // UI控件 begin

    // 1. 地址
    // 1.1 全局
    protected View mAddressRootView;
    /**
     * Container into which the address main layout is inflated during view setup.
     */
    protected ViewGroup mAddressListContainer_Layout;

    /**
     * 新增地址入口(空列表页)
     */
    protected View mAddAddress_V;

    /**
     * 身份证验证提示
     */
    protected View mCheckoutIdcardVerifyTipView;

    // 1.2 无地址列表
    protected View mAddAddress_BT;
    /**
     * Row that expands the address list in the inline mode; select mode always hides it.
     */
    protected View mExpandList_Layout;

    // 1.3 单地址列表
    /**
     * (非选择模式)[单列表页、多列表页都需要用]
     */
    protected View mCurrentAddressContainer_Layout;
    /**
     * Chosen from the select-mode layout when that flag is on and the view exists, else from the
     * standard single-address layout.
     */
    protected View mCurrentAddress_Layout;
    /**
     * Filled from the selected address by updateCurrentAddressView; the text is left as it was
     * when no address is selected.
     */
    protected TextView mName_TV, mMobile_TV, mAddress_TV, mTransportDay_TV;

    /**
     * 身份验证入口(有地址时，根据情况显示)
     */
    protected View mIdVerify_Layout;

    // 1.4 收货地址列表
    protected View mAddressList_Layout;
    /**
     * Address list for the expanded inline mode; tapping an item selects that address.
     */
    protected NoScrollListView mAddressList_LV;
    /**
     * Adapter created by CheckoutCreator; it receives mAddressLocalList and the id-card flag on
     * each inline update.
     */
    protected CheckoutAddressListAdapter mCheckoutAddressListAdapter;
    /**
     * "Add address" row at the foot of the list, hidden once the list reaches
     * CartConfig.maxAddressCount.
     */
    protected View mAddAddress_Layout;
    /**
     * Collapses the list back to the single-address view; hidden when there is only one address.
     */
    protected View mCollapseList_Layout;

    // 2. 支付方式
    protected View mPayRootView, mPayListContentView, mPayListContainer_Layout;
    /**
     * Regenerated by Pay on each inline update that has both amount and address; set to null when
     * either is missing, which makes inline validation fail with the "choose a pay type" tip.
     */
    protected PayTypeSelectFragment mPayTypeSelectFragment;

    // 2.1 选择模式
    protected View mPayRootViewForSelectMode, mPayContentViewForSelectMode;
    /**
     * Row showing the name of the chosen pay type in select mode.
     */
    protected View mSelectedPayType_Layout;
    /**
     * Text is blank until a selection is stored in the pay root view's tag.
     */
    protected TextView mSelectedPayType_TV;

    // 3. 额外信息
    // 3.1 全局
    protected View mBillExtraRootView;

    // 3.2 发票信息
    protected View mBill_Layout;
    /**
     * The selected state of mBillCheck_IV is the "wants an invoice" flag that validateBill,
     * getBillType and isBillSelect all read.
     */
    protected View mBillHint_Layout, mBillCheck_IV;
    /**
     * mBillNoBillHint_V is the note shown when the cart has haitao goods yet an invoice can still
     * be issued.
     */
    protected View mBillHint_V, mBillNoBillHint_V;
    /**
     * Detail area with type radios and title field; visible only while the invoice check is on.
     */
    protected View mBillDetail_Layout;
    /**
     * Radio group for invoice type; its checked id decides personal ("1") or other ("2") in
     * getBillType.
     */
    protected VSHierarRadioGroup mBillType_RG;
    /** 发票抬头 */
    protected EditText mBillTitle_ET;
    /**
     * Titles remembered per invoice type, so switching type or toggling the invoice off and on
     * restores what was last typed for that type.
     */
    protected CharSequence mLastRecentBillTitle_Per, mLastRecentBillTitle_Com;

    // 3.3 无发票
    protected View mNoBill_Layout, mNoBillWhy_V;

    // 4. 金额详情
    protected View mMoneyDetailRootView;
    /**
     * Holds the freight rows, rebuilt from scratch by each updateFreights call.
     */
    protected ViewGroup mMoneyDetailContainer;
    /**
     * Format strings used with String.format for plain and subtracted amounts.
     */
    protected String mMoneyFormat, mMoneyMinusFormat;
    /**
     * Rows of the money detail; the activity discount row is hidden when there is no such
     * discount.
     */
    protected View mGoods_total_Layout, mGiftCard_total_layout, mFavActive_total_layout;
    /**
     * Value labels for goods total, gift-card deduction and activity discount.
     */
    protected TextView mGoods_total_value_TV, mGiftCard_total_value_TV, mFavActive_total_value_TV;
    /**
     * Freight rows are inflated into this group one per supplier entry.
     */
    protected ViewGroup mCheckout_detail_freight_Layout;

    /**
     * Bottom bar holding the payable sum, savings and submit button; hidden when there are no
     * amounts or no cart time left.
     */
    protected View mCheckou_sum_Layout;
    /**
     * Payable total and saved amount labels.
     */
    protected TextView mSum_TV, mSaved_TV;
    /**
     * Tapping this layout starts submission through onSubmitClicked.
     */
    protected View mSubmit_Layout;
    /**
     * Label is set once to the "go to pay" string during money detail setup.
     */
    protected TextView mSubmitLabel_TV;
    /**
     * Counts down the cart's remaining time; stopped when amounts are missing and in onDestroy.
     */
    protected TimeTickerView mSubmitCountDown_TV;

    // 5. 其他
    protected ScrollView mMain_SV;

    // UI控件 end

    // Runnable begin

    protected Runnable mBillOpenScrollRun = new Runnable() {

        // Scrolls the page down after the invoice detail opens, by at least 150dp or the detail's
        // height, whichever is larger.
        @Override
        public void run() {
            // Converts 150dp to pixels with rounding; at density 2.0 this is 150 * 2.0 + 0.5 =
            // 300.5, cast to 300.
            int h = (int) (150 * getResources().getDisplayMetrics().density + 0.5f);
            if (mBillDetail_Layout != null) {
                // If the detail has already been laid out taller than that, its own height is used
                // instead.
                h = Math.max(h, mBillDetail_Layout.getHeight());
            }
            // Relative smooth scroll on the main ScrollView, so the opened invoice detail comes
            // into view.
            mMain_SV.smoothScrollBy(0, h);
        }
    };

    // Runnable end

    // 界面状态 begin

    /**
     * 是否显示收货人列表。[默认不显示]
     */
    private boolean mIsShowingList = false;

    // 界面状态 end

    @Override
    protected String getStatisticsPageName() {
        // Page name reported for statistics.
        return "settleaccounts";
    }

    @Override
    protected int provideLayoutResId() {
        // Layout inflated as the fragment's root view.
        return R.layout.sdk_fragment_checkout_main;
    }

    @Override
    protected void initView(View rootView) {
        // Created first because the money detail and address setup both inflate sub-layouts with
        // it.
        mLayoutInflater = LayoutInflater.from(getActivity());

        // The main ScrollView is used by mBillOpenScrollRun, which posts to and scrolls it.
        mMain_SV = (ScrollView) rootView.findViewById(R.id.checkout_main_sv);

        // 地址
        initAddressView(rootView);

        // 金额详情
        initMoneyDetailView(rootView);

        // 支付方式
        initPayTypeView(rootView);

        // 发票信息
        initBillView(rootView);
    }

    /**
     * Attaches listeners to the views found in initView; each section's listener setup
     * dereferences those views, so view setup has to run first.
     */
    @Override
    protected void initListener() {

        // 地址
        initAddressListener();

        // 金额详情
        initMoneyDetailListener();

        // 支付方式
        initPayTypeListener();

        // 发票信息
        initBillListener();
    }

    @Override
    protected String[] provideBroadcastActions() {
        // Three actions are subscribed; onReceiveBroadcast routes each to its handler.
        return new String[]{
                // 地址列表刷新
                AddressActionConstants.ADDRESS_LIST_REFRESH,

                // 购物车倒计时完成通知（结束当前的结算流程）
                CartActionConstants.CART_TIMER_FINISH,

                // 支付完成时(关闭结算流程)
                OrderActionConstants.ORDER_PAY_DONE_ACTION,
        };
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // The boolean returned by onAddressListRefreshed is not used here.
        if (AddressActionConstants.ADDRESS_LIST_REFRESH.equals(action)) {
            // Rebuilds the local list from the Address module and re-selects an address.
            onAddressListRefreshed();
        } else if (CartActionConstants.CART_TIMER_FINISH.equals(action)) {
            // Cart timer expiry ends the checkout by finishing the activity.
            onCartTimerFinish();
        } else if (OrderActionConstants.ORDER_PAY_DONE_ACTION.equals(action)) {
            // Payment completion also finishes the activity.
            onOrderPayDone();
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // The controller must be set before any request; checkout info is asked for later, from
        // setSelectedAddressInfoWhenChanged or validateCheckoutInfo.
        mCheckoutController = CheckoutCreator.getCheckoutController();

        //请求地址列表
        requestAddressList();
    }

    /**
     * Address is updated first; pay type then reads mCheckoutInfo and mSelectedAddressInfo to
     * build mOrderModelForPay, and the invoice view reads the haitao and invoice flags from
     * mCheckoutInfo.
     */
    protected void updateDataToUI() {
        updateAddressView();
        updateMoneyDetailView();
        updatePayTypeView();
        updateBillView();
    }

    // 基础方法与容器 begin

    /**
     * 请求确认结算信息
     */
    protected void requestCheckoutInfo() {
        // The context is captured once so both callbacks hide the progress on the same context
        // that showed it.
        final Context context = getActivity();

        // Guarded by mIsProgress, so it does nothing while a progress indicator is already shown;
        // each callback hides it before delegating.
        showProgress(context);
        // mAreaId comes from the selected address and is null when none is selected.
        mCheckoutController.requestCheckoutInfo(context, mAreaId, new VipAPICallback() {

            // Success and failure both end in updateDataToUI, through their own handlers.
            @Override
            public void onSuccess(Object datas) {
                hideProgress(context);
                onRequestCheckoutInfoSuccess(context, datas);
            }

            // Progress is hidden before the failure handler shows its error.
            @Override
            public void onFailed(VipAPIStatus error) {
                hideProgress(context);
                onRequestCheckoutInfoFailed(context, error);
            }
        });
    }

    /**
     * 请求确认结算信息成功时
     */
    protected void onRequestCheckoutInfoSuccess(Context context, Object datas) {
        // 保存数据
        mCheckoutInfo = (CheckoutInfo) datas;

        // Redraws every section from the new info.
        updateDataToUI();
    }

    /**
     * 请求确认结算信息失败时
     */
    protected void onRequestCheckoutInfoFailed(final Context context, VipAPIStatus error) {
        // mCheckoutInfo keeps its previous value, so the sections are redrawn from older data or
        // empty when none was ever loaded.
        CartSupport.showError(context, error.getMessage());

        //不重试，直接更新界面
        updateDataToUI();
    }

    /**
     * 验证地址、支付方式与发票信息，全部有效时提交订单。
     */
    protected void onSubmitClicked(View v) {
        // Short-circuit order: pay type and invoice are checked only after the address passes, and
        // each validator shows its own tip; a missing checkout info makes pay-type validation
        // start a new request and fail, so the user has to tap again once it loads.
        if (validateAddress() && validatePayType() && validateBill()) {
            doSubmit();
        }
    }

    /**
     * Sends the fields collected by the validators (address id, pay selection, invoice type and
     * title) to create the order.
     */
    protected void doSubmit() {
        final Context context = getActivity();
        // Shows progress directly rather than through showProgress, so mIsProgress is not set
        // here; hideProgress in the callbacks clears it anyway.
        CartSupport.showProgress(context);
        mCheckoutController.gotoPay(context, mAddressId, mPaySelectModel, mBillType, mBillTitle, new VipAPICallback() {
            // Both outcomes hide progress first, then go to the overridable handlers.
            @Override
            public void onSuccess(Object datas) {
                hideProgress(context);
                onCreateOrderSuccess(context, datas);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                hideProgress(context);
                onCreateOrderFailed(context, error);
            }
        });
    }

    /**
     * Empty hook; the base class does nothing after the order is created.
     */
    protected void onCreateOrderSuccess(final Context context, Object datas) {
    }

    /**
     * Handles one error code with a choice dialog; every other code just shows the error message.
     */
    protected void onCreateOrderFailed(final Context context, VipAPIStatus error) {
        //特殊处理仓库发生变化的情况
        if (15003 == error.getCode()) {
            // For code 15003 the dialog's left button runs CartSupport.goResetCity and its right
            // button opens address editing for the current address.
            CustomDialogBuilder builder = new CustomDialogBuilder(getActivity());
            builder.text(R.string.order_create_tip_warehouse_error);
            // Resets the city through CartSupport using the hosting activity.
            builder.leftBtn(R.string.order_create_tip_warehouse_error_op_change_warehouse, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    CartSupport.goResetCity(getActivity());
                }
            });
            builder.rightBtn(R.string.order_create_tip_warehouse_error_op_change_address, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The id-card requirement is evaluated when the button is tapped, from the
                    // current checkout info, and the address edited is whatever is selected at
                    // that moment.
                    ModifyAddressParam modifyParam = new ModifyAddressParam(mSelectedAddressInfo, needVerifyIdCard());
                    // No callback is passed, so this screen gets no direct result from the edit.
                    Address.modifyAddress(getActivity(), modifyParam, null);
                }
            });
            Dialog dialog = builder.build();
            // Shown immediately; both buttons only start their action.
            dialog.show();
        } else {
            // Any other failure code is shown as a plain error message.
            CartSupport.showError(context, error.getMessage());
        }
    }

    protected void showProgress(Context context) {
        // Acts as a lock: while a progress indicator is showing, further calls are ignored.
        if (mIsProgress) return;
        mIsProgress = true;
        CartSupport.showProgress(context);
    }

    protected void hideProgress(Context context) {
        // Clears the lock unconditionally, even if this fragment did not show the indicator.
        mIsProgress = false;
        CartSupport.hideProgress(context);
    }

    @Override
    public void onLeftClicked() {
        // The title bar's back action leaves checkout the same way as the timer and payment
        // broadcasts.
        finish();
    }

    /**
     * 退出收银台
     */
    public void finish() {
        // getActivity() is null once the fragment is detached, in which case nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // 基础方法与容器 end

    // 购物车倒计时完成时处理 begin

    protected void onCartTimerFinish() {
        // The checkout cannot continue after the cart time runs out.
        finish();
    }

    // 购物车倒计时完成时处理 end

    // 支付完成时 begin

    protected void onOrderPayDone() {
        // Closes checkout after payment is done.
        finish();
    }

    // 支付完成时 end

    @Override
    public void onDestroy() {
        // The countdown view is stopped after the base teardown; it is assigned in
        // initMoneyDetailView, so view setup must have run.
        super.onDestroy();
        mSubmitCountDown_TV.stop();
    }

    // 金额详情 begin

    // 初始化
    protected void initMoneyDetailView(View rootView) {
        // Money format strings are read once here and reused by every money update.
        mMoneyFormat = getString(R.string.cart_money);
        mMoneyMinusFormat = getString(R.string.cart_money_minus);

        // The money detail section is located from the root view and the detail layout is inflated
        // into its container.
        mMoneyDetailRootView = rootView.findViewById(R.id.checkout_detail_container_rlt);
        mMoneyDetailContainer = (ViewGroup) mMoneyDetailRootView.findViewById(R.id.checkout_detail_list_container_frt);
        // Inflated with the container as parent and attached, so the rows are found through the
        // container right after.
        mLayoutInflater.inflate(R.layout.sdk_checkout_detail,
                mMoneyDetailContainer);

        // Goods total row and its value label.
        mGoods_total_Layout = mMoneyDetailContainer.findViewById(R.id.checkout_goods_total_layout);
        mGoods_total_value_TV = (TextView) mGoods_total_Layout.findViewById(R.id.checkout_goods_total_value_tv);

        // Activity discount row; updateMoneyDetailView toggles its visibility.
        mFavActive_total_layout = mMoneyDetailContainer.findViewById(R.id.checkout_favactive_total_layout);
        mFavActive_total_value_TV = (TextView) mFavActive_total_layout.findViewById(R.id.checkout_favactive_total_value_tv);

        // Gift card deduction row and its value label.
        mGiftCard_total_layout = mMoneyDetailContainer.findViewById(R.id.checkout_giftcard_total_layout);
        mGiftCard_total_value_TV = (TextView) mGiftCard_total_layout.findViewById(R.id.checkout_giftcard_total_value_tv);

        // Target group for freight rows built in updateFreights.
        mCheckout_detail_freight_Layout = (ViewGroup) mMoneyDetailContainer.findViewById(R.id.checkout_detail_freight_container);

        // The sum bar is looked up from the root, not from the money detail container.
        mCheckou_sum_Layout = rootView.findViewById(R.id.cart_main_info_rl);

        mSum_TV = (TextView) mCheckou_sum_Layout.findViewById(R.id.cart_main_info_price_total_tv);
        mSaved_TV = (TextView) mCheckou_sum_Layout.findViewById(R.id.cart_main_info_price_save_tv);

        // Submit area inside the sum bar; its click listener is set in initMoneyDetailListener.
        mSubmit_Layout = mCheckou_sum_Layout.findViewById(R.id.cart_main_account_layout);
        mSubmitLabel_TV = (TextView) mSubmit_Layout.findViewById(R.id.cart_main_info_account_label);
        mSubmitCountDown_TV = (TimeTickerView) mSubmit_Layout.findViewById(R.id.cart_main_info_account_ttv);
        // Label text is fixed here and not changed by later updates.
        mSubmitLabel_TV.setText(R.string.checkout_goto_pay_label);
    }

    // 初始化监听器
    protected void initMoneyDetailListener() {
        // The whole submit layout is the click target.
        mSubmit_Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is reported to the event tracer before the submit logic runs.
                NBSEventTrace.onClickEvent(v);
                onSubmitClicked(v);
            }
        });
    }

    // 更新界面数据
    protected void updateMoneyDetailView() {
        // 取得动态数据
        CheckoutInfo.AmountTotalInfo infoTotal = null;
        // A checkout info without an amount block is treated the same as no checkout info.
        if (mCheckoutInfo != null && mCheckoutInfo.amount != null) {
            infoTotal = mCheckoutInfo.amount;
        }

        // Empty state: clears every amount, hides the sum bar, stops the countdown and removes all
        // freight rows, then returns before any formatting.
        if (infoTotal == null) {
            mGoods_total_value_TV.setText(null);

            // The discount row is hidden rather than left with blank text.
            mFavActive_total_layout.setVisibility(View.GONE);
            mFavActive_total_value_TV.setText(null);
            mGiftCard_total_value_TV.setText(null);

            mSum_TV.setText(null);
            mSaved_TV.setText(null);

            // Without amounts there is nothing to pay, so the submit bar is hidden.
            mCheckou_sum_Layout.setVisibility(View.GONE);
            mSubmitCountDown_TV.stop();

            // Passing null makes updateFreights only clear the rows.
            updateFreights(null);

            return;
        }

        // 商品总额
        mGoods_total_value_TV.setText(String.format(mMoneyFormat, infoTotal.goodsTotal));

        // 活动满减优惠
        if (infoTotal.hasActiveFavTotal()) {
            // The discount row is shown only when hasActiveFavTotal reports a discount, with the
            // minus format.
            mFavActive_total_value_TV.setText(String.format(mMoneyMinusFormat, infoTotal.activeFavTotal));
            mFavActive_total_layout.setVisibility(View.VISIBLE);
        } else {
            mFavActive_total_value_TV.setText(null);
            // Without a discount, the row is cleared and hidden.
            mFavActive_total_layout.setVisibility(View.GONE);
        }

        // 礼品卡抵扣
        mGiftCard_total_value_TV.setText(String.format(mMoneyFormat, infoTotal.couponTotal));

        // 应付款项
        mSum_TV.setText(String.format(mMoneyFormat, infoTotal.payTotal));

        // 节省
        mSaved_TV.setText(String.format(mMoneyFormat, infoTotal.savingGoodsTotal));

        // 购物车结束倒计时
        if (CartCreator.getCartController().getRemainingTime() > 0) {
            // With cart time left, the bar is shown and the countdown starts from the remaining
            // milliseconds; with none left the bar is hidden.
            mCheckou_sum_Layout.setVisibility(View.VISIBLE);
            mSubmitCountDown_TV.startInTimeMillis(CartCreator.getCartController().getRemainingTime());
        } else {
            mCheckou_sum_Layout.setVisibility(View.GONE);
        }

        mSubmitCountDown_TV.startInTimeMillis(CartCreator.getCartController()
                .getRemainingTime());

        // 动态添加运费信息
        updateFreights(infoTotal.amountList);
    }

    // 添加运费信息
    protected void updateFreights(List<CheckoutInfo.AmountTotalInfo> freights) {
        // Rows are removed first so repeated updates do not stack duplicates.
        mCheckout_detail_freight_Layout.removeAllViews();

        // A null argument leaves the container empty; otherwise one row per entry of the current
        // info's amountList is inflated.
        if (freights != null) {
            for (int i = 0; i < mCheckoutInfo.amount.amountList.size(); i++) {
                CheckoutInfo.AmountTotalInfo freight = mCheckoutInfo.amount.amountList.get(i);
                // Inflated without attaching (false) and added explicitly after its texts are set.
                View freightView = mLayoutInflater.inflate(R.layout.sdk_checkout_detail_freight_item,
                        mCheckout_detail_freight_Layout, false);
                TextView tvName = (TextView) freightView.findViewById(R.id.checkout_freight_item_name_tv);
                TextView tvValue = (TextView) freightView.findViewById(R.id.checkout_freight_item_value_tv);
                tvName.setText(freight.supplierName);
                // getString with an argument applies the same cart_money format as mMoneyFormat to
                // the shipping fee.
                tvValue.setText(getString(R.string.cart_money, freight.shippingFee));
                // Rows appear in list order.
                mCheckout_detail_freight_Layout.addView(freightView);
            }
        }
    }

    // 金额详情 end

    // 支付方式 begin

    // 总入口

    protected void initPayTypeView(View rootView) {
        // The same static flag chooses init, listener, update and validation, so all four paths
        // use one mode as long as the flag does not change.
        if (CheckoutConfig.useSelectModeForPayType) {
            initPayTypeViewForSelectMode(rootView);
        } else {
            initPayTypeViewForNonSelectMode(rootView);
        }
    }

    protected void initPayTypeListener() {
        // Select mode wires the picker; inline mode has no extra listener.
        if (CheckoutConfig.useSelectModeForPayType) {
            initPayTypeListenerForSelectMode();
        } else {
            initPayTypeListenerForNonSelectMode();
        }
    }

    protected void updatePayTypeView() {
        // Picks the update path for the active pay-type mode.
        if (CheckoutConfig.useSelectModeForPayType) {
            updatePayTypeViewForSelectMode();
        } else {
            updatePayTypeViewForNonSelectMode();
        }
    }

    protected boolean validatePayType() {
        // Dispatches to the validator of the active mode; both store their result in
        // mPaySelectModel.
        return CheckoutConfig.useSelectModeForPayType ? validatePayTypeForSelectMode() :
                validatePayTypeForNonSelectMode();
    }

    // 共用检测结算数据

    /**
     * 检索结算数据。
     * <p>
     * 该方法会默认请求，如果请求成功并更新UI和数据后，请重新提交。
     * 如果还有其他的结算信息，可重载该方法。
     *
     * @return 检索结算初始化是否成功
     */
    protected boolean validateCheckoutInfo() {
        // With no checkout info yet, a request is started and validation fails; the caller must
        // submit again once the info arrives.
        if (mCheckoutInfo == null) {
            requestCheckoutInfo();
            return false;
        }

        // Info is present, so the pay-type check can continue.
        return true;
    }

    // 共用检测支付方式选择结果

    /**
     * 检测支付方式选择结果是否符合要求。
     *
     * @return 是否符合
     */
    protected boolean validatePayTypeSelectModel(PayTypeSelectModel payTypeSelectModel) {
        // Passes only when a pay type is selected and, for a bank-card type, a card is also
        // chosen; a null model counts as nothing selected.
        if (payTypeSelectModel != null && payTypeSelectModel.hasSelectedPayType()) {
            // A bank-card pay type without a chosen card fails with the "no bank card" tip.
            if (payTypeSelectModel.isBankCard() && !payTypeSelectModel.isBankCardSelected()) {

                // 请选择银行卡
                CartSupport.showTip(getActivity(), getActivity().getResources().getString(R.string.checkout_tip_no_bankcard));
                // Returning false stops the submit chain in onSubmitClicked.
                return false;
            }
        } else {

            // 请选择支付方式
            CartSupport.showTip(getActivity(), getActivity().getResources().getString(R.string.checkout_tip_no_paytype));
            // Null model or no selected type shows the "choose a pay type" tip.
            return false;
        }

        // Reached only when a pay type is chosen and any needed bank card is picked.
        return true;
    }

    // 非选择模式
    protected void initPayTypeViewForNonSelectMode(View rootView) {
        // Inline mode uses the same pay root id as select mode but a different content view.
        mPayRootView = rootView.findViewById(R.id.checkout_pay_container_rlt);
        // The inline content view may be missing from the layout, hence the null check below.
        mPayListContentView = mPayRootView.findViewById(R.id.checkout_pay_noneselectmode_content_rlt);
        // The list container is the target id for the generated pay-type fragment.
        mPayListContainer_Layout = mPayRootView.findViewById(R.id.checkout_pay_list_container_frt);

        /*
         * 标准展示(支付方式列表放置在支付方式容器中)
         */

        // 支付方式整体显示
        mPayRootView.setVisibility(View.VISIBLE);

        // Shown only if present in the layout.
        if (mPayListContentView != null) {
            mPayListContentView.setVisibility(View.VISIBLE);
        }

        // 初始隐藏支付方式列表区域
        mPayListContainer_Layout.setVisibility(View.GONE);
    }

    /**
     * Empty: inline mode needs no listener of its own.
     */
    protected void initPayTypeListenerForNonSelectMode() {
    }

    /**
     * Rebuilds the inline pay-type list for the current amount and address.
     */
    protected void updatePayTypeViewForNonSelectMode() {
        // 信息检测（没有金额时，不显示支付方式列表；支付方式列表不为空时，可能收货地址被移除）
        CheckoutInfo.AmountTotalInfo infoTotal = mCheckoutInfo == null ? null : mCheckoutInfo.amount;
        // No amount means nothing to pay: hide the list and drop the fragment and order model.
        if (infoTotal == null) {
            mPayListContainer_Layout.setVisibility(View.GONE);
            mPayTypeSelectFragment = null;
            mOrderModelForPay = null;
            return;
        }

        // 收货地址是否无效
        AddressInfo addressInfo = mSelectedAddressInfo;
        // Without an address the pay types cannot be resolved, so the same reset happens.
        if (addressInfo == null) {
            mPayListContainer_Layout.setVisibility(View.GONE);
            mPayTypeSelectFragment = null;
            mOrderModelForPay = null;
            return;
        }

        // Container shown before the fragment is generated into it.
        mPayListContainer_Layout.setVisibility(View.VISIBLE);

        // Order description built from the payable total, suppliers, the stored warehouse, the
        // address's area and id, and the haitao flag.
        mOrderModelForPay = new OrderModelForPay(infoTotal.payTotal,
                infoTotal.getSuppliers(), CartSupport.getWarehouse(getActivity()), addressInfo.areaId, addressInfo.addressId, hasHaitaoGoods());
        // A new pay-type view is generated into the container on every update, replacing
        // mPayTypeSelectFragment.
        mPayTypeSelectFragment = Pay.generatPayTypeView(getFragmentManager(),
                R.id.checkout_pay_list_container_frt, mOrderModelForPay);

        // 每次更新支付方式列表区域为显示状态
        mPayListContainer_Layout.setVisibility(View.VISIBLE);
    }

    protected boolean validatePayTypeForNonSelectMode() {
        // Reset first so a failed validation never leaves an older choice for doSubmit.
        mPaySelectModel = null;
        // do/while(false) lets each failed check break to the shared false return.
        do {
            // Missing checkout info triggers a request and fails this attempt.
            if (!validateCheckoutInfo()) break;

            //支付方式尚未加载完成时不提交
            if (mPayTypeSelectFragment != null && !mPayTypeSelectFragment.checkHasLoadPayTypes()) break;

            // With no fragment the model is null, which validatePayTypeSelectModel rejects with a
            // tip.
            PayTypeSelectModel payTypeSelectModel =
                    mPayTypeSelectFragment == null ? null : mPayTypeSelectFragment.getPayTypeSelectModel();
            // Only a passing model is stored for submission.
            if (validatePayTypeSelectModel(payTypeSelectModel)) {
                mPaySelectModel = payTypeSelectModel;
                return true;
            }

        } while (false);

        // Reached after any break or a rejected model.
        return false;
    }

    // 选择模式
    protected void initPayTypeViewForSelectMode(View rootView) {
        // Select mode shares the pay root id with inline mode but uses its own content view.
        mPayRootViewForSelectMode = rootView.findViewById(R.id.checkout_pay_container_rlt);
        mPayContentViewForSelectMode = mPayRootViewForSelectMode.findViewById(R.id.checkout_pay_selectmode_content_rlt);
        // Row that shows the chosen pay type's name.
        mSelectedPayType_Layout = mPayRootViewForSelectMode.findViewById(R.id.checkout_pay_value_layout);
        // Label filled in updatePayTypeViewForSelectMode.
        mSelectedPayType_TV = (TextView) mSelectedPayType_Layout.findViewById(R.id.checkout_pay_value_tv);

        // 将支付方式选择的内容显示出来
        mPayRootViewForSelectMode.setVisibility(View.VISIBLE);
        // Content view shown here; the root may be hidden again on update when there is no amount
        // or address.
        mPayContentViewForSelectMode.setVisibility(View.VISIBLE);

        // The selected-type row stays visible; only its text changes.
        mSelectedPayType_Layout.setVisibility(View.VISIBLE);
    }

    protected void initPayTypeListenerForSelectMode() {
        // The root view's tag stores the chosen PayTypeSelectModel; it starts with the last pay
        // type remembered by Pay, so a previous choice is preselected.
        mPayRootViewForSelectMode.setTag(Pay.getLastSelectedPayType(mPayRootViewForSelectMode.getContext()));
        // Tapping the pay section opens the pay-type picker.
        mPayRootViewForSelectMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // mOrderModelForPay is whatever the last update built, null if amounts or address
                // were missing then.
                Pay.enterSelectPayType(v.getContext(), mOrderModelForPay, new SelectPayTypeCallback() {

                    @Override
                    public void onPayTypeSelected(PayTypeSelectModel payTypeSelectModel) {
                        // The new choice replaces the tag and the section is redrawn to show its
                        // name.
                        mPayRootViewForSelectMode.setTag(payTypeSelectModel);
                        updatePayTypeView();
                    }

                    // Cancelling keeps the previous choice in the tag.
                    @Override
                    public void onUserCanceled() {
                    }
                });
            }
        });
    }

    /**
     * Same checks as the inline version, but the choice lives in the view tag instead of a
     * fragment.
     */
    protected void updatePayTypeViewForSelectMode() {
        // 信息检测（没有金额时，不显示支付方式列表；支付方式列表不为空时，可能收货地址被移除）
        CheckoutInfo.AmountTotalInfo infoTotal = mCheckoutInfo == null ? null : mCheckoutInfo.amount;
        // No amount hides the whole pay section and drops the order model.
        if (infoTotal == null) {
            mPayRootViewForSelectMode.setVisibility(View.GONE);
            mOrderModelForPay = null;
            return;
        }

        // 收货地址是否无效
        AddressInfo addressInfo = mSelectedAddressInfo;
        // No address gives the same reset.
        if (addressInfo == null) {
            mPayRootViewForSelectMode.setVisibility(View.GONE);
            mOrderModelForPay = null;
            return;
        }

        // Section shown again once both amount and address exist.
        mPayRootViewForSelectMode.setVisibility(View.VISIBLE);

        // Same order description as inline mode; it feeds the picker on the next tap.
        mOrderModelForPay = new OrderModelForPay(infoTotal.payTotal,
                infoTotal.getSuppliers(), CartSupport.getWarehouse(getActivity()), addressInfo.areaId, addressInfo.addressId, hasHaitaoGoods());

        // Tag is null when neither a remembered nor a newly picked pay type exists.
        PayTypeSelectModel payTypeSelectModel = (PayTypeSelectModel) mPayRootViewForSelectMode.getTag();
        if (payTypeSelectModel == null || !payTypeSelectModel.hasSelectedPayType()) {
            // No choice yet leaves the label blank.
            mSelectedPayType_TV.setText(null);
        } else {
            // Display name is resolved through the overridable helper below.
            mSelectedPayType_TV.setText(getPayTypeDisplayName(payTypeSelectModel));
        }
    }

    /**
     * Override to change how a pay type is labelled.
     */
    protected String getPayTypeDisplayName(PayTypeSelectModel payTypeSelectModel) {
        // The name comes from the model itself, using the activity as context.
        return payTypeSelectModel.getDisplayName(getActivity());
    }

    protected boolean validatePayTypeForSelectMode() {
        // Cleared first, like the inline validator.
        mPaySelectModel = null;
        // Single-pass loop so failures break to the false return.
        do {
            // Requests checkout info when missing and fails this attempt.
            if (!validateCheckoutInfo()) break;

            // The choice is read from the tag set by the picker callback or initial restore.
            PayTypeSelectModel payTypeSelectModel = (PayTypeSelectModel) mPayRootViewForSelectMode.getTag();
            // Only a choice that passes the shared check is kept.
            if (validatePayTypeSelectModel(payTypeSelectModel)) {
                mPaySelectModel = payTypeSelectModel;
                return true;
            }
        } while (false);

        // Reached on any failed check.
        return false;
    }

    // 支付方式 end

    // 用户是否需要验证身份证
    protected boolean needVerifyIdCard() {
        // An id card is required only when haitao handling is enabled in CartConfig and the cart
        // contains haitao goods.
        return isHaiTaoTransEnabled() && hasHaitaoGoods();
    }

    // 购物车是否包含海淘产品
    protected boolean hasHaitaoGoods() {
        // False whenever checkout info or its amount block is missing.
        return mCheckoutInfo != null && mCheckoutInfo.amount != null && mCheckoutInfo.amount.hasHaitaoGoods;
    }

    // 额外信息 begin

    // 初始化
    protected void initBillView(View rootView) {
        // Invoice views all hang under the extra-info container.
        mBillExtraRootView = rootView.findViewById(R.id.checkout_extra_container_rlt);

        //初始化发票信息
        mBill_Layout = mBillExtraRootView.findViewById(R.id.checkout_bill_layout);
        // Hint row with the check icon, hint text and haitao note.
        mBillHint_Layout = mBillExtraRootView.findViewById(R.id.checkout_bill_hint_layout);
        mBillCheck_IV = mBillHint_Layout.findViewById(R.id.checkout_bill_hint_cb_iv);
        mBillHint_V = mBillHint_Layout.findViewById(R.id.checkout_bill_hint_tv);
        mBillNoBillHint_V = mBillHint_Layout.findViewById(R.id.checkout_bill_nobill_hint_tv);
        // Detail area holding the type radios and title field.
        mBillDetail_Layout = mBillExtraRootView.findViewById(R.id.checkout_bill_detail_container_rlt);
        mBillType_RG = (VSHierarRadioGroup) mBillDetail_Layout.findViewById(R.id.checkout_bill_type_rg);
        mBillTitle_ET = (EditText) mBillDetail_Layout.findViewById(R.id.checkout_bill_title_et);

        //无发票信息
        mNoBill_Layout = mBillExtraRootView.findViewById(R.id.checkout_nobill_layout);
        mNoBillWhy_V = mBillExtraRootView.findViewById(R.id.checkout_nobill_why_v);

        //初始隐藏区域
        mBill_Layout.setVisibility(View.GONE);
        // Both invoice layouts start hidden until updateBillView decides which to show.
        mNoBill_Layout.setVisibility(View.GONE);
        // Detail starts hidden to match the unchecked state set next.
        mBillDetail_Layout.setVisibility(View.GONE);

        //初始发票状态，不需要发票
        mBillCheck_IV.setSelected(false);
    }

    // 初始化监听器
    protected void initBillListener() {
        // One listener is shared by the hint row, check icon and hint text, so tapping any of them
        // toggles the invoice.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                onBillClicked(v);
            }
        };
        // All three targets are wired to the same toggle.
        mBillHint_Layout.setOnClickListener(listener);
        mBillCheck_IV.setOnClickListener(listener);
        mBillHint_V.setOnClickListener(listener);

        //不能开票的原因
        mNoBillWhy_V.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reason dialog is opened on tap.
                NBSEventTrace.onClickEvent(v);
                onNoBillWhyClicked(v);
            }
        });

        //选择发票类型，个人还是公司，实现自动填入
        mBillType_RG.setOnCheckedChangeListener(new VSHierarRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(VSHierarRadioGroup group, int checkedId, int lastCheckedId) {
                // Remembers the title for the previous type and restores the one for the new type.
                onBillTypeChanged(group, checkedId, lastCheckedId);
            }
        });
    }

    /**
     * 用于点击发票Check处理状态处理。
     */
    protected void onBillClicked(View view) {
        // Toggles the check icon's selected state, the flag read by validateBill and getBillType.
        boolean isSelected = mBillCheck_IV.isSelected();
        isSelected = !isSelected;
        mBillCheck_IV.setSelected(isSelected);

        // The keyboard is closed on every toggle.
        Utils.keyboardOff(getActivity(), mBillTitle_ET);

        // Turning on shows the detail, scrolls to it and restores the title for the checked type.
        if (isSelected) {
            mBillDetail_Layout.setVisibility(View.VISIBLE);
            // Posted so the scroll runs after the visibility change has been queued.
            mMain_SV.postDelayed(mBillOpenScrollRun, 0);
            // Restores the title remembered for the currently checked type.
            restoreUseBillStateWhenChecked();
        } else {
            mBillDetail_Layout.setVisibility(View.GONE);
            // Saves the typed title under the checked type before hiding.
            saveUseBillStateWhenUnChecked();
        }
    }

    /**
     * 点击不能开票的原因。
     */
    protected void onNoBillWhyClicked(View view) {
        // Informational dialog with a single dismiss button and no action.
        Dialog dialog = new CustomDialogBuilder(getActivity())
                .text(R.string.checkout_nobill_reason_tip)
                .midBtn(R.string.know, null)
                .build();
        dialog.show();
    }

    /**
     * Saves the title typed under the previous type, then puts in the title last typed for the new
     * type.
     */
    protected void onBillTypeChanged(VSHierarRadioGroup group, int checkedId, int lastCheckedId) {
        // Old values are captured before being overwritten: if "X" was typed under personal and
        // the user switches to company, mLastRecentBillTitle_Per becomes "X" and the field gets
        // the earlier company title.
        CharSequence lastTitle = mLastRecentBillTitle_Per;
        CharSequence lastTitleCom = mLastRecentBillTitle_Com;

        if (isBillPerType(lastCheckedId)) {
            mLastRecentBillTitle_Per = getCurrentInputBillTitle();
        } else if (isBillComType(lastCheckedId)) {
            mLastRecentBillTitle_Com = getCurrentInputBillTitle();
        } else {
            // If the previous id is neither type, both remembered titles are cleared.
            mLastRecentBillTitle_Per = mLastRecentBillTitle_Com = null;
        }

        if (isBillPerType(checkedId)) {
            ViewUtils.setText(mBillTitle_ET, lastTitle);
        } else if (isBillComType(checkedId)) {
            ViewUtils.setText(mBillTitle_ET, lastTitleCom);
        } else {
            // An unknown new type empties the field.
            mBillTitle_ET.setText(null);
        }
    }

    /**
     * 用于处理不使用发票后状态保存。
     */
    protected void saveUseBillStateWhenUnChecked() {
        //保存最近的发票信息
        int checkId = mBillType_RG.getCheckedRadioButtonId();
        // The title is stored under whichever type is checked; with none checked both remembered
        // titles are cleared.
        if (isBillPerType(checkId)) {// 个人
            mLastRecentBillTitle_Per = getCurrentInputBillTitle();
        } else if (isBillComType(checkId)) {// 公司
            mLastRecentBillTitle_Com = getCurrentInputBillTitle();
        } else {
            mLastRecentBillTitle_Per = null;
            mLastRecentBillTitle_Com = null;
        }
    }

    /**
     * 用于重新使用发票后状态恢复
     */
    protected void restoreUseBillStateWhenChecked() {
        //选择发票时考虑之前的存储发票状态（暂时只是判断发票中的类别不为空时）
        int checkId = mBillType_RG.getCheckedRadioButtonId();
        // Fills the field with the remembered title for the checked type, or empties it when no
        // type is checked.
        if (isBillPerType(checkId)) {// 个人
            ViewUtils.setText(mBillTitle_ET, mLastRecentBillTitle_Per);
        } else if (isBillComType(checkId)) {// 公司
            ViewUtils.setText(mBillTitle_ET, mLastRecentBillTitle_Com);
        } else {
            mBillTitle_ET.setText(null);
        }
    }

    /**
     * 用于更新发票信息显示，特别是对不同情况的显示隐藏。
     */
    protected void updateBillView() {
        // With haitao handling on: haitao goods that cannot be invoiced show the no-invoice
        // layout; otherwise the invoice layout shows, with the note visible only when haitao goods
        // exist. With haitao handling off, the invoice layout always shows without the note.
        if (isHaiTaoTransEnabled()) {
            if (!canInvoice() && hasHaitaoGoods()) {
                mBill_Layout.setVisibility(View.GONE);
                mNoBill_Layout.setVisibility(View.VISIBLE);
            } else {
                mBill_Layout.setVisibility(View.VISIBLE);
                //如果存在海淘产品，但是依然可以开发票，需要有说明
                ViewUtils.setViewVisibility(mBillNoBillHint_V, hasHaitaoGoods());
                mNoBill_Layout.setVisibility(View.GONE);
            }

        } else {
            mBill_Layout.setVisibility(View.VISIBLE);
            // The haitao note never shows when haitao handling is disabled.
            ViewUtils.setViewGone(mBillNoBillHint_V);
            mNoBill_Layout.setVisibility(View.GONE);
        }
    }

    /**
     * 用于直接保存发票标题
     */
    protected void checkBillTitleWithAddressInfo() {
        // Decides the personal invoice title after an address change, from the current and
        // previous consignee.
        AddressInfo info = mSelectedAddressInfo;
        AddressInfo lastInfo = mLastRecentAddressInfo;
        // The remembered personal title is the fallback when the field is not active.
        CharSequence lastTitle = mLastRecentBillTitle_Per;

        String lastConsignee = lastInfo == null ? null : lastInfo.consignee;
        String currentConsignee = info == null ? null : info.consignee;

        // The live field is used only while the invoice is on with personal type; otherwise the
        // remembered title.
        CharSequence currentTitle = lastTitle;
        if (isBillSelect() && isBillPerType(mBillType_RG.getCheckedRadioButtonId())) {
            currentTitle = getCurrentInputBillTitle();
        }

        // A non-empty title that differs from the old consignee is kept as the user's own;
        // otherwise the new consignee replaces it. Example: old consignee "A", title "A", new
        // consignee "B" gives "B"; a title "Y" is kept.
        if (!TextUtils.isEmpty(currentTitle) && !ObjectUtils.equals(lastConsignee, currentTitle)) {
            mLastRecentBillTitle_Per = currentTitle;
        } else {
            // An empty title, or one equal to the old consignee, follows the new address's
            // consignee, which may be null.
            mLastRecentBillTitle_Per = currentConsignee;
        }
    }

    /**
     * 用于选择地址后更新发票信息。
     */
    protected void updateBillTitleWhenAddressSelected() {
        // Updates the remembered personal title first.
        checkBillTitleWithAddressInfo();

        int checkId = mBillType_RG.getCheckedRadioButtonId();
        // The field changes only when the invoice is on with personal type; otherwise the new
        // title waits in mLastRecentBillTitle_Per.
        if (isBillSelect() && isBillPerType(checkId)) {
            ViewUtils.setText(mBillTitle_ET, mLastRecentBillTitle_Per);
        }
    }

    /**
     * 用于验证用户填写的发票信息是否有效。
     *
     * @return 检查是否有效
     */
    protected boolean validateBill() {
        // The type is always recomputed, so it is "0" whenever the invoice is off.
        mBillType = getBillType();
        // Defaults to an empty title, which is what gets submitted when no invoice is requested.
        mBillTitle = "";

        // Single-pass loop; a break means "no invoice needed" and still returns true.
        do {
            // When haitao goods block invoicing, the invoice is skipped even if the check is on.
            if (isHaiTaoTransEnabled() && !canInvoice() && hasHaitaoGoods()) break;

            // Unchecked invoice submits with the empty title.
            if (!mBillCheck_IV.isSelected()) break;

            // -1 means no radio is checked, so a type must be chosen first.
            if (mBillType_RG.getCheckedRadioButtonId() == -1) {
                // 请选择发票类型
                CartSupport.showTip(getActivity(), getActivity().getString(R.string.checkout_tip_no_bill_type));
                return false;

            } else {
                // Trimmed input, so a title of only spaces counts as empty.
                String title = getCurrentInputBillTitle();
                if (TextUtils.isEmpty(title)) {
                    CartSupport.showTip(getActivity(), getActivity().getString(R.string.checkout_tip_no_bill_title));
                    return false;
                }

                // Stored for doSubmit only after it passes.
                mBillTitle = title;
            }

        } while (false);

        return true;
    }

    protected String getBillType() {
        // "0" when the invoice is off, "1" for the personal radio, and "2" for any other checked
        // id, including none; validateBill rejects the none case before submitting.
        return isBillSelect() ? isBillPerType(mBillType_RG.getCheckedRadioButtonId()) ? "1" : "2" : "0";
    }

    protected String getCurrentInputBillTitle() {
        // Whitespace around the input is removed.
        return mBillTitle_ET.getText().toString().trim();
    }

    /**
     * 是否能开发票
     */
    protected boolean canInvoice() {
        // False whenever checkout info or its amount block is missing.
        return mCheckoutInfo != null && mCheckoutInfo.amount != null && mCheckoutInfo.amount.canInvoice;
    }

    protected boolean isBillSelect() {
        // Same flag the toggle in onBillClicked flips.
        return mBillCheck_IV.isSelected();
    }

    protected boolean isBillPerType(int id) {
        // Compares against the personal radio id.
        return id == R.id.checkout_bill_type_per_rb;
    }

    protected boolean isBillComType(int id) {
        // Compares against the company radio id.
        return id == R.id.checkout_bill_type_com_rb;
    }

    // 额外信息 end

    // 收货地址模块 begin

    // 总入口

    protected void initAddressView(View rootView) {
        // Both modes build the same views; select mode calls the inline setup.
        if (CheckoutConfig.useSelectModeForAddress) {
            initAddressViewForSelectMode(rootView);
        } else {
            initAddressViewForNonSelectMode(rootView);
        }
    }

    protected void initAddressListener() {
        // Select mode makes the whole address section a picker; inline mode wires list, expand and
        // add controls.
        if (CheckoutConfig.useSelectModeForAddress) {
            initAddressListenerForSelectMode();
        } else {
            initAddressListenerForNonSelectMode();
        }
    }

    protected void updateAddressView() {
        // Picks the redraw path for the active address mode.
        if (CheckoutConfig.useSelectModeForAddress) {
            updateAddressViewForSelectMode();
        } else {
            updateAddressViewForNonSelectMode();
        }
    }

    /**
     * Shows the id-verify row and tip only when verification is required and the selected address
     * has no id card, then fills the address texts.
     */
    private void updateCurrentAddressView(boolean needVerifyIdCard) {
        AddressInfo addressInfo = mSelectedAddressInfo;
        // A null address never shows the verify prompt.
        if (needVerifyIdCard && (addressInfo != null && !addressInfo.hasIdCard())) {
            mIdVerify_Layout.setVisibility(View.VISIBLE);
            // The tip view may be absent from the layout.
            if (mCheckoutIdcardVerifyTipView != null) {
                mCheckoutIdcardVerifyTipView.setVisibility(View.VISIBLE);
            }

        } else {
            mIdVerify_Layout.setVisibility(View.GONE);
            if (mCheckoutIdcardVerifyTipView != null) {
                mCheckoutIdcardVerifyTipView.setVisibility(View.GONE);
            }
        }

        // 填写地址信息
        if (addressInfo != null) {
            // Texts are set only for a non-null address.
            mName_TV.setText(addressInfo.consignee);
            mMobile_TV.setText(addressInfo.mobile);
            mAddress_TV.setText(addressInfo.getFullAddressName());
            mTransportDay_TV.setText(addressInfo.getTransportDayHintText());
        }
    }

    protected boolean validateAddress() {
        // Both modes end in the same inline address check.
        return CheckoutConfig.useSelectModeForAddress ? validateAddressForSelectMode() :
                validateAddressForNonSelectMode();
    }

    // 共通方法

    protected boolean validateHaitaoGoods(AddressInfo addressInfo) {
        // The caller must pass a non-null address; when an id card is needed and missing,
        // verification opens and validation fails, so submit must be tapped again afterwards.
        if (needVerifyIdCard() && !addressInfo.hasIdCard()) {

            doVerifyIdCard(addressInfo);
            return false;
        }

        // 无海淘商品时或者验证有效时
        return true;
    }

    // 非选择模式
    protected void initAddressViewForNonSelectMode(View rootView) {
        // The id-card tip is optional in the layout and starts hidden.
        mCheckoutIdcardVerifyTipView = rootView.findViewById(R.id.checkout_idcard_verify_tip_layout);
        if (mCheckoutIdcardVerifyTipView != null) {
            mCheckoutIdcardVerifyTipView.setVisibility(View.GONE);
        }

        // Root of the address section; in select mode it becomes the click target.
        mAddressRootView = rootView.findViewById(R.id.checkout_consignee_container_rlt);
        mAddressListContainer_Layout = (ViewGroup) mAddressRootView.findViewById(R.id.checkout_address_list_container_frt);
        // The address layout is inflated into its container before any lookups below.
        mLayoutInflater.inflate(R.layout.sdk_checkout_address_main, mAddressListContainer_Layout);

        // Entry shown when there are no addresses.
        mAddAddress_V = rootView.findViewById(R.id.consignee_gotoadd_layout);

        mCurrentAddressContainer_Layout = rootView.findViewById(R.id.consignee_current_layout_container_llt);
        // Select mode prefers its own single-address layout when present.
        if (CheckoutConfig.useSelectModeForAddress) {
            mCurrentAddress_Layout = mCurrentAddressContainer_Layout.findViewById(R.id.consignee_current_selectmode_layout);
        }
        // Falls back to the standard layout when the select-mode one is absent or select mode is
        // off.
        if (mCurrentAddress_Layout == null) {
            mCurrentAddress_Layout = mCurrentAddressContainer_Layout.findViewById(R.id.consignee_current_layout);
        }
        // 设置地址整体显示
        mCurrentAddress_Layout.setVisibility(View.VISIBLE);

        // Address text views are looked up inside the chosen single-address layout.
        mName_TV = (TextView) mCurrentAddress_Layout.findViewById(R.id.consignee_item_name_tv);
        mMobile_TV = (TextView) mCurrentAddress_Layout.findViewById(R.id.consignee_item_mobile_tv);
        mAddress_TV = (TextView) mCurrentAddress_Layout.findViewById(R.id.consignee_item_address_tv);
        mTransportDay_TV = (TextView) mCurrentAddress_Layout.findViewById(R.id.consignee_item_transport_tv);

        // Id-verify row, hidden until updateCurrentAddressView decides.
        mIdVerify_Layout = mCurrentAddress_Layout.findViewById(R.id.consignee_item_idverify_llt);
        // 设置身份验证默认不显示
        mIdVerify_Layout.setVisibility(View.GONE);

        // Expand control sits in the container, outside the single-address layout.
        mExpandList_Layout = mCurrentAddressContainer_Layout.findViewById(R.id.consignee_expand_list_layout);

        // 隐藏无用的UI
        mCurrentAddress_Layout.findViewById(R.id.consignee_item_selstate_rb).setVisibility(View.GONE);
        // The single address here is display-only, so the edit control is hidden along with the
        // selection radio.
        mCurrentAddress_Layout.findViewById(R.id.consignee_item_edit_llt).setVisibility(View.GONE);

        // Expanded list area with its add row and collapse control.
        mAddressList_Layout = rootView.findViewById(R.id.consignee_list_container_llt);
        mAddressList_LV = (NoScrollListView) mAddressList_Layout.findViewById(R.id.consignee_list_lv);
        mAddAddress_Layout = mAddressList_Layout.findViewById(R.id.consignee_gotoadd_btn_llt);
        mAddAddress_BT = mAddressList_Layout.findViewById(R.id.consignee_gotoadd_btn);
        mCollapseList_Layout = mAddressList_Layout.findViewById(R.id.consignee_collapse_list_layout);

        // Adapter comes from CheckoutCreator and is attached before any data is set.
        mCheckoutAddressListAdapter = CheckoutCreator.getCheckoutAddressListAdapter(getActivity());
        mAddressList_LV.setAdapter(mCheckoutAddressListAdapter);

        /*
         * 初始隐藏收货地址列表区域
         */

        // 地址列表为空时显示新增地址入口，同时地址区域隐藏
        mAddAddress_V.setVisibility(View.VISIBLE);
        // Starts in the empty state: add entry shown, single address and list hidden.
        mCurrentAddressContainer_Layout.setVisibility(View.GONE);

        // 地址列表隐藏
        mAddressList_Layout.setVisibility(View.GONE);
    }

    protected void initAddressListenerForNonSelectMode() {
        // One listener dispatches by comparing the clicked view's identity to each field.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The empty-page entry and the list's add row both start adding an address.
                if (mAddAddress_V == v || mAddAddress_Layout == v) {
                    onNoneAddressViewClicked(v);
                } else if (mAddAddress_BT == v) {
                    onAddAddressBtnClicked(v);
                } else if (mExpandList_Layout == v) {
                    onExpandListClicked(v);
                } else if (mCollapseList_Layout == v) {
                    onCollapseListClicked(v);
                } else if (mIdVerify_Layout == v) {
                    onIdVerifyClicked(v);
                } else if (mCheckoutIdcardVerifyTipView == v) {
                    onIdcardVerifyTipClicked();
                }
            }
        };
        mAddAddress_V.setOnClickListener(clickListener);
        mAddAddress_Layout.setOnClickListener(clickListener);
        mAddAddress_BT.setOnClickListener(clickListener);
        mIdVerify_Layout.setOnClickListener(clickListener);
        mExpandList_Layout.setOnClickListener(clickListener);
        mCollapseList_Layout.setOnClickListener(clickListener);
        // Wired only when the optional tip exists.
        if (mCheckoutIdcardVerifyTipView != null) {
            mCheckoutIdcardVerifyTipView.setOnClickListener(clickListener);
        }
        mAddressList_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is selected only if it differs from the current one.
                onAddressSelected(mCheckoutAddressListAdapter.getItem(position));
            }
        });
    }

    protected void updateAddressViewForNonSelectMode() {
        // 用户是否需要验证身份证
        boolean needVerifyIdCard = needVerifyIdCard();

        // 适配器更新
        mCheckoutAddressListAdapter.setNeedVerifyIdCard(needVerifyIdCard);

        // No addresses: only the add entry is shown.
        if (mAddressLocalList.isEmpty()) {
            // 显示新增地址入口
            mAddAddress_V.setVisibility(View.VISIBLE);

            // 同时隐藏区域
            mCurrentAddressContainer_Layout.setVisibility(View.GONE);
            mAddressList_Layout.setVisibility(View.GONE);

        } else {

            // 地址列表不为空，隐藏新增入口
            mAddAddress_V.setVisibility(View.GONE);
            // A single address is always shown as a list, even when not expanded.
            boolean isOneSizeList = mAddressLocalList.size() == 1;

            // Example: with 3 addresses and the list collapsed, the single-address view shows;
            // with 1 address the list shows without the collapse row.
            if (mIsShowingList || isOneSizeList) {

                // 显示列表，隐藏单地址显示区域
                mCurrentAddressContainer_Layout.setVisibility(View.GONE);
                mAddressList_Layout.setVisibility(View.VISIBLE);

                if (isOneSizeList) {

                    // 始终不显示'精简列表'
                    mCollapseList_Layout.setVisibility(View.GONE);
                } else {
                    mCollapseList_Layout.setVisibility(View.VISIBLE);
                }

                // The add row hides once the list size reaches CartConfig.maxAddressCount.
                boolean isReachMaxCount = mAddressLocalList.size() >= CartConfig.maxAddressCount;
                if (isReachMaxCount) {
                    mAddAddress_Layout.setVisibility(View.GONE);
                } else {
                    mAddAddress_Layout.setVisibility(View.VISIBLE);
                }

                // 显示地址列表
                mCheckoutAddressListAdapter.setData(mAddressLocalList);
            } else {

                // 未展开列表时，显示单地址区域，隐藏列表区域
                mCurrentAddressContainer_Layout.setVisibility(View.VISIBLE);
                // Collapsed view: list hidden, selected address drawn in the single view.
                mAddressList_Layout.setVisibility(View.GONE);

                //更新地址显示内容
                updateCurrentAddressView(needVerifyIdCard);
            }
        }
    }

    protected boolean validateAddressForNonSelectMode() {
        // Cleared first so a failed check leaves no address for submission.
        mAreaId = null;
        mAddressId = null;

        // No selected address shows the "no address" error.
        if (mSelectedAddressInfo == null) {
            CartSupport.showError(getActivity(), getActivity().getResources().getString(R.string.checkout_tip_no_address));
        } else {
            // Ids are filled only after the id-card check passes.
            if (validateHaitaoGoods(mSelectedAddressInfo)) {
                mAreaId = mSelectedAddressInfo.areaId;
                mAddressId = mSelectedAddressInfo.addressId;
                return true;
            }
        }

        // Reached with no address or a pending id-card verification.
        return false;
    }

    // 选择模式
    protected void initAddressViewForSelectMode(View rootView) {
        // 选择模式与非选择模式共用同一套视图
        initAddressViewForNonSelectMode(rootView);
    }

    protected void initAddressListenerForSelectMode() {
        // In select mode the whole address section opens the external picker.
        mAddressRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Address.selectAddress(v.getContext(), new SelectAddressParam(), new SelectAddressCallback() {

                    @Override
                    public void onAddressSelected(AddressInfo addressInfo) {
                        // The picked address is applied and checkout info is requested even if it
                        // equals the current one.
                        setSelectedAddressInfoWhenChanged(addressInfo);
                    }

                    @Override
                    public void onUserCanceled() {
                    }
                });
            }
        });
    }

    /**
     * Select mode never shows the list: either the add entry or the single selected address.
     */
    protected void updateAddressViewForSelectMode() {
        // 没有地址时，显示新增地址入口
        if (mAddressLocalList.isEmpty() || mSelectedAddressInfo == null) {

            // 显示新增地址入口
            mAddAddress_V.setVisibility(View.VISIBLE);

            // 隐藏区域
            mCurrentAddressContainer_Layout.setVisibility(View.GONE);
            mAddressList_Layout.setVisibility(View.GONE);
        } else {
            // 隐藏新增地址入口
            mAddAddress_V.setVisibility(View.GONE);

            // 始终隐藏所有列表
            mCollapseList_Layout.setVisibility(View.GONE);
            // List areas are always hidden in this mode.
            mAddressList_Layout.setVisibility(View.GONE);

            // 显示单地址区域
            mCurrentAddressContainer_Layout.setVisibility(View.VISIBLE);

            // 始终隐藏'扩展列表'
            mExpandList_Layout.setVisibility(View.GONE);

            //更新地址显示内容
            boolean needVerifyIdCard = hasHaitaoGoods();
            // In select mode the id-card prompt depends only on haitao goods, not on
            // CartConfig.haiTaoTransEnabled.
            updateCurrentAddressView(needVerifyIdCard);
        }
    }

    protected boolean validateAddressForSelectMode() {
        // Select mode reuses the inline rules unchanged.
        return validateAddressForNonSelectMode();
    }

    // 事件处理

    protected void onNoneAddressViewClicked(View v) {
        // Both add entries go through the same add-address flow.
        requestAddAddress();
    }

    protected void onAddAddressBtnClicked(View v) {
        requestAddAddress();
    }

    protected void onIdVerifyClicked(View v) {
        // Opens verification for the current selection.
        doVerifyIdCard(mSelectedAddressInfo);
    }

    protected void onExpandListClicked(View v) {
        // Expanding redraws the address section as a list and scrolls it to the top.
        mIsShowingList = true;

        updateAddressView();
        // Position 0 holds the selected address, since selection moves it to the front.
        mAddressList_LV.setSelection(0);
    }

    protected void onCollapseListClicked(View v) {
        // Collapsing returns to the single-address view on the next redraw.
        mIsShowingList = false;

        updateAddressView();
    }

    protected void onIdcardVerifyTipClicked() {
        Context context = getActivity();
        // Explanation dialog with title, left-aligned text and a single confirm button.
        Dialog dialog = new CustomDialogBuilder(context)
                .title(R.string.checkout_idcard_verify_detail_tip_title)
                .text(R.string.checkout_idcard_verify_detail_tip_content, Gravity.LEFT | Gravity.CENTER_VERTICAL)
                .midBtn(R.string.checkout_idcard_verify_detail_tip_confirm, null)
                .build();
        dialog.show();
    }

    protected void doVerifyIdCard(AddressInfo clickedAddress) {
        // The address is passed to the verification flow as the "address" extra.
        CheckoutCreator.getCheckoutFlow().enterCheckoutIdCardVerify(getActivity(), new Intent().putExtra("address",
                clickedAddress), new CheckoutIdcardVerifyCallback() {

            @Override
            public void onSuccess() {
                // Delegates to the overridable success hook.
                onVerifyCardSuccess();
            }

            @Override
            public void onCanceled() {
                // Delegates to the overridable cancel hook.
                onVerifyCardCancel();
            }
        });
    }

    /**
     * Empty hook; the base class does nothing after verification succeeds.
     */
    protected void onVerifyCardSuccess() {
    }

    /**
     * Empty hook; the base class does nothing when verification is cancelled.
     */
    protected void onVerifyCardCancel() {
    }

    protected void onAddressSelected(AddressInfo addressInfo) {
        // 更新地址需更新结算信息
        if (!ObjectUtils.equals(mSelectedAddressInfo, addressInfo)) {
            // Applied only when different by ObjectUtils.equals, so re-tapping the current address
            // does not request checkout info again.
            setSelectedAddressInfoWhenChanged(addressInfo);
        }
    }

    protected void setSelectedAddressInfoQuietly(AddressInfo addressInfo) {
        // The previous selection is kept for the invoice title comparison.
        AddressInfo lastAddressInfo = mSelectedAddressInfo;
        mLastRecentAddressInfo = lastAddressInfo;

        mSelectedAddressInfo = addressInfo;

        // Ids follow the selection and are null when no address is selected.
        mAddressId = mSelectedAddressInfo == null ? null : mSelectedAddressInfo.addressId;
        mAreaId = mSelectedAddressInfo != null ? mSelectedAddressInfo.areaId : null;

        // 将选中地址调整到首位，并更新选中状态
        List<AddressInfo> addressList = mAddressLocalList;
        // Moves the selected address to the front and marks it current: [A, B, C] with C selected
        // becomes [C, A, B], C current. If C is not in the list, remove does nothing and the list
        // grows by one.
        if (!mAddressLocalList.isEmpty() && mSelectedAddressInfo != null) {
            mAddressLocalList.remove(mSelectedAddressInfo);
            mAddressLocalList.add(0, mSelectedAddressInfo);

            // Every entry is unmarked before the selected one is marked.
            for (int i = 0; i < addressList.size(); i++) {
                addressList.get(i).isCurrent = false;
            }
            mSelectedAddressInfo.isCurrent = true;
        }

        // Address view is redrawn before the invoice title is updated; no checkout request is made
        // here.
        updateAddressView();
        updateBillTitleWhenAddressSelected();
    }

    protected void setSelectedAddressInfoWhenChanged(AddressInfo addressInfo) {
        // A new selection collapses the list and scrolls it to the top.
        mIsShowingList = false;
        mAddressList_LV.setSelection(0);
        // Applies the selection, then asks for checkout info for its area, which is null when the
        // address is null.
        setSelectedAddressInfoQuietly(addressInfo);

        requestCheckoutInfo();
    }

    // 收货地址模块 end

    // 基础请求 begin

    protected void requestAddressList() {
        // Captured for the callbacks below.
        final Context context = getActivity();

        // Progress is shown; only the failure path in this class hides it.
        showProgress(context);
        Address.requestAddressList(context, new VipAPICallback() {

            @Override
            public void onSuccess(Object datas) {
                // Delegates to the success hook, which does nothing in this class.
                onRequestAddressListSuccess(context, datas);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                // Delegates to the failure handler, which hides progress and shows the error.
                onRequestAddressListFailed(context, error);
            }
        });
    }

    /**
     * Empty in this class; it does not hide the progress shown by requestAddressList.
     */
    protected void onRequestAddressListSuccess(Context context, Object datas) {
    }

    protected void onRequestAddressListFailed(Context context, VipAPIStatus error) {
        // Releases the progress lock before showing the error.
        hideProgress(context);
        CartSupport.showError(context, error.getMessage());
    }

    // 基础请求 end

    // 页面跳转 begin

    /**
     * 地址列表刷新。
     */
    protected boolean onAddressListRefreshed() {
        // Returns true when a new selection was applied and checkout info requested, false when
        // the earlier address is still in the list.
        boolean updateAddress = true;

        AddressInfo lastSelectedInfo = mSelectedAddressInfo;
        // Cleared first so the local list mirrors the Address module's list.
        mAddressLocalList.clear();

        List<AddressInfo> addresses = Address.getAddressList();
        AddressInfo defaultInfo = Address.getDefaultAddress();
        // No addresses: the selection is cleared, which still triggers a checkout request with a
        // null area.
        if (addresses == null || addresses.isEmpty()) {

            /*
             * 不再重新拉取
             */
            setSelectedAddressInfoWhenChanged(null);

        } else {
            // Since the local list was just cleared, the fallback is the default address, or else
            // the first fetched one.
            AddressInfo newAddressInfo = defaultInfo != null ? defaultInfo : (mAddressLocalList != null && !mAddressLocalList.isEmpty()) ?
                    mAddressLocalList.get(0) : addresses.get(0);
            // Copied in after choosing the fallback.
            mAddressLocalList.addAll(addresses);

            //查找地址并更新
            if (lastSelectedInfo == null) {
                // With no earlier selection, the fallback is applied and checkout info is
                // requested.
                setSelectedAddressInfoWhenChanged(newAddressInfo);
            } else {

                //根据原选中地址查找对应项
                int index = mAddressLocalList.indexOf(lastSelectedInfo);
                // A negative index means the old address is gone, so the fallback replaces it.
                if (index < 0) {

                    // 原地址无效（新地址）
                    setSelectedAddressInfoWhenChanged(newAddressInfo);

                } else {
                    // 原地址有效
                    updateAddress = false;

                    // The earlier address is still present, so the list copy is re-selected
                    // without a new checkout request.
                    setSelectedAddressInfoQuietly(mAddressLocalList.get(index));
                }
            }
        }

        // Tells callers whether checkout info was re-requested.
        return updateAddress;
    }

    /**
     * 请求新增地址，新增成功后选中该地址
     */
    protected void requestAddAddress() {
        final Context context = getActivity();

        // The add form is told whether an id card is required for the current cart.
        AddAddressParam param = new AddAddressParam(needVerifyIdCard());
        Address.addAddress(context, param, new AddAddressCallback() {

            @Override
            public void onAddressAdded(AddressInfo addressInfo) {
                // The new address becomes the selection.
                onRequestAddAddress(context, addressInfo);
            }

            @Override
            public void onUserCanceled() {
            }
        });
    }

    protected void onRequestAddAddress(Context context, AddressInfo addressInfo) {
        // Selecting it also requests checkout info for its area.
        setSelectedAddressInfoWhenChanged(addressInfo);
    }

    // 页面跳转 end

    private static boolean isHaiTaoTransEnabled() {
        // Reads the static CartConfig flag that enables haitao handling, used by the invoice and
        // id-card checks.
        return CartConfig.haiTaoTransEnabled;
    }
}
