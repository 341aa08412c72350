/*
 * Runs a two-step phone registration. The first panel collects a cellphone number and an SMS code;
 * the second collects a password and, when required, a security check answer. Each action code is
 * started by a click through async, has its DataService call in onConnection, and has its result
 * handled in onProcessData. onProcessData switches panels, finishes the activity or shows an
 * error. Step state lives in fields: mMobile and receiveToken from the code request feed the code
 * check, and mdPassWord plus the mFDSView session feed the final registration. A 60-second
 * countdown keeps the send button disabled between code requests.
 */
package com.synerel.vszd.ui.sdk.accountmanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.vszd.R;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.RegisterModel;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.sdk.accountmanager.TermsOfServiceActivity;
import com.synerel.vszd.ui.sdk.accountmanager.ZuidaFDSView;
import com.synerel.vszd.ui.sdk.accountmanager.activity.ZuidaRegisterActivity;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.ToastManager;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.SimpleProgressDialog;

public class ZuidaRegisterNewFragment extends BaseFragment implements View.OnClickListener {

	private String mMobile;
	private String verifyCode;
	/**
	 * Token from a successful code request; it stays null until one succeeds and is sent with the
	 * code in SEND_VERIFY_MES.
	 */
	private String receiveToken;
	private String user_password;
	private Context mContext;
	private EditText userName;
	private Button sendVerify;
	private EditText verifyCheck;
	private Button nextStep;
	private EditText passWord;
	/**
	 * MD5 digest of the password, set in doRegister just before SEND_REGISTER_MES is started and
	 * read by onConnection.
	 */
	private String mdPassWord;
	private ZuidaFDSView mFDSView;
	private Button registerStep;
	private ImageView passWordState;
	private TextView termsService;
	private View registerFirst;
	private ImageView usernameDel;
	private View registerSecond;
	private boolean isShowPassWord;
	private final int GET_VERIFY_MES = 1;
	private final int SEND_VERIFY_MES = 2;
	private final int SEND_REGISTER_MES = 3;
	public static final int ERROR_PASSWORD_EMPTY = -1;
	public static final int ERROR_PASSWORD_FORMATE = -3;
	/**
	 * validateRegisterUsernameAndPassword returns one of these three values, and validateRegister
	 * switches on them.
	 */
	public static final int OK_VALIDATED = -2;

