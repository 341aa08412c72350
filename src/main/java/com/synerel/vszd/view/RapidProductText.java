package com.synerel.vszd.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown to the end of a sale, refreshed every second while started. init() takes the time
 * left in milliseconds (DateHelper.getTimeLeaving: -1 unknown, 0 ended). Text set by the page
 * in place of the countdown stops it.
 */
public class RapidProductText extends TextView {

    private long mEndTime = -1;
    private boolean mRunning = false;
    /** The last countdown text shown; other text means the page replaced it (e.g. off-shelf hint). */
    private String mShownText;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // getText() is compared as a string because it can be a styled CharSequence. Until the
            // countdown has shown text, mShownText is null and never counts as replaced.
            boolean replaced = mShownText != null && !mShownText.equals(getText().toString());
            // Stops rescheduling once cancelled, replaced by the page, or ended. Each tick
            // recomputes from mEndTime, so a late tick never shows a stale value.
            if (mRunning && !replaced && showTimeLeft()) {
                postDelayed(this, 1000);
            } else {
                mRunning = false;
            }
        }
    };

    public RapidProductText(Context context) {
        super(context);
    }

    public RapidProductText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(long timeLeaving) {
        // Kept as an elapsedRealtime deadline, so changing the wall clock does not move it. Any
        // negative input stays -1 (unknown).
        mEndTime = timeLeaving < 0 ? -1 : SystemClock.elapsedRealtime() + timeLeaving;
        showTimeLeft();
    }

    public void start() {
        // A second start() while running, or with no deadline, posts nothing, so only one tick
        // chain ever exists.
        if (mRunning || mEndTime < 0) return;
        mRunning = true;
        post(mTick);
    }

    public void cancel() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    /**
     * @return false once the sale has ended (or the time is unknown)
     */
    private boolean showTimeLeft() {
        if (mEndTime < 0) return false;
        // Integer division floors, so anything under 1000 ms left already counts as ended.
        long seconds = (mEndTime - SystemClock.elapsedRealtime()) / 1000;
        if (seconds <= 0) {
            mShownText = "已结束";
            setText(mShownText);
            return false;
        }
        // Example: 90061 s gives days 1 and time 01:01:01. Hours are taken modulo a day, so they
        // stay 0 to 23.
        long days = seconds / 86400;
        String time = String.format("%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        mShownText = days > 0 ? "剩余" + days + "天" + time : "剩余" + time;
        setText(mShownText);
        return true;
    }
}
