/*
 * Lets the user edit their nickname and save it to the server. Tapping save trims the text,
 * rejects empty input, starts the UPDATE_NICKNAME request through the base class's async call and
 * writes the nickname to shared preferences. onConnection runs the DataService update and returns
 * either its result or the caught exception. onProcessData then finishes with the new nickname in
 * the result intent, or shows a retry toast and keeps the screen open. The launching intent's
 * nickname appears as the hint, and a text watcher toggles the clear button and shows the
 * character count.
 */
package com.synerel.vszd.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vUtils.ScreenUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.utils.Utils;

public class NickNameSettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set by the save click before the request starts; both onConnection and onProcessData read
	 * it.
	 */
	String nickname;
	static final int UPDATE_NICKNAME = 1;
	/**
	 * Result code sent back with the new nickname, under the extra key nickname, after a
	 * successful save.
	 */
	public static final int SETTING_RESULT =2;
	@Override
	public Object onConnection(int id, Object... objects) throws Exception {
		Object result = null;
		switch (id){
		case UPDATE_NICKNAME:
			try {
				result = 	DataService.getInstance(this).updateUserNickname(nickname);
			} catch (Exception e) {
				// Returning the exception instead of throwing it lets onProcessData detect the
				// failure through handleException.
				result = e;
				e.printStackTrace();
			}
			break;
		default:
			result = super.onConnection(id, objects);
		}
		return result;
	}

	@Override
	public void onProcessData(int id, Object model, Object... objects) { 
		// Every id is treated as the nickname update, since that is the only request this activity
		// starts.
		boolean isException = Utils.handleException(this, model);
		if (!isException) {
			Intent intent = new Intent();  
            intent.putExtra("nickname", nickname);  
            setResult(SETTING_RESULT, intent);
			finish();
		}else {
			Toast.makeText(this, "保存失败，重新保存试试", Toast.LENGTH_SHORT).show();
		}
		super.onProcessData(id, model, objects);
	}
	
	
	@Override
	public void onException(int id, Exception e, Object... objects) {
		
		super.onException(id, e, objects);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickname_activity);

		findViewById(R.id.right).setVisibility(View.GONE);// 隐藏右侧按钮
		TextView save = (TextView) findViewById(R.id.head_action);
		save.setVisibility(View.VISIBLE);
		save.setText("\u4fdd\u5b58");
		// Gives the save button a 10dp right margin by editing its existing layout params in
		// place.
		android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) save
				.getLayoutParams();
		layoutParams.rightMargin = ScreenUtils.dip2px(getApplicationContext(),
				10f);
		TextView txt = (TextView) findViewById(R.id.title);
		txt.setText("修改昵称");
		final EditText changeNickname = (EditText) findViewById(R.id.et_change_nickname);
		final ImageView deleteText = (ImageView) findViewById(R.id.iv_delete_text);
		final TextView textLimit=(TextView)findViewById(R.id.tv_text_limit);
		save.setVisibility(View.VISIBLE);
		deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				changeNickname.setText("");
			}
		});
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				nickname = changeNickname.getText().toString().trim();
				// Because the text is trimmed first, input made only of spaces counts as empty and
				// is rejected.
				if (!TextUtils.isEmpty(nickname)) {
					async(UPDATE_NICKNAME);
					SharedPreferencesUtil.saveStringData(getActivity(), "nickname", nickname);
					
				} else {
					Toast.makeText(NickNameSettingActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});

		changeNickname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear button shows only while there is text; the label shows the current
				// length, e.g. 5 after typing five characters.
				if (s.length() == 0) {
					deleteText.setVisibility(View.GONE);
				} else {
					deleteText.setVisibility(View.VISIBLE);
				}
				textLimit.setText(""+s.length());;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		Intent nickNameIntent = getIntent();
		if (null != nickNameIntent) {
			String nickName=nickNameIntent.getStringExtra("nickname");
			if (!TextUtils.isEmpty(nickName)) {
				// Set as a hint rather than as text, so the field starts empty and the user must
				// type a name before saving.
				changeNickname.setHint(nickName);
			}
		}
	}

	@Override
	public void onClick(View v) { 
		NBSEventTrace.onClickEvent(v);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Sends a page-enter event to the statistics library each time the activity starts.
		CpPage page = new CpPage(CpPageDefine.PagePersonalInfoEditName);
		CpPage.enter(page);
	}
}
