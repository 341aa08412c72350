/*
 * Gives SDK code static access to host callbacks by forwarding each call to one DefaultSDKSupport
 * delegate, installed by the static initializer and replaceable through setSDKSupport. Null is
 * rejected and the default is set at class load, so the forwarding methods have a delegate to
 * call. Unlike the pay and session variants, this class also hands out the current delegate
 * through getSDKSupport.
 */
package com.synerel.sdk.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public class SDKSupport {

    public static final String SDK_WAREHOUSE_REFERENCE_NAME = "warehouse_preference_name";
    public static final String SDK_WAREHOUSE_PREFERENCE_WAREHOUSE_KEY = "warehouse_preference_warehouse_key";

    private static DefaultSDKSupport sSDKSupport = null;

    static {
        setSDKSupport(new DefaultSDKSupport());
    }

    /**
     * A null argument is ignored, leaving the current delegate in place.
     */
    public static void setSDKSupport(DefaultSDKSupport sdkSupport) {
        if (sdkSupport != null) {
            synchronized (SDKSupport.class) {
                sSDKSupport = sdkSupport;
            }
        }
    }

    /**
     * Returns the instance the static methods forward to, so code can call its methods directly
     * with the same effect.
     */
    public static DefaultSDKSupport getSDKSupport() {
        return sSDKSupport;
    }

    public static void showProductDetail(Context context, String productCode) {
        sSDKSupport.showProductDetail(context, productCode);
    }

    public static void goHome(Context context) {
        sSDKSupport.goHome(context);
    }

    public static void showProgress(Context context) {
        sSDKSupport.showProgress(context);
    }

    public static void hideProgress(Context context) {
        sSDKSupport.hideProgress(context);
    }

    public static void showTip(Context context, String msg) {
        sSDKSupport.showTip(context, msg);
    }

    public static void showError(Context context, String msg) {
        sSDKSupport.showError(context, msg);
    }

    public static void showSelect(Context context, CharSequence title, BaseAdapter adapter,
                                  AdapterView.OnItemClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        sSDKSupport.showSelect(context, title, adapter, listener, cancelListener);
    }

    public static String getDeviceToken() {
        return sSDKSupport.getDeviceToken();
    }

    /**
     * Returns the delegate's value unchanged, with no caching here, so a replaced delegate's value
     * is seen on the next call.
     */
    public static String getWarehouse() {
        return sSDKSupport.getWarehouse();
    }

    public static String getVipChannel() {
        return sSDKSupport.getVipChannel();
    }

    public static String getSource() {
        return sSDKSupport.getSource();
    }

    /**
     * Both payment outcomes go to the same delegate as the UI calls above.
     */
    public static void onPaySuccess(Context context) {
        sSDKSupport.onPaySuccess(context);
    }

    public static void onPayFailed(Context context) {
        sSDKSupport.onPayFailed(context);
    }

    public static void goResetCity(Context context) {
        sSDKSupport.goResetCity(context);
    }

    public static void backPersonalCenter(Context context) {
        sSDKSupport.backPersonalCenter(context);
    }

}
