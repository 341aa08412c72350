/*
 * Screen for the SMS-verification step of binding a withdrawal bank card. It reads the pending
 * bind parameters from the wallet controller, shows the bound phone number as returned by
 * StringHelper.replacePhoneStr, and lets the user request a code under a 60-second button
 * cooldown. It then submits the stored card details together with the typed code. A code request
 * must succeed first, because that stores the verify result that checkInput requires and whose
 * checkMobileToken doSubmit sends. The host activity ends with RESULT_OK after a successful bind
 * and with RESULT_CANCELED otherwise. onDestroy stops the timer and clears the controller's
 * bind-verify cache.
 */
package com.synerel.sdk.wallet.ui.fragment;

import android.app.Activity;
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
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.sdk.wallet.control.callback.BindWithdrawCardVerifyParam;
import com.synerel.sdk.wallet.withdrawals.entity.BindCardVerifyCodeResultInfo;

public class WalletBindBankCardVerifyFragment extends BaseFragment implements View.OnClickListener {
    protected TextView mBoundPhone_TV;
    protected EditText mVerifyCode_TV;
    protected Button mGetVerifyCode_V;
    protected View mSubmit_V;

    /**
     * Shared with the controller. Code success fills verify, checkInput fills inputVerifyCode, and
     * doSubmit reads every field it needs from here.
     */
    protected BindWithdrawCardVerifyParam mBindWithdrawCardVerifyParam;
    /**
     * Created only in initData after the parameter check, so it stays null when initData finishes
     * early.
     */
    protected MyCountDownTimer mTimer;
    /**
     * Becomes true only in onSubmitSuccess, which lets finish keep RESULT_OK instead of replacing
     * it with RESULT_CANCELED. It is reset to false at the start of each submit.
     */
    protected boolean mVerifySuccessFlag;

    @Override
    protected int provideLayoutResId() {
        return R.layout.wallet_bind_bankcard_verify;
    }

    @Override
    protected void initView(View root) {
        mBoundPhone_TV = (TextView) root.findViewById(R.id.wallet_bind_bankcard_verify_phone_num_tv);
        mVerifyCode_TV = (EditText) root.findViewById(R.id.wallet_bind_bankcard_verify_code_et);
        mGetVerifyCode_V = (Button) root.findViewById(R.id.wallet_bind_bankcard_verify_getcode_v);
        mSubmit_V = root.findViewById(R.id.wallet_bind_bankcard_verify_sumbit_v);
    }

