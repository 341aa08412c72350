/*
 * Converts dp values to pixels by handing the work entirely to Utils.dip2px with the given
 * context.
 */
package com.synerel.vUtils;

import android.content.Context;

import com.synerel.vszd.utils.Utils;

/**
 * Screen unit conversion.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        return Utils.dip2px(context, dpValue);
    }
}
