/*
 * Drives the captcha part of a login or register screen. It asks the session controller for a
 * security check of the given type, then shows or hides the captcha area and its picture based on
 * the answer. The refresh image and the retry button of the failure dialog both rerun
 * doSecureCheck. Its callback goes through doResult or doResultFailed into updateUI. The screen
 * then reads getSessionId, isNeedCheck and getCaptchaCode to fill the sessionId and captchaCode of
 * SessionController.login or register.
 */
package com.synerel.sdk.session.common.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.secure.encode.Base64;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.session.R;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.model.entity.SecureCheckEntity;
import com.synerel.sdk.session.model.result.SecureCheckResult;

public class FDSView {
    
    public static final String REGISTER = "REGISTER";
    public static final String LOGIN = "LOGIN";
    
    protected EditText secure_check_ET;
    protected ImageView secure_check_pic_IV;
    protected ImageView secure_check_refresh_IV;
    protected View mFDSview;

    /**
     * Both are set from the latest check result. After a failed call, mSessionId becomes null but
     * isNeedCheck keeps its previous value.
     */
    protected boolean isNeedCheck;
    protected String mSessionId;
    
    protected SessionController mSessionController = SessionCreator.getSessionController();
    
    /**
     * Stays true until the first callback; only a null result on that first check opens the
     * failure dialog.
     */
    protected boolean isFirst = true;
    protected String mCheckType;
    protected Activity mActivity;
    
    VipAPICallback mVipAPICallback = new VipAPICallback() {

        @Override
        public void onSuccess(Object data) {
            doResult((SecureCheckResult)data);
        }

        @Override
        public void onFailed(VipAPIStatus status) {
            doResultFailed(status);
        }
    };

    /**
     * The view must hold the three ids looked up below; a missing refresh view makes
     * setOnClickListener throw at once.
     */
    public FDSView(String checkType,Activity activity, View fdsview) {
        mCheckType = checkType;
        mActivity = activity;
        mFDSview = fdsview;
        secure_check_ET = (EditText) fdsview.findViewById(R.id.secure_check_ET);
        secure_check_pic_IV = (ImageView) fdsview.findViewById(R.id.secure_check_pic_IV);
        secure_check_refresh_IV = (ImageView) fdsview.findViewById(R.id.secure_check_refresh_IV);
        secure_check_refresh_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                doSecureCheck();
            }
        });
    }
    
    protected void updateUI(SecureCheckEntity secureCheckEntity) {
        if(secureCheckEntity != null) {
            mSessionId = secureCheckEntity.getSessionId();
            isNeedCheck = secureCheckEntity.isNeedCheck();
            if(isNeedCheck) {
                String picStr = secureCheckEntity.getCaptchaPic();
                Bitmap pic = null;
                if(picStr != null) {
                    // The captcha picture arrives as Base64 text. A null string leaves pic null,
                    // so the ImageView is cleared while the area is still shown.
                    byte[] bytes = Base64.decode(picStr);
                    pic = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
                }
                mFDSview.setVisibility(View.VISIBLE);
                secure_check_pic_IV.setImageBitmap(pic);
            }else {
                mFDSview.setVisibility(View.GONE);
                secure_check_ET.setText("");                
            }
        }else{
            // A null entity, from a failed call or a null result, drops the session id and empties
            // the input and picture, but leaves visibility and isNeedCheck unchanged.
            mSessionId = null;
            secure_check_ET.setText("");
            secure_check_pic_IV.setImageResource(0);
        }
    }
    
    
    public void doSecureCheck() {
        // Progress is shown before the request; both doResult and doResultFailed hide it again.
        SessionSupport.showProgress(mActivity);
        mSessionController.secureCheck(mCheckType, mVipAPICallback);
    }
    
    public void showDialog() {
        new CustomDialogBuilder(mActivity)
        .text(R.string.session_fds_risk_parity_fail_text)
        .leftBtn(R.string.session_fds_risk_parity_fail_cancel_text, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the hosting activity; retry runs the check again.
                mActivity.finish();
            }})
        .rightBtn(R.string.session_fds_risk_parity_fail_retry_text, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                doSecureCheck();
            }})
        .build().show();
    }

    public String getSessionId() {
        return mSessionId;
    }
    
    public boolean isNeedCheck() {
        return isNeedCheck;
    }
    
    public String getCaptchaCode() {
        // Trimmed, so spaces typed around the code are not sent.
        return secure_check_ET.getText().toString().trim();
    }

    protected void doResult(SecureCheckResult secureCheckResult) {
        SessionSupport.hideProgress(mActivity);
        SecureCheckEntity secureCheckEntity = null;
        if(secureCheckResult != null) {
            secureCheckEntity = secureCheckResult.data;
            
            // Code 200 means no captcha is needed and 10036 means one is. Both rely on data being
            // non-null. Any other code shows the message and keeps the entity's own needCheck
            // value. For example, code 10036 with a picture sets needCheck to true, and updateUI
            // shows the area with the decoded image.
            if(secureCheckResult.code == 200) {
                secureCheckEntity.setNeedCheck(false);
            }else if(secureCheckResult.code == 10036) {
                secureCheckEntity.setNeedCheck(true);
            }else {
                ToastUtils.showToast(secureCheckResult.msg);
            }
            
        }
        updateUI(secureCheckEntity);
        
        // Network failures go to doResultFailed and never open this dialog.
        if(isFirst && secureCheckResult == null) {
            showDialog();
        }
        isFirst = false;
    }

    protected void doResultFailed(VipAPIStatus status) {
        SessionSupport.hideProgress(mActivity);
        updateUI(null);
        // The UI is reset before the status message is shown.
        ToastUtils.showToast(status.getMessage());
    }
}
