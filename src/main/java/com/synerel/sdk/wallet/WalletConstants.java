/*
 * Shared wallet constants: the currency sign, the API root taken from BaseConfig, the filter
 * values for wallet detail types and the action names for password and phone-binding results.
 * Classes can implement the interface or refer to the names directly.
 */
package com.synerel.sdk.wallet;

import com.synerel.sdk.base.utils.BaseConfig;

public interface WalletConstants {

    String RMB = "￥";

    String API_ROOT = BaseConfig.WALLET_DOMAIN;

    interface WALLET_DETAIL_TYPE {

        String ALL = "";

        String RECHARGE = "recharge";

        String RETURN = "return";

        String BUY = "buy";

        String WITHDRAW = "withdraw";
    }

    interface ACTIONS {
        String ACTION_WALLET_SET_PASSWORD_STEP1_RESULT = "action_wallet_set_password_step1_result";
        String ACTION_WALLET_SET_PASSWORD_STEP2_RESULT = "action_wallet_set_password_step2_result";
        String ACTION_WALLET_CHANGE_PASSWORD_STEP1_RESULT ="action_wallet_change_password_step1_result";
        String ACTION_WALLET_CHANGE_PASSWORD_STEP2_RESULT ="action_wallet_change_password_step2_result";
        String ACTION_WALLET_VERIFY_PASSWORD_RESULT = "action_wallet_verify_password_result";
        String ACTION_WALLET_CHANGE_BIND_STEP1_RESULT = "action_wallet_change_bind_step1_result";
        String ACTION_WALLET_CHANGE_BIND_STEP2_RESULT = "action_wallet_change_bind_step2_result";
    }

}
