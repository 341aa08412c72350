/*
 * Lets the user type a name and an identity card number into an inflated layout and checks both
 * before handing them out. The layout comes from the first VerifyIdCardView styleable attribute at
 * construction, or from setLayoutResId. That method binds the two required EditTexts and the
 * optional tip, submit and clear views. validateInput checks the name and then the number, shows a
 * tip for the first failure, and stores the trimmed values only on success. getName and getIdCard
 * return those stored values, so they are meaningful only after validateInput or validateVerify
 * has returned true.
 */
package com.synerel.sdk.address.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.base.utils.ViewUtils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.session.common.utils.StringHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持输入姓名和身份证号的View
 */
public class VerifyIdCardView extends RelativeLayout
{
    /**
     * The name and id card fields are required by validateViewElements; the tip, submit and clear
     * views may be absent from the layout and are null-checked before use.
     */
    protected EditText mName_ET;
    protected EditText mIdCard_ET;
    protected View mTip_V;
    protected View mSubmit_V;
    protected View mIdCardClear_V;

    protected int mNameLenThreshold;
    protected int mIdcardLenThreshold;

    /**
     * Set only by a successful validateInput; reset to null at the start of every validation.
     */
    protected String mInputName;
    protected String mInputIdCard;

    protected VerifyIdCardCallback mVerifyIdCardCallback;

    protected Map<String, String> mVerifiedIdCards = new HashMap<String, String>();

    public VerifyIdCardView(Context context)
    {
        this(context, null);
    }

