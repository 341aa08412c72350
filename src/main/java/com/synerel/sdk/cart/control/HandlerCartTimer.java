/*
 * Schedules the cart's expiry broadcasts as delayed posts on the application's shared Handler: a
 * warning when mNotificationTime remains, and a finish broadcast at zero. Starting always cancels
 * this timer's pending posts first.
 */
package com.synerel.sdk.cart.control;

import android.content.Context;
import android.os.Handler;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.LocalBroadcasts;

class HandlerCartTimer extends CartTimer {

	public HandlerCartTimer(CartController cartController) {
		super(cartController);
	}
	
	protected Runnable mLastFiveMinuteNTF = new Runnable() {
		@Override
		public void run() {
			// 发布即将到期通知
			LocalBroadcasts.sendLocalBroadcast(CartActionConstants.TIME_TO_NOTIFICATION);
		}
	};
	
	protected Runnable mFinishNTF = new Runnable() {
		@Override
		public void run() {
			// 发布计时结束通知
			LocalBroadcasts.sendLocalBroadcast(CartActionConstants.CART_TIMER_FINISH);
		}
	};
	
	@Override
	void startTickTimer(Context context) {
		// Clearing first means repeated starts never stack duplicate broadcasts. For an empty cart
		// or zero remaining time nothing is rescheduled, so the call only stops the timer.
		stopCountDownTimer();
		if (!mCartController.isCartEmpty()) {
			long remainingTime = mCartController.getRemainingTime();
			if (remainingTime > 0) {
				Handler handler = BaseApplication.getHandler();
    			// For example, with 1,200,000 ms left and a 300,000 ms notice time, the warning is
    			// posted after 900,000 ms and the finish after 1,200,000. With less time left than
    			// the notice time, only the finish is posted.
    			if (remainingTime > mCartController.mNotificationTime) {
    				handler.postDelayed(mLastFiveMinuteNTF, remainingTime - mCartController.mNotificationTime);
    			}
    			handler.postDelayed(mFinishNTF, remainingTime);
			}
		}
	}
	
	@Override
	protected void stopCountDownTimer() {
		Handler handler = BaseApplication.getHandler();
		handler.removeCallbacks(mLastFiveMinuteNTF);
		handler.removeCallbacks(mFinishNTF);
	}
}
