/*
 * Holds one process-wide ISDKSupport and routes every static helper to it. These helpers cover
 * navigation, progress and tip display, payment results and identity values such as the device
 * token and channel. A DefaultSDKSupport is installed when the class loads. setAdSupport can
 * replace it at any time and ignores null, so the delegate is present from class load onward. A
 * replacement affects all calls made after it.
 */
package com.synerel.sdk.advertise.custom;

import android.content.Context;

import com.synerel.sdk.custom.DefaultSDKSupport;
import com.synerel.sdk.custom.ISDKSupport;

public class AdSupport {
    private static ISDKSupport mAdSupport;

    static {
        // Runs once at class initialization, before any helper can be called, so no helper sees a
        // null delegate.
        setAdSupport(new DefaultSDKSupport());
    }

    public static void setAdSupport(ISDKSupport adSupport) {
        if (adSupport != null) {
            // Only the write is locked; the helpers read the field without locking.
            synchronized (AdSupport.class) {
                mAdSupport = adSupport;
            }
        }
    }

    public static void showProductDetail(Context context, String productInfo) {
        // Each helper forwards its arguments unchanged, so behaviour depends entirely on the
        // installed delegate.
        mAdSupport.showProductDetail(context, productInfo);
    }
    
    public static void goHome(Context context) {
        mAdSupport.goHome(context);
    }
    
    public static void showProgress(Context context) {
        mAdSupport.showProgress(context);
    }

    public static void hideProgress(Context context) {
        mAdSupport.hideProgress(context);
    }

    public static void showTip(Context context, String text) {
        mAdSupport.showTip(context, text);
    }

    public static void showError(Context context, String text) {
        mAdSupport.showError(context, text);
    }
    
    public static String getDeviceToken() {
        return mAdSupport.getDeviceToken();
    }
    
    public static String getWarehouse() {
        return mAdSupport.getWarehouse();
    }
    
    public static String getVipChannel() {
        return mAdSupport.getVipChannel();
    }
    
    public static String getSource() {
        return mAdSupport.getSource();
    }
    
    public static void onPaySuccess(Context context) {
        mAdSupport.onPaySuccess(context);
    }
    
    public static void onPayFailed(Context context) {
        mAdSupport.onPayFailed(context);
    }

    public static void goResetCity(Context context) {
        mAdSupport.goResetCity(context);
    }
    
    public static void backPersonalCenter(Context context) {
        mAdSupport.backPersonalCenter(context);
    }
}
