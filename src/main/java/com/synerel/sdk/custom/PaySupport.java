/*
 * Gives pay code static access to host callbacks by forwarding every call to one DefaultPaySupport
 * delegate. The static initializer installs a default delegate when the class loads, and
 * setPaySupport ignores null, so a delegate is in place before any forwarding method runs. A host
 * replaces it by calling setPaySupport with its own DefaultPaySupport instance.
 */
package com.synerel.sdk.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public class PaySupport {

    /**
     * Written under the class lock but read without it by the forwarding methods below.
     */
    private static DefaultPaySupport sPaySupport = null;

    static {
        setPaySupport(new DefaultPaySupport());
    }

    public static void setPaySupport(DefaultPaySupport paySupport) {
        if (paySupport != null) {
            synchronized (PaySupport.class) {
                sPaySupport = paySupport;
            }
        }
    }

    /**
     * Each method below passes its arguments through unchanged and returns whatever the delegate
     * returns; for example, showTip(ctx, "x") becomes sPaySupport.showTip(ctx, "x").
     */
    public static void showProductDetail(Context context, String productCode) {
        sPaySupport.showProductDetail(context, productCode);
    }

    public static void goHome(Context context) {
        sPaySupport.goHome(context);
    }

    public static void showProgress(Context context) {
        sPaySupport.showProgress(context);
    }

    public static void hideProgress(Context context) {
        sPaySupport.hideProgress(context);
    }

    public static void showTip(Context context, String msg) {
        sPaySupport.showTip(context, msg);
    }

    public static void showError(Context context, String msg) {
        sPaySupport.showError(context, msg);
    }

    public static void showSelect(Context context, CharSequence title, BaseAdapter adapter,
                                  AdapterView.OnItemClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        sPaySupport.showSelect(context, title, adapter, listener, cancelListener);
    }

    public static String getDeviceToken() {
        return sPaySupport.getDeviceToken();
    }

    public static String getWarehouse() {
        return sPaySupport.getWarehouse();
    }

    public static String getVipChannel() {
        return sPaySupport.getVipChannel();
    }

    public static String getSource() {
        return sPaySupport.getSource();
    }

    /**
     * Replacing the delegate with setPaySupport changes which object receives these payment
     * outcomes.
     */
    public static void onPaySuccess(Context context) {
        sPaySupport.onPaySuccess(context);
    }

    public static void onPayFailed(Context context) {
        sPaySupport.onPayFailed(context);
    }

    public static void goResetCity(Context context) {
        sPaySupport.goResetCity(context);
    }

    public static void backPersonalCenter(Context context) {
        sPaySupport.backPersonalCenter(context);
    }

}
