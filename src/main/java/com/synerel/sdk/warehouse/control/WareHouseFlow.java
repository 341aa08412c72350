/*
 * Starts the given activity class from the given context with a plain explicit Intent.
 */
package com.synerel.sdk.warehouse.control;

import android.content.Context;
import android.content.Intent;

/**
 * 提供页面间跳转的方法。
 */
public class WareHouseFlow {


    public static void enterMainActivity(Context context, Class targetActivityClass) {
        Intent intent = new Intent(context, targetActivityClass);
        context.startActivity(intent);
    }

}
