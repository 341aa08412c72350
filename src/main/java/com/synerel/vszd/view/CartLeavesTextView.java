/*
 * A TextView that shows the cart's remaining time, refreshed once a second by a Handler while a
 * countdown runs.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.synerel.vszd.helper.CartHelper;
import com.synerel.vszd.utils.StringHelper;

public class CartLeavesTextView extends TextView {
	
	Context mContext;
	public CartLeavesTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public CartLeavesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public CartLeavesTextView(Context context) {
		super(context);
		init(context);
	}
	
	void init(Context context) {
		mContext = context;
	}
	
	/**
	 * Guards against queuing a second chain of messages; stopCountDown only clears the flag, so
	 * the next handled message ends the loop.
	 */
	boolean mIsRunning = false;
	public void startCountDown() {
		if(mIsRunning == false) {
			mIsRunning = true;
			mHandler.sendEmptyMessage(0);			
		}
	}
	public void stopCountDown() {
		mIsRunning = false;
	}
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message schedules the next one a second later for as long as process reports
			// time left.
			if(mIsRunning) {
				if(process() == true) {
					mHandler.sendEmptyMessageDelayed(0, 1000);	
				} else {
					mIsRunning = false;
				}
			}
		}
	};
	
	/**
	 * Returns true only for 1 to 3600 whole seconds remaining, so 4500 ms shows 4. Anything else,
	 * such as 500 ms (0 seconds) or 3,601,000 ms, shows 0 and stops the loop.
	 */
	boolean process() {
		boolean ret = false;
		long time = CartHelper.getInstance().getRemainingTime();
		long seconds = time / 1000;
		if(seconds <= 0 || seconds > 3600*1) {//超过1个小时不再倒计时
			updateText(0);
		} else {
			ret = true;
			updateText((int)seconds);
		}
		return ret;
	}
	
	void updateText(int time) {
		String ft = StringHelper.getFormatTimeMsg(time);
		setText(ft);
	}
}
