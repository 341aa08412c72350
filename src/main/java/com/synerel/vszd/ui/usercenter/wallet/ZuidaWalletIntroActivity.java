/*
 * Static help screen. onCreate sets the title, hides the header's right view and calls initData.
 * initData loads question and answer strings through getData and adds one ZuidaWalletIntroItemView
 * per pair to the content layout. onStart records a page view on every start. The two lists are
 * filled by appending, so each getData call adds three more entries to each.
 */
package com.synerel.vszd.ui.usercenter.wallet;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包说明页面
 * 
 * @Description 钱包说明页面, 显示问题及其答案
 */
public class ZuidaWalletIntroActivity extends Activity {

	private View mHeader;
	private LinearLayout mContent;
	
	private TextView mTitle;
	
	private List<CharSequence> questions = new ArrayList<CharSequence>();
	private List<CharSequence> answers = new ArrayList<CharSequence>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_intro_layout);
		
		mHeader = findViewById(R.id.wallet_intro_header_rl);
		mContent = (LinearLayout) findViewById(R.id.wallet_intro_content);
		
		mTitle = (TextView) mHeader.findViewById(R.id.title);
		mTitle.setText("我的钱包");
		mHeader.findViewById(R.id.right).setVisibility(View.INVISIBLE);
		
		initData();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		CpPage page=new CpPage(CpPageDefine.PageMyWalletDesc);
		CpPage.enter(page);
	}
	
	private void initData() {
		getData();
		// Only complete pairs are shown, because the count is the smaller list size. That is three
		// here, since getData adds three of each.
		int count = (questions.size() >= answers.size()) ? answers.size() : questions.size();
		// Empties the container so it ends up holding exactly the generated items.
		mContent.removeAllViews();
		for (int i = 0; i < count; i++) {
			// Each item inflates its question/answer layout in its constructor, so setData can be
			// called right away.
			ZuidaWalletIntroItemView itemView = new ZuidaWalletIntroItemView(ZuidaWalletIntroActivity.this);
			itemView.setData(questions.get(i), answers.get(i));
			
			mContent.addView(itemView);
		}
	}

	/**
	 * Questions and answers are appended in matching order, so index i of one list belongs with
	 * index i of the other.
	 */
	public void getData() {
		Resources mRes = getResources();
		
		//设置问题
		questions.add(mRes.getString(R.string.what_is_wallet_q));
		questions.add(mRes.getString(R.string.forget_pwd_q));
		questions.add(mRes.getString(R.string.about_wallet_q));
		
		//设置答案 1
		answers.add(mRes.getString(R.string.what_is_wallet_a));
		//答案 2
		answers.add(mRes.getString(R.string.forget_pwd_a));
		//答案 3
		String a_1 = mRes.getString(R.string.about_wallet_a_1);
		String a_2 = mRes.getString(R.string.about_wallet_a_2);
		String a_3 = mRes.getString(R.string.about_wallet_a_3);
		SpannableString mSa = new SpannableString(a_1 + a_2 + a_3);
		// The third answer joins three strings and colors only the middle part. For parts of
		// length 5, 4 and 6, the span covers indices 5 through 8 (end 9 is exclusive).
		// EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncolored.
		mSa.setSpan(new ForegroundColorSpan(mRes.getColor(R.color.color_fc)), a_1.length(), a_1.length() + a_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		answers.add(mSa);
		
	}
	
	
}
