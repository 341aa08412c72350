/*
 * Builds every request address the SDK uses by joining a path onto one of two roots. Mall modules
 * use API_ROOT, which is BaseConfig.DOMAIN plus "/neptune"; wallet and phone-binding calls use
 * WALLET_ROOT. Each path takes the form module, action, then "/v1". The constants are plain
 * strings: the GET_ or POST_ in a name is not carried by the string, and the caller chooses the
 * method.
 */
package com.synerel.sdk.api;

import com.synerel.sdk.base.utils.BaseConfig;

/**
 *
 * @描述：SDK 各模块的接口地址。商城接口在 BaseConfig.DOMAIN + "/neptune" 下，钱包接口在 BaseConfig.WALLET_DOMAIN 下。
 *
 */
public class APIConfig {

    /**
     * Read once when this class initializes, so changing BaseConfig.DOMAIN afterwards does not
     * change any address here.
     */
    private static final String API_ROOT = BaseConfig.DOMAIN + "/neptune";
    /**
     * The same holds for BaseConfig.WALLET_DOMAIN; unlike API_ROOT, no extra path segment is
     * added.
     */
    private static final String WALLET_ROOT = BaseConfig.WALLET_DOMAIN;

    // 用户
    public static final String POST_SESSION_REGISTER = API_ROOT + "/user/register/v1";
    public static final String POST_SESSION_LOGIN = API_ROOT + "/user/login/v1";
    public static final String POST_SESSION_OTHER_LOGIN = API_ROOT + "/user/third_login/v1";
    /**
     * Like the other user calls, this is API_ROOT + "/user/" + action + "/v1".
     */
    public static final String GET_SESSION_PASSWORD_GET_RESET_VERIFICATION_CODE = API_ROOT + "/user/get_reset_password_captcha/v1";
    public static final String POST_SESSION_PASSWORD_RESET = API_ROOT + "/user/reset_password/v1";
    public static final String POST_SESSION_SECURE_CHECK = API_ROOT + "/user/secure_check/v1";
    public static final String GET_SESSION_REVOKE_TOKEN = API_ROOT + "/user/logout/v1";

    // 购物车
    public static final String CART_GET_PRODUCTS = API_ROOT + "/cart/get_cart/v1";
    /**
     * Cart paths sit under "/cart"; for example, this one is API_ROOT + "/cart/add/v1".
     */
    public static final String CART_ADD_PRODUCT = API_ROOT + "/cart/add/v1";
    public static final String CART_ADD_CAPTCHA = API_ROOT + "/cart/get_captcha/v1";
    public static final String CART_UPDATE_PRODUCT = API_ROOT + "/cart/update_num/v1";
    public static final String CART_DELETE_PRODUCT = API_ROOT + "/cart/delete/v1";
    public static final String CART_EXTENDCARTTIME = API_ROOT + "/cart/extend_time/v1";
    public static final String GET_CART_HISTORY = API_ROOT + "/cart/get_history/v1";
    public static final String POST_DELETE_CART_HISTORY = API_ROOT + "/cart/delete_history/v1";

    // 结算
    public static final String POST_CALC_AMOUNT = API_ROOT + "/checkout/calc_amount/v1";

    // 地址
    public static final String GET_ADDRESS_LIST = API_ROOT + "/address/get_list/v1";
    /**
     * Address calls differ only in the action segment after "/address/".
     */
    public static final String POST_ADDRESS_ADD = API_ROOT + "/address/add/v1";
    public static final String POST_ADDRESS_UPDATE = API_ROOT + "/address/update/v1";
    public static final String POST_ADDRESS_DELETE = API_ROOT + "/address/delete/v1";
    public static final String POST_ADDRESS_VERIFY_IDCARD = API_ROOT + "/address/verify_idcard/v1";

    // 优惠券、礼品卡
    public static final String GET_GIFTCARD = API_ROOT + "/giftcard/get_info/v1";
    public static final String GET_COUPON_LIST = API_ROOT + "/coupon/get_list/v1";
    public static final String GET_USABLE_COUPON_LIST = API_ROOT + "/coupon/get_usable_list/v1";

