/*
 * Hosts the wallet withdraw screen. It is a thin activity whose layout holds a fragment container,
 * filled with the fragment that PayFragmentCreator returns for SDK_WALLET_WITHDRAW. startMe is the
 * entry point, and the activity has no listeners or data of its own.
 */
package com.synerel.sdk.wallet.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.PayFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.pay.R;

/**
 * 提现界面
 */
public class WalletWithdrawActivity extends BaseActivity
{

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the caller is not an Activity, because Android needs a
     * new task to start an activity from another kind of context.
     */
    public static void startMe(Context context)
    {
        context.startActivity(new Intent(context, WalletWithdrawActivity.class)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int provideLayoutResId()
    {
        return R.layout.activity_wallet_withdraw;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // After recreation the fragment manager restores the fragment tagged content by itself, so
        // adding it again would stack a duplicate.
        if (savedInstanceState != null) return;
        getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container,
                PayFragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_WALLET_WITHDRAW), "content")
                .commit();
    }

    @Override
    protected void initListener()
    {

    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {

    }

    /**
     * Runs the base handling and then finishes this screen.
     */
    @Override
    public void onLeftClicked()
    {
        super.onLeftClicked();
        WalletWithdrawActivity.this.finish();
    }
}
