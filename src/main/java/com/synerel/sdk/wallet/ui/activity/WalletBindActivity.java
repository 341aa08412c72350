/*
 * Lets the user bind a phone number to the wallet, or rebind one when the KEY_IS_REBIND extra is
 * true, by requesting an SMS code and then submitting it. Tapping the send button checks the
 * number, starts a 60-second countdown and requests a code; a successful reply stores a token
 * object. Submitting checks the number and code again, checks that the number is the one the code
 * was sent to, then sends the token and code. A successful bind loads wallet base info; on a first
 * bind that opens the set-password step. The phone, code and token fields carry state between
 * these steps, so the send must come before the submit.
 */
package com.synerel.sdk.wallet.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.sdk.wallet.control.WalletController;
import com.synerel.sdk.wallet.model.entity.BindPhoneTokenInfo;
import com.synerel.sdk.wallet.model.entity.ReBindPhoneTokenInfo;

/**
 * 钱包绑定手机号Activity
 */

public class WalletBindActivity extends BaseActivity {

    /**
     * Intent extra key for a boolean read in onCreate. True selects the rebind title, the rebind
     * endpoints and the rebind token type.
     */
    public static final String KEY_IS_REBIND = "key_is_rebind";

    protected WalletController mWalletController;

    protected View mNextButton;
    protected Button mSendSmsButton;
    protected EditText mPhoneNumEditText;

    protected BindPhoneTokenInfo mBindPhoneTokenInfo;
    protected ReBindPhoneTokenInfo mReBindPhoneTokenInfo;

    /**
     * Number the latest code request was sent for. onSubmitBind compares it with the freshly
     * validated mMobile, so editing the number after requesting a code is rejected.
     */
    protected String mVerCodeMobile;
    protected EditText mVerifyEditText;

    /**
     * One timer instance serves every send; start() runs it again from the full 60 seconds.
     */
    protected MyCountDownTimer myCountDownTimer;

    protected String mMobile; // 需要通过validatePhoneNumber()后再使用

    protected String mVerCode; // 需要通过 validateVerCode() 后再使用

