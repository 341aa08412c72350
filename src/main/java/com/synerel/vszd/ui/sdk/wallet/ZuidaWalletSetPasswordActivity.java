/*
 * Adds show/hide eye icons to the password and confirm-password fields of an inherited wallet
 * password screen, and replaces its exit prompt with an OK/Cancel dialog. initView looks up the
 * two icons after the parent builds its views, and initListener registers this activity as their
 * click listener, so it depends on initView having run first. onClick handles the two icon ids
 * itself and passes any other click to the parent.
 */
package com.synerel.vszd.ui.sdk.wallet;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.wallet.ui.activity.WalletSetPasswordActivity;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.PromptManager;

public class ZuidaWalletSetPasswordActivity extends WalletSetPasswordActivity {

	protected ImageView passwordShowView, repasswordShowView;
	
	/**
	 * Each flag tracks whether its field currently shows plain text; both start false, so the
	 * first tap on an icon reveals its field.
	 */
	boolean isShowPassWord = false, isShowRePassWord = false;

	@Override
	protected void showExitDialog(String title) {
		PromptManager.getInstance(this).showDialog(
				title,
				getResources().getString(R.string.ok),
				getResources().getString(R.string.cancel),
				new PromptManager.OnClickBtnCallback() {

					@Override
					public void positiveClick() {
						// OK closes the screen; Cancel does nothing, so the user stays on it.
						finish();
					}

					@Override
					public void negativeClick() {
					}
				});
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		passwordShowView = (ImageView) findViewById(R.id.iv_show_hide_password);
		repasswordShowView = (ImageView) findViewById(R.id.iv_show_hide_repassword);
	}

	@Override
	protected void initListener() {
		super.initListener();
		passwordShowView.setOnClickListener(this);
		repasswordShowView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.iv_show_hide_password:
			// While the field is masked, swapping in HideReturnsTransformationMethod shows the
			// typed characters, and the icon changes to match.
			if (!isShowPassWord) {
				passwordShowView.setImageResource(R.drawable.show_password_grey);
				
				mPassWordEditText
				.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				passwordShowView.setImageResource(R.drawable.hide_password_grey);
				
				mPassWordEditText
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
			// The flag flips only after the change, so the next tap takes the other branch and
			// masks the field again.
			isShowPassWord = !isShowPassWord;
			// Redraws the field so the new transformation shows at once.
			mPassWordEditText.postInvalidate();
			break;

		case R.id.iv_show_hide_repassword:
			if (!isShowRePassWord) {
				repasswordShowView.setImageResource(R.drawable.show_password_grey);
				
				mPassWordConfirmEditText
				.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				repasswordShowView.setImageResource(R.drawable.hide_password_grey);
				
				mPassWordConfirmEditText
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
			isShowRePassWord = !isShowRePassWord;
			mPassWordConfirmEditText.postInvalidate();
			break;

		default:
			// Clicks on views other than the two icons go to the parent's handler.
			super.onClick(v);
			break;
		}
	}
}
