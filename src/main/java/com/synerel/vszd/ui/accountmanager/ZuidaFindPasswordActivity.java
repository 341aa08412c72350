/*
 * Runs a two-step password reset for a phone account: first the user enters a phone number to
 * request a verification code, then enters the code and a new password. doSendCode checks the
 * number and calls getCode. On success, getCode stores the reset token, shows the password panel
 * and starts a 60-second countdown that keeps the resend button disabled. doResetPW checks the
 * code and password and calls resetPW, which sends the code, the stored token and an MD5 hash of
 * the password. On success the username goes back to the caller with result code RESET_PW_SUCESS
 * and the screen closes.
 */
package com.synerel.vszd.ui.accountmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.sdk.session.model.entity.GetPWResetVerifyCodeEntity;
import com.synerel.sdk.session.ui.activity.FindPasswordViewActivity;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vszd.R;

public class ZuidaFindPasswordActivity extends FindPasswordViewActivity implements View.OnClickListener {

    /**
     * Panel holding the new-password field and its clear and show/hide icons; verifyphone holds
     * the phone number and code fields.
     */
    protected View inputpassword;
    /**
     * Eye icon that switches the password field between masked and plain text.
     */
    protected ImageView passwordShowView;
    /**
     * 密码显示
     */
    boolean isShowPassWord = false;
    /**
     * Result code 16 passed to setResult after a successful reset, so the calling screen can tell
     * this outcome apart from a plain back press.
     */
    public static final int RESET_PW_SUCESS = 0x10;
    /**
     * Intent extra key under which the reset account's phone number is returned to the caller.
     */
    public static final String TAG_USENAME = "user_name";

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_findpawview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both panels are included layouts, so each child view is looked up inside its own panel
        // rather than on the whole window.
        verifyphone = findViewById(R.id.include_verifyphone);
        inputpassword = findViewById(R.id.include_inputpassword);

        et_username = (EditText) verifyphone.findViewById(R.id.et_username);
        input_error_tips = (TextView) verifyphone.findViewById(R.id.input_error_tips);
        username_del = (ImageView) verifyphone.findViewById(R.id.username_del);
        btn_resendcode = (Button) verifyphone.findViewById(R.id.btn_resendcode);
        et_verify_code = (EditText) verifyphone.findViewById(R.id.et_verify_code);
        verify_error_tips = (TextView) verifyphone.findViewById(R.id.verify_error_tips);

        et_password = (EditText) inputpassword.findViewById(R.id.et_password);
        password_del = (ImageView) inputpassword.findViewById(R.id.password_del);
        passwordShowView = (ImageView) inputpassword.findViewById(R.id.password_show);
        
