/*
 * Extends a registration form from RegisterFragment with a colored terms-of-service link, a
 * password show/hide toggle and a verification field. It also keeps the register button enabled
 * only while the required fields hold text. Text watchers on the username, password and
 * verification fields all call decidedButtonState. Clicks on this class's own views are handled
 * here, and all other clicks go to the superclass. The listeners use views looked up in initView,
 * so that lookup has to happen before initListener. validateRegister handles one validation result
 * itself and passes every other result to the superclass.
 */
package com.synerel.vszd.ui.sdk.accountmanager.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.session.ui.fragment.RegisterFragment;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.sdk.accountmanager.TermsOfServiceActivity;

public class ZuidaRegisterFragment extends RegisterFragment {
    protected EditText editVerify;
    /**
     * False while the password field masks its text; each tap on the toggle icon flips it.
     */
    boolean isShowPassWord = false;
    protected ImageView passwordShowView;
    protected TextView tos_TV;

    protected void initView(View baseView) {
    	// Lets the superclass do its own view setup before the extra views are looked up here.
    	super.initView(baseView);
        this.passwordShowView = ((ImageView) baseView.findViewById(R.id.iv_show_hide_password));
        this.tos_TV = ((TextView) baseView.findViewById(R.id.terms_of_service));
        if (this.tos_TV != null) {
            SpannableString sp = new SpannableString(getString(R.string.session_register_tos_text));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(29, 148, 209));
            // Characters 10 to 13 of the terms text get the link color. The span is exclusive at
            // its start and inclusive at its end, so text typed at the end of the range also takes
            // the color and text typed at its start does not. If the string resource is shorter
            // than 14 characters, setSpan throws.
            sp.setSpan(foregroundColorSpan, 10, 14, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            this.tos_TV.setText(sp);
        }
        // decidedButtonState requires this field to be non-blank only while mFDSView.isNeedCheck()
        // returns true.
        this.editVerify = ((EditText) baseView.findViewById(R.id.secure_check_ET));
    }
    
    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
	protected void initListener() {
		userDelView.setOnClickListener(this);
		passwordDelView.setOnClickListener(this);
		register_BTN.setOnClickListener(this);
		this.userName_ET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows only while the username has text; the null check covers a
				// null Editable.
				if (s != null && s.length() > 0) {
					userDelView.setVisibility(View.VISIBLE);
				} else {
					userDelView.setVisibility(View.GONE);
				}
				decidedButtonState();
			}
		});
		this.passWord_ET.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				decidedButtonState();
			}
		});

		this.editVerify.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				decidedButtonState();
			}
		});

		this.passWord_ET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// actionId 4 is EditorInfo.IME_ACTION_SEND, so the keyboard's send key in the
				// password field starts registration directly; any other action returns false and
				// gets the default handling.
				if ((v.getId() == R.id.passWord_ET) && (actionId == 4)) {
					ZuidaRegisterFragment.this.doRegister();
					handled = true;
				}
				return handled;
			}
		});
		this.sex_RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Male maps to 1 and female to 0; a checkedId matching neither, such as -1 when
				// the group is cleared, leaves gender unchanged.
				if (checkedId == R.id.male_RB)
					ZuidaRegisterFragment.this.gender = 1;
				else if (checkedId == R.id.female_RB) {
					ZuidaRegisterFragment.this.gender = 0;
				}
			}
		});
		tos_TV.setOnClickListener(this);
		passwordShowView.setOnClickListener(this);
	}

    public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.terms_of_service:
                startActivity(new Intent(this.fragmentActivity, TermsOfServiceActivity.class));
                break;
            case R.id.iv_show_hide_password:
                // While the text is masked, this switches to plain text and the show icon;
                // otherwise it masks the text again. The flag flips afterward so it matches the
                // new state.
                if (!isShowPassWord) {
                    passwordShowView.setImageResource(R.drawable.show_password_grey);
                    passWord_ET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordShowView.setImageResource(R.drawable.hide_password_grey);
                    passWord_ET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isShowPassWord = !isShowPassWord;
                passWord_ET.postInvalidate();
                break;
            default:
                // Any other view, such as the delete icons and register button wired in
                // initListener, goes to the superclass handler.
                super.onClick(v);
        }
    }

    /**
     * Stores the inputs in the inherited fields, then checks them. A result of -5 shows the tips5
     * toast, clears and focuses the password, and returns false without calling the superclass.
     * Every other result is left to super.validateRegister.
     */
    protected boolean validateRegister(String userName, String password) {
        user_name = userName;
        user_password = password;
        boolean result = false;
        int rt = validateRegisterUsernameAndPassword(user_name, user_password);
        if (-5 == rt) {
            ToastUtils.showToast(R.string.session_register_validate_register_fail_tips5);
            passWord_ET.setText("");
            passWord_ET.requestFocus();
        } else {
            result = super.validateRegister(userName, password);
        }
        return result;
    }
    
    /**
     * The button is enabled only when the trimmed username and password are non-empty, plus the
     * verification field when the secure check is required. Example: a password of three spaces
     * trims to length 0, so the button stays disabled.
     */
    public void decidedButtonState() {
        if ((this.userName_ET.getText().toString().trim().length() == 0) || (this.passWord_ET.getText().toString().trim().length() == 0) || (this.mFDSView.isNeedCheck() && (this.editVerify.getText().toString().trim().length() == 0))){
            this.register_BTN.setEnabled(false);
        } else {
            this.register_BTN.setEnabled(true);
        }
    }
}
