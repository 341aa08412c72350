/*
 * Schedules two one-shot AlarmManager broadcasts from the cart's remaining time: a warning
 * mNotificationTime before expiry and a finish alarm at expiry. The first call to getAlarmManager
 * also registers mAlarmBC on the application context. mAlarmBC turns the alarm actions into the
 * local broadcasts TIME_TO_NOTIFICATION and CART_TIMER_FINISH, and CartController reacts to
 * CART_TIMER_FINISH. startTickTimer cancels any pending alarms before scheduling, so repeated
 * calls replace the schedule instead of adding to it.
 */
package com.synerel.sdk.cart.control;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.LocalBroadcasts;

/**
 * 通过AlarmManager实现的购物车计时器
 */
class AlarmCartTimer extends CartTimer {
	protected AlarmManager mAlarmManager;
	protected PendingIntent mLastFiveMinutePI;
	protected PendingIntent mFinishPI;

	protected final String ACTION_LAST_FIVE_MIN = CartController.class.getName() + ".ACTION_LAST_FIVE_MIN";
	protected final String ACTION_FINISH = CartController.class.getName() + ".ACTION_FINISH";

	public AlarmCartTimer(CartController controller) {
		super(controller);
	}

	/**
	 * Creates the manager lazily and registers the alarm receiver in the same step. Being
	 * synchronized, concurrent first calls cannot register mAlarmBC twice for this instance.
	 */
	protected synchronized AlarmManager getAlarmManager() {
		if (mAlarmManager == null) {
			mAlarmManager = (AlarmManager) BaseApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ACTION_LAST_FIVE_MIN);
			intentFilter.addAction(ACTION_FINISH);
			BaseApplication.getAppContext().registerReceiver(mAlarmBC, intentFilter);
		}

		return mAlarmManager;
	}

	@Override
	protected void startTickTimer(Context context) {
		// Cancels the previous pair of alarms so an older, longer schedule cannot fire after the
		// cart time has changed.
		stopCountDownTimer();

		if (mCartController.isCartEmpty()) {
			return;
		}

		// 在倒计时结束前mNotificationTime时发送消息，显示notification
		long remainingTime = mCartController.getRemainingTime();
		// With no time left, no alarms are set at all, not even the finish alarm.
		if (remainingTime <= 0) {
			return;
		}
		// With 12 minutes remaining and the default 5 minute notification time, the warning fires
		// at now + 7 minutes and the finish at now + 12 minutes. With only 3 minutes left, just
		// the finish alarm is set.
		if (remainingTime > mCartController.mNotificationTime) {
			if (mLastFiveMinutePI == null) {
				Intent intent = new Intent(ACTION_LAST_FIVE_MIN);
				// The PendingIntent is built once and reused, so each later set() call moves the
				// existing alarm rather than adding another one.
				mLastFiveMinutePI = PendingIntent.getBroadcast(context, 0, intent, 0);
			}

			// 触发时间为：SystemClock.elapsedRealtime() + (remainingTime - mNotificationTime)
			getAlarmManager().set(AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime() + (remainingTime - mCartController.mNotificationTime),
					mLastFiveMinutePI);
		}

		if (mFinishPI == null) {
			Intent intent = new Intent(ACTION_FINISH);
			mFinishPI = PendingIntent.getBroadcast(context, 0, intent, 0);
		}

		getAlarmManager().set(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + remainingTime, mFinishPI);
	}

	@Override
	protected void stopCountDownTimer() {
		// A null manager means this instance never scheduled anything, so there is nothing to
		// cancel, and the check avoids registering the receiver just to cancel.
		if (mAlarmManager != null) {
			if (mLastFiveMinutePI != null) {
				getAlarmManager().cancel(mLastFiveMinutePI);
			}
			if (mFinishPI != null) {
				getAlarmManager().cancel(mFinishPI);
			}
		}
	}

	/**
	 * Maps each system alarm action to its in-app local broadcast and ignores any other action.
	 */
	protected BroadcastReceiver mAlarmBC = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_FINISH.equals(action)) {
				LocalBroadcasts.sendLocalBroadcast(CartActionConstants.CART_TIMER_FINISH);
			} else if (ACTION_LAST_FIVE_MIN.equals(action)) {
				LocalBroadcasts.sendLocalBroadcast(CartActionConstants.TIME_TO_NOTIFICATION);
			}
		}
	};
}
