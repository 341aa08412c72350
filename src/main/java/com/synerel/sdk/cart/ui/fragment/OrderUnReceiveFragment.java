/*
 * Lists orders waiting for receipt on top of the shared order-list fragment, supplying its layout,
 * its adapter type from the adapter factory and its statistics page name. When data is initialized
 * while the controller still has an order request in flight, the progress indicator is hidden and
 * then shown again. A left title-bar click closes the fragment.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.cart.ui.adapter.OrderBaseAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;

public class OrderUnReceiveFragment extends OrderBaseFragment {


    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unreceive;
    }

    @Override
    protected void initData(View rootView, Bundle data) {
        super.initData(rootView, data);
        // Skipped when detached from an activity, since the progress helpers need one.
        if (orderController.isReqOrders() && getActivity() != null) {
            VSLog.info("show Progress!!");
            //取决于是否有进度条,在fragment生命周期要匹配起来 , 这里是让他恢复
            CartSupport.hideProgress(getActivity());
            CartSupport.showProgress(getActivity());
        }
    }


    @Override
    protected OrderBaseAdapter createAdapter() {
        // The cast assumes the factory returns an OrderBaseAdapter for this adapter type; any
        // other type throws ClassCastException.
        return (OrderBaseAdapter) CartAdapterCreator.getInstance().createAdapter(getActivity(),
                ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_ORDER_UN_RECEIVE_LIST);
    }


    @Override
    protected String getStatisticsPageName() {
        return "wait_receipt_order";
    }

    @Override
    public void onLeftClicked() {
        finish();
    }


}
