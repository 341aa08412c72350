/*
 * Routes the SDK's wallet navigation calls to this app's screens. Each method starts an activity
 * from the given context, and where one screen serves two purposes, an extra selects the mode.
 */
package com.synerel.vszd.ui.sdk.wallet;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.wallet.control.flow.WalletFlow;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.special.SpecialWebViewActivity;

/**
 * 
 * 卖家中心钱包Flow
 */
public class ZuidaWalletFlow extends WalletFlow {
    @Override
    public void enterWallet(Context context) {
        // Opens the seller main screen, ZuidaWalletMainActivity, not the SDK's base one.
        context.startActivity(new Intent(context, ZuidaWalletMainActivity.class));
    }

    @Override
    public void enterWalletDetail(Context context) {
        context.startActivity(new Intent(context, ZuidaWalletDetailActivity.class));
    }

    @Override
    public void enterSetPassword(Context context) {
        // change_password false opens the password screen in set mode; enterChangePassword passes
        // true to the same screen.
        context.startActivity(new Intent(context, ZuidaWalletSetPasswordActivity.class).putExtra("change_password", false));
    }

    @Override
    public void enterChangePassword(Context context) {
        context.startActivity(new Intent(context, ZuidaWalletSetPasswordActivity.class).putExtra("change_password", true));
    }

    @Override
    public void enterSetRebindPhone(Context context) {
        // key_is_rebind true opens the binding screen as a rebind.
        context.startActivity(new Intent(context, ZuidaWalletBindActivity.class).putExtra("key_is_rebind",true));
    }

    @Override
    public void enterAboutWallet(Context context) {
        // The about page is a web view that receives its URL and title from string resources.
        Intent intent = new Intent();
        intent.setClass(context, SpecialWebViewActivity.class);
        intent.putExtra(SpecialWebViewActivity.URL, context.getResources().getString(R.string.wallet_about_url));
        intent.putExtra(SpecialWebViewActivity.TITLE, context.getResources().getString(R.string.about_wallet));
        context.startActivity(intent);

    }
}
