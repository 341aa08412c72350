/*
 * Hosts settings pages as fragments inside fl_setting_content, under a shared header whose title
 * and action text the fragments can set. replacFragment puts each new fragment on the back stack.
 * backToPrevFragment, also called from the back key, pops one entry and finishes the activity once
 * one or no entries remain. onCreate opens a transaction before init runs, and init commits it.
 */
package com.synerel.vszd.ui.usercenter.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.view.BackButton;
import com.synerel.vszd.view.widget.ActionTextView;

public class SettingProxyActivity extends BaseActivity {
	
	private FrameLayout mContent;
	private BackButton mBackBtn;
	private TextView mTitle;
	private ActionTextView mAction;
	private RelativeLayout mHeadView;
	private FragmentManager fm;
	private FragmentTransaction ft;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalcenter_setting_main);
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		init();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		CpPage page = new CpPage(CpPageDefine.PageUserSetting);
        CpPage.enter(page);
	}

	private void init() {
		mContent = (FrameLayout)findViewById(R.id.fl_setting_content);
		mHeadView = (RelativeLayout) findViewById(R.id.rl_setting_head);
		mBackBtn = (BackButton) mHeadView.findViewById(R.id.left);
		mTitle = (TextView) mHeadView.findViewById(R.id.title);
		mAction = (ActionTextView) mHeadView.findViewById(R.id.head_action);
		mHeadView.findViewById(R.id.right).setVisibility(View.INVISIBLE);
		new SettingActivity();
		ft.commit();
	}

	public void setTitle(String text) {
		mTitle.setText(text);
	}

	public void replacFragment(Fragment fragment){
		// A committed transaction cannot be reused, so each replacement begins a new one.
		ft = fm.beginTransaction();
		ft.replace(R.id.fl_setting_content, fragment).addToBackStack(null).commit();
	}
	
	public void backToPrevFragment(){
		int count = fm.getBackStackEntryCount();
		// With one entry only the first page is left, so leaving closes the activity instead of
		// showing empty content.
		if(count == 1||count==0){
			finish();
		}else {
			fm.popBackStack();
		}
	}
	
	public void showHeadAction(String str){
		mAction.setText(str);
		mAction.setVisibility(View.VISIBLE);
	}
	
	public ActionTextView getHeadAction(){
		return mAction;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backToPrevFragment();
			break;
		default:
			break;
		}
		// Returning true consumes every key press, not just back.
		return true;
	}

}