    protected boolean isRebind = false; //是否为重新绑定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before calling super so that isRebind is already set if the base class runs its
        // init hooks, such as initSDKTitleBar, from its onCreate.
        isRebind = getIntent().getBooleanExtra(KEY_IS_REBIND, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getStatisticsPageName() {
        return "bind_mobile_phone";
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.wallet_bind_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNextButton = findViewById(R.id.wallet_submit);
        mSendSmsButton = (Button) findViewById(R.id.wallet_verify);
        mSendSmsButton.setEnabled(true);
        mPhoneNumEditText = (EditText) findViewById(R.id.wallet_phone_num);
        mVerifyEditText = (EditText) findViewById(R.id.wallet_passnum);
        // 60,000 ms in total with a tick every 1,000 ms, so the button counts down roughly from 59
        // to 0 and is then re-enabled.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
    }

    @Override
    protected void initListener() {
        mSendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                onSendSmsClicked();
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                onSubmitBind();
            }
        });

        // Next is enabled only while the code field holds text. Until the first edit, the button
        // keeps whatever state the layout gives it.
        mVerifyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is not trimmed here, so a code of only spaces enables Next;
                // validateVerCode then trims it and rejects it.
                if (s.toString().length() > 0) {
                    mNextButton.setEnabled(true);
                } else {
                    mNextButton.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void initSDKTitleBar() {
        String title = null;
        if (isRebind) {
            title = getString(R.string.wallet_check_mobile);
        } else {
            title = getString(R.string.wallet_add_Bind);
        }

        if (hasSDKTitleBar()) {
            getSDKTitleBar().setTitle(title);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mWalletController = WalletCreator.getWalletController();
    }

    protected boolean validatePhoneNumber() {
        // Reset first, so a failed check leaves mMobile null rather than holding the number from
        // an earlier check.
        mMobile = null;

        String number = mPhoneNumEditText.getText().toString().trim();

        boolean pass = false;
        // An empty field or a number that StringHelper.isCellphone rejects shows the same error
        // and returns false.
        if (TextUtils.isEmpty(number) || !StringHelper.isCellphone(number)) {
            PaySupport.showError(WalletBindActivity.this, getString(R.string.wallet_phone_num_error));
        } else {
            mMobile = number;
            pass = true;
        }

        return pass;
    }

    protected boolean validateVerCode() {
        // Reset as in validatePhoneNumber, so a failed check never leaves an old code to be
        // submitted.
        mVerCode = null;// reset

        String verCode = mVerifyEditText.getText().toString().trim();

        boolean pass = false;
        if (TextUtils.isEmpty(verCode)) {

            PaySupport.showError(WalletBindActivity.this,
                    BaseApplication.getAppContext().getString(R.string.wallet_edit_entersms_null_error));
        } else {
            mVerCode = verCode;
            pass = true;
        }

        return pass;
    }

    /**
     * Drives the send button label while a code request is cooling down. onTick shows whole
     * seconds through integer division, e.g. 45,300 ms left gives 45. onFinish re-enables the
     * button and restores its label. The failure callbacks also call onFinish directly.
     */
    protected class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSendSmsButton.setText(getString(R.string.wallet_verifysms_wait, (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            mSendSmsButton.setEnabled(true);
            mSendSmsButton.setText(R.string.wallet_edit_getsms);
        }
    }

    protected void onSendSmsClicked() {
        // 发送短信
        if (!validatePhoneNumber()) {
            return;
        }

        // The countdown starts and the button is disabled before the request goes out, so the user
        // cannot send again while waiting. The failure callbacks undo this at once.
        myCountDownTimer.start();
        mSendSmsButton.setEnabled(false);

        if (isRebind) {
            // Clears the token issued for any earlier number. A submit made before the new reply
            // arrives then carries a null token instead of a stale one.
            mReBindPhoneTokenInfo = null;
            mVerCodeMobile = mMobile;
            requestReBindPhoneVerCode();
        } else {
            mBindPhoneTokenInfo = null;
            mVerCodeMobile = mMobile;
            requestBindPhoneVerCode();
        }
    }

    protected void onSubmitBind() {
        // 提交短信
        if (!validatePhoneNumber() || !validateVerCode()) {
            return;
        }

        if (isRebind) {
            // Fails when the number changed after the code was sent. It also fails when no code
            // was requested in this screen, because mVerCodeMobile is then null while mMobile is
            // not.
            if (!ObjectUtils.equals(mVerCodeMobile, mMobile)) {
                PaySupport.showTip(this, getString(R.string.wallet_modify_mobile_verifysms_fail));
                return;
            }
            requestReBindPhone();
        } else {
            if (!ObjectUtils.equals(mVerCodeMobile, mMobile)) {
                PaySupport.showTip(this, getString(R.string.wallet_modify_mobile_verifysms_fail));
                return;
            }
            requestBindPhone();
        }
    }

    /**
     * 绑定手机号
     */
    protected void requestBindPhone() {
        // The token is null if no code reply has arrived. The token and code are copied into
        // finals so the callbacks receive the values this request used, even if the fields change
        // before the reply.
        final String bindMobileToken = mBindPhoneTokenInfo == null ? null : mBindPhoneTokenInfo.bindMobileToken;
        final String verCode = mVerCode;
        final Context context = this;
        PaySupport.showProgress(this);
        mWalletController.requestBindPhone(this, bindMobileToken, verCode, new VipAPICallback() {
            @Override
            public void onSuccess(Object response) {
                onRequestBindPhoneSuccess(context, bindMobileToken, verCode, response);
            }

            @Override
            public void onFailed(VipAPIStatus exception) {
                onRequestBindPhoneFailed(context, bindMobileToken, verCode, exception);
            }
        });
    }

    /**
     * 绑定手机号接口 - 成功回调
     *
     * @param context
     * @param bindMobileToken
     * @param verCode
     * @param response
     */
    protected void onRequestBindPhoneSuccess(Context context, String bindMobileToken, String verCode, Object response) {
        PaySupport.hideProgress(context);
        PaySupport.showTip(context, BaseApplication.getAppContext().getString(R.string.pay_ali_pay_bind_phone_success));
        // A successful bind chains into the base info request, which decides what happens next.
        requestBaseInfo();
    }

    /**
     * 绑定手机号接口 - 失败回调
     *
     * @param context
     * @param bindMobileToken
     * @param verCode
     * @param exception
     */
    protected void onRequestBindPhoneFailed(Context context, String bindMobileToken, String verCode, VipAPIStatus exception) {
        PaySupport.hideProgress(context);
        // Shows the failure message and keeps the screen open, so the user can retry with the same
        // token.
        PaySupport.showError(context, exception.getMessage());
    }


    /**
     * 获取绑定手机验证码
     */
    protected void requestBindPhoneVerCode() {
        final String mobile = mMobile;
        final Context context = this;
        PaySupport.showProgress(this);
        mWalletController.requestBindPhoneVerCode(this, mobile, new VipAPICallback() {
            @Override
            public void onSuccess(Object response) {
                onRequestBindPhoneVerCodeSuccess(context, mobile, response);
            }

            @Override
            public void onFailed(VipAPIStatus exception) {
                onRequestBindPhoneVerCodeFailed(context, mobile, exception);
            }
        });

    }

    /**
     * 获取绑定手机验证码 - 成功回调
     *
     * @param context
     * @param mobile
     * @param response
     */
    protected void onRequestBindPhoneVerCodeSuccess(Context context, String mobile, Object response) {
        // The response is cast to BindPhoneTokenInfo. Its bindMobileToken is what requestBindPhone
        // sends later.
        mBindPhoneTokenInfo = (BindPhoneTokenInfo) response;
        PaySupport.hideProgress(context);
        PaySupport.showTip(context, BaseApplication.getAppContext().getString(R.string.pay_ali_pay_send_success_toast));
    }

    /**
     * 获取绑定手机验证码 - 失败回调
     *
     * @param context
     * @param mobile
     * @param exception
     */
    protected void onRequestBindPhoneVerCodeFailed(Context context, String mobile, VipAPIStatus exception) {
        PaySupport.hideProgress(context);
        PaySupport.showError(context, exception.getMessage());
        // cancel stops further ticks, then onFinish is called directly to re-enable the button now
        // instead of after the full countdown.
        myCountDownTimer.cancel();
        myCountDownTimer.onFinish();
    }

    /**
     * 重新绑定手机号
     */
    protected void requestReBindPhone() {
        // Same as requestBindPhone, but uses the token from the rebind code reply.
        final String rebindMobileToken = mReBindPhoneTokenInfo == null ? null : mReBindPhoneTokenInfo.rebindMobileToken;
        final String verCode = mVerCode;
        final Context context = this;
        PaySupport.showProgress(this);

        mWalletController.requestReBindPhone(this, rebindMobileToken, verCode, new VipAPICallback() {
            @Override
            public void onSuccess(Object response) {
                onRequestReBindPhoneSuccess(context, rebindMobileToken,
                        verCode, response);
            }

            @Override
            public void onFailed(VipAPIStatus exception) {
                onRequestReBindPhoneFailed(context, rebindMobileToken,
                        verCode, exception);
            }
        });
    }

    /**
     * 重新绑定手机号接口 - 成功回调
     *
     * @param context
     * @param rebindMobileToken
     * @param verCode
     * @param response
     */
    protected void onRequestReBindPhoneSuccess(Context context, String rebindMobileToken, String verCode, Object response) {
        PaySupport.hideProgress(context);
        PaySupport.showTip(context, BaseApplication.getAppContext().getString(R.string.pay_ali_pay_bind_phone_success));
        // As on a first bind, success loads base info. Because isRebind is true,
        // onReqBaseInfoSuccess does not open the set-password step.
        requestBaseInfo();
    }

    /**
     * 重新绑定手机号接口 - 失败回调
     *
     * @param context
     * @param rebindMobileToken
     * @param verCode
     * @param exception
     */
    protected void onRequestReBindPhoneFailed(Context context, String rebindMobileToken, String verCode, VipAPIStatus exception) {
        PaySupport.hideProgress(context);
        PaySupport.showError(context, exception.getMessage());
    }

    /**
     * 获取重新绑定手机验证码
     */
    protected void requestReBindPhoneVerCode() {
        final String mobile = mMobile;
        final Context context = this;
        PaySupport.showProgress(this);
        mWalletController.requestReBindPhoneVerCode(this, mobile, new VipAPICallback() {
            @Override
            public void onSuccess(Object response) {
                onRequestReBindPhoneVerCodeSuccess(context, mobile, response);
            }

            @Override
            public void onFailed(VipAPIStatus exception) {
                onRequestReBindPhoneVerCodeFailed(context, mobile, exception);
            }
        });
    }

    /**
     * 获取重新绑定手机验证码 - 成功回调
     *
     * @param context
     * @param mobile
     * @param response
     */
    protected void onRequestReBindPhoneVerCodeSuccess(Context context, String mobile, Object response) {
        // The response is cast to ReBindPhoneTokenInfo. Its rebindMobileToken is what
        // requestReBindPhone sends later.
        mReBindPhoneTokenInfo = (ReBindPhoneTokenInfo) response;
        PaySupport.hideProgress(context);
        PaySupport.showTip(context, BaseApplication.getAppContext().getString(R.string.pay_ali_pay_send_success_toast));
    }

    /**
     * 获取重新绑定手机验证码 - 失败回调
     *
     * @param context
     * @param mobile
     * @param exception
     */
    protected void onRequestReBindPhoneVerCodeFailed(Context context, String mobile, VipAPIStatus exception) {
        PaySupport.hideProgress(context);
        PaySupport.showError(context, exception.getMessage());
        // Resets the countdown at once, as in the first-bind code failure.
        myCountDownTimer.cancel();
        myCountDownTimer.onFinish();
    }

    protected void requestBaseInfo() {
        final Context context = this;
        PaySupport.showProgress(this);

        // The controller is fetched again from WalletCreator here rather than through
        // mWalletController. The response itself is not used by onReqBaseInfoSuccess.
        WalletCreator.getWalletController().requestWalletBaseInfo(this, new VipAPICallback() {
            @Override
            public void onSuccess(Object response) {
                onReqBaseInfoSuccess(context, response);
            }

            @Override
            public void onFailed(VipAPIStatus exception) {
                onReqBaseInfoFailed(context, exception);
            }
        });
    }

    /**
     * 获取钱包基本信息 - 成功回调
     *
     * @param context
     */
    protected void onReqBaseInfoSuccess(Context context, Object response) {
        PaySupport.hideProgress(context);
        // A rebind only hides the progress and stays on this screen. A first bind moves on to
        // setting the wallet password.
        if (!isRebind) {
            WalletCreator.getWalletFlow().enterSetPassword(context);
        }
    }

    /**
     * 获取钱包基本信息 - 失败回调
     *
     * @param context
     * @param exception
     */
    protected void onReqBaseInfoFailed(Context context, VipAPIStatus exception) {
        PaySupport.hideProgress(context);
        PaySupport.showError(context, context.getString(R.string.wallet_bind_phone_getbaseinfo_failed)); // 获取用户的钱包基本信息失败
        // Unlike the bind failures, a base info failure closes the screen after showing the error.
        finish();
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so that pending ticks do not update the views of a destroyed activity.
        myCountDownTimer.cancel();
    }

}
