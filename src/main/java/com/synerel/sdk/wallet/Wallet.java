/*
 * Static entry point to the wallet SDK, holding no state of its own. Each method forwards to one
 * of two objects fetched from WalletCreator on every call. The enter methods go to the wallet
 * flow, which opens screens for a Context. The get, request and reset methods go to the wallet
 * controller, which returns data or reports results through a VipAPICallback.
 */
package com.synerel.sdk.wallet;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;

/**
 * 钱包SDK入口
 */
public class Wallet {

	/**
	 * The private constructor stops instances from being created, since every member is static.
	 */
	private Wallet(){}

	public static void enterWallet(Context context) {
		WalletCreator.getWalletFlow().enterWallet(context);
	}

	public static void enterWalletDetail(Context context) {
		WalletCreator.getWalletFlow().enterWalletDetail(context);
	}

	public static void enterSetPassword(Context context) {
		WalletCreator.getWalletFlow().enterSetPassword(context);
	}

	public static void enterChangePassword(Context context) {
		WalletCreator.getWalletFlow().enterChangePassword(context);
	}

	public static void enterBindPhone(Context context) {
		WalletCreator.getWalletFlow().enterBindPhone(context);
	}

	public static void enterRebindPhone(Context context) {
		WalletCreator.getWalletFlow().enterRebindPhone(context);
	}

	public static WalletBaseInfo getWalletBaseInfo() {
		return WalletCreator.getWalletController().getWalletBaseInfo();
	}

	public static String getBindPhone() {
		return WalletCreator.getWalletController().getBindPhone();
	}

	public static void requestWalletBaseInfo(Context context,
			VipAPICallback callback) {
		WalletCreator.getWalletController().requestWalletBaseInfo(context,
				callback);
	}

	public static void requestWalletDetail(Context context, int pageNo,
			int pageSize, String type, VipAPICallback callback) {
		WalletCreator.getWalletController().requestWalletDetail(context,
				pageNo, pageSize, type, callback);
	}

	public static void requestBindPhoneVerCode(Context context, String mobile,
			VipAPICallback callback) {
		WalletCreator.getWalletController().requestBindPhoneVerCode(context,
				mobile, callback);
	}

	public static void requestBindPhone(Context context, String bindMobileToken,
			String verCode, VipAPICallback callback) {
		WalletCreator.getWalletController().requestBindPhone(context,
				bindMobileToken, verCode, callback);
	}

	public static void requestReBindPhoneVerCode(Context context,
			String mobile, VipAPICallback callback) {
		WalletCreator.getWalletController().requestReBindPhoneVerCode(context,
				mobile, callback);
	}

	public static void requestReBindPhone(Context context,
			String rebindMobileToken, String verCode, VipAPICallback callback) {
		WalletCreator.getWalletController().requestReBindPhone(context,
				rebindMobileToken, verCode, callback);
	}
	
	/**
	 * This is forwarded straight to the controller, so any data reset is done entirely there.
	 */
	public static void resetWalletData() {
		WalletCreator.getWalletController().resetWalletData();
	}
}
