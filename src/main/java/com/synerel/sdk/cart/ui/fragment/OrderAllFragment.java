/*
 * Shows the all-orders list by giving OrderBaseFragment its own layout, the ORDER_ALL_LIST adapter
 * and the "all_order" statistics name. If the order controller is still requesting orders when
 * data is initialized, a progress spinner is shown, and the base class's receiver hides it on the
 * next broadcast.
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
 * 全部Fragment
 * 
 */
public class OrderAllFragment extends OrderBaseFragment {

	@Override
	protected int provideLayoutResId() {
		return R.layout.order_all_list;
	}

	/*
	 * (non-Javadoc)
	 * @see com.synerel.sdk.cart.ui.fragment.OrderBaseFragment#initData(android.view.View,
	 * android.os.Bundle)
	 */
	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
		super.initData(rootView, savedInstanceState);
		/*请求订单时显示菊花，接收到广播时隐藏菊花*/
		if(orderController.isReqOrders()){
			if(getActivity() != null){
				CartSupport.showProgress(getActivity());
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * com.synerel.sdk.cart.ui.fragment.OrderBaseFragment#createAdapter()
	 */
	@Override
	protected OrderBaseAdapter createAdapter() {
		return (OrderBaseAdapter) CartAdapterCreator.getInstance().createAdapter(getActivity(),
				ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_ORDER_ALL_LIST);
	}

	@Override
	protected String getStatisticsPageName() {
		return "all_order";
	}
	
	@Override
	public void onLeftClicked() {
		// The left title button closes the host activity.
		finish();
	}

}
