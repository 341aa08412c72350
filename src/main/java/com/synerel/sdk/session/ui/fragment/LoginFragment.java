/*
 * Shows the account login screen and sends its credentials only after local checks and a secure
 * check pass. initData fills in the last stored user name and starts the secure check held by
 * mFDSView. doLogin first calls validateLogin, which stores the trimmed name and password in
 * fields. It then needs a secure-check session id, and a captcha when one is required, before
 * requestLogin sends an MD5 of the password. On success the returned user is stored and the
 * activity closes; other buttons hand off to find-password, register and the third-party login
 * flows through SessionController.
 */
package com.synerel.sdk.session.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.session.R;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.common.utils.Utils;
import com.synerel.sdk.session.common.views.FDSView;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.config.CpConfig;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These are the results of validateLoginUsernameAndPassword; validateLogin turns each negative
     * code into a tip and moves focus to the field.
     */
    public static final int OK_VALIDATED = 0;
    public static final int ERROR_USERNAME_PWD_EMPTY = -6;

    public static final int ERROR_PASSWORD_EMPTY = -2;

    public static final int ERROR_USERNAME_EMPTY = -1;

    protected EditText userName_ET;

    protected EditText passWord_ET;

    protected View login_BTN;

    protected View register_BTN;

    protected View weixinLogin_LL;

    protected View weiBoLogin_LL;

    protected CheckBox autoLogin_CB;

    protected TextView forgetPW_TV;

    protected View userDelView;

    protected View passwordDelView;

    protected SessionController mSessionController = SessionCreator.getSessionController();

    /**
     * validateLogin writes these fields, and requestLogin reads them, so validation must run
     * before every request.
     */
    protected String user_name;

    protected String user_password;

    protected FDSView mFDSView;

    @Override
    protected int provideLayoutResId() {
        return R.layout.login_fragment;
    }

    @Override
    protected String getStatisticsPageName() {
        return "login";
    }

    @Override
    protected void initView(View rootView) {
        userName_ET = (EditText) rootView.findViewById(R.id.userName_ET);
        passWord_ET = (EditText) rootView.findViewById(R.id.passWord_ET);
        userDelView = rootView.findViewById(R.id.username_del);
        passwordDelView = rootView.findViewById(R.id.password_del);
        autoLogin_CB = (CheckBox) rootView.findViewById(R.id.autoLogin_CB);
        forgetPW_TV = (TextView) rootView.findViewById(R.id.forgetPW_TV);
        login_BTN = rootView.findViewById(R.id.login_BTN);
        register_BTN = rootView.findViewById(R.id.register_BTN);

        weixinLogin_LL = rootView.findViewById(R.id.weixinLogin_LL);

        weiBoLogin_LL = rootView.findViewById(R.id.weiboLogin_LL);

        // The secure-check view is tagged "LOGIN" and wraps the secure_check_layout part of this
        // screen; it supplies the session id and captcha code sent with the login.
        mFDSView = new FDSView("LOGIN", getActivity(), rootView.findViewById(R.id.secure_check_layout));
    }

    @Override
    protected String[] provideBroadcastActions() {
        // Four actions are subscribed, but onReceiveBroadcast acts only on register success and
        // other-login success; the other two match no branch there.
        return new String[]{SessionActionConstants.SESSION_REGISTER_SUCCESS,
                SessionActionConstants.SESSION_OTHER_LOGIN_SUCCESS,
                SessionActionConstants.SESSION_WEIBO_LOGIN_SUCCESS,
                SessionActionConstants.SESSION_WEIXIN_LOGIN_SUCCESS
        };
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (SessionActionConstants.SESSION_REGISTER_SUCCESS.equals(action)) {
            //注册并登录成功以后，关闭skdLogin页
            getActivity().finish();
        } else if (SessionActionConstants.SESSION_OTHER_LOGIN_SUCCESS.equals(action)) {
            getActivity().finish();
        }
    }

    @Override
    protected void initListener() {
        userName_ET.setOnClickListener(this);
        passWord_ET.setOnClickListener(this);
        userDelView.setOnClickListener(this);
        passwordDelView.setOnClickListener(this);
        forgetPW_TV.setOnClickListener(this);
        login_BTN.setOnClickListener(this);
        register_BTN.setOnClickListener(this);
        weixinLogin_LL.setOnClickListener(this);
        weiBoLogin_LL.setOnClickListener(this);

        userName_ET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
                if (s != null && s.length() > 0) {
                    passwordDelView.setVisibility(View.VISIBLE);
                } else {
                    passwordDelView.setVisibility(View.GONE);
                }
            }
        });

        // The keyboard's send action in the password field starts a login, the same as the login
        // button.
        passWord_ET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (v.getId() == R.id.passWord_ET && actionId == EditorInfo.IME_ACTION_SEND) {
                    doLogin();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // The stored user name is filled in first, then the secure check starts, so a session id
        // can be ready by the time the user taps login.
        userName_ET.setText(UserEntityKeeper.readAccessToken().getUserName());
        mFDSView.doSecureCheck();
    }

    protected void doLogin() {
        String name = userName_ET.getText().toString().trim();
        String password = passWord_ET.getText().toString().trim();
        if (validateLogin(name, password)) {
            // A login is sent only when the secure check has produced a session id and, if it asks
            // for a captcha, the captcha is filled in; otherwise a tip explains which is missing.
            if (!TextUtils.isEmpty(mFDSView.getSessionId())) {
                if (mFDSView.isNeedCheck() && TextUtils.isEmpty(mFDSView.getCaptchaCode())) {
                    SessionSupport.showTip(getActivity(), getRootView().getContext().getString(R.string.session_fds_input_captcha_tips));
                } else {
                    requestLogin();
                }
            } else {
                SessionSupport.showTip(getActivity(), getRootView().getContext().getString(R.string.session_fds_risk_parity_tips));
            }
        }
    }

    protected void requestLogin() {
        SessionSupport.showProgress(getActivity());
        // The password is sent as an MD5 of its bytes in the platform default charset; the
        // secure-check session id and captcha go with it.
        mSessionController.login(user_name, Md5Util.makeMd5Sum(new String(user_password).getBytes()),
                mFDSView.getSessionId(), mFDSView.getCaptchaCode(), new VipAPICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        SessionSupport.hideProgress(getActivity());
                        UserEntity userEntity = (UserEntity) data;
                        // The auto-login choice, type 2000 and the current time are set on the
                        // returned user before writeAccessToken stores it.
                        userEntity.setAuto(autoLogin_CB.isChecked());
                        userEntity.setType(2000);
                        userEntity.setSaveTime(System.currentTimeMillis());
                        UserEntityKeeper.writeAccessToken(userEntity);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        SessionSupport.hideProgress(getActivity());
                        ToastUtils.showToast(status.getMessage());
                        // Any failure starts a new secure check, so the next attempt uses fresh
                        // session and captcha state.
                        mFDSView.doSecureCheck();
                    }
                });
    }

    /**
     * The name and password are stored in fields whatever the result. OK_VALIDATED falls to the
     * default branch, which is the only one that returns true.
     */
    protected boolean validateLogin(String name, String password) {
        boolean flag = false;
        user_name = name;
        user_password = password;
        int rt = validateLoginUsernameAndPassword(user_name, user_password);
        switch (rt) {
            default:
                flag = true;
                break;

            case ERROR_USERNAME_PWD_EMPTY:
                SessionSupport.showTip(getActivity(), getRootView().getContext().getString(R.string.session_login_validate_login_fail_tips1));
                userName_ET.requestFocus();
                break;

            case ERROR_USERNAME_EMPTY:
                SessionSupport.showTip(getActivity(), getRootView().getContext().getString(R.string.session_login_validate_login_fail_tips2));
                userName_ET.requestFocus();
                break;

            case ERROR_PASSWORD_EMPTY:
                SessionSupport.showTip(getActivity(), getRootView().getContext().getString(R.string.session_login_validate_login_fail_tips3));
                passWord_ET.requestFocus();
                break;
        }

        return flag;
    }

    /**
     * @return 0, everything is fine, other refer to error code defined here.
     */
    protected int validateLoginUsernameAndPassword(final String username, final String password) {
        // Both blank is checked first: "" and "" gives -6, not -1; "bob" and "" gives -2.
        if (isBlank(username) && isBlank(password)) {
            return ERROR_USERNAME_PWD_EMPTY;
        } else if (isBlank(username)) {
            return ERROR_USERNAME_EMPTY;
        } else if (isBlank(password)) {
            return ERROR_PASSWORD_EMPTY;
        } else {
            return OK_VALIDATED;
        }
    }

    protected boolean isBlank(String v) {
        // Whitespace-only text counts as blank, e.g. "   " → true.
        return v == null || v.trim().length() == 0;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        int viewId = view.getId();
        if (viewId == R.id.username_del) {
            userName_ET.setText("");
        } else if (viewId == R.id.password_del) {
            passWord_ET.setText("");
        } else if (viewId == R.id.forgetPW_TV) {
            mSessionController.startFindPassword(getActivity());
        } else if (viewId == R.id.login_BTN) {
            doLogin();
        } else if (viewId == R.id.register_BTN) {
            mSessionController.startRegister(getActivity());
        } else if (viewId == R.id.weixinLogin_LL) {
            // An analytics event with the login name is recorded before the third-party login flow
            // starts.
            CpEvent.trigWithJsonKeyValuePair(CpConfig.event_prefix + "union_login", "login_name", "微信联合登录");
            mSessionController.startWeiXinLogin(getActivity());
        } else if (viewId == R.id.weiboLogin_LL) {
            CpEvent.trigWithJsonKeyValuePair(CpConfig.event_prefix + "union_login", "login_name", "微博联合登陆");
            mSessionController.startWeiBoLogin(getActivity());
        }

    }

    @Override
    public void onDestroy() {
        // sessionCallback gets 2000, the same value set as the user type on success, and it runs
        // on every destroy whether or not the login succeeded.
        mSessionController.sessionCallback(2000);
        Utils.hideSoftInput(getActivity(), userName_ET, passWord_ET);
        super.onDestroy();
    }
}
