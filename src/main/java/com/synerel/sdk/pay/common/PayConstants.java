/*
 * Shared constants for the payment module: request fields copied from PayConfig, string pay-type
 * codes sent to the server, integer pay-type ids held in memory and in preferences, preference
 * keys, result extras and codes, and local broadcast action names.
 */
package com.synerel.sdk.pay.common;

import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.pay.PayConfig;

public class PayConstants {
	public static final String APPNAME = PayConfig.APP_NAME;
	public static final String APP_VERSION = PayConfig.APP_VERSION;
	public static final String CLIENTTYPE = PayConfig.CLIENT_TYPE;
	public static final String SYSTEMTYPE = PayConfig.SYSTEM_TYPE;
	
	public static final String OPERATE = PayConfig.OPERATE;
	//wallet
	public static final String TAG_PAY_TYPE_WALLET = "-1";
	public static final String TAG_PAY_TYPE_CARD = "-2";
	public static final String TAG_PAY_TYPE_COD = "8";
	public static final String TAG_PAY_TYPE_ALIPAY = "33";
	/**
	 * String codes placed in request payType fields; PayController sends TAG_PAY_TYPE_WEIXIN
	 * directly when requesting Weixin pay parameters.
	 */
	public static final String TAG_PAY_TYPE_WEIXIN = "137";
	public static final String TAG_PAY_TYPE_ALIPAY_SDK = "108";
	
	/**
	 * Preferences file under which the chosen pay type and the last bank card are stored.
	 */
	public static final String PAY_SHARE_KEY = PayConfig.PAY_SHARE_KEY;
	/**
	 * Intent extra keys that PayUtils fills when reporting a result.
	 */
	public static final String PAY_RESULT_CODE = "pay_result_code";
	public static final String PAY_RESULT_MSG = "pay_result_msg";

	/**
	 * Preference keys for the last chosen bank card, written by PayController.changeCard and read
	 * back by loadLastBankPayInfo.
	 */
	public interface BANK{
		public static final String BANK_TYPE = "bankPayType";
		public static final String BANK_ID = "bankId";
		public static final String BANK_NAME = "bankName";
	}
	
	/**
	 * Integer ids held in PayTypeSelectModel.selectPayType and saved in preferences under
	 * PAY_TYPE_KEY; changing a value makes a previously saved selection restore as a different
	 * type. PAY_TYPE_NONE is both the preference default and the no-selection marker.
	 */
	public interface PAY_TYPE {
		public static final String PAY_TYPE_KEY = "pay_type";
		public static final int PAY_TYPE_NONE = -1;
		public static final int PAY_TYPE_WEIXIN = 1;
		public static final int PAY_TYPE_COD_CASH = 2;
		public static final int PAY_TYPE_COD_CARD = 3;
		public static final int PAY_TYPE_ALIPAY = 4;
		public static final int PAY_TYPE_ALIPAY_SDK = 5;
		public static final int PAY_TYPE_ALIPAY_WEB = 6;
		public static final int PAY_TYPE_CARD = 7;
		public static final int PAY_TYPE_WALLET = 8;
	}

	/**
	 * Values of the PAY_RESULT_CODE extra, separate from the Pay.PAY_RESULT_* codes.
	 */
	public static final int RESULT_OK = 200;
	public static final int RESULT_FAIL = 300;

	public static final String APP_ID = PayConfig.WX_APP_DI;
	
	/**
	 * Service root formed by appending a path to the shared BaseConfig domain.
	 */
	public static final String API_ROOT = BaseConfig.DOMAIN + "/neptune";

	/**
	 * Action names for LocalBroadcastManager intents; PayController broadcasts the bank-list and
	 * Weixin-parameter results under two of them.
	 */
	public interface ACTIONS {
		public static final String ACTION_PAY_CHANGE_CARD = "action_pay_change_card";
		public static final String ACTION_PAY_RESULT = "action_pay_result";
		public static final String ACTION_PAYTYPE_LOAD_COMPLETE = "action_paytype_load_complete";
		public static final String ACTION_GET_PAYTYPE_RESULT = "action_get_paytype_result";
		public static final String ACTION_GET_BANKLIST_RESULT = "action_get_banklist_result";
		public static final String ACTION_WEIXIN_PAY = "vip.weixin.pay";
		public static final String ACTION_GET_WEIXIN_PAY_PARAMS = "action_get_weixin_pay_params";
	}
}
