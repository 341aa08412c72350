/*
 * Wraps the wallet, bank-card binding and withdrawal server calls. Each method hands an APIConfig
 * endpoint constant, the request param, the expected result class and a VipAPICallback to
 * AQueryCallbackUtil.get or post. Most methods pass the caller's callback straight through, so the
 * caller receives the raw outcome. The wallet base info and bank card info requests instead wrap
 * it in an anonymous callback that routes to protected hooks, and the success hooks cache the
 * object in a field before forwarding it. Those cached fields feed the getters and stay set until
 * resetWalletData clears them or a later success replaces them.
 */
package com.synerel.sdk.wallet.manager;

import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;
import com.synerel.sdk.wallet.model.request.ChangePasswordParam;
import com.synerel.sdk.wallet.model.request.GetBindPhoneVerCodeParam;
import com.synerel.sdk.wallet.model.request.GetChangePasswordVerifyCodeParam;
import com.synerel.sdk.wallet.model.request.GetCheckRebindPhoneVerCodeParam;
import com.synerel.sdk.wallet.model.request.GetReBindPhoneVerCodeParam;
import com.synerel.sdk.wallet.model.request.GetSetPasswordVerifyCodeParam;
import com.synerel.sdk.wallet.model.request.GetWalletBaseParam;
import com.synerel.sdk.wallet.model.request.GetWalletDetailParam;
import com.synerel.sdk.wallet.model.request.PostBindPhoneParam;
import com.synerel.sdk.wallet.model.request.PostCheckRebindPhoneParam;
import com.synerel.sdk.wallet.model.request.PostReBindPhoneParam;
import com.synerel.sdk.wallet.model.request.SetPasswordParam;
import com.synerel.sdk.wallet.model.result.ChangePasswordResult;
import com.synerel.sdk.wallet.model.result.GetBindPhoneVerCodeResult;
import com.synerel.sdk.wallet.model.result.GetCheckRebindPhoneVerCodeResult;
import com.synerel.sdk.wallet.model.result.GetReBindPhoneVerCodeResult;
import com.synerel.sdk.wallet.model.result.GetWalletBaseResult;
import com.synerel.sdk.wallet.model.result.GetWalletDetailResult;
import com.synerel.sdk.wallet.model.result.PostBindPhoneResult;
import com.synerel.sdk.wallet.model.result.PostCheckReBindPhoneResult;
import com.synerel.sdk.wallet.model.result.PostReBindPhoneResult;
import com.synerel.sdk.wallet.model.result.SetPasswordResult;
import com.synerel.sdk.wallet.withdrawals.entity.CheckBankCardResultInfo;
import com.synerel.sdk.wallet.withdrawals.request.BindCardVerifyCodeParam;
import com.synerel.sdk.wallet.withdrawals.request.GetAreaListParam;
import com.synerel.sdk.wallet.withdrawals.request.GetBankListParam;
import com.synerel.sdk.wallet.withdrawals.request.GetBindBankCardParam;
import com.synerel.sdk.wallet.withdrawals.request.GetBranchBankListParam;
import com.synerel.sdk.wallet.withdrawals.request.GetCandidateUserNameParam;
import com.synerel.sdk.wallet.withdrawals.request.GetCityListParam;
import com.synerel.sdk.wallet.withdrawals.request.GetMobileListParam;
import com.synerel.sdk.wallet.withdrawals.request.PostBindBankCardParam;
import com.synerel.sdk.wallet.withdrawals.request.PostWithdrawApplyParam;
import com.synerel.sdk.wallet.withdrawals.result.BindCardVerifyCodeResult;
import com.synerel.sdk.wallet.withdrawals.result.GetAreaListResult;
import com.synerel.sdk.wallet.withdrawals.result.GetBankCardInfoResult;
import com.synerel.sdk.wallet.withdrawals.result.GetBankListResult;
import com.synerel.sdk.wallet.withdrawals.result.GetBranchBankListResult;
import com.synerel.sdk.wallet.withdrawals.result.GetCandidateUserNameResult;
import com.synerel.sdk.wallet.withdrawals.result.GetCityListResult;
import com.synerel.sdk.wallet.withdrawals.result.GetMobileListResult;
import com.synerel.sdk.wallet.withdrawals.result.PostBindingBankCardResult;
import com.synerel.sdk.wallet.withdrawals.result.PostWithdrawApplyResult;

/**
 * 钱包业务相关实现
 */
public class WalletManager {

	/**
	 * Cached wallet base info, set only by onRequestWalletBaseInfoSuccess; it is null until the
	 * first successful request and after resetWalletData.
	 */
	protected WalletBaseInfo mWalletBaseInfo;
	/**
	 * Cached bound withdrawal card, set only by onGetBankCardInfoSuccess and cleared by
	 * resetWalletData; a failed request leaves the previous value in place.
	 */
	protected CheckBankCardResultInfo mWithdrawBankCardInfo;

	/**
	 * Returns the cache as it is, so callers must handle null before requestWalletBaseInfo
	 * succeeds.
	 */
	public WalletBaseInfo getWalletBaseInfo() {
		return mWalletBaseInfo;
	}

