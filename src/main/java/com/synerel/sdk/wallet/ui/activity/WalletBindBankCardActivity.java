/*
 * Hosts the bank card binding fragment in the container under the tag "content", and routes the
 * title-bar back, the system back and results for request code 1 to that fragment. startMe can be
 * called from any Context.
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
import com.synerel.sdk.wallet.ui.fragment.WalletBindBankcardFragment;

/**
 * 绑定银行卡
 */
public class WalletBindBankCardActivity extends BaseActivity {

    protected WalletBindBankcardFragment mFragment;

    public static void startMe(Context context) {
        // A start from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK. From an Activity no
        // flag is added (0).
        context.startActivity(new Intent(context, WalletBindBankCardActivity.class)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_wallet_bind_bankcard;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // A fragment already restored by the fragment manager is reused.
        mFragment = (WalletBindBankcardFragment) getSupportFragmentManager().findFragmentByTag("content");
        // The fragment is created and added only when none was found, so a recreated activity does
        // not end up with two copies.
        if (mFragment == null) {
            mFragment = (WalletBindBankcardFragment) PayFragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_WALLET_BIND_BANKCARD);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sdk_activity_fragment_container, mFragment, "content")
                    .commit();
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
        mFragment.onLeftClicked();
    }

    /**
     * 系统返回键交给fragment处理
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the back key does only what the fragment's onLeftClicked does.
        mFragment.onLeftClicked();
    }

    /**
     * requestCode 为 1 时把结果转交给fragment
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one WalletBindBankCardVerifyActivity.startMe uses. Other
        // codes are dropped, and super is not called.
        if (requestCode == 1) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