	/**
	 * Created in initData, which runs from onActivityCreated; the send-code click and onDestroy
	 * both use it.
	 */
	protected MyCountDownTimer myCountDownTimer;

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object o;
		// A refusal is returned, not thrown: onProcessData shows the exception's message.
		try {
		switch (action) {
		case GET_VERIFY_MES:
			// Uses mMobile, which validatePhoneNumber set just before this request was started.
			o = DataService.getInstance(mContext).getRegisterMessageInfo(mMobile);
			break;
		case SEND_VERIFY_MES:
			o = DataService.getInstance(mContext).sendRegisterVerifyInfo(mMobile, verifyCode, receiveToken);
			break;
		case SEND_REGISTER_MES:
			// The third argument is passed as null. The session id and captcha code are read from
			// the security check view at the moment this runs.
			o = DataService.getInstance(mContext).registerNewAccount(mMobile, mdPassWord, null, mFDSView.getSessionId(), mFDSView.getCaptchaCode());
			break;
		default:
			o = super.onConnection(action, params);
			break;
		}
		} catch (Exception e) {
			o = e;
		}
		return o;
	}

	@Override
	public void onProcessData(int action, Object object, Object... params) {
		// Dismissed for every action, since each click that starts one of these requests also
		// shows the dialog.
		SimpleProgressDialog.dismiss();
		switch (action) {
		case GET_VERIFY_MES:
			// handleException returning false is treated as success, so object is cast to the
			// model. On failure object is the Exception that onConnection's catch returned.
			if (!Utils.handleException(mActivity, object)) {
				RegisterModel registerModel = (RegisterModel) object;
				receiveToken = registerModel.token;
				ToastUtils.showToast(R.string.pay_ali_pay_send_success_toast);
			} else if("10049".equals( ((Exception) object).getMessage())){
				final PromptManager promptManager = PromptManager.getInstance(mContext);
		    	promptManager.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						((FragmentActivity)mContext).getSupportFragmentManager().popBackStack();
						((Activity) mContext).finish();
					}
				});
		    	String msg = "检测到你的注册环境存在风险，\n请稍后重试";
		    	promptManager.showDialog(msg, null, "我知道了", new PromptManager.OnClickBtnCallback() {
					
					@Override
					public void positiveClick() {

					}
					
					@Override
					public void negativeClick() {
						promptManager.closeDialog();
					}
				});
		    	
		    	
				// CountDownTimer.cancel does not call onFinish, so onFinish is called here to
				// re-enable the send button and restore its label at once.
				myCountDownTimer.cancel();
				myCountDownTimer.onFinish();
			} else {
				ToastUtils.showToast(((Exception) object).getMessage());
				myCountDownTimer.cancel();
				myCountDownTimer.onFinish();
			}
			break;
		case SEND_VERIFY_MES:
			if (!Utils.handleException(mActivity, object)) {
				// A verified code hides the first panel and shows the password panel; the cast
				// requires the host to be ZuidaRegisterActivity.
				registerFirst.setVisibility(View.GONE);
				registerSecond.setVisibility(View.VISIBLE);
				((ZuidaRegisterActivity)mContext).titleTV.setText("设置登录密码");
			} else {
				ToastUtils.showToast(((Exception) object).getMessage());
			}
			break;
		case SEND_REGISTER_MES:
			if (!Utils.handleException(mActivity, object)) {
				ToastUtils.showToast(mContext.getString(R.string.register_sucess));
				// Success closes the host activity, while a failure keeps the form in place for
				// another try.
				getActivity().finish();
			} else {
				ToastUtils.showToast(((Exception) object).getMessage());
			}
			break;
		default:
			break;
		}
		super.onProcessData(action, object, params);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mView is kept across calls, so the layout is inflated and listeners are added only once;
		// later calls return the same view.
		if (Utils.isNull(mView)) {
			initView();
		}
		return mView;
	}

	private void initView() {
		mContext = getActivity();
		mView = LayoutInflater.from(mContext).inflate(R.layout.zuida_regist_fragment, null);
		userName = (EditText) mView.findViewById(R.id.userName_ET);
		sendVerify = (Button) mView.findViewById(R.id.btn_resendcode);
		usernameDel = (ImageView) mView.findViewById(R.id.username_del);
		verifyCheck = (EditText) mView.findViewById(R.id.verify_check_ET);
		nextStep = (Button) mView.findViewById(R.id.bt_next_step);
		// Both step buttons start disabled, and the text watchers enable them once their fields
		// are filled.
		nextStep.setEnabled(false);
		termsService = (TextView) mView.findViewById(R.id.terms_of_service);
		passWord = (EditText) mView.findViewById(R.id.passWord_ET);
		passWordState = (ImageView) mView.findViewById(R.id.iv_show_hide_password);
		registerStep = (Button) mView.findViewById(R.id.bt_regist);
		registerStep.setEnabled(false);
		registerFirst = mView.findViewById(R.id.ll_registration_first);
		registerSecond = mView.findViewById(R.id.ll_registration_second);
		// Binds the security check to the fds_secure_check_layout section with the tag "REGISTER";
		// initData starts the check later.
		mFDSView = new ZuidaFDSView("REGISTER", (Activity) mContext, mView.findViewById(R.id.fds_secure_check_layout));

		initListener();
	}

	private void initListener() {
		userName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					usernameDel.setVisibility(View.VISIBLE);
				} else  {
					usernameDel.setVisibility(View.GONE);
				}
				decidedButtonState();					
			}
		});

		verifyCheck.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				decidedButtonState();
			}
		});
		passWord.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Password and secure-check fields drive the second step's button, while the
				// username and code fields drive the first step's.
				decidedRegisterState();
			}
		});

		((EditText) mView.findViewById(R.id.secure_check_ET)).addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				decidedRegisterState();
			}
		});

		sendVerify.setOnClickListener(this);
		usernameDel.setOnClickListener(this);
		nextStep.setOnClickListener(this);
		passWordState.setOnClickListener(this);
		registerStep.setOnClickListener(this);
		termsService.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	
	private void initData(){
		// Runs 60 seconds with a tick every second; onTick shows the remaining whole seconds.
		myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
		mFDSView.doSecureCheck();

	}
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_resendcode:
			if (validatePhoneNumber()) {
				// The countdown and the disabled button start before any reply; on failure
				// onProcessData cancels the timer and resets the button.
				myCountDownTimer.start();
				sendVerify.setEnabled(false);
				async(GET_VERIFY_MES);
				SimpleProgressDialog.show(mContext);
			}
			break;
		case R.id.username_del:
			userName.setText("");
			break;
		case R.id.bt_next_step:
			// Only a non-blank code is sent; an empty one is ignored without any message.
			verifyCode = verifyCheck.getText().toString().trim();
			if (!Utils.isNull(verifyCode)) {
				async(SEND_VERIFY_MES);
				SimpleProgressDialog.show(mContext);
			}
			break;
		case R.id.bt_regist:
			doRegister();
			break;
		case R.id.iv_show_hide_password:
			if (!isShowPassWord) {
				passWordState.setImageResource(R.drawable.show_password_grey);
				passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				passWordState.setImageResource(R.drawable.hide_password_grey);
				passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			isShowPassWord = !isShowPassWord;
			passWord.postInvalidate();
			break;
		case R.id.terms_of_service:
			startActivity(new Intent(mContext, TermsOfServiceActivity.class));
			break;
		}
	}
	
	/**
	 * Checks three gates in order: password format, a security check session id, and a captcha
	 * answer when the check needs one. Each failure shows a message and returns before any
	 * request.
	 */
	private void doRegister() {
		String password = passWord.getText().toString().trim();
		if (!validateRegister(password)) {
			return;
		}
		if (TextUtils.isEmpty(mFDSView.getSessionId())) {
			ToastManager.show(mContext, getString(R.string.session_fds_risk_parity_tips));
			return;
		}
		if (mFDSView.isNeedCheck() && TextUtils.isEmpty(mFDSView.getCaptchaCode())) {
			ToastManager.show(mContext, getString(R.string.session_fds_input_captcha_tips));
			return;
		}
		// validateRegister stored the trimmed password in user_password; its MD5 over the
		// default-charset bytes is what gets sent.
		mdPassWord = Md5Util.makeMd5Sum(new String(user_password).getBytes());
		async(SEND_REGISTER_MES);
		SimpleProgressDialog.show(mContext);
	}

	/**
	 * An empty password gives a toast and focus, and a bad format opens a dialog and clears the
	 * field. Only OK_VALIDATED returns true.
	 */
	protected boolean validateRegister(String password) {
		user_password = password;
		boolean result = false;
		int rt = validateRegisterUsernameAndPassword(user_password);
		switch (rt) {
		case OK_VALIDATED:
			result = true;
			break;
		case ERROR_PASSWORD_EMPTY:
			ToastUtils.showToast(R.string.session_register_validate_register_fail_tips3);
			passWord.requestFocus();
			break;
		case ERROR_PASSWORD_FORMATE:
			new CustomDialogBuilder(getActivity()).text(R.string.session_register_validate_register_fail_tips5).midBtn(R.string.session_register_validate_register_fail_tips6, null).build().show();
			passWord.setText("");
			passWord.requestFocus();
			break;
		}
		return result;
	}

	/**
	 * Accepts 6 to 20 characters that StringHelper.isNumOrLetter accepts. Example: "abc12" has
	 * length 5 and gives ERROR_PASSWORD_FORMATE, while "abc123" gives OK_VALIDATED.
	 */
	protected int validateRegisterUsernameAndPassword(String password) {
		int rt = OK_VALIDATED;
		if (Utils.isNull(password)) {
			rt = ERROR_PASSWORD_EMPTY;
		} else if (password.length() < 6 || password.length() > 20 || !StringHelper.isNumOrLetter(password)) {
			rt = ERROR_PASSWORD_FORMATE;
		}

		return rt;
	}

	protected boolean validatePhoneNumber() {
		// Cleared first so a failed check leaves no earlier number for GET_VERIFY_MES to use.
		mMobile = null;
		String cellphone = userName.getText().toString().trim();
		if (TextUtils.isEmpty(cellphone) || !StringHelper.isCellphone(cellphone)) {
			ToastManager.show(mContext, getString(R.string.wallet_phone_num_error));
			return false;
		}
		mMobile = cellphone;
		return true;
	}

	public void decidedButtonState() {
		if ((this.userName.getText().toString().trim().length() == 0) || (verifyCheck.getText().toString().trim().length() == 0)) {
			this.nextStep.setEnabled(false);
		} else {
			this.nextStep.setEnabled(true);
		}
	}

	private void decidedRegisterState(){
		// When the check is required, an empty captcha code keeps the button disabled even after a
		// password is entered.
		if (passWord.getText().toString().trim().length() == 0 || (mFDSView.isNeedCheck() && mFDSView.getCaptchaCode().length() == 0)){
			this.registerStep.setEnabled(false);
		} else {
			this.registerStep.setEnabled(true);
		}
	}
	
	protected class MyCountDownTimer extends CountDownTimer { // 计时器
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onTick(long millisUntilFinished) {
			// Example: 42,300 ms remaining shows 42, since integer division drops the remainder.
			sendVerify.setText(getString(R.string.wallet_verifysms_wait, millisUntilFinished / 1000));
		}

		public void onFinish() {
			sendVerify.setEnabled(true);
			sendVerify.setText(R.string.wallet_edit_getsms);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the timer so it cannot tick after destruction and update sendVerify.
		myCountDownTimer.cancel();
	}

}
