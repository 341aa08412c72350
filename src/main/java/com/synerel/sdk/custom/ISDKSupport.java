/*
 * Declares the callbacks the SDK expects from its host: navigation to product detail, home, city
 * reset and personal center; progress, tip and error display; a selection dialog; four string
 * values; and payment success or failure notices.
 */
package com.synerel.sdk.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public interface ISDKSupport {

    void showProductDetail(Context context, String productId);

    void goHome(Context context);

    void showProgress(Context context);

    void hideProgress(Context context);

    void showTip(Context context, String msg);

    void showError(Context context, String msg);

    /**
     * The caller supplies the list content through the adapter, and how it is shown is left to the
     * implementation.
     */
    void showSelect(Context context, CharSequence title, BaseAdapter adapter,
                    AdapterView.OnItemClickListener listener, DialogInterface.OnCancelListener cancelListener);

    public String getDeviceToken();

    public String getWarehouse();

    public String getVipChannel();

    public String getSource();

    public void onPaySuccess(Context context);

    public void onPayFailed(Context context);

    public void goResetCity(Context context);

    public void backPersonalCenter(Context context);

}
