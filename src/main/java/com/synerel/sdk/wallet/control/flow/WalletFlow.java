/*
 * Implements the wallet navigation contract by launching screens from the given Context. Most
 * entries build an explicit Intent, and some add a boolean extra to pick a screen mode. The
 * withdrawal entries delegate to each activity's static startMe helper. The about entry hands a
 * title and URL to AndroidUtils instead of starting an activity.
 */
package com.synerel.sdk.wallet.control.flow;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.wallet.ui.activity.WalletBindActivity;
import com.synerel.sdk.wallet.ui.activity.WalletBindBankCardActivity;
import com.synerel.sdk.wallet.ui.activity.WalletBindBankCardVerifyActivity;
import com.synerel.sdk.wallet.ui.activity.WalletCheckCurrentPhoneActivity;
import com.synerel.sdk.wallet.ui.activity.WalletDetailActivity;
import com.synerel.sdk.wallet.ui.activity.WalletMainActivity;
import com.synerel.sdk.wallet.ui.activity.WalletSetPasswordActivity;
import com.synerel.sdk.wallet.ui.activity.WalletWithdrawActivity;
import com.synerel.sdk.wallet.ui.activity.WalletWithdrawDescActivity;
import com.synerel.sdk.wallet.ui.activity.WalletWithdrawDetailActivity;

/**
 * 钱包模块页面跳转
 */

public class WalletFlow implements IWalletFlow {
	
	@Override
	public void enterWallet(Context context) {
		context.startActivity(new Intent(context, WalletMainActivity.class));
	}

	@Override
	public void enterWalletDetail(Context context) {
		context.startActivity(new Intent(context, WalletDetailActivity.class));
	}

	@Override
	public void enterSetPassword(Context context) {
		// Shares WalletSetPasswordActivity with enterChangePassword; change_password set to false
		// selects the first-time setup mode.
		context.startActivity(new Intent(context, WalletSetPasswordActivity.class).putExtra("change_password", false));
	}

	@Override
	public void enterChangePassword(Context context) {
		// Same activity as enterSetPassword, with change_password set to true for changing an
		// existing password.
		context.startActivity(new Intent(context, WalletSetPasswordActivity.class).putExtra("change_password", true));
	}

	@Override
	public void enterBindPhone(Context context) {
		context.startActivity(new Intent(context, WalletBindActivity.class));
	}

	@Override
	public void enterRebindPhone(Context context) {
		context.startActivity(new Intent(context, WalletCheckCurrentPhoneActivity.class));
	}

	@Override
	public void enterSetRebindPhone(Context context) {
		// Reuses the bind-phone screen; key_is_rebind set to true tells rebinding apart from
		// enterBindPhone, which sends no extra.
		context.startActivity(new Intent(context, WalletBindActivity.class).putExtra("key_is_rebind", true));
	}

	@Override
	public void enterAboutWallet(Context context) {
		// Passes the about title and URL, both read from string resources, to
		// AndroidUtils.callHTTPDownload rather than starting an activity.
		AndroidUtils.callHTTPDownload(context, context.getString(R.string.wallet_about), context.getString(R.string.wallet_about_url));
	}

	
	@Override
	public void enterWithdraw(Context context) {
		WalletWithdrawActivity.startMe(context);
	}

	@Override
	public void enterWithdrawDesc(Context context) {
		WalletWithdrawDescActivity.startMe(context);
	}

	@Override
	public void enterWithdrawSuccess(Context context) {
		// Opens the same activity as enterWithdrawDetail through its startMe helper.
		WalletWithdrawDetailActivity.startMe(context);
	}
	
	@Override
	public void enterWithdrawDetail(Context context) {
		WalletWithdrawDetailActivity.startMe(context);
	}
	
	@Override
	public void enterBindWithdrawCard(Context context) {
		WalletBindBankCardActivity.startMe(context);
	}

	@Override
	public void enterBindWithdrawCardVerify(Context context) {
		WalletBindBankCardVerifyActivity.startMe(context);		
	}

}
