/*
 * Base for order-list screens. Subclasses supply the adapter and may replace the layout; the base
 * binds the views, registers a local receiver for ORDERS_REFRESH_ACTION in initView and
 * unregisters it in onDestroy. initData creates the adapter and chooses between the list and the
 * empty panel by adapter count, and the receiver repeats that check through refreshLayout. A
 * clicked order's sn is stored on the shared order controller before its detail screen is entered.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.OrderBaseAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.customui.titlebar.SDKTitleBar;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;

/**
 * 订单列表Fragment基类
 */
public abstract class OrderBaseFragment extends BaseFragment {
	protected ListView order_base_lv;
	protected OrderBaseAdapter adapter;
	/**
	 * Created with the fragment, registered in initView and unregistered in onDestroy, so it stays
	 * active after onDestroyView.
	 */
	protected OrderReceiver receiver = new OrderReceiver();
	protected OrderController orderController;
	protected SDKTitleBar sdk_titlebar;
	protected ViewGroup no_order_rl;
	protected TextView no_order_tips;
	protected ImageView no_order_iv;

	@Override
	protected int provideLayoutResId() {
		return R.layout.order_base;
	}

	@Override
	protected void initView(View rootView) {
		sdk_titlebar = (SDKTitleBar) rootView.findViewById(R.id.sdk_titlebar);
		order_base_lv = (ListView) rootView.findViewById(R.id.order_base_lv);

		no_order_rl = (ViewGroup) rootView.findViewById(R.id.no_order_rl);
		no_order_iv = (ImageView) rootView.findViewById(R.id.no_order_iv);
		no_order_tips = (TextView) rootView.findViewById(R.id.no_order_tips);

		// Registered only after the views it updates are bound.
		register();
	}

	private void register() {

		LocalBroadcasts.registerLocalReceiver(receiver, OrderActionConstants.ORDERS_REFRESH_ACTION);
	}

	@Override
	protected void initListener() {
		order_base_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onOrderItemClick(parent, view, position, id);
			}
		});
	}

	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
		orderController = OrderCreator.getOrderController();
		// When detached the adapter stays null, and isDataEmpty then shows the empty panel.
		if (null != getActivity()) {
			adapter = createAdapter();
			order_base_lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		// Sets the first list or empty-panel visibility before any broadcast arrives.
		isDataEmpty();
	}

	protected abstract OrderBaseAdapter createAdapter();

	protected void onOrderItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null) {
			// The item is cast to Order; a null item is ignored, and the sn is set on the
			// controller before the detail screen is entered with the view's context.
			Order order = (Order) adapter.getItem(position);
			if (null != order) {
				OrderCreator.getOrderController().setCurrentSn(order.orderSn);
				OrderCreator.getOrderController().enterOrderDetail(view.getContext());
			}
		}
	}

	public class OrderReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (OrderActionConstants.ORDERS_REFRESH_ACTION.equals(action)) {
				refreshLayout();
			}
			// The spinner is hidden on every broadcast this receiver gets, whatever its action.
			if(getActivity() != null){
				CartSupport.hideProgress(getActivity());
			}
		}

	}

	/**
	 * 判断是否有数据，用以显示是否为空提示框
	 * 
	 * @return
	 */
	protected boolean isDataEmpty() {
		// Returns true when the adapter has at least one row, showing the list; a null or empty
		// adapter shows the empty panel and returns false.
		boolean result = false;
		if (adapter != null && adapter.getCount() > 0) {
			order_base_lv.setVisibility(View.VISIBLE);
			no_order_rl.setVisibility(View.GONE);
			result = true;
		} else {
			order_base_lv.setVisibility(View.GONE);
			no_order_rl.setVisibility(View.VISIBLE);
			result = false;
		}
		return result;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcasts.unregisterLocalReceiver(receiver);
	}

	public void finish() {
		if (null != getActivity()) {
			getActivity().finish();
		}
	}

	/**
	 * Redraws the rows, then re-checks emptiness, so an update that empties the list switches to
	 * the empty panel.
	 */
	public void refreshLayout() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		isDataEmpty();
	}

	/**
	 * Records a page-view event named CpConfig.page_prefix plus the given postfix, with no
	 * properties.
	 */
	protected void enterCpPage(String pagePostfix) {
		CpPage cpPage = new CpPage(CpConfig.page_prefix + pagePostfix);
		CpPage.enter(cpPage);
	}
}
