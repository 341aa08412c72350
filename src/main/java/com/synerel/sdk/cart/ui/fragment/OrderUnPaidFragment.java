/*
 * Shows the list of unpaid orders as a page built on OrderBaseFragment. It supplies the layout,
 * the unpaid list adapter and the statistics page name, and it closes the activity on the left
 * title bar button. After the base initData it shows progress when orderController reports an
 * order request in progress.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.cart.ui.adapter.OrderBaseAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;

/**
 * 待支付
 */
public class OrderUnPaidFragment extends OrderBaseFragment {

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unpaid;
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);

        // Progress is shown only while orderController reports a pending order request and the
        // fragment still has an activity.
        if (orderController.isReqOrders() && getActivity() != null) {
            CartSupport.showProgress(getActivity());
        }
    }

    @Override
    protected OrderBaseAdapter createAdapter() {
        // The cast requires the creator to return an OrderBaseAdapter for the unpaid list type.
        return (OrderBaseAdapter) CartAdapterCreator.getInstance()
                .createAdapter(getActivity(), ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_ORDER_UNPAID_LIST);
    }
    @Override
    protected String getStatisticsPageName() {
        return "wait_pay_order";
    }

    @Override
    public void onLeftClicked() {
       // The left title bar button closes the hosting activity.
       finish();
    }

}
