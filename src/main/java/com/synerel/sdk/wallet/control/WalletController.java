/*
 * Wraps wallet server calls for the logged-in user. Each request method builds a parameter object,
 * fills it with the token and secret read from Session, and hands it to the WalletManager obtained
 * from WalletCreator. The caller's callback is either passed straight through or wrapped so that a
 * protected hook runs first. Those hooks forward the result to the caller and, after loading or
 * state-changing calls, send a local broadcast so listeners can reload. Navigation goes through
 * WalletCreator's flow, and two fields carry arguments from the navigating call to the opened
 * screen until they are cleared.
 */
package com.synerel.sdk.wallet.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.synerel.sdk.api.DummyVipAPICallback;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.wallet.control.callback.BindWithdrawCardVerifyParam;
import com.synerel.sdk.wallet.control.callback.WalletWithdrawDetailParam;
import com.synerel.sdk.wallet.manager.WalletManager;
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

/**
 * Every result hook is protected, so a subclass can change what happens after a request without
 * rewriting how the request is built. Each hook receives the same Context, parameter object and
 * caller callback that were captured when the request started.
 */
public class WalletController {

    /**
     * Serves both cached wallet data and network requests for every method below. It is set in
     * init, so it is null until init has run.
     */
    protected WalletManager mWalletManager;

    /**
     * Listens for session logout for as long as this controller lives. It is created and
     * registered in init.
     */
    protected BroadcastReceiver mBroadcastReceiver;

    /**
     * Holds the detail handed to enterWithdrawSuccess until the opened screen reads it. It stays
     * set until clearWithdrawSuccessDetailCache runs, or until the next enterWithdrawSuccess
     * replaces it.
     */
    protected WalletWithdrawDetailParam mWalletWithdrawDetailParam;

    /**
     * Holds the argument handed to enterBindWithdrawCardVerify in the same way. It stays set until
     * clearBindWithdrawCardVerifyCache runs or another call overwrites it.
     */
    protected BindWithdrawCardVerifyParam mBindWithdrawCardVerifyParam;

    public WalletController(){
        // init is protected and is called from this constructor. A subclass override therefore
        // runs before that subclass's own field initializers have been applied.
        init();
    }

