/*
 * Hosts the bank card verification fragment in the container under the tag "content", and routes
 * both the title-bar back and the system back to it. startMe opens it for a result with request
 * code 1, which WalletBindBankCardActivity passes on to its fragment.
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
import com.synerel.sdk.wallet.ui.fragment.WalletBindBankCardVerifyFragment;

/**
 * 绑定银行卡验证信息界面
 */
public class WalletBindBankCardVerifyActivity extends BaseActivity {

    protected WalletBindBankCardVerifyFragment mWalletBindBankCardVerifyFragment;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * result comes back with request code 1.
     */
    public static void startMe(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, WalletBindBankCardVerifyActivity.class),
                1);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_wallet_bind_bankcard_verify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A restored fragment is looked up only when there is saved state. On a fresh start the
        // lookup is skipped and a new fragment is added.
        if (savedInstanceState != null) {
            mWalletBindBankCardVerifyFragment = (WalletBindBankCardVerifyFragment) getSupportFragmentManager()
                    .findFragmentByTag("content");
        }
        if (mWalletBindBankCardVerifyFragment == null) {
            mWalletBindBankCardVerifyFragment =
                    (WalletBindBankCardVerifyFragment) PayFragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_WALLET_BIND_BANKCARD_VERIFY);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sdk_activity_fragment_container, mWalletBindBankCardVerifyFragment, "content").commit();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onLeftClicked() {
        mWalletBindBankCardVerifyFragment.onLeftClicked();
    }

    /**
     * 返回键交给fragment处理
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the fragment alone decides whether back closes the screen.
        mWalletBindBankCardVerifyFragment.onLeftClicked();
    }
}
