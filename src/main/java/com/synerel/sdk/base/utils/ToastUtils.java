/*
 * Shows short toasts through BaseApplication's application context, so callers need no Activity.
 * The int overload takes a string resource id.
 */
package com.synerel.sdk.base.utils;

import android.widget.Toast;

import com.synerel.sdk.base.BaseApplication;

/**
 * 用应用 Context 显示短 Toast。
 */
public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(BaseApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
