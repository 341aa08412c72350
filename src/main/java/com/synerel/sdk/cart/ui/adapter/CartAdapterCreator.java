/*
 * Builds list adapters for the SDK by adapter type. createAdapter first asks the custom creator
 * registered with SDKAdapterFactory. It falls back to createDefaultAdapter only when no custom
 * creator exists or the custom creator returns null. createDefaultAdapter maps each handled
 * SDKAdapterType to a built-in adapter class. getInstance hands out one shared instance.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.synerel.sdk.checkout.ui.CheckoutAddressListAdapter;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.SDKAdapterFactory;
import com.synerel.sdk.returngoods.ui.adapter.ReturnGoodsListAdapter;
import com.synerel.sdk.vippms.ui.adapter.CouponListAdapter;
import com.synerel.sdk.vippms.ui.adapter.UsableCouponListAdapter;

public class CartAdapterCreator implements ISDKAdapterCreator {

	private static CartAdapterCreator instance;

	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static CartAdapterCreator getInstance() {
		if (instance == null) {
			instance = new CartAdapterCreator();
		}
		return instance;
	}

	@Override
	public <T> T createAdapter(Context context, SDKAdapterType type) {
		T adapter = null;

		ISDKAdapterCreator customCreator = SDKAdapterFactory.getCartCustomAdapterCreator();
		if (customCreator != null) {
			// A custom creator can return null to decline a type; for example, null for
			// SDK_ADAPTER_TYPE_AREA makes the default AreaAdapter be used instead.
			adapter = customCreator.<T>createAdapter(context, type);
		}

		if (adapter == null) {
			// The cast is unchecked: the caller's expected type must match the adapter class
			// mapped to this type, or a ClassCastException surfaces where the caller assigns the
			// result.
			adapter = (T) createDefaultAdapter(context, type);
		}

		return adapter;
	}

	public BaseAdapter createDefaultAdapter(Context context, SDKAdapterType type) {
		BaseAdapter adapter = null;

		// A type without a case here returns null from both this method and createAdapter.
		switch (type) {
			/**
			 * ==============地区==================
			 */
			case SDK_ADAPTER_TYPE_AREA:
				adapter = new AreaAdapter(context);
				break;

			/**
			 * ==============购物车==================
			 */
			case SDK_ADAPTER_TYPE_CART_GOODS_LIST:
				adapter = new CartGoodsListAdapter(context);
				break;

			/**
			 * ==============收货人地址==================
			 */
			case SDK_ADAPTER_TYPE_ADDRESS_LIST:
				adapter = new AddressListAdapter(context);
				break;
			case SDK_ADAPTER_TYPE_CHECKOUT_ADDRESS_LIST:
				adapter = new CheckoutAddressListAdapter(context);
				break;

			/**
			 * ==============退货==================
			 */
			case SDK_ADAPTER_TYPE_RETURN_GOODS_LIST:
				adapter = new ReturnGoodsListAdapter(context);
				break;

			/**
			 * ==============订单==================
			 */
			case SDK_ADAPTER_TYPE_LOGISTICS_LIST:
				adapter = new LogisticsListAdapater(context);
				break;
			case SDK_ADAPTER_TYPE_ORDER_ALL_LIST:
				adapter = new OrderAllListAdapter(context);
				break;
			case SDK_ADAPTER_TYPE_ORDER_PRODUCT:
				adapter = new OrderProductAdapter(context);
				break;
			case SDK_ADAPTER_TYPE_ORDER_UNPAID_LIST:
				adapter = new OrderUnPaidListAdapter(context);
				break;
			case SDK_ADAPTER_TYPE_ORDER_UN_RECEIVE_LIST:
				adapter = new OrderUnReceiveListAdapter(context);
				break;
			case SDK_ADAPTER_TYPE_TRANSPORT_DAY:
				adapter = new TransportDayAdapter(context);
				break;
			case SDK_ADAPTER_TYPE_COUPON:
				adapter = new CouponListAdapter(context);
				break;
			case SDK_ADAPTER_TYPE_USABLE_COUPON:
				adapter = new UsableCouponListAdapter(context);
				break;
		}

		return adapter;
	}
}
