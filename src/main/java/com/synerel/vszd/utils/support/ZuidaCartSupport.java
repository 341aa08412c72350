/*
 * Adapts the shopping SDK's cart callbacks to this app's screens, dialogs and settings. The SDK
 * calls these overrides to open product pages, go home, show or hide a progress dialog, and report
 * errors with a toast. It also calls them to read the warehouse and device token from the shared
 * AppConfig singleton and to open the pay-result, warehouse and main screens. The SDK decides when
 * each method is called.
 */
package com.synerel.vszd.utils.support;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.DefaultCartSupport;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.sdk.houseinfo.WareHouseActivity;
import com.synerel.vszd.ui.sdk.pay.PayFailActivity;
import com.synerel.vszd.ui.sdk.pay.PaySuccessActivity;
import com.synerel.vszd.view.SimpleProgressDialog;

public class ZuidaCartSupport extends DefaultCartSupport {

    @Override
    public void showProductDetail(Context context, String productId) {
        ActivityHelper.startProductDetail(context, productId, 0);
    }

    @Override
    public void goHome(Context context) {
        // If we are already inside MainActivity, it switches in place instead of stacking a second
        // copy. Any other context starts MainActivity with argument 1.
        if(context instanceof MainActivity){
            MainActivity ma = (MainActivity)context;
            ma.goHome();
        }else{
            ActivityHelper.startMainAcitvity(context, 1);
        }
    }

    @Override
    public void showProgress(Context context) {
        SimpleProgressDialog.show(context);
    }

    @Override
    public void hideProgress(Context context) {
        // The context is ignored because SimpleProgressDialog keeps one shared dialog, so a show
        // from one screen can be dismissed from any other.
        SimpleProgressDialog.dismiss();
    }

    @Override
    public void showError(Context context, String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public String getWarehouse() {
        return AppConfig.getInstance().getWareHouse();
    }

    @Override
    public String getVipChannel() {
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
    public void onPaySuccess(Context mContext) {
        Intent intent = new Intent(mContext, PaySuccessActivity.class);
        // NEW_TASK lets this start from a context that is not an Activity, such as the application
        // context. Without it Android refuses the launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onPayFailed(Context mContext) {
        Intent intent = new Intent(mContext, PayFailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void goResetCity(Context mContext) {
        Intent intent = new Intent(mContext, WareHouseActivity.class);
        // The intent is passed to WareHouseActivity.setEditMode before launch, so the warehouse
        // screen receives whatever that call sets on it.
        WareHouseActivity.setEditMode(intent);
        mContext.startActivity(intent);
    }

    @Override
    public void backPersonalCenter(Context mContext) {
        Intent i = new Intent(mContext, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP finishes every screen above it.
        // SINGLE_TOP then hands this intent to the existing instance's onNewIntent instead of
        // recreating it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(i);
    }
}
