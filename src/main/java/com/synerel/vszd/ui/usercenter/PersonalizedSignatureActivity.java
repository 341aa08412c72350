/*
 * Lets the user edit a personal signature and send it to the server. The edit box reports each
 * change to a TextWatcher that shows the typed length and colours the counter. The save action
 * trims and checks the text, keeps it in the signatue field and in preferences, and queues
 * UPDATE_PERSONALIZED_SIGNATURE through async. onConnection sends that field, and on success
 * onProcessData hands it back to the caller and closes the screen.
 */
package com.synerel.vszd.ui.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.widget.ActionTextView;

public class PersonalizedSignatureActivity extends BaseActivity {
	/**
	 * Action code passed to async and matched in onConnection; it is unrelated to the result code
	 * below.
	 */
	final static int UPDATE_PERSONALIZED_SIGNATURE = 1;
	/**
	 * Result code set on success; UserInfoActivity also uses this value as its request code when
	 * it opens this screen, which is what its onActivityResult case matches.
	 */
	public static final int UPDATE_SIGNATURE_RESULT = 5;
	/** 可输入汉字的最大长度 */
	protected static final int MAX_INPUT = 50;
	/**
	 * Trimmed text of the last save attempt, shared by savePersonalizedSignature, the request in
	 * onConnection and the extra returned in onProcessData.
	 */
	String signatue;
	/** 输入个性签名的编辑框 */
	protected EditText inputET = null;
	/** 显示输入文字长度 */
	protected TextView inputNumTV = null;
	/** 显示总长度 */
	protected TextView totalNumTV = null;
	/** 两个长度之间的分隔符 */
	protected TextView diverTV = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalized_signature);
		inputET = (EditText) findViewById(R.id.personalized_signature_ET);
		inputNumTV = (TextView) findViewById(R.id.input_num_max_tv);
		totalNumTV = (TextView) findViewById(R.id.accept_num_max_tv);
		diverTV = (TextView) findViewById(R.id.diver);
		initTitleBar(getString(R.string.personalized_signature_title));
		inputET.addTextChangedListener(new EditChangedListener());
		Intent signatureeIntent = getIntent();
		if (signatureeIntent != null) {
			String signatureStr = signatureeIntent.getStringExtra("signature");
			if (!TextUtils.isEmpty(signatureStr)) {
				// The current signature is only a hint, so the box starts empty and saving without
				// typing reaches the empty-text toast.
				inputET.setHint(signatureStr);
			} else {
				inputET.setHint(R.string.signature_default);
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		CpPage page = new CpPage(CpPageDefine.PagePersonalInfoEditSignature);
		CpPage.enter(page);
	}

	/**
	 * 设置头部
	 */
	private void initTitleBar(String text) {
		TextView tv_top_title = (TextView) findViewById(R.id.title);
		tv_top_title.setText(text);
		ActionTextView save = (ActionTextView) findViewById(R.id.head_action);
		save.setVisibility(View.VISIBLE);
		save.setText("保存");
		save.setTextColor(getResources().getColor(R.color.color_fc));

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				savePersonalizedSignature();
			}
		});
	}

	/**
	 * 保存个性签名
	 */
	protected void savePersonalizedSignature() {
		signatue = inputET.getText().toString().trim();
		if (!TextUtils.isEmpty(signatue)) {
			// The text is trimmed first, so only spaces counts as empty; the limit equals
			// MAX_INPUT, e.g. 51 characters shows the too-long toast and nothing is sent.
			if (signatue.length() > 50) {
				Toast.makeText(this, "个性签名太长啦", Toast.LENGTH_SHORT).show();
			} else {
				async(UPDATE_PERSONALIZED_SIGNATURE);
				// Stored in preferences as soon as the request is queued, before the server
				// answers, so it is kept even if the update later fails.
				SharedPreferencesUtil.saveStringData(getActivity(), "signatue",
						signatue);
			}
		} else {
			Toast.makeText(this, "个性签名不能为空哦", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 输入长度达到上限时文字变红，否则恢复灰色
	 */
	protected void changeTextColor(boolean b) {
		if (b) {
			inputNumTV.setTextColor(Color.RED);
			totalNumTV.setTextColor(Color.RED);
			diverTV.setTextColor(Color.RED);
		} else {
			inputNumTV.setTextColor(Color.parseColor("#bfbebd"));
			totalNumTV.setTextColor(Color.parseColor("#bfbebd"));
			diverTV.setTextColor(Color.parseColor("#bfbebd"));
		}
	}

	protected void updateInputNumber(int length) {
		inputNumTV.setText(String.valueOf(length));
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object result = null;
		switch (action) {
		case UPDATE_PERSONALIZED_SIGNATURE:
			try {
				// The exception is returned as the result, not thrown, so onProcessData receives
				// it and Utils.handleException reports the failure.
				result = DataService.getInstance(this).updatePersonalizedSignature(
						signatue);
			} catch (Exception e) {
				result = e;
				e.printStackTrace();
			}
			break;
		default:
			result = super.onConnection(action, params);
			break;
		}
		return result;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params) {
		// handleException returns true for an error result; only otherwise is the signature
		// returned under the extra key "signatue" and the screen finished.
		boolean isException = Utils.handleException(this, data);
		if (!isException) {
			Intent intent = new Intent();
			intent.putExtra("signatue", signatue);
			setResult(UPDATE_SIGNATURE_RESULT, intent);
			Toast.makeText(this, "个性签名修改成功", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, "个性签名修改失败", Toast.LENGTH_SHORT).show();
		}

		super.onProcessData(action, data, params);
	}

	/**
	 * 实现TextWatcher
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence temp;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			this.temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			/* 实时更新输入的字符数量 */
			updateInputNumber(temp.length());
			/** 当达到最大字符时的相关变化 */
			if (temp.length() >= MAX_INPUT) {
				changeTextColor(true);
			} else {
				changeTextColor(false);
			}
		}
	}

}
