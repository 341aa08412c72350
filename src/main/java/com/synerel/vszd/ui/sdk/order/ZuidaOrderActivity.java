/*
 * Shows the user's orders in three swipeable tabs (all, unpaid, awaiting receipt) and badges the
 * unpaid and awaiting-receipt tabs with counts. onCreate builds the views, wires tab clicks, then
 * requests GET_ORDER_COUNT. onConnection fetches the counts, and onProcessData turns that result
 * into badges. Tab clicks and swipes share the ViewPager: clicks set the page, and page events
 * move the indicator and recolour the labels. A local receiver, registered in initView and removed
 * in onDestroy, hides the cart progress when orders are refreshed.
 */
package com.synerel.vszd.ui.sdk.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.ui.fragment.OrderAllFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.vszd.R;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.OrderNumberModel;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.indicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class ZuidaOrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Sizes tvArrays, whose slots are indexed by the TAB_ constants 0 to 2.
	 */
	private final int TAG_NUM = 3;
	protected static final int GET_ORDER_COUNT = 0;
	/**
	 * Tab constants double as page positions, so they must match the order in which initView adds
	 * the fragments.
	 */
	protected final int TAB_ORDER_ALL = 0;
	protected final int TAB_ORDER_UNPAID = 1;
	protected final int TAB_ORDER_UNRECEIVE = 2;
	protected ViewPager viewPager;
	protected ViewPagerIndicator indicator;
	protected List<Fragment> fragments;
	protected TextView[] tvArrays;
	protected TextView unPaidTipTV, unReceiveTipTV;
	/**
	 * Holds the last page reported by onPageSelected and starts at the all-orders tab.
	 */
	protected int currentPosition = 0;
	protected OrderAllReceiver receiver = new OrderAllReceiver();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_all_list);
		// initListener walks tvArrays, so it has to run after initView has created and filled that
		// array.
		initView(savedInstanceState);
		initListener();
		initData(savedInstanceState);
		async(GET_ORDER_COUNT);
	}

	protected void initView(Bundle savedInstanceState) {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicator = (ViewPagerIndicator) findViewById(R.id.indicator);
		initTitleBar(getString(R.string.order_mine_text));
		fragments = new ArrayList<Fragment>();
		// The SDK creator's results are cast to concrete fragment types, so a different type would
		// throw ClassCastException here.
		OrderAllFragment orderAllFragment = (OrderAllFragment)FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderAllFragment);
		OrderUnPaidFragment orderUnPaidFragment = (OrderUnPaidFragment)FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnPaidFragment);
		OrderUnReceiveFragment orderUnReceiveFragment = (OrderUnReceiveFragment)FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnReceiveFragment);

		// The order of adding fixes the positions: 0 is all, 1 is unpaid and 2 is awaiting
		// receipt.
		fragments.add(orderAllFragment);
		fragments.add(orderUnPaidFragment);
		fragments.add(orderUnReceiveFragment);
		tvArrays = new TextView[TAG_NUM];
		viewPager.setAdapter(new OrderPagerAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(TAB_ORDER_ALL);
		viewPager.setOnPageChangeListener(new OnOrderPageChangeListener());
		tvArrays[TAB_ORDER_ALL] = (TextView) findViewById(R.id.order_all_tv);
		tvArrays[TAB_ORDER_UNPAID] = (TextView) findViewById(R.id.order_unpaid_tv);
		tvArrays[TAB_ORDER_UNRECEIVE] = (TextView) findViewById(R.id.order_unreceive_tv);
		unPaidTipTV = (TextView) findViewById(R.id.order_unpapid_tip);
		unReceiveTipTV = (TextView) findViewById(R.id.order_unreceiver_tip);
		LocalBroadcasts.registerLocalReceiver(receiver, OrderActionConstants.ORDERS_REFRESH_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests an order refresh on every return to the screen, not only on creation.
		Order.refreshOrder(this);
	}

	/**
	 * 初始化标题栏
	 *
	 * @param tilte
	 */
	private void initTitleBar(String tilte) {
		View right = findViewById(R.id.right);
		right.setVisibility(View.INVISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(tilte);
	}

	protected void initListener() {
		for (TextView tv : tvArrays) {
			tv.setOnClickListener(this);
		}
	}

	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcasts.unregisterLocalReceiver(receiver);
	}
	// 订单按钮点击事件
	@Override
	public void onClick(View v) {
    NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.order_all_tv:
			// Clicks only move the pager; the labels are recoloured in onPageSelected when the
			// page actually changes.
			viewPager.setCurrentItem(TAB_ORDER_ALL);
			break;
		case R.id.order_unpaid_tv:
			viewPager.setCurrentItem(TAB_ORDER_UNPAID);
			break;
		case R.id.order_unreceive_tv:
			viewPager.setCurrentItem(TAB_ORDER_UNRECEIVE);
			break;
		default:
			break;
		}
	}

	public class OnOrderPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			// Passes position and fraction, e.g. halfway from tab 0 to tab 1 gives (0, 0.5), so
			// the indicator follows the swipe.
			indicator.scroll(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			// 变换订单按钮选择状态
			for (int i = 0; i < tvArrays.length; i++) {
				if (tvArrays[i] != null) {
					tvArrays[i].setTextColor(getResources().getColor(R.color.color_tab_normal));
					if (i == position)
						tvArrays[i].setTextColor(getResources().getColor(R.color.color_fc));
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	public class OrderPagerAdapter extends FragmentPagerAdapter {
		List<Fragment> fragmentList;

		List<String> titls;

		public OrderPagerAdapter(FragmentManager fm,
								 List<Fragment> fragmentList) {
			super(fm);
			// Keeps the activity's own fragments list, so pager positions index straight into it.
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object obj = null;
		switch (action) {
		case GET_ORDER_COUNT:
			try {
				// A failure is caught and returned as the Exception object instead of thrown, so
				// onProcessData receives it as data.
				obj = DataService.getInstance(this).getOrderNumber("1,2");
			} catch (Exception e) {
				obj = e;
				e.printStackTrace();
			}
			break;
		default:
			obj = super.onConnection(action, params);
			break;
		}
		return obj;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params) {
		switch (action) {
		case GET_ORDER_COUNT: {
			// The raw result, possibly the Exception from onConnection, goes to handleException;
			// when it returns true the badges are skipped and super.onProcessData still runs.
			if (Utils.handleException(ZuidaOrderActivity.this, data)) {
				break;
			}
			OrderNumberModel model = (OrderNumberModel) data;
			if (model != null) {
				if (!Utils.isNull(model.allCount)) {
				}
				// A badge shows only for a count that Utils.isNull accepts and that is not "0";
				// e.g. "3" shows 3, while "0" hides the badge.
				if (!Utils.isNull(model.pendingPayCount) && !"0".equals(model.pendingPayCount)) {
					unPaidTipTV.setVisibility(View.VISIBLE);
					unPaidTipTV.setText(model.pendingPayCount);
				} else {
					unPaidTipTV.setVisibility(View.INVISIBLE);
				}
				if (!Utils.isNull(model.shippingCount) && !"0".equals(model.shippingCount)) {
					unReceiveTipTV.setVisibility(View.VISIBLE);
					unReceiveTipTV.setText(String.valueOf(model.shippingCount));
				} else {
					unReceiveTipTV.setVisibility(View.INVISIBLE);
				}
				// After the badges are updated, control falls through to super.onProcessData; only
				// a null model returns without calling it.
				break;
			}
			return;
		}
		}
		super.onProcessData(action, data, params);
	}

	public class OrderAllReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the refresh action hides the cart progress, and other actions are ignored.
			if (OrderActionConstants.ORDERS_REFRESH_ACTION.equals(action)) {
				CartSupport.hideProgress(ZuidaOrderActivity.this);
			}
		}
	}
}
