/*
 * Extends the SDK login fragment with its own layout, a "LOGIN" security-check view, a password
 * visibility toggle, third-party login entries and push-service restart. Text watchers on the
 * username, password and verification fields feed decidedButtonState. decidedButtonState enables
 * login only once every required input is filled. requestLogin sends the password as an MD5 sum
 * together with the security-check session id and captcha. On success it stores the user entity,
 * updates the account, restarts push and closes the activity. On failure it shows a toast and runs
 * the security check. A global layout listener hides the partner-login area while the visible area
 * of the root view is smaller than its first measured size.
 */
package com.synerel.vszd.ui.sdk.accountmanager.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.session.ui.fragment.LoginFragment;
import com.synerel.vszd.R;
import com.synerel.vszd.data.push.PreferenceHelper;
import com.synerel.vszd.data.push.PushService;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.sdk.accountmanager.ZuidaFDSView;
import com.synerel.vszd.utils.Utils;

public class ZuidaLoginFragment extends LoginFragment {
    protected View qqLogin_LL;
    protected View weiboLogin_LL;
    private ImageView showHidePassword;
    private boolean isShowPassWord;
    private View partnerLogin;
    private View inputLogin;
    private View heaterView;
    private EditText editVerify;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_login;
    }

    /**
     * This is a sentinel: at -1 the back button finishes without the custom transition, and any
     * other value adds it.
     */
    protected int loginCallback = -1;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        qqLogin_LL = rootView.findViewById(R.id.qqLogin_LL);
        weiboLogin_LL = rootView.findViewById(R.id.weiboLogin_LL);
        // This replaces the inherited mFDSView. Its session id and captcha code go into the login
        // request, and its isNeedCheck result gates the login button.
        mFDSView = new ZuidaFDSView("LOGIN", fragmentActivity,
                rootView.findViewById(R.id.secure_check_layout));
        showHidePassword = (ImageView) rootView.findViewById(R.id.iv_show_hide_password);
        partnerLogin = rootView.findViewById(R.id.ll_partner_login);
        inputLogin = rootView.findViewById(R.id.ll_input_login);
        heaterView = rootView.findViewById(R.id.view_heater);
        editVerify = (EditText) rootView.findViewById(R.id.secure_check_ET);
    }

    @Override
    protected void initListener() {
        // initListener does not call super, so every click registration is made here. They all
        // route to this fragment's onClick.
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
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null guard keeps the delete icon hidden for a null or empty Editable.
                if (s != null && s.length() > 0) {
                    userDelView.setVisibility(View.VISIBLE);
                } else {
                    userDelView.setVisibility(View.GONE);
                }
                decidedButtonState();
            }
        });
        passWord_ET.addTextChangedListener(new TextWatcher() {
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
        editVerify.addTextChangedListener(new TextWatcher() {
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

        // Only IME_ACTION_SEND on the password field triggers doLogin and consumes the event.
        // Other actions return false and get default handling.
        passWord_ET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean bool = false;
                if (v.getId() == R.id.passWord_ET) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        doLogin();
                        bool = true;
                    }
                }
                return bool;
            }
        });
        showHidePassword.setOnClickListener(this);
        qqLogin_LL.setOnClickListener(this);
        weiboLogin_LL.setOnClickListener(this);
        // 设置标题栏
        mRootView.findViewById(R.id.back).setOnClickListener(this);

        // The first callback records the root's visible bottom as the baseline, and the baseline
        // is never updated after that. Later, a smaller bottom (for example 1920 shrinking to 1100
        // when the soft keyboard opens) hides the partner-login area and the header spacer. A
        // return to 1920 or more shows them again.
        viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getGlobalVisibleRect(r);
                if (rootBottom == Integer.MIN_VALUE) {
                    rootBottom = r.bottom;
                } else if (r.bottom < rootBottom) {
                    // 可见区域变小时隐藏第三方登录
                    partnerLogin.setVisibility(View.INVISIBLE);
                    heaterView.setVisibility(View.GONE);
                } else if (r.bottom >= rootBottom) {
                    pullLow = true;
                    heaterView.setVisibility(View.VISIBLE);
                    partnerLogin.setVisibility(View.VISIBLE);
                }
            }
        };

        // The listener is registered on inputLogin's observer, and onDestroy removes it from that
        // same observer.
        inputLogin.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
        // Login starts disabled until decidedButtonState sees all required input.
        login_BTN.setEnabled(false);
    }

    /**
     * Integer.MIN_VALUE marks that no baseline bottom has been measured yet.
     */
    private int rootBottom = Integer.MIN_VALUE;
    private boolean pullLow = true;
    protected ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver;

    @Override
    protected void requestLogin() {
        // The progress indicator is hidden again in both callbacks.
        SessionSupport.showProgress(fragmentActivity);
        // The password is sent as an MD5 sum of its bytes in the platform default charset. The
        // plain text is never sent.
        mSessionController.login(user_name,
                Md5Util.makeMd5Sum(new String(user_password).getBytes()),
                mFDSView.getSessionId(), mFDSView.getCaptchaCode(), new VipAPICallback() {

                    @Override
                    public void onSuccess(Object data) {
                        SessionSupport.hideProgress(fragmentActivity);
                        UserEntity userEntity = (UserEntity) data;
                        // The entity is marked auto, given type 2000 and stamped with the current
                        // time. The access token is then written before the account info is
                        // updated.
                        userEntity.setAuto(true);
                        userEntity.setType(2000);
                        userEntity.setSaveTime(System.currentTimeMillis()); // 本地登录保存时间
                        UserEntityKeeper.writeAccessToken(userEntity);

                        AccountHelper.getInstance().updateUserInfo(fragmentActivity, userEntity, true);
                        // 更新消息设置的信息
                        reregisterPush();
                        // 成功了直接关闭
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        SessionSupport.hideProgress(fragmentActivity);
                        ToastUtils.showToast(status.getMessage());
                        // The security check runs after a failure, so the next attempt can require
                        // a captcha. Push re-registration runs on both success and failure.
                        mFDSView.doSecureCheck();
                        reregisterPush();
                    }
                });
    }

    protected void reregisterPush() {
        String statuss = PreferenceHelper.getData(fragmentActivity, "push_switch");
        // A stored value of "1" or an empty value counts as on. Any other value turns the switch
        // off.
        boolean switchOn = statuss.equals("1") || statuss.equals("") ? true : false;
        // The push service starts only when the switch is on and the network is available.
        if (Utils.isNetworkAvailable(fragmentActivity) && switchOn) {
            Intent pushIntent = new Intent(fragmentActivity, PushService.class);
            fragmentActivity.startService(pushIntent);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // 返回
            case R.id.back:
                fragmentActivity.finish();
                // The custom transition is applied after finish, and only when loginCallback is no
                // longer -1.
                if (-1 != loginCallback) {
                    fragmentActivity.overridePendingTransition(R.anim.anim_activity_enter_push_in, R.anim.anim_activity_exit_push_out);
                }
                break;

            case R.id.iv_show_hide_password:
                // This is the same toggle as in the password-recovery fragment, but with the
                // non-grey icons. The flag flips after the change.
                if (!isShowPassWord) {
                    showHidePassword.setImageResource(R.drawable.show_password);
                    passWord_ET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showHidePassword.setImageResource(R.drawable.hide_password);
                    passWord_ET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isShowPassWord = !isShowPassWord;
                passWord_ET.postInvalidate();
                break;
            // 第三方登录：微信,微博
            case R.id.qqLogin_LL:
                // The qqLogin_LL view starts the session controller's WeiXin login flow.
                mSessionController.startWeiXinLogin(fragmentActivity);
                break;

            case R.id.weiboLogin_LL:
                mSessionController.startWeiBoLogin(fragmentActivity);
                break;
            // Unhandled ids, such as login, register and forget-password, fall through to
            // LoginFragment.
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Login needs a non-empty trimmed username and password. When mFDSView.isNeedCheck() is true,
     * it also needs a non-empty verification code.
     */
    public void decidedButtonState() {
        //必须填完信息后来判断是否有显示安全验证
        if (userName_ET.getText().toString().trim().length() == 0
                || passWord_ET.getText().toString().trim().length() == 0
                || (mFDSView.isNeedCheck() && editVerify.getText().toString().trim().length() == 0)) {
            login_BTN.setEnabled(false);
        } else {
            login_BTN.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清理绑定的Listener
        inputLogin.getViewTreeObserver().removeGlobalOnLayoutListener(viewTreeObserver);
    }
}
