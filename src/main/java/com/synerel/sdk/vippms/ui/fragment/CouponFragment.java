/*
 * Shows the user's coupon list in a ListView or, when there are none, a tappable empty view that
 * requests the list again. initData gets a CouponListAdapter from CartAdapterCreator and starts
 * the request. On success only the progress is hidden; the rows are filled when the
 * COUPON_LIST_REFRESH broadcast arrives and onReceiveBroadcast reads getCouponList from the coupon
 * controller. On failure an error is shown and switchState applies whatever the adapter holds.
 */
package com.synerel.sdk.vippms.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.vippms.CouponActionConstants;
import com.synerel.sdk.vippms.CouponCreator;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.ui.adapter.CouponListAdapter;

import java.util.List;

/**
 * Coupon(Mine) Fragment
 */
public class CouponFragment extends BaseFragment {
    protected ListView mCouponList_LV;
    protected View mNoCouponList_V;

    protected CouponListAdapter mAdapter;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected String getStatisticsPageName() {
    	return "coupon_use";
    }

    @Override
    protected void initView(View content) {
        mCouponList_LV = (ListView) content.findViewById(R.id.coupon_list_lv);
        mNoCouponList_V = content.findViewById(R.id.noCouponView);

        // Both stay hidden until the first result, so neither the list nor the empty view shows
        // while loading.
        mCouponList_LV.setVisibility(View.GONE);
        mNoCouponList_V.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mNoCouponList_V.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is reported to NBSEventTrace before it is handled.
                NBSEventTrace.onClickEvent(v);
                onNoCouponList_VClicked();
            }
        });
    }

    @Override
    protected String[] provideBroadcastActions() {
        // COUPON_LIST_REFRESH is the only action this fragment subscribes to, and it is what
        // delivers the data.
        return new String[] { CouponActionConstants.COUPON_LIST_REFRESH };
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (CouponActionConstants.COUPON_LIST_REFRESH.equals(action)) {
			updateDataToUI(CouponCreator.getCouponController().getCouponList());
		}
    }

    @Override
    protected void initData(View content, Bundle savedInstanceState) {
        // The cast needs the creator to return a CouponListAdapter for this type, or it throws
        // ClassCastException.
        mAdapter = (CouponListAdapter) CartAdapterCreator.getInstance().createAdapter(getActivity(),
                ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_COUPON);
        mCouponList_LV.setAdapter(mAdapter);

        requestCouponList();
    }

    protected void requestCouponList() {
        // The Activity is kept once so that the callback later hides the progress on the same
        // context it was shown on.
        final Context context = getActivity();
        CartSupport.showProgress(context);
        CouponCreator.getCouponController().requestCouponList(context, new VipAPICallback() {

            @Override
            public void onSuccess(Object result) {
                onRequestCouponListSuccess(context, result);
            }

            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                onRequestCouponListFailed(context, apiStatus);
            }
        });
    }

    /**
     * The result is not used here: the list arrives through the refresh broadcast handled in
     * onReceiveBroadcast.
     */
    protected void onRequestCouponListSuccess(Context context, Object result) {
        CartSupport.hideProgress(context);
    }

    protected void onRequestCouponListFailed(Context context, VipAPIStatus apiStatus) {
        CartSupport.hideProgress(context);
        CartSupport.showError(context,
                getString(R.string.sdk_pms_err_request_failed));
        // If no broadcast has filled the adapter yet, the adapter is empty, so the retryable empty
        // view appears.
        switchState();
    }

    protected void updateDataToUI(List<CouponItem> couponList) {
        mAdapter.setData(couponList);
        switchState();
    }

    protected void switchState() {
        // BaseAdapter.isEmpty is true when getCount is 0, which covers both a null and an empty
        // coupon list.
        if (mAdapter.isEmpty()) {
            mCouponList_LV.setVisibility(View.GONE);
            mNoCouponList_V.setVisibility(View.VISIBLE);
        } else {
            mCouponList_LV.setVisibility(View.VISIBLE);
            mNoCouponList_V.setVisibility(View.GONE);
        }
    }

    protected void onNoCouponList_VClicked() {
        requestCouponList();
    }
}
