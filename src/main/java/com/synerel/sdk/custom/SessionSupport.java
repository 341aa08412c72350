/*
 * Gives session code static access to host callbacks by forwarding every call to a single
 * DefaultSessionSupport delegate. The static initializer installs a default at class load, and
 * setSessionSupport rejects null, so the forwarding methods find a delegate. Hosts swap it by
 * passing their own instance.
 */
package com.synerel.sdk.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public class SessionSupport {

    /**
     * Though named like an instance field, it is static and shared by all callers in the process.
     */
    private static DefaultSessionSupport mSessionSupport = null;

    static {
        setSessionSupport(new DefaultSessionSupport());
    }

    /**
     * The lock guards only this write, and null leaves the previous delegate in effect.
     */
    public static void setSessionSupport(DefaultSessionSupport sessionSupport) {
        if (sessionSupport != null) {
            synchronized (SessionSupport.class) {
                mSessionSupport = sessionSupport;
            }
        }
    }

    /**
     * Every forwarder passes its arguments unchanged and returns the delegate's result. None
     * checks for null arguments, leaving that to the delegate.
     */
    public static void showProductDetail(Context context, String productCode) {
        mSessionSupport.showProductDetail(context, productCode);
    }

    public static void goHome(Context context) {
        mSessionSupport.goHome(context);
    }

    public static void showProgress(Context context) {
        mSessionSupport.showProgress(context);
    }

    public static void hideProgress(Context context) {
        mSessionSupport.hideProgress(context);
    }

    public static void showTip(Context context, String msg) {
        mSessionSupport.showTip(context, msg);
    }

    public static void showError(Context context, String msg) {
        mSessionSupport.showError(context, msg);
    }

    public static void showSelect(Context context, CharSequence title, BaseAdapter adapter,
                                  AdapterView.OnItemClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        mSessionSupport.showSelect(context, title, adapter, listener, cancelListener);
    }

    public static String getDeviceToken() {
        return mSessionSupport.getDeviceToken();
    }

    public static String getWarehouse() {
        return mSessionSupport.getWarehouse();
    }

    public static String getVipChannel() {
        return mSessionSupport.getVipChannel();
    }

    public static String getSource() {
        return mSessionSupport.getSource();
    }

    /**
     * Payment callbacks are forwarded here too, to whichever delegate setSessionSupport last
     * installed.
     */
    public static void onPaySuccess(Context context) {
        mSessionSupport.onPaySuccess(context);
    }

    public static void onPayFailed(Context context) {
        mSessionSupport.onPayFailed(context);
    }

    public static void goResetCity(Context context) {
        mSessionSupport.goResetCity(context);
    }

    public static void backPersonalCenter(Context context) {
        mSessionSupport.backPersonalCenter(context);
    }

}
