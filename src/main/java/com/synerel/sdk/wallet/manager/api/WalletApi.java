/*
 * Builds the wallet and phone-binding endpoint URLs. Each getter appends a fixed, versioned path
 * to WalletConstants.API_ROOT on every call, so changing the root moves every endpoint at once.
 */
package com.synerel.sdk.wallet.manager.api;

import com.synerel.sdk.wallet.WalletConstants;

public class WalletApi {
	public static String getWalletBaseInfoUrl() {
		return WalletConstants.API_ROOT + "/wallet/get_info/v1";
	}

	public static String getWalletDeatailInfoUrl() {
		return WalletConstants.API_ROOT + "/wallet/get_detail/v1";
	}

	public static String getChangePasswordUrl() {
		return WalletConstants.API_ROOT + "/wallet/update_password/v1";
	}
	
	public static String getSetPasswordUrl() {
		return WalletConstants.API_ROOT + "/wallet/set_password/v1";
	}
	
	
	/**
	 * Reads the bound mobile number from the /user/mobile group rather than /wallet.
	 */
	public static String getUserBindInfoUrl() {
		return WalletConstants.API_ROOT + "/user/mobile/get_number/v1";
	}
	
	public static String getVerifyPasswordUrl() {
		return WalletConstants.API_ROOT + "/wallet/verify_password/v1";
	}

	/**
	 * Binding runs in two calls: step 1 requests a code for the number, and step 2 submits it to
	 * bind.
	 */
	public static String getBindPhoneStep1Url() {
		return WalletConstants.API_ROOT + "/user/mobile/get_bind_verification_code/v1";
	}
	
	public static String getBindPhoneStep2Url() {
		return WalletConstants.API_ROOT + "/user/mobile/bind_number/v1";
	}
	
	
	/**
	 * Rebinding runs in four calls: steps 1 and 2 fetch and check a code for the current number,
	 * and steps 3 and 4 do the same for the new number.
	 */
	public static String getChangeBindPhoneStep1Url() {
		return WalletConstants.API_ROOT + "/user/mobile/get_check_verification_code/v1";
	}
	
	public static String getChangeBindPhoneStep2Url() {
		return WalletConstants.API_ROOT + "/user/mobile/check_number/v1";
	}
	
	public static String getChangeBindPhoneStep3Url() {
		return WalletConstants.API_ROOT + "/user/mobile/get_rebind_verification_code/v1";
	}
	
	public static String getChangeBindPhoneStep4Url() {
		return WalletConstants.API_ROOT + "/user/mobile/rebind_number/v1";
	}
}
