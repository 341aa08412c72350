/*
 * Customizes three missing-setup prompts of the SDK wallet main screen: no bound phone, no payment
 * password and no bank card. Each shows a confirm dialog. Its positive button sends the user to
 * the matching setup flow through the shared wallet controller, and its negative button only
 * closes the dialog.
 */
package com.synerel.vszd.ui.sdk.wallet;

import android.os.Bundle;

import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.wallet.ui.activity.WalletMainActivity;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.PromptManager;

/**
 * 卖家中心钱包
 */
public class ZuidaWalletMainActivity extends WalletMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void showNoBindMobileTip() {
        PromptManager.getInstance(this).showDialog(getResources().getString(R.string.wallet_withdraw_tip_no_phone),
                getResources().getString(R.string.wallet_withdraw_tip_no_phone_ok),
                getResources().getString(R.string.wallet_withdraw_tip_no_phone_cancel),
                new PromptManager.OnClickBtnCallback() {
                    @Override
                    public void positiveClick() {
                         // Opens phone binding, with this activity as the context.
                         WalletCreator.getWalletController().enterBindPhone(ZuidaWalletMainActivity.this);
                    }

                    @Override
                    public void negativeClick() {
                    }
                });
    }

    @Override
    protected void showNoPayPasswdTip() {
        PromptManager.getInstance(this).showDialog(getResources().getString(R.string.wallet_withdraw_tip_no_pwd),
                getResources().getString(R.string.wallet_withdraw_tip_no_pwd_ok),
                getResources().getString(R.string.wallet_withdraw_tip_no_pwd_cancel),
                new PromptManager.OnClickBtnCallback() {
                    @Override
                    public void positiveClick() {
                        // Leads to payment-password setup via the shared controller.
                        WalletCreator.getWalletController().enterSetPassword(ZuidaWalletMainActivity.this);
                    }

                    @Override
                    public void negativeClick() {
                    }
                });
    }

    @Override
    protected void showNoBinBankcardTip() {
        PromptManager.getInstance(this).showDialog(getResources().getString(R.string.wallet_withdraw_tip_no_bankcard),
                getResources().getString(R.string.wallet_withdraw_tip_no_bankcard_ok),
                getResources().getString(R.string.wallet_withdraw_tip_no_bankcard_cancel),
                new PromptManager.OnClickBtnCallback() {
                    @Override
                    public void positiveClick() {
                        // Leads to binding a withdrawal card via the shared controller.
                        WalletCreator.getWalletController().enterBindWithdrawCard(ZuidaWalletMainActivity.this);
                    }

                    @Override
                    public void negativeClick() {
                    }
                });
    }
}
