/*
 * Customizes the SDK password-recovery fragment by adding a show/hide password toggle, button
 * enabling driven by text watchers, a countdown label on the resend button, and input checks.
 * Inherited fields such as et_username, et_password, et_verify_code and the buttons come from
 * FindPasswordViewFragment. The superclass calls the overridden hooks: setTextChangedListener, the
 * CountDownTimer methods, setViewState3, doSendCode, doResetPW and resetButtonState. Typing a
 * username enables sending a code. Entering a code opens the password field. The reset button is
 * enabled only when both the code and the password have text.
 */
package com.synerel.vszd.ui.sdk.accountmanager.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.sdk.session.ui.fragment.FindPasswordViewFragment;
import com.synerel.vszd.R;

/**
 * 找回密码
 */
public class ZuidaFindPasswordViewFragment extends FindPasswordViewFragment {
    private ImageView hideShowPassword;
    /**
     * This flag tracks whether the password is currently shown as plain text.
     */
    private boolean isShowPassWord;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // initListener uses this view, so it must be looked up here first.
        hideShowPassword = (ImageView) rootView.findViewById(R.id.iv_show_hide_password);
    }

    @Override
    protected void initListener() {
        super.initListener();
        hideShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // When the password is hidden, it switches to plain text and the "show" icon.
                // Otherwise it masks the text again. The flag is flipped afterward, so it always
                // describes the new state.
                if (!isShowPassWord) {
                    hideShowPassword.setImageResource(R.drawable.show_password_grey);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    hideShowPassword.setImageResource(R.drawable.hide_password_grey);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isShowPassWord = !isShowPassWord;
                et_password.postInvalidate();
            }
        });
        // The send-code button starts disabled until the username field gets text.
        btnsendcode.setEnabled(false);
    }

    @Override
    protected void setTextChangedListener() {
        et_username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is not trimmed, so a lone space enables sending. doSendCode then
                // trims the text and rejects it as a phone number.
                if (s.length() > 0) {
                    username_del.setVisibility(View.VISIBLE);
                    btnsendcode.setEnabled(true);
                } else {
                    username_del.setVisibility(View.GONE);
                    btnsendcode.setEnabled(false);
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                decidedButtonState();
            }
        });

        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty verification code opens the password field, and clearing the code
                // closes it again. The reset button state is then recomputed.
                if (s.length() > 0) {
                    setViewState(et_password, OPEN);
                } else {
                    setViewState(et_password, CLOSE);
                }
                decidedButtonState();
            }
        });
    }

    @Override
    protected void CountDownTimerTick(long millisUntilFinished) {
        // The label is whole seconds followed by a suffix string. Integer division truncates, so
        // 59500 ms shows "59".
        btn_resendcode.setEnabled(false);
        btn_resendcode.setTextColor(getResources().getColor(R.color.color_white));
        btn_resendcode.setText(millisUntilFinished / 1000
                + getString(R.string.session_findpassword_after_getcode_again));
    }

    @Override
    protected void CountDownTimerFinish() {
        // This undoes the tick state by re-enabling the button and restoring its original label
        // and color.
        btn_resendcode.setEnabled(true);
        btn_resendcode.setTextColor(getResources().getColor(R.color.color_d9));
        btn_resendcode.setText(R.string.session_findpassword_btn_getcode_text);
    }

    @Override
    protected void setViewState3(View v, int tag) {
        // Tag 1 enables v and restores the resend label and color. Any other tag disables v and
        // whitens the text but leaves the label unchanged. The text changes always target
        // btn_resendcode, whatever v is.
        if (tag == 1) {
            v.setEnabled(true);
            btn_resendcode.setText(R.string.session_findpassword_btn_getcode_text);
            btn_resendcode.setTextColor(getResources().getColor(R.color.color_d9));
        } else {
            v.setEnabled(false);
            btn_resendcode.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    @Override
    protected void doSendCode() {
        // The trimmed input is stored in the inherited username field. getCode runs only when
        // StringHelper.isPhone accepts it. Otherwise a toast is shown and no request is made.
        username = et_username.getText().toString().trim();
        if (StringHelper.isPhone(username)) {
            getCode();
        } else {
            ToastUtils.showToast(R.string.session_findpassword_validate_fail_tips1);
        }
    }

    @Override
    protected void doResetPW() {
        verify_code = et_verify_code.getText().toString().trim();
        // An empty code and a failed checkPassword both show the same tips2 toast. Only the
        // password failure also clears the password field.
        if (!TextUtils.isEmpty(verify_code)) {
            if (checkPassword()) {
                resetPW();
            } else {
                et_password.setText("");
                ToastUtils.showToast(R.string.session_findpassword_validate_fail_tips2);
            }
        } else {
            ToastUtils.showToast(R.string.session_findpassword_validate_fail_tips2);
        }

    }

    @Override
    protected void resetButtonState() {
        // Tag 1 puts the resend button back into its enabled, original-label state.
        setViewState3(btn_resendcode, 1);
    }

    public void decidedButtonState() {
        // Both fields are trimmed, so a password of only spaces keeps reset disabled.
        if (et_verify_code.getText().toString().trim().length() == 0
                || et_password.getText().toString().trim().length() == 0) {
            btn_password_reset.setEnabled(false);
        } else {
            btn_password_reset.setEnabled(true);
        }
    }

}