	/**
	 * May be null until getBankCardInfo succeeds.
	 */
	public CheckBankCardResultInfo getWithdrawBindBankCard() {
		return mWithdrawBankCardInfo;
	}

	/**
	 * Never returns null: a missing cache or a null mobile both become the empty string, so
	 * callers can test isEmpty() instead of null.
	 */
	public String getBindPhone() {
		String mobile = mWalletBaseInfo == null ? null : mWalletBaseInfo.mobile;
		if (mobile == null) {
			mobile = "";
		}
		return mobile;
	}

	// 获取钱包基本信息
	public void requestWalletBaseInfo(final GetWalletBaseParam param, final VipAPICallback callback) {
		// The anonymous callback captures param and callback so the protected hooks below receive
		// them; a subclass overriding a hook changes what the caller sees.
		AQueryCallbackUtil.get(APIConfig.GET_WALLET_BASE_INFO, param, GetWalletBaseResult.class, new VipAPICallback() {

			@Override
			public void onSuccess(Object tag) {
				onRequestWalletBaseInfoSuccess(param, callback, tag);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onRequestWalletBaseInfoFailed(param, callback, apiStatus);
			}
		});
	}

	/**
	 * The cast assumes the object delivered on success is a WalletBaseInfo; any other type throws
	 * ClassCastException before the cache is written or the caller is notified.
	 */
	protected void onRequestWalletBaseInfoSuccess(GetWalletBaseParam param, VipAPICallback callback, Object obj) {
		mWalletBaseInfo = (WalletBaseInfo) obj;
		// Forwards the cached instance, so the caller and the cache hold the same object.
		callback.onSuccess(mWalletBaseInfo);
	}

	/**
	 * Leaves mWalletBaseInfo untouched, so an earlier cached value survives a failed refresh.
	 */
	protected void onRequestWalletBaseInfoFailed(GetWalletBaseParam param, VipAPICallback callback, VipAPIStatus apiStatus) {
		callback.onFailed(apiStatus);
	}

	// 获取钱包详情
	public void requestWalletDetail(GetWalletDetailParam param, VipAPICallback callback) {
		// Unlike base info, the detail result is not cached; the caller's callback receives it
		// directly.
		AQueryCallbackUtil.get(APIConfig.GET_WALLET_DETAIL, param, GetWalletDetailResult.class, callback);
	}

	// 获取设置密码验证码
	public void getSetPasswordVerifyCode(GetSetPasswordVerifyCodeParam param, VipAPICallback callBack) {
		// Uses SetPasswordResult as the result type, the same class setPassword expects.
		AQueryCallbackUtil.post(APIConfig.POST_WALLET_GET_SETPASSWORD_VERIFYCODE, param, SetPasswordResult.class, callBack);
	}

	// 设置钱包密码
	public void setPassword(SetPasswordParam param, VipAPICallback callBack) {
		AQueryCallbackUtil.post(APIConfig.POST_WALLET_SETPASSWORD, param, SetPasswordResult.class, callBack);
	}

	// 获取修改密码验证码
	public void getChangePasswordVerifyCode(GetChangePasswordVerifyCodeParam param, VipAPICallback callBack) {
		// Shares ChangePasswordResult with changePassword, mirroring the set-password pair above.
		AQueryCallbackUtil.post(APIConfig.POST_WALLET_GET_CHANGEPASSWORD_VERIFYCODE, param, ChangePasswordResult.class, callBack);
	}

	// 修改钱包密码
	public void changePassword(ChangePasswordParam param, VipAPICallback callBack) {
		AQueryCallbackUtil.post(APIConfig.POST_WALLET_CHANGEPASSWORD, param, ChangePasswordResult.class, callBack);
	}

	// 获取绑定手机验证码
	public void requestBindPhoneVerCode(GetBindPhoneVerCodeParam param, VipAPICallback callback) {
		// Phone verification codes are fetched with GET, while the matching bind, check and rebind
		// submissions below use POST.
		AQueryCallbackUtil.get(APIConfig.GET_WALLET_BIND_VERCODE, param, GetBindPhoneVerCodeResult.class, callback);
	}

	// 发送绑定手机的请求
	public void requestBindPhone(PostBindPhoneParam param, VipAPICallback callback) {
		AQueryCallbackUtil.post(APIConfig.POST_WALLET_BIND_PHONE, param, PostBindPhoneResult.class, callback);
	}

	// 获取校验重绑定手机验证码
	public void requestCheckReBindPhoneVerCode(GetCheckRebindPhoneVerCodeParam param, VipAPICallback callback) {
		AQueryCallbackUtil.get(APIConfig.GET_WALLET_CHECK_REBIND_PHONE_VERCODE, param, GetCheckRebindPhoneVerCodeResult.class, callback);
	}

	// 发送校验重绑定手机的请求
	public void requestCheckReBindPhone(PostCheckRebindPhoneParam param, VipAPICallback callback) {
		AQueryCallbackUtil.post(APIConfig.POST_WALLET_CHECK_REBIND_PHONE, param, PostCheckReBindPhoneResult.class, callback);
	}