    // 退货
    public static final String GET_BACKGOODS_AND_REASON = API_ROOT + "/return/get_goods_and_reason/v1";
    public static final String POST_RETURN = API_ROOT + "/return/apply/v1";
    public static final String GET_RETURN_DETAIL = API_ROOT + "/return/get_detail/v1";

    // 订单、物流
    public static final String POST_ORDER_CREATE = API_ROOT + "/order/create/v1";
    public static final String GET_ORDER_LIST = API_ROOT + "/order/get_list/v1";
    public static final String GET_ORDER_DETAIL = API_ROOT + "/order/get_detail/v1";
    public static final String POST_ORDER_CANCEL = API_ROOT + "/order/cancel/v1";
    public static final String GET_LOGISTICS = API_ROOT + "/order/get_logistics/v1";

    // 钱包
    public static final String GET_WALLET_BASE_INFO = WALLET_ROOT + "/wallet/get_info/v1";
    /**
     * Wallet paths join "/wallet/" + action + "/v1" onto WALLET_ROOT instead of API_ROOT.
     */
    public static final String GET_WALLET_DETAIL = WALLET_ROOT + "/wallet/get_detail/v1";
    public static final String POST_WALLET_GET_SETPASSWORD_VERIFYCODE = WALLET_ROOT + "/wallet/get_set_password_verify_code/v1";
    public static final String POST_WALLET_SETPASSWORD = WALLET_ROOT + "/wallet/set_password/v1";
    public static final String POST_WALLET_GET_CHANGEPASSWORD_VERIFYCODE = WALLET_ROOT + "/wallet/get_update_password_verify_code/v1";
    public static final String POST_WALLET_CHANGEPASSWORD = WALLET_ROOT + "/wallet/update_password/v1";
    /**
     * From here through POST_WALLET_REBIND_PHONE the paths are under "/user/mobile" but on
     * WALLET_ROOT, so they do not share a host with the user calls built on API_ROOT.
     */
    public static final String GET_WALLET_BIND_VERCODE = WALLET_ROOT + "/user/mobile/get_bind_verification_code/v1";
    public static final String POST_WALLET_BIND_PHONE = WALLET_ROOT + "/user/mobile/bind_number/v1";
    public static final String GET_WALLET_CHECK_REBIND_PHONE_VERCODE = WALLET_ROOT + "/user/mobile/get_check_verification_code/v1";
    public static final String POST_WALLET_CHECK_REBIND_PHONE = WALLET_ROOT + "/user/mobile/check_number/v1";
    public static final String GET_WALLET_REBIND_VERCODE = WALLET_ROOT + "/user/mobile/get_rebind_verification_code/v1";
    public static final String POST_WALLET_REBIND_PHONE = WALLET_ROOT + "/user/mobile/rebind_number/v1";
    public static final String GET_MOBILE_LIST_BY_USER_ID = WALLET_ROOT + "/wallet/get_mobile_list/v1";
    public static final String GET_CANDIDATE_USER_NAME = WALLET_ROOT + "/wallet/get_candidate_user_name/v1";
    public static final String GET_BANK_LIST = WALLET_ROOT + "/wallet/get_bank_list/v1";
    public static final String GET_BRANCH_BANK_LIST = WALLET_ROOT + "/wallet/get_branch_bank_list/v1";
    /**
     * The path here is "get_province_list", even though the constant's name says area.
     */
    public static final String GET_AREA_LIST = WALLET_ROOT + "/wallet/get_province_list/v1";
    public static final String GET_CITY_LIST = WALLET_ROOT + "/wallet/get_city_list/v1";
    public static final String POST_BIND_BANK_CARD = WALLET_ROOT + "/wallet/bind_bank_card/v1";
    public static final String GET_BANK_CARD_INFO = WALLET_ROOT + "/wallet/get_bank_card/v1";
    public static final String POST_WITHDRAW_APPLY = WALLET_ROOT + "/wallet/withdraw_apply/v1";
    public static final String GET_SEND_BIND_CARD_VERIFY_CODE = WALLET_ROOT + "/wallet/get_bind_card_verify_code/v1";
}