    protected void init(){
        // The manager comes from WalletCreator rather than being built here, so that factory
        // decides which manager backs every call in this class.
        mWalletManager = WalletCreator.getWalletManager();
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver is registered for the logout action alone, and the equals check
                // still ignores any other action that might reach it.
                String action = intent.getAction();
                if(SessionActionConstants.SESSION_LOGOUT.equals(action)){
                    // Cached wallet data is cleared first. Listeners that react to the two
                    // broadcasts below and then read from the manager therefore see the reset
                    // state, not the previous user's data.
                    resetWalletData();
                    LocalBroadcasts.sendLocalBroadcast(WalletActionConstants.WALLET_BASE_REFRESH);
                    LocalBroadcasts.sendLocalBroadcast(WalletActionConstants.WALLET_DETAIL_REFRESH);
                }
            }
        };
        // This runs on every constructor call, so each WalletController instance registers a
        // receiver of its own.
        LocalBroadcasts.registerLocalReceiver(mBroadcastReceiver, SessionActionConstants.SESSION_LOGOUT);
    }

    /********数据获取**********************************************************************/
    /**
     * 获取余额信息
     * @return
     */
    public WalletBaseInfo getWalletBaseInfo(){
        // Reads straight from the manager without making any request. This controller never stores
        // the value itself.
        return mWalletManager.getWalletBaseInfo();
    }

    /**
     * 获取已绑定的手机号码信息
     * @return
     */
    public String getBindPhone(){
        return mWalletManager.getBindPhone();
    }

    /**
     * 获取已绑定的银行卡信息
     * @return
     */
    public CheckBankCardResultInfo getWithdrawBindBankCard(){
        return mWalletManager.getWithdrawBindBankCard();
    }

    /********余额、钱包明细**********************************************************************/
    /**
     * 获取钱包余额数据
     * @param vipAPICallback
     */
    public void requestWalletBaseInfo(final Context context, final VipAPICallback vipAPICallback) {
        GetWalletBaseParam param = new GetWalletBaseParam();
        // Token and secret are read from Session when the method runs. A request made after logout
        // or re-login carries whatever user entity Session holds at that moment.
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        // The caller's callback is wrapped so the protected hooks below run instead of calling it
        // directly, which lets a subclass override them.
        mWalletManager.requestWalletBaseInfo(param, new VipAPICallback(){
            @Override
            public void onSuccess(Object outerData) {
                onRequestWalletBaseSuccess(context, vipAPICallback, outerData);
            }

            @Override
            public void onFailed(VipAPIStatus outerData) {
                onRequestWalletBaseFailed(context, vipAPICallback, outerData);
            }
        });
    }

    protected void onRequestWalletBaseSuccess(Context context, VipAPICallback vipAPICallback, Object outerData){
        // The base refresh broadcast goes out before the caller hears of success. The phone and
        // password hooks use the opposite order and call the caller first.
        LocalBroadcasts.sendLocalBroadcast(WalletActionConstants.WALLET_BASE_REFRESH);
        vipAPICallback.onSuccess(outerData);
    }

    protected void onRequestWalletBaseFailed(Context context, VipAPICallback vipAPICallback, VipAPIStatus outerData){
        // A failure sends no broadcast; only the caller is told.
        vipAPICallback.onFailed(outerData);
    }

    /**
     * 获取钱包明细
     * @param pageNo
     * @param pageSize
     * @param vipAPICallback
     */
    public void requestWalletDetail(final Context context, int pageNo, int pageSize, String billType,
                                    final VipAPICallback vipAPICallback) {
        GetWalletDetailParam param = new GetWalletDetailParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        // Page number and size are passed through unchecked, so any range rules are left to the
        // manager.
        param.pageNo = pageNo;
        param.pageSize = pageSize;
        // When billType is null or empty, walletType is not set here and keeps whatever value a
        // new GetWalletDetailParam starts with. For example, billType "" behaves exactly like
        // null.
        if(!TextUtils.isEmpty(billType)) {
            param.walletType = billType;
        }
        mWalletManager.requestWalletDetail(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object outerData) {
                onRequestWalletDetailSuccess(context, vipAPICallback, outerData);
            }

            @Override
            public void onFailed(VipAPIStatus outerData) {
                onRequestWalletDetailFailed(context, vipAPICallback, outerData);
            }
        });
    }

    protected void onRequestWalletDetailSuccess(Context context, VipAPICallback vipAPICallback, Object outerData){
        // Every successful page load sends the detail refresh, so loading page 3 fires it just as
        // page 1 does.
        LocalBroadcasts.sendLocalBroadcast(WalletActionConstants.WALLET_DETAIL_REFRESH);
        vipAPICallback.onSuccess(outerData);
    }

    protected void onRequestWalletDetailFailed(Context context, VipAPICallback vipAPICallback, VipAPIStatus outerData){
        vipAPICallback.onFailed(outerData);
    }

    /********手机绑定**********************************************************************/
    /**
     * 跳转到绑定手机页面
     * @param context
     */
    public void enterBindPhone(Context context){
        // Navigation only: the flow from WalletCreator opens the screen, and no request is made
        // here.
        WalletCreator.getWalletFlow().enterBindPhone(context);
    }

    /**
     * 跳转到改绑手机页面
     * @param context
     */
    public void enterRebindPhone(Context context){
        WalletCreator.getWalletFlow().enterRebindPhone(context);
    }

    /**
     * 获取绑定手机验证码
     * @param phone
     * @param vipAPICallback
     */
    public void requestBindPhoneVerCode(final Context context, String phone, final VipAPICallback vipAPICallback) {
        GetBindPhoneVerCodeParam param = new GetBindPhoneVerCodeParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        param.mobile = phone;
        // The caller's callback goes straight to the manager, so no broadcast follows a
        // verification-code request.
        mWalletManager.requestBindPhoneVerCode(param, vipAPICallback);
    }

    /**
     * 绑定手机
     * @param bindMobileToken
     * @param verify
     * @param vipAPICallback
     */
    public void requestBindPhone(final Context context,
                                 String bindMobileToken,
                                 String verify,
                                 final VipAPICallback vipAPICallback) {
        // Declared final so the anonymous callback can pass this same param object on to the
        // hooks.
        final PostBindPhoneParam param = new PostBindPhoneParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        param.bindMobileToken = bindMobileToken;
        param.verify = verify;
        mWalletManager.requestBindPhone(param, new VipAPICallback(){
            @Override
            public void onSuccess(Object outerData) {
                onRequestBindPhoneSuccess(context, param, vipAPICallback, outerData);
            }

            @Override
            public void onFailed(VipAPIStatus outerData) {
                // Both branches call a method named onRequestBindPhoneSuccess, but Java picks the
                // overload by the argument's static type. Here outerData is a VipAPIStatus, so the
                // overload that calls onFailed runs.
                onRequestBindPhoneSuccess(context, param, vipAPICallback, outerData);
            }
        });
    }

    /**
     * Chosen for the Object argument from onSuccess. The caller's onSuccess runs before the
     * phone-bind refresh broadcast is sent.
     */
    protected void onRequestBindPhoneSuccess(Context context, PostBindPhoneParam param, VipAPICallback vipAPICallback, Object outerData){
        vipAPICallback.onSuccess(outerData);
        LocalBroadcasts.sendLocalBroadcast(WalletActionConstants.WALLET_PHONE_BIND_REFRESH);
    }

    /**
     * Chosen only for a VipAPIStatus argument. It passes the failure on without broadcasting.
     */
    protected void onRequestBindPhoneSuccess(Context context, PostBindPhoneParam param, VipAPICallback vipAPICallback, VipAPIStatus outerData){
        vipAPICallback.onFailed(outerData);
    }

    /**
     * 改绑第一步，核对旧手机，获取原手机的验证码
     * @param vipAPICallback
     */
    public void requestCheckReBindPhoneVerCode(final Context context, final VipAPICallback vipAPICallback) {
        GetCheckRebindPhoneVerCodeParam param = new GetCheckRebindPhoneVerCodeParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        // Passed straight through, so this step sends no broadcast and keeps no state between the
        // code request and the check.
        mWalletManager.requestCheckReBindPhoneVerCode(param, vipAPICallback);
    }

    /**
     * 改绑第一步，核对旧手机，校验验证码
     * @param authCode
     * @param vipAPICallback
     */
    public void requestCheckReBindPhone(final Context context, String authCode, String checkMobileToken, final VipAPICallback vipAPICallback) {
        PostCheckRebindPhoneParam param = new PostCheckRebindPhoneParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        param.verify = authCode;
        // The token is passed on unchanged together with the code. This class neither creates nor
        // stores it, so the caller must keep it between the two calls.
        param.checkMobileToken = checkMobileToken;
        mWalletManager.requestCheckReBindPhone(param, vipAPICallback);
    }

    /**
     * 改绑第二步，获取新手机的验证码
     * @param phone
     * @param vipAPICallback
     */
    public void requestReBindPhoneVerCode(final Context context, String phone, final VipAPICallback vipAPICallback) {
        GetReBindPhoneVerCodeParam param = new GetReBindPhoneVerCodeParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        param.mobile = phone;
        // A pass-through like the first-bind code request; the new number goes to the manager
        // unchecked.
        mWalletManager.requestReBindPhoneVerCode(param, vipAPICallback);
    }

    /**
     * 改绑第二步，校验新手机验证码并改绑定
     * @param authCode
     * @param vipAPICallback
     */
    public void requestReBindPhone(final Context context,
                                   String rebindMobileToken,
                                   String authCode,
                                   final VipAPICallback vipAPICallback) {
        final PostReBindPhoneParam param = new PostReBindPhoneParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        // The rebind token travels with the code straight from the caller. Nothing in this class
        // links it to the earlier check step.
        param.rebindMobileToken = rebindMobileToken;
        param.verify = authCode;
        mWalletManager.requestReBindPhone(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object outerData) {
                onRequestReBindPhoneSuccess(context, param, vipAPICallback, outerData);
            }

            @Override
            public void onFailed(VipAPIStatus outerData) {
                // As in requestBindPhone, the VipAPIStatus argument selects the overload that
                // reports failure.
                onRequestReBindPhoneSuccess(context, param, vipAPICallback, outerData);
            }
        });
    }

    /**
     * Rebinding sends the same phone-bind refresh action as a first-time bind, so a single
     * listener covers both.
     */
    protected void onRequestReBindPhoneSuccess(Context context, PostReBindPhoneParam param, VipAPICallback vipAPICallback, Object outerData){
        vipAPICallback.onSuccess(outerData);
        LocalBroadcasts.sendLocalBroadcast(WalletActionConstants.WALLET_PHONE_BIND_REFRESH);
    }

    protected void onRequestReBindPhoneSuccess(Context context, PostReBindPhoneParam param, VipAPICallback vipAPICallback, VipAPIStatus outerData){
        vipAPICallback.onFailed(outerData);
    }

    /********密码设置**********************************************************************/
    /**
     * 跳转到设置密码页面
     * @param context
     */
    public void enterSetPassword(Context context){
        WalletCreator.getWalletFlow().enterSetPassword(context);
    }

    /**
     * 跳转到改密码页面
     * @param context
     */
    public void enterChangePassword(Context context){
        WalletCreator.getWalletFlow().enterChangePassword(context);
    }

    /**
     * 获取设置密码页面的验证码
     * @param vipAPICallback
     */
    public void getSetPasswordVerifyCode(final VipAPICallback vipAPICallback) {
        GetSetPasswordVerifyCodeParam param = new GetSetPasswordVerifyCodeParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        // mode is fixed at 1 for both verify-code requests and at 2 for setPassword and
        // changePassword; callers cannot choose it.
        param.mode = 1;
        mWalletManager.getSetPasswordVerifyCode(param, vipAPICallback);
    }

    /**
     * 获取修改密码页面的验证码
     * @param vipAPICallback
     */
    public void getChangePasswordVerifyCode(final VipAPICallback vipAPICallback) {
        GetChangePasswordVerifyCodeParam param = new GetChangePasswordVerifyCodeParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        param.mode = 1;
        mWalletManager.getChangePasswordVerifyCode(param, vipAPICallback);
    }

    /**
     * 设置密码
     * @param password
     * @param verifyCode
     * @param vipAPICallback
     */
    public void setPassword(String password, String verifyCode, final VipAPICallback vipAPICallback) {
        final SetPasswordParam param = new SetPasswordParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        param.mode = 2;
        param.password = password;
        param.verifyCode = verifyCode;
        // Wrapped so onSetPasswordSuccess can broadcast after a success. A failure only reaches
        // the caller.
        mWalletManager.setPassword(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object outerData) {
                onSetPasswordSuccess(param, vipAPICallback, outerData);
            }

            @Override
            public void onFailed(VipAPIStatus outerData) {
                onSetPasswordFailed(param, vipAPICallback, outerData);
            }
        });
    }

    protected void onSetPasswordSuccess(SetPasswordParam param, VipAPICallback vipAPICallback, Object outerData){
        vipAPICallback.onSuccess(outerData);
        // Setting and changing the password both end in the same password refresh broadcast.
        LocalBroadcasts.sendLocalBroadcast(WalletActionConstants.WALLET_PASSWORD_BIND_REFRESH);
    }

    protected void onSetPasswordFailed(SetPasswordParam param, VipAPICallback vipAPICallback, VipAPIStatus outerData){
        vipAPICallback.onFailed(outerData);
    }

    /**
     * 修改密码
     * @param oldPassword
     * @param newPassword
     * @param verifyCode
     * @param vipAPICallback
     */
    public void changePassword(String oldPassword, String newPassword, String verifyCode, final VipAPICallback vipAPICallback) {
        final ChangePasswordParam param = new ChangePasswordParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        param.mode = 2;
        // Both passwords go to the manager as given. Unlike requestWithDrawApply, no hashing is
        // done here.
        param.oldPassword = oldPassword;
        param.newPassword = newPassword;
        param.verifyCode = verifyCode;
        mWalletManager.changePassword(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object outerData) {
                onChangePasswordSuccess(param, vipAPICallback, outerData);
            }

            @Override
            public void onFailed(VipAPIStatus outerData) {
                onChangePasswordFailed(param, vipAPICallback, outerData);
            }
        });
    }

    protected void onChangePasswordSuccess(ChangePasswordParam param, VipAPICallback vipAPICallback, Object outerData){
        vipAPICallback.onSuccess(outerData);
        LocalBroadcasts.sendLocalBroadcast(WalletActionConstants.WALLET_PASSWORD_BIND_REFRESH);
    }

    protected void onChangePasswordFailed(ChangePasswordParam param, VipAPICallback vipAPICallback, VipAPIStatus outerData){
        vipAPICallback.onFailed(outerData);
    }

    public void resetWalletData(){
        // Called by the logout receiver and also public. It sends no broadcast itself, so a direct
        // caller who wants listeners to reload must broadcast separately.
        mWalletManager.resetWalletData();
    }

    /********提现**********************************************************************/

    /**
     * 跳转到提现页面
     * @param context
     */
    public void enterWithdraw(Context context){
        WalletCreator.getWalletFlow().enterWithdraw(context);
    }

    /**
     * 跳转到提现说明页面
     * @param context
     */
    public void enterWithdrawDesc(Context context){
        WalletCreator.getWalletFlow().enterWithdrawDesc(context);
    }

    /**
     * 跳转到提现结果页面
     * @param context
     */
    public void enterWithdrawSuccess(Context context, WalletWithdrawDetailParam walletWithdrawDetailParam){
        // The detail is stored before navigating so it is already readable when the success screen
        // asks for it. A second call overwrites the first.
        mWalletWithdrawDetailParam = walletWithdrawDetailParam;
        WalletCreator.getWalletFlow().enterWithdrawSuccess(context);
    }

    /**
     * Returns null before any enterWithdrawSuccess call and after clearWithdrawSuccessDetailCache.
     */
    public WalletWithdrawDetailParam getWithdrawSuccessDetailParam(){
        return mWalletWithdrawDetailParam;
    }

    public void clearWithdrawSuccessDetailCache(){
        // Only clears the reference. Navigation and other state are untouched.
        mWalletWithdrawDetailParam = null;
    }

    /**
     * 跳转到绑定银行卡页面
     * @param context
     */
    public void enterBindWithdrawCard(Context context){
        WalletCreator.getWalletFlow().enterBindWithdrawCard(context);
    }

    /**
     * 跳转到银行卡、短信校验的中间页面
     * @param context
     */
    public void enterBindWithdrawCardVerify(Context context, BindWithdrawCardVerifyParam bindWithdrawCardVerifyParam){
        // Stored before navigation, for the same reason as in enterWithdrawSuccess.
        this.mBindWithdrawCardVerifyParam = bindWithdrawCardVerifyParam;
        WalletCreator.getWalletFlow().enterBindWithdrawCardVerify(context);
    }

    /**
     * Null until enterBindWithdrawCardVerify runs, and again after
     * clearBindWithdrawCardVerifyCache.
     */
    public BindWithdrawCardVerifyParam getBindWithdrawCardVerifyParam(){
        return mBindWithdrawCardVerifyParam;
    }

    public void clearBindWithdrawCardVerifyCache(){
        mBindWithdrawCardVerifyParam = null;
    }

    /**
     * 获取手机列表
     * @param vipAPICallback
     */
    public void getMobileList(final VipAPICallback vipAPICallback) {
        GetMobileListParam param = new GetMobileListParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        // Pass-through: the callback gets the manager's result unchanged and no broadcast is sent.
        // The name, bank, branch, area and city lookups below work the same way.
        mWalletManager.getMobileList(param, vipAPICallback);
    }


    /**
     * 获取银行卡默认持卡人姓名
     * @param vipAPICallback
     */
    public void getCandidateUserName(final VipAPICallback vipAPICallback) {
        GetCandidateUserNameParam param = new GetCandidateUserNameParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        mWalletManager.getCandidateUserName(param, vipAPICallback);
    }


    /**
     * 获取银行列表
     * @param vipAPICallback
     */
    public void getBankList(final VipAPICallback vipAPICallback) {
        GetBankListParam param = new GetBankListParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        mWalletManager.getBankList(param, vipAPICallback);
    }

    /**
     * 获取支行列表
     * @param cityCode 开户行所属城市代号。从【获取城市列表】接口获得
     * @param bankCode 银行唯一代号。从【获取银行列表】接口获得
     * @param vipAPICallback
     */
    public void getBranchBankList(String cityCode, String bankCode,
                                                 final VipAPICallback vipAPICallback) {
        GetBranchBankListParam param = new GetBranchBankListParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        // Both codes are passed unchecked, so an empty or null code reaches the manager as it is.
        param.bankCode = bankCode;
        param.cityCode = cityCode;
        mWalletManager.getBranchBankList(param, vipAPICallback);
    }

    /**
     * 获取地区分组信息
     */
    public void getAreaList(final VipAPICallback vipAPICallback) {
        GetAreaListParam param = new GetAreaListParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        mWalletManager.getAreaList(param, vipAPICallback);
    }

    /**
     * 获取城市列表 . 该接口与支行列表接口联用
     * @param areaCode 地区代号，从【获取地区分组信息】接口中获取
     */
    public void getCityList(String areaCode, final VipAPICallback vipAPICallback) {
        GetCityListParam param = new GetCityListParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        // The area code is forwarded as given, and no city list is cached here.
        param.areaCode = areaCode;
        mWalletManager.getCityList(param, vipAPICallback);
    }

    /**
     * 新增默认银行卡
     *
     * @param userName   持卡人姓名
     * @param provinceCode   开户行省份代号
     * @param cityCode   开户行所在城市代号。从【获取城市列表】接口中得到
     * @param bankCode   银行唯一代号。从【获取银行列表】接口中得到
     * @param verifyCode 短信校验码
     * @param verifyToken 短信获取token
     * @param bankSn 银行代号,从【获取支行列表】接口中得到
     * @param cardNum 银行账号
     * @param bankName 银行名称
     * @param vipAPICallback
     */
    public void requestBindBankCard(final Context context, String userName, String provinceCode, String cityCode, String bankCode,
                                                  String verifyCode, String verifyToken, String bankSn, String cardNum, String bankName,
                                                  final VipAPICallback vipAPICallback) {
        // All nine card fields go into the param unchanged; none are validated or trimmed here.
        final PostBindBankCardParam param = new PostBindBankCardParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        param.provinceCode = provinceCode;
        param.userName = userName;
        param.cityCode = cityCode;
        param.bankCode = bankCode;
        param.verifyCode = verifyCode;
        param.verifyToken = verifyToken;
        param.bankSn = bankSn;
        param.cardNum = cardNum;
        param.bankName = bankName;
        mWalletManager.requestBindBankCard(param, new VipAPICallback() {
            @Override
            public void onSuccess(final Object outerData) {
                onRequestBindBankCardSuccess(context, param, vipAPICallback, outerData);
            }

            @Override
            public void onFailed(VipAPIStatus vipAPIStatus) {
                // A failed bind skips the balance refresh and goes straight to the caller.
                onRequestBindBankCardFailed(context, param, vipAPICallback, vipAPIStatus);
            }
        });
    }

    /**
     * 绑卡成功后刷新钱包余额数据，无论刷新成功与否都回调成功
     */
    protected void onRequestBindBankCardSuccess(final Context context, final PostBindBankCardParam param, final VipAPICallback vipAPICallback, final Object outerData){
        // This goes through requestWalletBaseInfo on this object. A successful refresh therefore
        // also fires the base refresh broadcast before the bank-card-changed broadcast below.
        requestWalletBaseInfo(context, new VipAPICallback() {
            @Override
            public void onSuccess(final Object o) {
                // outerData from the bind call is carried along. The refresh result o is passed
                // too, but the default hook does not forward it.
                onRequestBindBankCardGetBindBankCardSuccess(context, param, vipAPICallback, outerData, o);
            }

            @Override
            public void onFailed(final VipAPIStatus vipAPIStatus) {
                // The refresh status reaches the hook but not the caller. The caller still gets
                // the bind response through onSuccess.
                onRequestBindBankCardGetBankCardInfoFailed(context, param, vipAPICallback, outerData, vipAPIStatus);
            }
        });
    }

    protected void onRequestBindBankCardFailed(Context context, PostBindBankCardParam param, VipAPICallback vipAPICallback, VipAPIStatus outerData){
        vipAPICallback.onFailed(outerData);
    }

    protected void onRequestBindBankCardGetBindBankCardSuccess(Context context, PostBindBankCardParam param, VipAPICallback vipAPICallback, Object outerData, Object data){
        // The caller receives the bind response, not the balance data.
        vipAPICallback.onSuccess(outerData);
        LocalBroadcasts.sendLocalBroadcast(WalletActionConstants.WALLET_WITHDRAW_BANKCARD_CHANGED);
    }

    protected void onRequestBindBankCardGetBankCardInfoFailed(Context context, PostBindBankCardParam param, VipAPICallback vipAPICallback, Object outerData, VipAPIStatus status){
        // Same outcome as a successful refresh: the caller gets success and the bank-card-changed
        // broadcast is still sent.
        vipAPICallback.onSuccess(outerData);
        LocalBroadcasts.sendLocalBroadcast(WalletActionConstants.WALLET_WITHDRAW_BANKCARD_CHANGED);
    }

    /**
     * 获取已绑定银行卡信息
     */
    public void getBankCardInfo(final Context context, final VipAPICallback vipAPICallback) {
        final GetBindBankCardParam param = new GetBindBankCardParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        // Wrapped so a successful fetch can broadcast, while a failure only reaches the caller.
        mWalletManager.getBankCardInfo(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object o) {
                onGetBankCardInfoSuccess(context, param, vipAPICallback, o);
            }

            @Override
            public void onFailed(VipAPIStatus vipAPIStatus) {
                onGetBankCardInfoFailed(context, param, vipAPICallback, vipAPIStatus);
            }
        });
    }

    protected void onGetBankCardInfoSuccess(Context context, GetBindBankCardParam param, VipAPICallback vipAPICallback, Object outerData){
        vipAPICallback.onSuccess(outerData);
        // Fetching card info sends a refresh action, while binding a card sends a separate changed
        // action.
        LocalBroadcasts.sendLocalBroadcast(WalletActionConstants.WALLET_WITHDRAW_BANKCARD_REFRESH);
    }

    protected void onGetBankCardInfoFailed(Context context, GetBindBankCardParam param, VipAPICallback vipAPICallback, VipAPIStatus outerData){
        vipAPICallback.onFailed(outerData);
    }

    public void getSendBindCardVerifyCode(final Context context, final VipAPICallback vipAPICallback) {
        // Only the session token and secret are sent; no card details go with this request.
        BindCardVerifyCodeParam param = new BindCardVerifyCodeParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        mWalletManager.getSendBindCardVerifyCode(param, vipAPICallback);
    }

    /**
     * 提现申请
     */
    public void requestWithDrawApply(final Context context, String money, String password,
                                                   final VipAPICallback callback) {
        final PostWithdrawApplyParam param = new PostWithdrawApplyParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        // money is sent as the caller's string, with no parsing or range check.
        param.money = money;

        // The password reaches the manager only as an MD5 digest. A null password becomes the
        // empty string without hashing, and a null result from Md5Util also falls back to empty,
        // so param.password is never null.
        String tmp = "";
        if (password != null)  {
            // getBytes uses the platform default charset, so for non-ASCII characters the digest
            // depends on that charset.
            tmp = Md5Util.makeMd5Sum(password.getBytes());
        }
        if (tmp != null){
            param.password = tmp;
        } else {
            param.password = "";
        }

        // Wrapped so a successful withdrawal can trigger a balance refresh.
        mWalletManager.requestWithDrawApply(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object outerData) {
                onRequestWithDrawApplySuccess(context, param, callback, outerData);
            }

            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                onRequestWithDrawApplyFailed(context, param, callback, apiStatus);
            }
        });
    }

    protected void onRequestWithDrawApplySuccess(Context context, PostWithdrawApplyParam param, VipAPICallback callback, Object outerData){
        // The caller is told first. The balance refresh then runs with DummyVipAPICallback, so its
        // outcome is not reported to the caller, though a successful refresh still sends the base
        // refresh broadcast.
        callback.onSuccess(outerData);
        requestWalletBaseInfo(context, DummyVipAPICallback.INSTANCE);
    }

    protected void onRequestWithDrawApplyFailed(Context context, PostWithdrawApplyParam param, VipAPICallback callback, VipAPIStatus outerData){
        // A failed withdrawal triggers no refresh; only the caller is told.
        callback.onFailed(outerData);
    }
}
