/*
 * Maps each wallet navigation step of the SDK flow to the screen this app shows for it, starting
 * activities from the given context. Both password steps open ZuidaWalletSetPasswordActivity and
 * differ only in the "change_password" extra: false for setting and true for changing. Binding
 * opens the bind screen, while rebinding first opens the current-phone check.
 */
package com.synerel.vszd.ui.usercenter.wallet;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.wallet.control.flow.WalletFlow;
import com.synerel.sdk.wallet.ui.activity.WalletMainActivity;

/**
 * 流程控制类
 * 
 * @Description 继承于支付SDK的流程控制类
 */
public class ZuidaWalletFlow extends WalletFlow{

	@Override
	public void enterWallet(Context context) {
		// The main entry opens the SDK's base activity, as this package has no subclass of it.
		context.startActivity(new Intent(context, WalletMainActivity.class));
	}

	@Override
	public void enterWalletDetail(Context context) {
		context.startActivity(new Intent(context, ZuidaWalletDetailActivity.class));
	}

	@Override
	public void enterSetPassword(Context context) {
		context.startActivity(new Intent(context, ZuidaWalletSetPasswordActivity.class).putExtra("change_password", false));
	}

	@Override
	public void enterChangePassword(Context context) {
		context.startActivity(new Intent(context, ZuidaWalletSetPasswordActivity.class).putExtra("change_password", true));
	}

	@Override
	public void enterBindPhone(Context context) {
		context.startActivity(new Intent(context, ZuidaWalletBindActivity.class));
	}

	@Override
	public void enterRebindPhone(Context context) {
		context.startActivity(new Intent(context, ZuidaWalletCheckCurrentPhoneActivity.class));
	}

}