    @Override
    protected void initListener() {
        mGetVerifyCode_V.setOnClickListener(this);
        mSubmit_V.setOnClickListener(this);
        mVerifyCode_TV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled whenever any text is present, even whitespace only. checkInput
                // trims the text and rejects a blank code, so "  " still shows the no-code tip.
                if (s.toString().length() > 0) {
                    mSubmit_V.setEnabled(true);
                } else {
                    mSubmit_V.setEnabled(false);
                }

            }
        });
    }

    @Override
    protected void initData(View root, Bundle savedInstanceState) {
        mBindWithdrawCardVerifyParam = WalletCreator.getWalletController()
                .getBindWithdrawCardVerifyParam();
        // Without bind parameters there is nothing to verify, so the host activity closes and the
        // timer is not created.
        if (mBindWithdrawCardVerifyParam == null) {
            finish();
            return;
        }
        mBoundPhone_TV.setText(StringHelper.replacePhoneStr(WalletCreator.getWalletController()
                .getBindPhone()));
        // Runs 60 s and ticks every 1 s. onTick shows whole seconds left, so 45300 ms left is
        // shown as 45.
        mTimer = new MyCountDownTimer(60 * 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the NBSEventTrace instrumentation before it is dispatched.
        NBSEventTrace.onClickEvent(v);
        if (v == mSubmit_V) {
            onSubmitClicked();
        } else if (v == mGetVerifyCode_V) {
            onGetVerifyCodeClicked();
        }
    }

    protected void onGetVerifyCodeClicked() {
        // The cooldown starts and the button is disabled before the request goes out, so repeated
        // taps cannot send again. The failure path undoes both.
        mTimer.start();
        mGetVerifyCode_V.setEnabled(false);
        final Context context = getActivity();
        // Each callback hides this progress indicator before handing off to its handler.
        PaySupport.showProgress(context);
        WalletCreator.getWalletController()
                .getSendBindCardVerifyCode(context, new VipAPICallback() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        PaySupport.hideProgress(context);
                        onGetVerifyCodeClickedSuccess(context, responseObj);
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        PaySupport.hideProgress(context);
                        onGetVerifyCodeClickedFailed(context, status);
                    }

                });
    }

    protected void onGetVerifyCodeClickedSuccess(Context context, Object responseObj) {
        PaySupport.showTip(context,
                context.getString(R.string.wallet_bind_bankcard_verify_code_send_success_tip));
        // Storing the response lets checkInput pass and supplies the checkMobileToken that
        // doSubmit sends.
        mBindWithdrawCardVerifyParam.verify = (BindCardVerifyCodeResultInfo) responseObj;
    }

    protected void onGetVerifyCodeClickedFailed(Context context, VipAPIStatus status) {
        PaySupport.showError(context, status.getMessage());
        // CountDownTimer.cancel does not call onFinish, so it is called directly here to re-enable
        // the button and restore its label at once.
        mTimer.cancel();
        mTimer.onFinish();
    }

    protected void onSubmitClicked() {
        // Clears any success left from an earlier attempt before this one runs.
        mVerifySuccessFlag = false;
        if (!checkInput()) {
            return;
        }
        doSubmit();
    }

    protected boolean checkInput() {
        boolean result = false;
        // The code from an earlier attempt is cleared first, so any failed check leaves
        // inputVerifyCode null.
        mBindWithdrawCardVerifyParam.inputVerifyCode = null;
        Context context = getActivity();
        // verify stays null until a code request has succeeded on this parameter object.
        if (mBindWithdrawCardVerifyParam.verify == null) {
            PaySupport.showTip(context,
                    context.getString(R.string.wallet_bind_bankcard_verify_unsendcode_error));
        } else {
            // The code is trimmed before it is checked and stored, so " 1234 " is stored as
            // "1234".
            String inputVerifyCode = mVerifyCode_TV.getText().toString().trim();
            if (TextUtils.isEmpty(inputVerifyCode)) {
                PaySupport.showTip(context,
                        context.getString(R.string.wallet_bind_bankcard_verify_nocode_error));
            } else {
                result = true;
                mBindWithdrawCardVerifyParam.inputVerifyCode = inputVerifyCode;
            }
        }
        return result;
    }

    protected void doSubmit() {
        // Disabled for the length of the request to block duplicate submits. It is re-enabled only
        // on failure, because success closes the screen.
        mSubmit_V.setEnabled(false);
        final Context context = getActivity();
        PaySupport.showProgress(context);
        // The arguments are positional. branchBank supplies both the branch code and the branch
        // name. checkInput has already ensured verify is non-null, but province, city, bankType
        // and branchBank are not checked here.
        WalletCreator
                .getWalletController()
                .requestBindBankCard(
                        context,
                        mBindWithdrawCardVerifyParam.userName,
                        mBindWithdrawCardVerifyParam.province.areaCode,
                        mBindWithdrawCardVerifyParam.city.cityCode,
                        mBindWithdrawCardVerifyParam.bankType.bankCode,
                        mBindWithdrawCardVerifyParam.inputVerifyCode,
                        mBindWithdrawCardVerifyParam.verify.checkMobileToken,
                        mBindWithdrawCardVerifyParam.branchBank.branchCode,
                        mBindWithdrawCardVerifyParam.cardNum,
                        mBindWithdrawCardVerifyParam.branchBank.branchName,
                        new VipAPICallback() {

                            @Override
                            public void onSuccess(Object responseObj) {
                                PaySupport.hideProgress(context);
                                onSubmitSuccess(context, responseObj);
                            }

                            @Override
                            public void onFailed(VipAPIStatus status) {
                                PaySupport.hideProgress(context);
                                // The button is re-enabled before the failure handler runs, so the
                                // user can retry.
                                mSubmit_V.setEnabled(true);
                                onSubmitFailed(context, status);
                            }

                        });
    }

    protected void onSubmitSuccess(Context context, Object responseObj) {
        PaySupport.showTip(context,
                context.getString(R.string.wallet_bind_bankcard_verify_submit_success));
        // The flag is set before finish, so finish does not overwrite RESULT_OK with
        // RESULT_CANCELED.
        mVerifySuccessFlag = true;
        setResult(Activity.RESULT_OK);
        finish();
    }

    protected void onSubmitFailed(Context context, VipAPIStatus status) {
        PaySupport.showError(context, status.getMessage());
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        finish();
    }

    /**
     * Drives the resend button's label and enabled state, and touches the fragment's views on
     * every tick.
     */
    protected class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetVerifyCode_V.setText(getString(R.string.wallet_bind_bankcard_verify_code_btn_wait_label,
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mGetVerifyCode_V.setEnabled(true);
            mGetVerifyCode_V.setText(R.string.wallet_bind_bankcard_verify_code_btn_label);
        }
    }

    public void finish() {
        // Any exit other than a successful bind reports RESULT_CANCELED.
        if (!mVerifySuccessFlag) {
            setResult(Activity.RESULT_CANCELED);
        }
        // Does nothing when the fragment is not attached to an activity.
        if (getActivity() != null) {
            getActivity().finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTimer is null when initData returned early. Cancelling here stops ticks from updating
        // views after destroy.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Runs on every destroy, whether or not the bind succeeded.
        WalletCreator.getWalletController().clearBindWithdrawCardVerifyCache();
    }

    public void setResult(int resultCode) {
        // Does nothing when the fragment is not attached to an activity.
        if (getActivity() != null) {
            getActivity().setResult(resultCode);
        }
    }
}
