/*
 * Static entry point that the cart and checkout code calls for host services such as navigation,
 * progress, toasts, the warehouse and payment callbacks. Each call goes to one shared
 * DefaultCartSupport instance, which can be swapped with setCartSupport. The static block installs
 * a default instance before any forwarder can run.
 */
package com.synerel.sdk.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.synerel.sdk.base.utils.BaseConfig;

public class CartSupport {

	private static DefaultCartSupport sCartSupport;

	static {
		setCartSupport(new DefaultCartSupport());
	}

	/**
	 * Null is ignored, so the field never becomes null and the forwarders below always have a
	 * delegate.
	 */
	public static void setCartSupport(DefaultCartSupport cartSupport) {
		if (cartSupport != null) {
			synchronized (CartSupport.class) {
				sCartSupport = cartSupport;
			}
		}
	}

	public static void showProductDetail(Context context, String productId) {
		sCartSupport.showProductDetail(context, productId);
	}

	public static void goHome(Context context) {
		sCartSupport.goHome(context);
	}

	public static void showProgress(Context context) {
		sCartSupport.showProgress(context);
	}

	public static void hideProgress(Context context) {
		sCartSupport.hideProgress(context);
	}

	public static void showTip(Context context, String text) {
		sCartSupport.showTip(context, text);
	}

	public static void showError(Context context, String text) {
		sCartSupport.showError(context, text);
	}

	public static void showSelect(Context context, CharSequence title, BaseAdapter baseAdapter, AdapterView.OnItemClickListener onItemClickListener, DialogInterface.OnCancelListener onCancelListener) {
		sCartSupport.showSelect(context, title, baseAdapter, onItemClickListener, onCancelListener);
	}

	public static String getDeviceToken() {
		return sCartSupport.getDeviceToken();
	}

	public static String getWarehouse(Context context) {
		// Uses the Context overload that DefaultCartSupport adds, which checks stored preferences
		// first.
		return sCartSupport.getWarehouse(context);
	}

	public static String getVipChannel() {
		return sCartSupport.getVipChannel();
	}

	public static String getSource() {
		// Unlike the other methods, this one skips the delegate and returns the build constant
		// directly.
		return BaseConfig.SOURCE;
	}

	public static void onPaySuccess(Context context) {
		sCartSupport.onPaySuccess(context);
	}

	public static void onPayFailed(Context context) {
		sCartSupport.onPayFailed(context);
    }

    public static void goResetCity(Context context) {
        sCartSupport.goResetCity(context);
    }
    
    public static void backPersonalCenter(Context context){
        sCartSupport.backPersonalCenter(context);
    }
}
