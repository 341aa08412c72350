/*
 * Base for the per-module supports, forwarding every ISDKSupport call unchanged to the object that
 * SDKSupport.getSDKSupport() returns. The cart, pay and session supports extend it and override
 * only what they handle differently. All other calls follow whatever SDK-wide support SDKSupport
 * returns.
 */
package com.synerel.sdk.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public class DefaultModuleSupport implements ISDKSupport {

	@Override
	public void showProductDetail(Context context, String productId) {
		// The SDK-wide support is fetched on every call instead of being stored, so whatever
		// SDKSupport returns at that moment handles the call, and a replacement there applies to
		// later calls made through this class.
		SDKSupport.getSDKSupport().showProductDetail(context, productId);
	}

	@Override
	public void goHome(Context context) {
		SDKSupport.getSDKSupport().goHome(context);
	}

	@Override
	public void showProgress(Context context) {
		SDKSupport.getSDKSupport().showProgress(context);
	}

	@Override
	public void hideProgress(Context context) {
		SDKSupport.getSDKSupport().hideProgress(context);
	}

	@Override
	public void showTip(Context context, String text) {
		SDKSupport.getSDKSupport().showTip(context, text);
	}

	@Override
	public void showError(Context context, String text) {
		SDKSupport.getSDKSupport().showError(context, text);
	}

	@Override
	public void showSelect(Context context, CharSequence title, BaseAdapter baseAdapter, AdapterView.OnItemClickListener onItemClickListener, DialogInterface.OnCancelListener onCancelListener) {
		SDKSupport.getSDKSupport().showSelect(context, title, baseAdapter, onItemClickListener, onCancelListener);
	}

	@Override
	public String getDeviceToken() {
		return SDKSupport.getSDKSupport().getDeviceToken();
	}

	@Override
	public String getWarehouse() {
		// This is the no-argument lookup; DefaultCartSupport adds a Context overload that checks
		// stored preferences before calling it.
		return SDKSupport.getSDKSupport().getWarehouse();
	}

	@Override
	public String getVipChannel() {
		return SDKSupport.getSDKSupport().getVipChannel();
	}

	@Override
	public String getSource() {
		return SDKSupport.getSDKSupport().getSource();
	}

	@Override
	public void onPaySuccess(Context context) {
		SDKSupport.getSDKSupport().onPaySuccess(context);
	}

	@Override
	public void onPayFailed(Context context) {
		SDKSupport.getSDKSupport().onPayFailed(context);
    }

    @Override
    public void goResetCity(Context context) {
        SDKSupport.getSDKSupport().goResetCity(context);
    }
    
    @Override
    public void backPersonalCenter(Context context){
        SDKSupport.getSDKSupport().backPersonalCenter(context);
    }
}
