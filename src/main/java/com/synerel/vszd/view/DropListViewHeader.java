/*
 * Abstract header view that inflates a container layout and shows either a progress bar or a
 * clickable "load more" text, depending on its state. The outer LinearLayout has bottom gravity
 * and adds the container at zero height, so setVisiableHeight reveals the container from the
 * bottom up. Clicking the text calls the abstract loadMore, which subclasses supply. setState only
 * swaps the visibility of the two views and records the new state.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;

public abstract class DropListViewHeader extends LinearLayout implements View.OnClickListener{

	private LinearLayout mContainer;


	private TextView mHintTextView;

	private ProgressBar mProgressBar;
	private TextView tvLoadMore;

	/**
	 * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) returns early and leaves the
	 * visibilities from the layout untouched.
	 */
	private int mState = STATE_NORMAL;


	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	
	public DropListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public DropListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		// Zero height keeps the header collapsed until setVisiableHeight is called.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.drop_listview_header, null);
		addView(mContainer, lp);
		setBackgroundColor(0);
		setGravity(Gravity.BOTTOM);
		mHintTextView = (TextView)findViewById(R.id.xlistview_header_hint_textview);

		mProgressBar = (ProgressBar) findViewById(R.id.header_progressbar);
		tvLoadMore = (TextView) findViewById(R.id.tv_load_more);
		tvLoadMore.setOnClickListener(this);
	}
	
	/**
	 * Only STATE_REFRESHING shows the progress bar; STATE_NORMAL and STATE_READY both show the
	 * load-more text, so they look the same.
	 */
	public void setState(int state) {
		if (state == mState) return ;
		
		if (state == STATE_REFRESHING) {
			mProgressBar.setVisibility(View.VISIBLE);
			tvLoadMore.setVisibility(View.INVISIBLE);
		} else {
			mProgressBar.setVisibility(View.INVISIBLE);
			tvLoadMore.setVisibility(View.VISIBLE);
		}
		
		mState = state;
	}
	
	public void setVisiableHeight(int height) {
		// A negative height such as -30 clamps to 0, which collapses the container instead of
		// passing a negative height to the layout params.
		if (height < 0) 
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}
	
	public int getVisiableHeight() {
		return mContainer.getLayoutParams().height;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		loadMore();
	}

	abstract void loadMore();
}
