/*
 * Hosts one third-party payment run and stays tied to it until the run ends. On start it fetches
 * the executor held by the static `OtherPayExecutor.getCurrentOtherPayExecutor`. If there is none,
 * it closes at once. Otherwise it registers itself as the executor's UI callback and calls
 * `execute`. `onPayExecutorCallback` closes the screen, and destroy unregisters the callback so
 * the executor stops pointing at a dead Activity.
 */
package com.synerel.sdk.pay.otherpay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.pay.otherpay.CallbackForUI;
import com.synerel.sdk.pay.otherpay.OtherPayExecutor;

public class OtherPayActivity extends BaseActivity implements CallbackForUI {

    protected OtherPayExecutor mExecutor;
    /**
     * Set just before `execute` runs; subclasses such as `AliPayActivity` use it to block the back
     * key once payment has begun.
     */
    protected boolean mIsExecuted;

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, OtherPayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int provideLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mExecutor = OtherPayExecutor.getCurrentOtherPayExecutor();
        if (mExecutor == null) {
            // With no current executor there is nothing to run, so the screen closes without
            // binding or executing.
            finish();
        } else {
            mExecutor.bindCallbackForUI(this);
            executeOtherPay();
        }
    }

    protected void executeOtherPay() {
        mIsExecuted = true;
        mExecutor.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doOnDestroy();
    }

    /**
     * Clearing the callback on destroy stops the executor from calling `finish` on an Activity
     * that is already gone.
     */
    protected void doOnDestroy() {
        if (mExecutor != null) {
            mExecutor.bindCallbackForUI(null);
        }
    }


    /**
     * Invoked by the bound executor to end this screen.
     */
    @Override
    public void onPayExecutorCallback() {
        finish();
    }

    @Override
    public boolean canFragmentControlSDKTitleBar() {
        return false;
    }
}
