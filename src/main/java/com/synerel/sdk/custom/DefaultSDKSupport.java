/*
 * Fallback ISDKSupport that relies only on built-in behaviour. Product detail, home, payment,
 * city-reset and personal-center calls do nothing. Progress uses SimpleProgressDialog, tips and
 * errors both show a toast, and selection lists open in a PopupSelectWindow. The device token,
 * warehouse and channel are fixed literals, and the source is the build constant.
 */
package com.synerel.sdk.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.dialog.SimpleProgressDialog;
import com.synerel.sdk.customui.popselect.PopupSelectWindow;

public class DefaultSDKSupport implements ISDKSupport {

	@Override
	public void showProductDetail(Context context, String productId) {
	}

	@Override
	public void goHome(Context context) {
	}

	@Override
	public void showProgress(Context context) {
		SimpleProgressDialog.show(context);
	}

	@Override
	public void hideProgress(Context context) {
		// The context argument is not used to dismiss the dialog.
		SimpleProgressDialog.dismiss();
	}

	@Override
	public void showTip(Context context, String text) {
		// The context is not passed on, since the toast call takes only the text; errors therefore
		// look the same as tips.
		ToastUtils.showToast(text);
	}

	@Override
	public void showError(Context context, String text) {
		ToastUtils.showToast(text);
	}

	@Override
	public void showSelect(Context context, CharSequence title, BaseAdapter baseAdapter, AdapterView.OnItemClickListener onItemClickListener, DialogInterface.OnCancelListener onCancelListener) {
		// A new popup window is built for each call.
		PopupSelectWindow selectWindow = new PopupSelectWindow(context);
		selectWindow.show(title, baseAdapter, onItemClickListener, onCancelListener);
	}

	@Override
	public String getDeviceToken() {
		return "";
	}

	@Override
	public String getWarehouse() {
		return "VIP_SH";
	}

	@Override
	public String getVipChannel() {
		return "te";
	}

	@Override
	public String getSource() {
		return BaseConfig.SOURCE;
	}

	@Override
	public void onPaySuccess(Context context) {

	}

	@Override
	public void onPayFailed(Context context) {

    }

    @Override
    public void goResetCity(Context context) {

    }
    
    @Override
    public void backPersonalCenter(Context context){
        
    }
}