    public VerifyIdCardView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VerifyIdCardView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initVerifyIdCardView(context, attrs, defStyle);
    }

    protected void initVerifyIdCardView(Context context, AttributeSet attrs, int defStyle)
    {
        mNameLenThreshold = getResources().getInteger(R.integer.address_name_max_len);
        mIdcardLenThreshold = getResources().getInteger(R.integer.address_idcard_len);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerifyIdCardView, 0, defStyle);
        // Index 0 of the styleable array; when the attribute is absent this returns 0, nothing is
        // inflated, and all view fields stay null until setLayoutResId is called.
        int layoutId = a.getResourceId(0, 0);
        if (layoutId > 0)
        {
            setLayoutResId(layoutId);
        }
        a.recycle();
    }

    /**
     * 填充布局文件，注意布局文件应包含的view参考XML.
     * 
     * @param layoutId view使用的layout id
     */
    public void setLayoutResId(int layoutId)
    {
        // Clearing first makes a repeated call replace the earlier layout instead of stacking a
        // second copy beside it.
        removeAllViews();
        inflate(getContext(), layoutId, this);
        mName_ET = (EditText)findViewById(R.id.idcard_verify_name_et);
        mIdCard_ET = (EditText)findViewById(R.id.idcard_verify_idcard_et);
        mTip_V = findViewById(R.id.idcard_verify_tip_layout);
        mSubmit_V = findViewById(R.id.idcard_verify_submit_v);
        mIdCardClear_V = findViewById(R.id.idcard_verify_idcard_clear_iv);

        if (mSubmit_V != null)
        {
            mSubmit_V.setOnClickListener(mSubmitOnClickListener);
        }
        if (mTip_V != null)
        {
            mTip_V.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    NBSEventTrace.onClickEvent(v);
                    onTipClicked();
                }
            });
        }
        if (mIdCardClear_V != null) {
            // The clear button starts hidden; the text watcher below shows it once the id card
            // field holds text.
            ViewUtils.setViewGone(mIdCardClear_V);
            mIdCardClear_V.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    mIdCard_ET.setText(null);
                }
            });
        }

        // mIdCard_ET is used without a null check, so a layout lacking idcard_verify_idcard_et
        // throws a NullPointerException here.
        mIdCard_ET.addTextChangedListener(new TextWatcher()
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
				ViewUtils.setViewVisibility(mIdCardClear_V, !TextUtils.isEmpty(mIdCard_ET.getText()));
				String idcard = mIdCard_ET.getText().toString();
				// Only a lowercase x triggers the rewrite. For example, "...002x" becomes
				// "...002X"; if that rewrite fires the watcher again, indexOf finds no "x", so no
				// further rewrite follows.
				int index = idcard.indexOf("x");
				if (index >= 0)
				{
					// 将小写x转为大写
					ViewUtils.setText(mIdCard_ET, idcard.toUpperCase());
				}
			}
		});
    }

    /**
     * ensure that elements of the view are initialized
     */
    protected void validateViewElements()
    {
        ObjectUtils.checkNullAndThrow(mName_ET, "layout should contain #idcard_verify_name_et");
        ObjectUtils.checkNullAndThrow(mIdCard_ET, "layout should contain #idcard_verify_idcard_et");
    }

    protected void onTipClicked()
    {
        new CustomDialogBuilder(getContext()).text(R.string.address_edit_idcard_detail_tip,
                Gravity.LEFT | Gravity.CENTER_VERTICAL).midBtn(R.string.address_edit_idcard_detail_tip_confirm, null)
                .build().show();
    }
    
    /**
     * This field initializer runs before the constructor body calls initVerifyIdCardView, so it is
     * non-null when setLayoutResId attaches it during construction. A value assigned by a subclass
     * field initializer arrives only after that attachment.
     */
    protected OnClickListener mSubmitOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
        }
    };

    /**
     * 获取输入的名字
     */
    public String getName()
    {
        validateViewElements();
        // Returns what the last validation stored, not the live field text; setName alone does not
        // change it.
        return mInputName;
    }

    /**
     * 获取输入的身份证号
     */
    public String getIdCard()
    {
        validateViewElements();
        return mInputIdCard;
    }

    public void setName(CharSequence name)
    {
        validateViewElements();
        mName_ET.setText(name);
    }

    public void setIdCard(CharSequence idcard)
    {
        validateViewElements();
        mIdCard_ET.setText(idcard);
    }

    public boolean validateInput(boolean bCheckEmptyIdCard)
    {
        boolean bIsInputValid = false;
        mInputName = null;
        // Resetting first ensures that any failed check leaves both getters returning null.
        mInputIdCard = null;

        // The fields are dereferenced without validateViewElements here; validateVerify runs that
        // check before calling in.
        String name = mName_ET.getText().toString().trim();
        if (TextUtils.isEmpty(name))
        {
            CartSupport.showTip(getContext(), getResources().getString(R.string.address_edit_tip_no_name));
            mName_ET.requestFocus();
        }
        else if (!StringHelper.isChinese(name))
        {
            CartSupport.showTip(getContext(), getResources().getString(R.string.address_edit_tip_name_errchar));
            mName_ET.requestFocus();
        }
        else if (name.length() > mNameLenThreshold)
        {
            CartSupport.showTip(getContext(), getResources().getString(R.string.address_edit_tip_name_over_length));
            mName_ET.requestFocus();
        }
        else
        {
            String idcard = mIdCard_ET.getText().toString().trim();
            // With bCheckEmptyIdCard false, an empty number passes, and mInputIdCard becomes the
            // empty string.
            if (bCheckEmptyIdCard && TextUtils.isEmpty(idcard))
            {
                CartSupport.showTip(getContext(), getResources().getString(R.string.address_edit_tip_no_idcard));
            }
            else if (!TextUtils.isEmpty(idcard) && idcard.length() < mIdcardLenThreshold)
            {
                CartSupport.showTip(getContext(), getResources().getString(R.string.address_edit_tip_idcard_len_err));
            }
            else
            {
                // 验证通过
                mInputName = name;
                mInputIdCard = idcard;
                bIsInputValid = true;
            }
        }
        return bIsInputValid;
    }

    /**
     * 验证输入的姓名和身份证号的有效性
     */
    public boolean validateVerify()
    {
        validateViewElements();
        // Passing false means an empty id card number is accepted here.
        return validateInput(false);
    }

    /**
     * 身份证验证结果的回调
     */
    public interface VerifyIdCardCallback
    {
        /** 验证成功的回调 */
        public void onVerifySuccess(String name, String idcard);

        /** 验证失败的回调 */
        public void onVerifyFailed(VipAPIStatus verifyResult);

        /** 用户取消验证时的回调 */
        public void onUserCancelVerify();
    }
}
