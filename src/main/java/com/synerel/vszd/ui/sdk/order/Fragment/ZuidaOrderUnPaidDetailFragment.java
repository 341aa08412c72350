/*
 * Detail screen for one unpaid order, with its own layout, a cancel-order label in the title bar
 * and a confirm dialog before cancelling. cancelOrder asks the user first. Only the dialog's
 * negative callback sends the cancel request through the inherited controller and shows a progress
 * indicator. That callback then hides the indicator and hands the result to the inherited success
 * or failure handler. onRefresh reloads orders the same way the list screens do.
 */
package com.synerel.vszd.ui.sdk.order.Fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.ui.fragment.OrderUnPaidDetailFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.Order;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.view.swipemenulist.XSwipeMenuListView;

public class ZuidaOrderUnPaidDetailFragment extends OrderUnPaidDetailFragment implements XSwipeMenuListView.IXListViewListener {
	
	XSwipeMenuListView orderLV;

	@Override
	protected int provideLayoutResId() {
		
		return R.layout.fragment_order_unpaid_detail;
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		
	}
	
	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
		super.initData(rootView, savedInstanceState);
	}
	
	@Override
	public void onRefresh() {
		Order.refreshOrder(getActivity());
		CartSupport.showProgress(getActivity());
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	protected void showRightSDKTitleBarCancelOrder() {
		super.showRightSDKTitleBarCancelOrder();
		if (hasSDKTitleBar()) {
			// The label is set only when a title bar exists; the inherited call above runs first
			// either way.
			getSDKTitleBar().setRight(R.string.order_cancel_order, 0, 0);
		}
	}
	
	public void cancelOrder() {
		// Copied into a final local so the anonymous callbacks use the order number as it was when
		// the dialog opened.
		final String orderSn = mOrderSn;

		PromptManager.getInstance(fragmentActivity).showDialog(fragmentActivity.getResources().getString(R.string.order_cancel_order_dialog_context),
				fragmentActivity.getResources().getString(R.string.order_cancel_order_dialog_no),
				fragmentActivity.getResources().getString(R.string.order_cancel_order_dialog_yes),
				new PromptManager.OnClickBtnCallback() {

					@Override
					public void positiveClick() {

					}

					// The cancel request is sent from this callback; positiveClick above does
					// nothing.
					@Override
					public void negativeClick() {
						mController.cancelOrder(fragmentActivity, orderSn, new VipAPICallback() {

							@Override
							public void onSuccess(Object data) {
								CartSupport.hideProgress(fragmentActivity);
								cancelOrderSuccess(fragmentActivity, data);
							}

							@Override
							public void onFailed(VipAPIStatus apiStatus) {
								CartSupport.hideProgress(fragmentActivity);
								cancelOrderFailed(fragmentActivity, apiStatus);
							}

						});
						// Progress is shown right after the request is issued, and both result
						// callbacks hide it before delegating, so it clears on success and failure
						// alike.
						CartSupport.showProgress(fragmentActivity);
					}
				});
	}
}
