/*
 * Supplies the cart SDK with this app's screens, progress dialog and settings by overriding hooks
 * of DefaultCartSupport. Navigation hooks start the product detail, payment result, warehouse and
 * main screens; value hooks return fixed strings or read the AppConfig singleton.
 */
package com.synerel.vszd.ui.sdk.support;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.custom.DefaultCartSupport;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.sdk.houseinfo.WareHouseActivity;
import com.synerel.vszd.ui.sdk.pay.PayFailActivity;
import com.synerel.vszd.ui.sdk.pay.PaySuccessActivity;
import com.synerel.vszd.view.SimpleProgressDialog;

/**
 * Cart SDK外部依赖接口实现
 */
public class ZuidaCartSupport extends DefaultCartSupport {
    @Override
    public void showProductDetail(Context context, String productId) {
        ActivityHelper.startProductDetail(context, productId, 0);
    }

    @Override
    public void showProgress(Context context) {
        SimpleProgressDialog.show(context);
    }

    @Override
    public void hideProgress(Context context) {
        SimpleProgressDialog.dismiss();
    }

    @Override
    public String getWarehouse() {
        return AppConfig.getInstance().getWareHouse();
    }

    @Override
    public String getVipChannel() {
        // A fixed channel code, not taken from any configuration.
        return "te";
    }

    @Override
    public String getSource() {
        return "android_";
    }

    @Override
    public String getDeviceToken() {
        return AppConfig.getInstance().getDeviceToken();
    }

    @Override
    public void onPaySuccess(Context context) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the result screen start even when the context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onPayFailed(Context context) {
        Intent intent = new Intent(context, PayFailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void goResetCity(Context context) {
        Intent intent = new Intent(context, WareHouseActivity.class);
        // The intent goes through setEditMode before launch, so whatever it adds reaches the
        // warehouse screen.
        WareHouseActivity.setEditMode(intent);
        context.startActivity(intent);
    }

    @Override
    public void backPersonalCenter(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and hands
        // this intent to that instance rather than creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