	// 获取重绑定手机验证码
	public void requestReBindPhoneVerCode(GetReBindPhoneVerCodeParam param, VipAPICallback callback) {
		AQueryCallbackUtil.get(APIConfig.GET_WALLET_REBIND_VERCODE, param, GetReBindPhoneVerCodeResult.class, callback);
	}

	// 发送重绑定手机的请求
	public void requestReBindPhone(PostReBindPhoneParam param, VipAPICallback callback) {
		AQueryCallbackUtil.post(APIConfig.POST_WALLET_REBIND_PHONE, param, PostReBindPhoneResult.class, callback);
	}

	/**
	 * Clears both caches. Afterwards getBindPhone returns the empty string and both getters return
	 * null until the requests run again.
	 */
	public void resetWalletData() {
		mWalletBaseInfo = null;
		mWithdrawBankCardInfo = null;
	}

	// ---------------绑定银行卡-------------------
	// 获取手机列表
	public void getMobileList(GetMobileListParam param, VipAPICallback callback) {
		// The bank-card binding lookups below are all GET requests that pass their results
		// straight to the caller.
		AQueryCallbackUtil.get(APIConfig.GET_MOBILE_LIST_BY_USER_ID, param, GetMobileListResult.class, callback);
	}

	// 获取用户名默认值接口
	public void getCandidateUserName(GetCandidateUserNameParam param, VipAPICallback callback) {
		AQueryCallbackUtil.get(APIConfig.GET_CANDIDATE_USER_NAME, param, GetCandidateUserNameResult.class, callback);
	}

	// 获取银行列表
	public void getBankList(GetBankListParam param, VipAPICallback callback) {
		AQueryCallbackUtil.get(APIConfig.GET_BANK_LIST, param, GetBankListResult.class, callback);
	}

	// 获取银行支行列表
	public void getBranchBankList(GetBranchBankListParam param, VipAPICallback callback) {
		AQueryCallbackUtil.get(APIConfig.GET_BRANCH_BANK_LIST, param, GetBranchBankListResult.class, callback);
	}

	// 获取开户省
	public void getAreaList(GetAreaListParam param, VipAPICallback callback) {
		AQueryCallbackUtil.get(APIConfig.GET_AREA_LIST, param, GetAreaListResult.class, callback);
	}

	// 获取开户市
	public void getCityList(GetCityListParam param, VipAPICallback callback) {
		AQueryCallbackUtil.get(APIConfig.GET_CITY_LIST, param, GetCityListResult.class, callback);
	}

	// 绑定银行卡
	public void requestBindBankCard(PostBindBankCardParam param, VipAPICallback callback) {
		// The bind result is not written to mWithdrawBankCardInfo; the cached card changes only
		// after getBankCardInfo succeeds again.
		AQueryCallbackUtil.post(APIConfig.POST_BIND_BANK_CARD, param, PostBindingBankCardResult.class, callback);
	}

	// ---------------提现-------------------
	// 检查用户绑定银行卡信息
	public void getBankCardInfo(final GetBindBankCardParam param, final VipAPICallback callback) {
		// Mirrors requestWalletBaseInfo: the wrapper routes both outcomes through the protected
		// hooks so the card info can be cached first.
		AQueryCallbackUtil.get(APIConfig.GET_BANK_CARD_INFO, param, GetBankCardInfoResult.class, new VipAPICallback() {

			@Override
			public void onSuccess(Object tag) {
				onGetBankCardInfoSuccess(param, callback, tag);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onGetBankCardInfoFailed(param, callback, apiStatus);
			}
		});
	}

	protected void onGetBankCardInfoSuccess(GetBindBankCardParam param, VipAPICallback callback, Object obj) {
		// Requires the success object to be a CheckBankCardResultInfo; otherwise the cast throws
		// before the cache is written.
		mWithdrawBankCardInfo = (CheckBankCardResultInfo) obj;
		callback.onSuccess(mWithdrawBankCardInfo);
	}

	protected void onGetBankCardInfoFailed(GetBindBankCardParam param, VipAPICallback callback, VipAPIStatus apiStatus) {
		// Forwards the status only; mWithdrawBankCardInfo keeps whatever was cached before.
		callback.onFailed(apiStatus);
	}

	// 提现申请
	public void requestWithDrawApply(PostWithdrawApplyParam param, VipAPICallback callback) {
		// The withdrawal application result goes straight to the caller and does not update the
		// cached card info.
		AQueryCallbackUtil.post(APIConfig.POST_WITHDRAW_APPLY, param, PostWithdrawApplyResult.class, callback);
	}

	// ---------------获取绑定银行卡验证码-------------------
	// 获取绑定银行卡验证码
	public void getSendBindCardVerifyCode(BindCardVerifyCodeParam param, VipAPICallback callback) {
		// Sending the bind-card SMS code is a GET request whose result is not cached here.
		AQueryCallbackUtil.get(APIConfig.GET_SEND_BIND_CARD_VERIFY_CODE, param, BindCardVerifyCodeResult.class, callback);
	}

}
