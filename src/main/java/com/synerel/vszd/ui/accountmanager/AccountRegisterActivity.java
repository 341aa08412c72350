/*
 * Registration screen on the SDK RegisterActivity with this app's layout. It binds its own fields
 * and buttons, colors part of the terms-of-service text, and adds a password visibility toggle and
 * a link to TermsOfServiceActivity. Listeners show the clear icon only while the user name is
 * non-empty and let the keyboard's Send action submit through doRegister. Clicks not handled here
 * go to RegisterActivity.
 */
package com.synerel.vszd.ui.accountmanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.customui.titlebar.SimpleTitleBar;
import com.synerel.sdk.session.common.views.FDSView;
import com.synerel.sdk.session.ui.activity.RegisterActivity;
import com.synerel.vszd.R;

public class AccountRegisterActivity extends RegisterActivity implements View.OnClickListener
{
    protected SimpleTitleBar mSimpleTitleBar;
    protected TextView tos_TV;
    protected ImageView passwordShowView;
    /**
     * false means the password is shown masked. onClick flips it on each tap of the eye icon.
     */
    boolean isShowPassWord = false;
    
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // This initView does not call super.initView, so the inherited view fields the page uses
        // are assigned here.
        userName_ET = (EditText) findViewById(R.id.userName_ET);
        passWord_ET = (EditText) findViewById(R.id.passWord_ET);

        userDelView = (View)findViewById(R.id.username_del);
        passwordShowView = (ImageView)findViewById(R.id.password_show);
        tos_TV = (TextView) findViewById(R.id.terms_of_service);
        register_BTN = (Button)findViewById(R.id.register_BTN);

        // Uses a plain FDSView for "REGISTER", unlike the login page's ZuidaFDSView.
        mFDSView = new FDSView("REGISTER", this, findViewById(R.id.secure_check_layout));
        
        // 注册协议需要变色处理
        if(tos_TV != null)
        {
            String originalString = getString(R.string.session_register_tos_text);
            SpannableString sp = new SpannableString(originalString);
            // 注册协议染色
            sp.setSpan(new ForegroundColorSpan(Color.rgb(29,148,209)), 10, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tos_TV.setText(sp);
        }

        initTitleBar();
    }

    protected void initTitleBar()
    {
        ImageView titleRightIV = (ImageView) findViewById(R.id.right);
        if (titleRightIV != null)
        {
            titleRightIV.setVisibility(View.INVISIBLE);
        }

        TextView titleTV = (TextView) findViewById(R.id.title);
        if (titleTV != null)
        {
            titleTV.setText(R.string.session_register_title_text);
        }
    }

    @Override
    protected void initListener() {
        // This initListener also skips the superclass version, so every click and text listener
        // the page needs is registered here.
        userDelView.setOnClickListener(this);
        register_BTN.setOnClickListener(this);
        tos_TV.setOnClickListener(this);
        passwordShowView.setOnClickListener(this);

        userName_ET.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Worked example: typing "a" makes the clear icon visible. Deleting back to empty
                // hides it with GONE, which frees its space.
                if (s != null && s.length() > 0)
                {
                    userDelView.setVisibility(View.VISIBLE);
                }
                else
                {
                    userDelView.setVisibility(View.GONE);
                }
            }
        });
        
        passWord_ET.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean result = false;
                // Only the password field's Send action submits. Returning true consumes that
                // action, while any other action returns false and keeps the default editor
                // behavior.
                if(v.getId() == R.id.passWord_ET)
                {
                    if (actionId == EditorInfo.IME_ACTION_SEND)
                    {
                        doRegister();
                        result = true;
                    }
                }
                return result;
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.password_show:
                // When masked, the field switches to plain text and shows the hide icon. Otherwise
                // it masks again and shows the show icon.
                if(!isShowPassWord)
                {
                    passwordShowView.setImageResource(R.drawable.password_hide);
                    passWord_ET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    passwordShowView.setImageResource(R.drawable.password_show);
                    passWord_ET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isShowPassWord = !isShowPassWord;
                // Requests a redraw so the new transformation appears at once.
                passWord_ET.postInvalidate();
                break;
                
            case R.id.terms_of_service:
                startActivity(new Intent(this, TermsOfServiceActivity.class));
                break;

            default:
                // Other ids go to RegisterActivity's onClick, including the register button and
                // clear icon registered above.
                super.onClick(v);
                break;
        }
    }
}
