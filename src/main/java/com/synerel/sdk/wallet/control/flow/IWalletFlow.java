/*
 * Declares one navigation entry per wallet screen, each taking the Context used to launch it, so
 * callers depend on this contract rather than on the activity classes.
 */
package com.synerel.sdk.wallet.control.flow;

import android.content.Context;

/**
 * 钱包模块页面跳转接口
 */
public interface IWalletFlow {
	
	// 进入钱包主页
	void enterWallet(Context context);
	
	// 进入钱包详情界面
	void enterWalletDetail(Context context);
	
	// 进入设置密码界面
	void enterSetPassword(Context context);
	
	// 进入修改密码界面
	void enterChangePassword(Context context);
	
	// 进入绑定手机界面
	void enterBindPhone(Context context);
	
	// 进入重绑定手机界面
	void enterRebindPhone(Context context);
	
	// 进入设置重绑定手机界面
	void enterSetRebindPhone(Context context);
	
	// 进入关于钱包界面
	void enterAboutWallet(Context context);
	
	//提现导航页
	void enterWithdraw(Context context);
	
	//提现说明
	void enterWithdrawDesc(Context context);
	
	//提现成功
	void enterWithdrawSuccess(Context context);
	
	//提现详情
	void enterWithdrawDetail(Context context);
	
	//绑定银行卡
	void enterBindWithdrawCard(Context context);
	
	//绑定输入短信验证码页面
	void enterBindWithdrawCardVerify(Context context);
	
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant
     * available to every implementer.
     */
    int REQ_BIND_BANKCARD_VERIFY = 1;
}
