/*
 * Shows the detail of one goods return: a status block, the return address and the refund amounts.
 * initData first renders with no data, which hides all three blocks, then requests the detail. On
 * success the response is stored in mReturnDetail and every block is re-rendered from it. On
 * failure an error is shown and the hosting activity is finished. When Return.DEBUG is set, a
 * built-in sample replaces the network call.
 */
package com.synerel.sdk.returngoods.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.returngoods.Return;
import com.synerel.sdk.returngoods.ReturnCreator;
import com.synerel.sdk.returngoods.model.entity.ReturnAddress;
import com.synerel.sdk.returngoods.model.entity.ReturnAmount;
import com.synerel.sdk.returngoods.model.entity.ReturnDetail;
import com.synerel.sdk.returngoods.ui.adapter.ReturnStatusProgressAdapter;
import com.synerel.sdk.returngoods.ui.view.ReturnStatus;

/**
 * 订单退款详情
 */
public class ReturnDetailFragment extends BaseFragment {

    /**
     * status view
     */
    protected View mStatus_Layout;
    protected View mStatusMain_Layout;
    protected View mStatusFlow_Layout;

    /**
     * These five views are all hidden in updateStatusLayout, then at most one of them is shown for
     * the current status.
     */
    protected View mSubmittedStatus_V; // 仅显示提交回退申请状态
    protected View mCheckedStatus_V; // 仅显示审核回退申请状态
    protected View mReturnedStatus_V; // 仅显示回退商品状态
    protected View mRefundStatus_V; // 仅显示退款状态
    protected View mFailedStatus_V; // 仅显示审核失败状态

    /**
     * address view
     */
    protected View mAddress_Layout;
    protected TextView mAddressConsignee_TV;
    protected TextView mAddressArea_TV;
    protected TextView mAddressPostcode_TV;
    protected TextView mAddressPhone_TV;

    /**
     * amount view
     */
    protected View mAmount_Layout;
    protected TextView mAmountReturnTotal_TV;   // 退款总额
    protected TextView mAmountReturnWallet_TV;  // 退到账户的金额
    protected TextView mAmountReturnGiftCard_TV;    // 退到优惠券的金额

    /**
     * Loaded from R.string.cart_money in initView and applied by formatMoney to the first two
     * amount lines.
     */
    protected String mMoneyFormat;

    /**
     * Null until the request succeeds or the debug sample loads; every update method treats null
     * as nothing to show.
     */
    protected ReturnDetail mReturnDetail; // 退货详情数据

    @Override
    protected String getStatisticsPageName() {
        return "order_return_information";
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_fragment_return_detail;
    }

