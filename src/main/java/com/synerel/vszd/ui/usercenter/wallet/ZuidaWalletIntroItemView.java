/*
 * Compound view for one help entry. Each constructor stores the context, creates an inflater and
 * calls init. init inflates the question/answer layout with this view as parent and keeps the two
 * text views. setData only sets their text, so it works any time after construction.
 */
package com.synerel.vszd.ui.usercenter.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.vszd.R;

/**
 * 钱包说明项目自定义View
 * 
 * @Description 钱包说明项目自定义View 
 */
public class ZuidaWalletIntroItemView extends LinearLayout {

	/** 视图 **/
	private View mRootView;
	/** 布局映射 **/
	private LayoutInflater mInflater;
	/** Context对象 **/
	private Context mContext;
	
	private TextView mQuestion;
	private TextView mAnswer;
	
	public ZuidaWalletIntroItemView(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		init();
	}

	public ZuidaWalletIntroItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		init();
	}

	public ZuidaWalletIntroItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		init();
	}
	
	private void init() {
		// Passing this as root attaches the inflated layout as children and returns this view
		// itself, so the lookups below search those children.
		mRootView = mInflater.inflate(R.layout.wallet_intro_item, this);
		mQuestion = (TextView) mRootView.findViewById(R.id.question);
		mAnswer = (TextView) mRootView.findViewById(R.id.answer);
	}
	
	public void setData(CharSequence question, CharSequence answer) {
		mQuestion.setText(question);
		mAnswer.setText(answer);
	}
	
}