        // Shows the phone-number panel on entry; the password panel is revealed by getCode's
        // success.
        setViewUnEnabled();
        verifyphone.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initSDKTitleBar() {
        mSDKTitleBar.setTitle(R.string.session_findpassword_title_text);
        // Sets the right-hand title button to the next-step text.
        mSDKTitleBar.setRight(R.string.session_findpassword_next_text, 0, 1);
        mSDKTitleBar.setLeft(0, R.drawable.titlebar_back, 0);
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    protected void clickTitleLeft() {
        // Only checks input while the phone panel is visible. An empty code or username shows one
        // toast and returns; a number that fails the phone check shows a different toast.
        if (verifyphone.getVisibility() == View.VISIBLE) {
            verify_code = et_verify_code.getText().toString().trim();
            username = et_username.getText().toString().trim();

            if (TextUtils.isEmpty(verify_code) || TextUtils.isEmpty(username)) {
                ToastUtils.showToast(R.string.session_findpassword_validate_fail_tips4);
                return;
            }

            if (!StringHelper.isPhone(username)) {
                ToastUtils.showToast(R.string.session_findpassword_validate_fail_tips5);
            }
        }

    }

    @Override
    protected void initListener() {
        btn_resendcode.setOnClickListener(this);
        username_del.setOnClickListener(this);
        password_del.setOnClickListener(this);
        passwordShowView.setOnClickListener(this);
        setTextChangedListener();
        // Lets the keyboard's send action on the username field request a code, the same as
        // tapping the resend button; returning true marks the action as handled.
        et_username.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (v.getId() == R.id.et_username && actionId == EditorInfo.IME_ACTION_SEND) {
                    doSendCode();
                    return true;
                }
                return false;
            }
        });
        // The keyboard's send action on the password field submits the reset, so the user can
        // finish without a separate button.
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (v.getId() == R.id.et_password && actionId == EditorInfo.IME_ACTION_SEND) {
                    doResetPW();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void getCode() {
        // The progress indicator is hidden in both callbacks, so it never stays up after the
        // request ends.
        SessionSupport.showProgress(this);
        mSessionController.getPWResetVerifyCode(username, new VipAPICallback() {

            @Override
            public void onSuccess(Object entity) {
                SessionSupport.hideProgress(ZuidaFindPasswordActivity.this);
                GetPWResetVerifyCodeEntity getPWResetVerifyCodeEntity = (GetPWResetVerifyCodeEntity) entity;

                // Kept for resetPW, which sends this token together with the code the user types.
                resetPasswordToken = getPWResetVerifyCodeEntity.resetPasswordToken;

                inputpassword.setVisibility(View.VISIBLE);
                verifyphone.setVisibility(View.VISIBLE);
                // Records entry to the set-password page for statistics once the code has been
                // sent.
                page = new CpPage(CpConfig.page_prefix + "setpwd");
                CpPage.enter(page);
                ToastUtils.showToast(getString(R.string.session_findpassword_send_code_ok_text) + username);

                // The timer is null after onDestroy, so this check skips the countdown if the
                // response arrives after the screen is gone.
                if (zuidaTimer != null) {
                    zuidaTimer.start();
                }

                // Clears any earlier code so an old one cannot be submitted with the new token.
                et_verify_code.setText("");
                setViewState3(btn_resendcode, 0);
                input_error_tips.setVisibility(View.GONE);
                verify_error_tips.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(AjaxStatus status) {
                SessionSupport.hideProgress(ZuidaFindPasswordActivity.this);
                // No countdown was started on failure, so the resend button is re-enabled right
                // away to allow a retry.
                resetButtonState();
                ToastUtils.showToast(status.getMessage());
            }
        });
    }

    @Override
    protected void resetPW() {

        // Stopping the countdown first keeps onTick from disabling the resend button again after a
        // failed reset re-enables it through resetButtonState.
        zuidaTimer.cancel();

        SessionSupport.showProgress(this);
        mSessionController.resetPassWord(verify_code, resetPasswordToken,
                Md5Util.makeMd5Sum(new String(password).getBytes()), new VipAPICallback() {

                    @Override
                    public void onSuccess(Object entity) {
                        SessionSupport.hideProgress(ZuidaFindPasswordActivity.this);

                        inputpassword.setVisibility(View.GONE);
                        verifyphone.setVisibility(View.GONE);
                        ToastUtils.showToast(R.string.session_findpassword_set_password_success);

                        input_error_tips.setVisibility(View.GONE);
                        verify_error_tips.setVisibility(View.GONE);
                        
                        Intent intent = new Intent();
                        // Returns the phone number so the caller can fill its login field.
                        intent.putExtra(TAG_USENAME, username);
                        setResult(RESET_PW_SUCESS, intent);
                        finish();
                    }

                    @Override
                    public void onFailed(AjaxStatus status) {
                        SessionSupport.hideProgress(ZuidaFindPasswordActivity.this);

                        resetButtonState();
                        ToastUtils.showToast(status.getMessage());
                    }
                });
    }

    /**
     * Counts 60 seconds in 1-second ticks. Each tick keeps the resend button disabled and shows
     * the whole seconds left; for example, 45300 ms left shows 45 followed by the retry-later
     * text. When the countdown ends, the button is enabled again with its normal label.
     */
    protected CountDownTimer zuidaTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            setViewState3(btn_resendcode, 0);
            btn_resendcode.setText(millisUntilFinished / 1000 + getString(R.string.session_findpassword_after_getcode_again));
            btn_resendcode.setTextColor(getResources().getColor(R.color.session_content_hint_color));

        }

        @Override
        public void onFinish() {
            setViewState3(btn_resendcode, 1);
            btn_resendcode.setText(R.string.session_findpassword_btn_getcode_text);
            btn_resendcode.setTextColor(getResources().getColor(R.color.session_content_hint_color));
        }
    };

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.btn_resendcode) {
            doSendCode();

        } else if (i == R.id.username_del) {
            et_username.setText("");

        } else if (i == R.id.password_del) {
            et_password.setText("");

        } else if (i == R.id.password_show) {
            // When the flag is false the password is masked. This switches it to plain text and
            // shows the hide icon. The flag is flipped afterwards, so the next tap masks it again.
            if (!isShowPassWord) {
                passwordShowView.setImageResource(R.drawable.password_hide);
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordShowView.setImageResource(R.drawable.password_show);
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            isShowPassWord = !isShowPassWord;
            // Redraws the field so the new transformation shows at once.
            et_password.postInvalidate();
        }
    }

    // 获取验证码
    @Override
    protected void doSendCode() {
        // Saved to the shared field because getCode sends it and resetPW later returns it to the
        // caller.
        username = et_username.getText().toString().trim();
        // The number is checked locally with StringHelper.isPhone before any request, so bad input
        // never reaches the server.
        if (!StringHelper.isPhone(username)) {
            ToastUtils.showToast(R.string.session_findpassword_validate_fail_tips1);
            return;
        }
        getCode();
    }

    // 设置新密码
    @Override
    protected void doResetPW() {
        // The code is only checked for being non-empty here; the server decides whether it is
        // correct.
        verify_code = et_verify_code.getText().toString().trim();

        if (TextUtils.isEmpty(verify_code)) {
            ToastUtils.showToast(R.string.session_findpassword_validate_fail_tips3);
            return;
        }
        if (!checkPassword()) {
            // A password that fails checkPassword is cleared so the user types it again from
            // scratch.
            et_password.setText("");
            ToastUtils.showToast(R.string.session_findpassword_validate_fail_tips2);
            return;
        }

        resetPW();
    }

    @Override
    protected void resetButtonState() {
        // Restores the resend button's enabled state and default label after a failed request.
        setViewState3(btn_resendcode, 1);
        btn_resendcode.setText(R.string.session_findpassword_btn_getcode_text);
        btn_resendcode.setTextColor(getResources().getColor(R.color.session_content_hint_color));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the views after destruction. Setting the
        // field to null is what getCode's success callback checks before starting the timer.
        if (zuidaTimer != null) {
            zuidaTimer.cancel();
            zuidaTimer = null;

        }
        super.onDestroy();
    }
    
    /**
     * 处理按钮状态
     * @param target
     * @param enableStatus 1 - 可用，0 - 不可用
     */
    @SuppressWarnings("deprecation")
	@Override
    protected void setViewState3(View target, int enableStatus) {
    	// Any value other than 1 disables the target, not only 0.
    	if (enableStatus == 1) {
    		target.setEnabled(true);
    		if (target instanceof Button) {
    		}
    	} else {
    		target.setEnabled(false);
    		if (target instanceof Button) {
    		}
    	}
    }
    
}
