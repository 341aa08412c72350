/*
 * Registration screen. initView binds the input fields and builds the FDSView secure-check widget.
 * initListener wires the clear buttons, the IME send action, the gender radios and the register
 * button, and initData starts the device check. A register request goes through doRegister, which
 * runs validateRegister (this fills user_name and user_password). It then requires an FDS session
 * id, and a captcha when the check asks for one, before requestRegister sends the MD5-hashed
 * password. On success the returned user is stored and the host activity finishes; on failure the
 * message is shown and the secure check runs again.
 */
package com.synerel.sdk.session.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.session.R;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.common.views.FDSView;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.model.entity.UserEntity;

/**
 * 用户注册界面
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Result codes of validateRegisterUsernameAndPassword. Zero means valid, and each negative
     * value selects its own tip or dialog in validateRegister.
     */
    public static final int OK_VALIDATED = 0;
    public static final int ERROR_USERNAME_EMPTY = -1;
    public static final int ERROR_PASSWORD_EMPTY = -2;
    public static final int ERROR_PHONE_NUMBER = -3;
    public static final int ERROR_EMAIL = -4;
    public static final int ERROR_PASSWORD_FORMATE = -5;
    public static final int ERROR_USERNAME_PWD_EMPTY = -6;

    protected EditText userName_ET, passWord_ET;
    protected Button register_BTN;
    protected RadioGroup sex_RG;
    protected View userDelView, passwordDelView;

    /**
     * Set by validateRegister to the trimmed inputs and read later by requestRegister, so they
     * hold the values of the last validation attempt.
     */
    protected String user_name, user_password;
    /**
     * Changed only by the radio group listener, so it stays 0 until the user picks a button, and
     * it is sent to register unchanged.
     */
    protected int gender = 0; // 1: male 0:female // 默认是女性
    protected FDSView mFDSView;

    /**
     * Fetched once when the field is initialised. It is used both to register and, in onDestroy,
     * to report back.
     */
    protected SessionController mSessionController = SessionCreator.getSessionController();

    @Override
    protected String getStatisticsPageName() {
        return "register";
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.register_fragment;
    }

    @Override
    protected void initView(View rootView) {
        userName_ET = (EditText) rootView.findViewById(R.id.userName_ET);
        passWord_ET = (EditText) rootView.findViewById(R.id.passWord_ET);
        userDelView = rootView.findViewById(R.id.username_del);
        passwordDelView = rootView.findViewById(R.id.password_del);
        sex_RG = (RadioGroup) rootView.findViewById(R.id.sex_RG);
        register_BTN = (Button) rootView.findViewById(R.id.register_BTN);

        // Built here because initData calls doSecureCheck on it and doRegister reads its session
        // id and captcha; the layout must contain secure_check_layout.
        mFDSView = new FDSView("REGISTER", getActivity(), rootView.findViewById(R.id.secure_check_layout));
    }

    @Override
    protected void initListener() {
        userDelView.setOnClickListener(this);
        passwordDelView.setOnClickListener(this);

        register_BTN.setOnClickListener(this);

        userName_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the field has text, so emptying the field
                // through the button also hides the button through this same watcher.
                if (s != null && s.length() > 0) {
                    userDelView.setVisibility(View.VISIBLE);
                } else {
                    userDelView.setVisibility(View.GONE);
                }
            }
        });
        passWord_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the password clear button.
                if (s != null && s.length() > 0) {
                    passwordDelView.setVisibility(View.VISIBLE);
                } else {
                    passwordDelView.setVisibility(View.GONE);
                }
            }
        });
        passWord_ET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action on the password field submits. Returning false for any
                // other action leaves the default handling in place.
                if (v.getId() == R.id.passWord_ET && actionId == EditorInfo.IME_ACTION_SEND) {
                    doRegister();
                    return true;
                }
                return false;
            }
        });
        sex_RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches neither button leaves gender unchanged.
                if (checkedId == R.id.male_RB) {
                    gender = 1;
                } else if (checkedId == R.id.female_RB) {
                    gender = 0;
                }
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // 设备风险
        mFDSView.doSecureCheck();
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the tracing hook before dispatching on the view id.
        NBSEventTrace.onClickEvent(view);
        int viewId = view.getId();
        if (viewId == R.id.username_del) {
            // Setting empty text fires the watcher above, which hides this clear button again.
            userName_ET.setText("");
        } else if (viewId == R.id.password_del) {
            passWord_ET.setText("");
        } else if (viewId == R.id.register_BTN) {
            doRegister();
        }
    }

    protected void doRegister() {
        // Inputs are trimmed here, so surrounding spaces never reach validation or the request.
        String name = userName_ET.getText().toString().trim();
        String password = passWord_ET.getText().toString().trim();
        if (validateRegister(name, password)) {
            // 获取验证后的Sessionid，提交注册
            if (TextUtils.isEmpty(mFDSView.getSessionId())) {
                SessionSupport.showTip(getActivity(), getRootView().getContext().getString(R.string.session_fds_risk_parity_tips));
                return;
            } else if (mFDSView.isNeedCheck()) {
                // When the check demands a captcha, an empty captcha blocks the request.
                if (TextUtils.isEmpty(mFDSView.getCaptchaCode())) {
                    SessionSupport.showTip(getActivity(), getRootView().getContext()
                            .getString(R.string.session_fds_input_captcha_tips));
                    return;
                }
            }
            requestRegister();
        }
    }

    protected void requestRegister() {
        SessionSupport.showProgress(getActivity());
        // Reads the fields set by validateRegister, so it must only run after a successful
        // validation. The password is sent as Md5Util's digest of its bytes in the platform
        // default charset.
        mSessionController.register(user_name, Md5Util.makeMd5Sum(new String(user_password).getBytes()), gender,
                mFDSView.getSessionId(), mFDSView.getCaptchaCode(), new VipAPICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        SessionSupport.hideProgress(getActivity());
                        // data is cast to UserEntity, so the controller must deliver one on
                        // success. The entity is flagged auto, given type 2000 and stamped with
                        // the current time before it is persisted.
                        UserEntity userEntity = (UserEntity) data;
                        userEntity.setAuto(true);
                        userEntity.setType(2000);// 新注册的还是可以登录
                        userEntity.setSaveTime(System.currentTimeMillis());// 记录登录时间

                        UserEntityKeeper.writeAccessToken(userEntity);
                        // The fragment may already be detached when the callback runs, so finish
                        // is guarded.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        SessionSupport.hideProgress(getActivity());
                        ToastUtils.showToast(status.getMessage());
                        // Runs the device check again so the next attempt starts from a new check.
                        mFDSView.doSecureCheck();
                    }
                });
    }

    /**
     * Stores the inputs in user_name and user_password, then maps the code. Empty-field errors
     * show a tip and format errors show a one-button dialog; the password format error also clears
     * the password. Focus moves to the field at fault, and any unlisted code returns false.
     */
    protected boolean validateRegister(String name, String password) {
        // 依次效验注册数据
        user_name = name;
        user_password = password;
        switch (validateRegisterUsernameAndPassword(user_name, user_password)) {
        case ERROR_USERNAME_EMPTY:
            SessionSupport.showTip(getActivity(), getRootView().getContext().getString(R.string.session_register_validate_register_fail_tips2));
            userName_ET.requestFocus();
            return false;
        case ERROR_PASSWORD_EMPTY:
            SessionSupport.showTip(getActivity(), getRootView().getContext().getString(R.string.session_register_validate_register_fail_tips3));
            passWord_ET.requestFocus();
            return false;
        // Both username format errors share one dialog text.
        case ERROR_PHONE_NUMBER:
        case ERROR_EMAIL:
            new CustomDialogBuilder(getActivity()).text(R.string.session_register_validate_register_fail_tips4)
                    .midBtn(R.string.session_register_validate_register_fail_tips6, null).build().show();
            userName_ET.requestFocus();
            return false;
        case ERROR_PASSWORD_FORMATE:
            new CustomDialogBuilder(getActivity()).text(R.string.session_register_validate_register_fail_tips5)
                    .midBtn(R.string.session_register_validate_register_fail_tips6, null).build().show();
            passWord_ET.setText("");
            passWord_ET.requestFocus();
            return false;
        case ERROR_USERNAME_PWD_EMPTY:
            SessionSupport.showTip(getActivity(), getRootView().getContext().getString(R.string.session_register_validate_register_fail_tips1));
            userName_ET.requestFocus();
            return false;
        case OK_VALIDATED:
            return true;
        }
        return false;
    }

    /**
     * Checks in a fixed order and returns the first failure: both blank, blank username, username
     * format, blank password, then password rules. A purely numeric id must pass isCellphone and
     * any other id must pass isEmail. For example, "abc" fails as an email before the password is
     * looked at, so a bad username hides an empty password.
     */
    protected int validateRegisterUsernameAndPassword(String login_id, String password) {
        int resultCode = OK_VALIDATED;
        // 判断用户名或密码是否都为空
        if (isBlank(login_id) && isBlank(password)) {
            resultCode = ERROR_USERNAME_PWD_EMPTY;
            return resultCode;
        }
        // 判断用户名码是否为空
        else if (isBlank(login_id)) {
            resultCode = ERROR_USERNAME_EMPTY;
            return resultCode;
        }
        // 判断用户名的格式
        if (StringHelper.isPureNumber(login_id)) // 为纯数字
        {
            if (!StringHelper.isCellphone(login_id)) {
                resultCode = ERROR_PHONE_NUMBER;// 手机格式不合法
                return resultCode;
            }
        } else {
            if (!StringHelper.isEmail(login_id)) {
                resultCode = ERROR_EMAIL;// 邮箱格式不合法
                return resultCode;
            }
        }
        // 判断密码是否为空
        if (isBlank(password)) {
            resultCode = ERROR_PASSWORD_EMPTY;
            return resultCode;
        }
        // 判断密码格式是否合法
        else {
            // For example, "abc12" has length 5 and yields ERROR_PASSWORD_FORMATE, while "abc123"
            // passes the 6 to 20 bounds and then depends on isNumOrLetter.
            if (password.length() < 6 || // 长度在6到20位数之间
                    password.length() > 20 || // 是否全部为字母与数字
                    (!StringHelper.isNumOrLetter(password))) {
                resultCode = ERROR_PASSWORD_FORMATE;
                return resultCode;
            }
        }
        return resultCode;
    }

    protected boolean isBlank(String v) {
        // Whitespace-only text counts as blank, the same as null.
        return v == null || v.trim().length() == 0;
    }

    @Override
    public void onDestroy() {
        // Reports code 1000 to the session controller before the base teardown runs.
        mSessionController.sessionCallback(1000);
        super.onDestroy();
    }
}
