/*
 * Verifies the currently bound phone number by SMS before the user may rebind it. initData shows
 * the bound number taken from WalletController. Tapping send starts a 60-second countdown,
 * disables the send button and requests a code, keeping the returned token in a field. Typing in
 * the code field enables the submit button; submitting validates the trimmed code and sends it
 * with that token. On success the wallet flow's set-rebind-phone screen opens and this activity
 * finishes, and the one countdown timer is shared by the send path, the failure path that ends it
 * early, and onDestroy.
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
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.sdk.wallet.control.WalletController;
import com.synerel.sdk.wallet.model.entity.CheckReBindPhoneTokenInfo;

public class WalletCheckCurrentPhoneActivity extends BaseActivity {

    protected TextView mPhoneNumTextView;

    protected Button mSendSmsButton;

    /**
     * Created in initView with 60 000 ms in total and 1 000 ms steps, so it must exist before any
     * send; onSendSmsClicked starts it, and the send-failure path and onDestroy cancel it.
     */
    protected MyCountDownTimer timer;

    protected View mNextButton;

    protected EditText mSmsCodeEditText;

    /**
     * 验证码
     */
    protected String mVerCode;

    protected WalletController mWalletController;

    /**
     * Holds the token from the last successful send; it is set to null at each new send so an
     * older token is not submitted, and it is still null at submit if no send has succeeded, in
     * which case null is passed on as the token.
     */
    protected CheckReBindPhoneTokenInfo mCheckReBindPhoneTokenInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.wallet_checkphone_layout;
    }

    @Override
    protected void initView(Bundle bundle) {
        mPhoneNumTextView = (TextView) findViewById(R.id.wallet_editbinding_num);
        mSendSmsButton = (Button) findViewById(R.id.wallet_editbinding_get);
        mNextButton = findViewById(R.id.wallet_editbinding_sumbit);
        mSmsCodeEditText = (EditText) findViewById(R.id.wallet_editbinding_smscode);
        timer = new MyCountDownTimer(60000, 1000);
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
                onSubmitCheckBind();
            }
        });

        mSmsCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here, so a code of spaces enables the button;
                // validateVerCode trims the input and rejects such a code later.
                if (s.toString().length() > 0) {
                    mNextButton.setEnabled(true);
                } else {
                    mNextButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // The controller is kept in a field because both the send request and the submit request
        // go through it.
        mWalletController = WalletCreator.getWalletController();

        mPhoneNumTextView.setText(StringHelper.replacePhoneStr(mWalletController.getBindPhone()));
    }

    /**
     * 验证短信验证码是否已经输入
     */
    protected boolean validateVerCode() {
        // Cleared first so a failed check leaves no earlier code behind; requestCheckReBindPhone
        // reads this field right after a true return.
        mVerCode = null;
        String smsCode = mSmsCodeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            PaySupport.showTip(this, "验证码不能为空");
            return false;
        }

        mVerCode = smsCode;

        return true;
    }

    protected void onSendSmsClicked() {
        // The countdown starts and the button is disabled before the request goes out, so further
        // taps are blocked while it is pending and, unless it fails, for up to 60 seconds.
        timer.start();
        //disable重试按钮
        mSendSmsButton.setEnabled(false);

        mCheckReBindPhoneTokenInfo = null;
        requestCheckReBindPhoneVerCode();
    }

    protected void requestCheckReBindPhoneVerCode() {
        PaySupport.showProgress(this);
        // Captured because inside the anonymous callback this would refer to the callback, not the
        // activity that PaySupport needs.
        final Context activity = this;

        mWalletController.requestCheckReBindPhoneVerCode(this, new VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                onRequestCheckReBindPhoneVerCodeSuccess(activity, result);
            }

            @Override
            public void onFailed(VipAPIStatus exception) {
                onRequestCheckReBindPhoneVerCodeFailed(activity, exception);
            }
        });
    }

    protected void onRequestCheckReBindPhoneVerCodeSuccess(Context activity, Object result) {
        // The result is cast without a check, so the controller must deliver a
        // CheckReBindPhoneTokenInfo on success.
        mCheckReBindPhoneTokenInfo = (CheckReBindPhoneTokenInfo) result;

        PaySupport.hideProgress(activity);
        PaySupport.showTip(activity, "发送成功");
    }

    protected void onRequestCheckReBindPhoneVerCodeFailed(Context activity, VipAPIStatus error) {
        PaySupport.hideProgress(activity);
        PaySupport.showError(activity, error.getMessage());

        // On an Android CountDownTimer, cancel does not call onFinish, so onFinish is invoked
        // directly to re-enable the send button and restore its label at once.
        timer.cancel();
        timer.onFinish();
    }

    protected void onSubmitCheckBind() {
        boolean flag = validateVerCode();
        if (flag) {
            requestCheckReBindPhone();
        }
    }

    protected void requestCheckReBindPhone() {
        // Both values are copied into finals before the call, so the callbacks report exactly what
        // was sent even if a later send or validation changes the fields in the meantime.
        final String verCode = mVerCode;
        final String checkMobileToken = mCheckReBindPhoneTokenInfo == null ? null : mCheckReBindPhoneTokenInfo.checkMobileToken;
        PaySupport.showProgress(this);
        final Context activity = this;
        mWalletController.requestCheckReBindPhone(this,
                verCode,
                checkMobileToken,
                new VipAPICallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onRequestCheckReBindPhoneSuccess(activity, verCode, checkMobileToken, result);
                    }

                    @Override
                    public void onFailed(VipAPIStatus exception) {
                        onRequestCheckReBindPhoneFailed(activity, verCode, checkMobileToken, exception);
                    }
                });
    }

    protected void onRequestCheckReBindPhoneSuccess(Context activity, String verCode,
                                                    String checkMobileToken, Object result) {
        PaySupport.hideProgress(activity);
        //进入设置绑定手机号码
        WalletCreator.getWalletFlow().enterSetRebindPhone(activity);
        // Finishing after starting the next screen takes this check off the back stack, so
        // pressing back does not return to it.
        finish();
    }

    protected void onRequestCheckReBindPhoneFailed(Context activity, String verCode,
                                                   String checkMobileToken, VipAPIStatus error) {
        PaySupport.hideProgress(activity);
        PaySupport.showError(activity, error.getMessage());
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    protected class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 500 ms remaining shows as 59 seconds in the
            // wallet_verifysms_wait text.
            mSendSmsButton.setText(getString(R.string.wallet_verifysms_wait, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // 恢复获取验证码按钮
            mSendSmsButton.setEnabled(true);
            mSendSmsButton.setText(R.string.wallet_edit_getsms);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the button after the activity is gone.
        timer.cancel();
    }
}