    @Override
    protected void initView(View rootView) {

        mStatus_Layout = rootView.findViewById(R.id.return_detail_status_layout);
        // Each block's lookups are guarded by its container, so a layout without a block leaves
        // those fields null and the matching update method skips that block.
        if (mStatus_Layout != null) {

            mStatusMain_Layout = mStatus_Layout.findViewById(R.id.return_detail_status_main_layout);
            mStatusFlow_Layout = mStatus_Layout.findViewById(R.id.return_detail_status_flow_layout);

            // 逐一找出各个状态的view(在data中再根据回退状态显示)
            mSubmittedStatus_V = mStatus_Layout.findViewById(R.id.return_detail_status_submitted_layout);
            mCheckedStatus_V = mStatus_Layout.findViewById(R.id.return_detail_status_checked_layout);
            mReturnedStatus_V = mStatus_Layout.findViewById(R.id.return_detail_status_returned_layout);
            mRefundStatus_V = mStatus_Layout.findViewById(R.id.return_detail_status_refund_layout);
            mFailedStatus_V = mStatus_Layout.findViewById(R.id.return_detail_status_failed_layout);

        }

        mAddress_Layout = rootView.findViewById(R.id.return_detail_address_layout);
        if (mAddress_Layout != null) {
            mAddressConsignee_TV = (TextView) mAddress_Layout.findViewById(R.id.return_detail_address_consignee_tv);
            mAddressArea_TV = (TextView) mAddress_Layout.findViewById(R.id.return_detail_address_area_tv);
            mAddressPostcode_TV = (TextView) mAddress_Layout.findViewById(R.id.return_detail_address_post_tv);
            mAddressPhone_TV = (TextView) mAddress_Layout.findViewById(R.id.return_detail_address_phone_tv);
        }

        mAmount_Layout = rootView.findViewById(R.id.return_detail_amount_layout);
        if (mAmount_Layout != null) {
            mAmountReturnTotal_TV = (TextView) mAmount_Layout.findViewById(R.id.return_detail_amount_value_tv);
            mAmountReturnWallet_TV = (TextView) mAmount_Layout.findViewById(R.id.return_detail_amount_return_wallet_tv);
            mAmountReturnGiftCard_TV = (TextView) mAmount_Layout.findViewById(R.id.return_detail_amount_return_coupon_tv);
        }

        mMoneyFormat = rootView.getContext().getString(R.string.cart_money);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

        // Rendering before the request hides the status, address and amount blocks while
        // mReturnDetail is still null.
        updateDataToUI();

        requestReturnDetail();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 请求退货详情
     */
    protected void requestReturnDetail() {

        // The context is captured once so both callbacks hide the progress indicator and report to
        // the same activity that showed it.
        final Context context = getActivity();
        CartSupport.showProgress(context);

        // On every path the progress indicator is hidden once: in either callback, or in
        // initTestData on the debug path.
        if (Return.DEBUG) {
            // debug code test
            initTestData();
        } else {

            ReturnCreator.getReturnController().getReturnDetail(context, new VipAPICallback() {
                @Override
                public void onSuccess(Object returnDetail) {
                    CartSupport.hideProgress(context);

                    onRequestReturnDetailSuccess(context, returnDetail);
                }

                @Override
                public void onFailed(VipAPIStatus exception) {
                    CartSupport.hideProgress(context);

                    onRequestReturnDetailFailed(context, exception);
                }
            });

        }
    }

    protected void onRequestReturnDetailSuccess(Context context, Object returnDetail) {
        // The callback delivers an Object that is cast without a check, so the controller must
        // deliver a ReturnDetail here or this throws ClassCastException.
        mReturnDetail = (ReturnDetail) returnDetail;
        updateDataToUI();
    }

    protected void onRequestReturnDetailFailed(Context context, VipAPIStatus exception) {
        // A failed request ends the screen: the error message is shown first, then the hosting
        // activity is finished.
        CartSupport.showError(context, exception.getMessage());
        finish();
    }

    /**
     * 根据数据显示或隐藏ui
     */
    protected void updateDataToUI() {

        updateStatusLayout();

        updateAddressLayout();

        updateAmountLayout();

    }

    protected void updateStatusLayout() {
        if (mStatus_Layout != null) {

            mStatus_Layout.setVisibility(View.GONE);

            // The whole status block also depends on returnAddress; without it the block stays
            // hidden even when status is set.
            if (mReturnDetail != null
                    && mReturnDetail.returnAddress != null) {

                // Everything is hidden first so that after the switch only the chosen state view
                // is visible, plus the main and flow rows where that state turns them on.
                mStatusMain_Layout.setVisibility(View.GONE);
                mStatusFlow_Layout.setVisibility(View.GONE);

                mRefundStatus_V.setVisibility(View.GONE);
                mFailedStatus_V.setVisibility(View.GONE);
                mSubmittedStatus_V.setVisibility(View.GONE);
                mCheckedStatus_V.setVisibility(View.GONE);
                mReturnedStatus_V.setVisibility(View.GONE);

                // Statuses that hit the default branch leave the whole block hidden, since the
                // container was set to GONE above.
                ReturnStatus status = ReturnStatus.transfer(mReturnDetail.status);

                switch (status) {
                    case Submited:
                        showSubmittedState(status);
                        break;
                    case Checked:
                        showCheckedState(status);
                        break;
                    case GoodsReturned:
                        showGoodsReturnedtate(status);
                        break;
                    case Refunded:
                        showRefundedtate(status);
                        break;
                    case Failed:
                        showFailedState(status);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 退货申请成功
     */
    protected void showSubmittedState(ReturnStatus status) {
        //显示公用状态图标
        mStatus_Layout.setVisibility(View.VISIBLE);
        mStatusMain_Layout.setVisibility(View.VISIBLE);

        //仅显示提交回退申请状态
        mSubmittedStatus_V.setVisibility(View.VISIBLE);
        // The flow panel receives getProgress()+1, which ReturnStatusProgressAdapter turns into
        // child index 2*(p+1)-2 = 2p; e.g. getProgress() of 1 lights children 0 to 2.
        updateFlowByStatus(status.getProgress() + 1);
    }

    /**
     * 订单审核通过
     */
    protected void showCheckedState(ReturnStatus status) {
        //显示公用状态图标
        mStatus_Layout.setVisibility(View.VISIBLE);
        mStatusMain_Layout.setVisibility(View.VISIBLE);

        //仅显示审核回退申请状态
        mCheckedStatus_V.setVisibility(View.VISIBLE);
        updateFlowByStatus(status.getProgress() + 1);
    }

    /**
     * 回退商品状态
     */
    protected void showGoodsReturnedtate(ReturnStatus status) {
        //显示公用状态图标
        mStatus_Layout.setVisibility(View.VISIBLE);
        mStatusMain_Layout.setVisibility(View.VISIBLE);

        //仅显示回退商品状态
        mReturnedStatus_V.setVisibility(View.VISIBLE);
        updateFlowByStatus(status.getProgress() + 1);
    }

    /**
     * 退款状态
     */
    protected void showRefundedtate(ReturnStatus status) {
        // Refunded and failed states show only their own view; the main row and the flow panel
        // stay hidden from the reset in updateStatusLayout.
        mStatus_Layout.setVisibility(View.VISIBLE);

        //仅显示退款状态
        mRefundStatus_V.setVisibility(View.VISIBLE);
    }

    /**
     * 审核失败状态
     */
    protected void showFailedState(ReturnStatus status) {
        mStatus_Layout.setVisibility(View.VISIBLE);

        //仅显示审核失败状态
        mFailedStatus_V.setVisibility(View.VISIBLE);
    }


    protected void updateFlowByStatus(int progress) {
        mStatusFlow_Layout.setVisibility(View.VISIBLE);
        // A new adapter is made on each call; it only marks children as reached and never clears
        // them, so the flow panel keeps the highest progress applied to it.
        ReturnStatusProgressAdapter adapter = new ReturnStatusProgressAdapter(getActivity());
        adapter.setProgressPanelView(mStatusFlow_Layout);
        adapter.setProgress(progress);
    }

    protected void updateAddressLayout() {
        if (mAddress_Layout != null) {
            // Besides the status check, the block also needs a non-null returnAddress; otherwise
            // it is set to GONE.
            if (mReturnDetail != null
                    && mReturnDetail.returnAddress != null
                    && !ReturnStatus.Refunded.contains(mReturnDetail.status)) {
                // 退款成功的情况下, 不显示 退货地址
                mAddress_Layout.setVisibility(View.VISIBLE);
                mAddressConsignee_TV.setText(mReturnDetail.returnAddress.consignee);
                mAddressArea_TV.setText(mReturnDetail.returnAddress.address);
                mAddressPostcode_TV.setText(mReturnDetail.returnAddress.postCode);
                mAddressPhone_TV.setText(mReturnDetail.returnAddress.telephone);
            } else {
                mAddress_Layout.setVisibility(View.GONE);
            }
        }
    }

    protected void updateAmountLayout() {
        if (mAmount_Layout != null) {
            // Same pattern as the address block, keyed on returnAmount and on ReturnStatus.Failed.
            if (mReturnDetail != null
                    && mReturnDetail.returnAmount != null
                    && !ReturnStatus.Failed.contains(mReturnDetail.status)) {
                // 失败的情况下, 不显示 退款金额
                mAmount_Layout.setVisibility(View.VISIBLE);
                mAmountReturnTotal_TV.setText(formatMoney(mReturnDetail.returnAmount.totalMoney));
                mAmountReturnWallet_TV.setText(formatMoney(mReturnDetail.returnAmount.returnSurplus));
                // The third line fills a two-argument string resource with couponMoney and
                // activeFavMoney through formatValue alone, without the money format used by the
                // first two lines.
                mAmountReturnGiftCard_TV.setText(mAmountReturnGiftCard_TV.getResources().getString(R.string.return_detail_amount_return_coupon_value,
                        formatValue(mReturnDetail.returnAmount.couponMoney),
                        formatValue(mReturnDetail.returnAmount.activeFavMoney)));
            } else {
                mAmount_Layout.setVisibility(View.GONE);
            }
        }
    }

    protected CharSequence formatMoney(String src) {
        // Empty or null input becomes "0" before formatting, so a null totalMoney renders as
        // mMoneyFormat applied to "0".
        return String.format(mMoneyFormat, formatValue(src));
    }

    protected CharSequence formatValue(String src) {
        return TextUtils.isEmpty(src) ? "0" : src;
    }

    @Override
    public void onLeftClicked() {
        checkFinish();
    }

    @Override
    public void onRightClicked() {
        // Opens the return explanation through the flow object from ReturnCreator, passing the
        // hosting activity.
        ReturnCreator.getReturnFlow().showReturnExplain(getActivity());
    }

    /**
     * Kept apart from finish so a subclass can change what the left button does without changing
     * finish itself.
     */
    protected void checkFinish() {
        finish();
    }

    public void finish() {
        // Does nothing once the fragment has no activity, so the failure callback cannot throw
        // here after detach.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void initTestData() {
        // Debug path: hides the progress shown by requestReturnDetail, builds a sample detail in
        // place of the network response and renders it.
        CartSupport.hideProgress(getActivity());

        ReturnDetail data = new ReturnDetail();
        data.returnAddress = new ReturnAddress();
        data.returnAmount = new ReturnAmount();
        data.returnAmount.totalMoney = "1000.0";
        data.returnAmount.returnSurplus = "1000.0";
        data.returnAmount.returnGifCard = "100.0";
        data.returnAmount.couponMoney = "100.0";
        data.returnAmount.activeFavMoney = "100.0";
        data.returnAddress.consignee = "VIP";
        data.returnAddress.address = "示例市示例区示例路1号";
        data.returnAddress.postCode = "000000";
        data.returnAddress.telephone = "400-000-0000";
        data.status = "53";
        data.status = "54";
        data.status = "58";
        // Each line overwrites the one before it, so only "49" reaches updateDataToUI.
        data.status = "49";

        mReturnDetail = data;

        updateDataToUI();
    }
}
