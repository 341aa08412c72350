/*
 * TextView that shows a countdown as minutes and seconds in TICK_FORMAT. Each start call cancels
 * any running countdown and creates a TickTimer, which writes the starting value when built and
 * then, on each tick, lowers its own minute and second fields by one second instead of reading
 * millisUntilFinished. The optional TimerListener hears ticks and the finish; stop and detaching
 * from the window cancel the timer and zero the stored total.
 */
package com.synerel.sdk.cart.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 * @ClassName: TimeTickerView
 * @Description: 倒计时文本控件
 */
public class TimeTickerView extends TextView {
    public static final int ORDER_FLAG = 1;
    public static final int CART_FLAG = 0;
    private long totalLeavingTime;
    private static final String TICK_FORMAT = "%s分%s秒";
    private Context mContext;
    private TickTimer timer;
    private TimerListener timerListener;
    private int mTextSyle = 0;

    private int type = 0;

    private String flag = "";
    private long lastReadTime;

    public TimeTickerView(Context context) {
        super(context);
        mContext = context;
    }

    public TimeTickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TimeTickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    private class TickTimer extends CountDownTimer {
        int sec, min;
        long leaving;

        public TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            long totalSec = millisInFuture / 1000;
            sec = (int) (totalSec % 60);
            // Minutes wrap at 60, so whole hours are dropped: 3725000 ms is 3725 s, giving 5 s and
            // 62 % 60 = 2 min, shown as 02分05秒.
            min = (int) ((totalSec / 60) % 60);
            setText(getHeader(min, sec));
        }

        private SpannableString getHeader(int m, int s) {
            String tickTime = String.format(TICK_FORMAT, formatTime(m), formatTime(s));

            return new SpannableString(tickTime);
        }

        private String formatTime(int t) {
            return t < 10 ? "0" + t : Integer.toString(t);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            leaving = millisUntilFinished;
            int tmin = min, s = sec;
            s--;
            // Rolling over from zero seconds borrows a minute, so 01分00秒 becomes 00分59秒; at 00分00秒
            // the minute goes negative and the tick returns without updating the text or the
            // listener.
            if (sec == 0) {
                s = 59;
                tmin--;
                if (tmin < 0) {
                    return;
                }
            }
            setText(getHeader(tmin, s));
            min = tmin;
            sec = s;
            if (timerListener != null) {
                timerListener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            setText(getHeader(0, 0));
            // stop clears the timer field and zeroes totalLeavingTime before the listener is told.
            stop();
            if (timerListener != null) {
                timerListener.onFinish();
            }
        }
    }

    public static interface TimerListener {
        void onTick(long millsRemaining);
        void onFinish();
    }

    /**
     * No-op listener, so callers can override only the callback they need.
     */
    public static class SimpleTimerListener implements TimerListener{
        @Override
        public void onTick(long millisUntilFinished) {

        }
        @Override
        public void onFinish() {

        }
    };

    public void start(long remaining) {
        start(remaining, 1000);
    }

    public void startInTimeMillis(long millsRemaining) {
        startInTimeMillis(millsRemaining, 1000);
    }

    public void start(long sec, long msStep) {
        // sec is in seconds and is converted to milliseconds; msStep stays in milliseconds.
        startInTimeMillis(sec * 1000, msStep);
    }

    public void startInTimeMillis(long millsRemaining, long msStep) {
        // 取消已有的计时
        if (timer != null) {
            timer.cancel();
        }
        totalLeavingTime = millsRemaining;
        lastReadTime = SystemClock.elapsedRealtime();
        // A step of 0 or less falls back to one second.
        if (msStep <= 0) {
            msStep = 1000;
        }
        // With nothing left, the old timer is still cancelled but no new one starts, so the text
        // keeps its previous value.
        if (totalLeavingTime > 0) {
            timer = new TickTimer(totalLeavingTime, msStep);
            timer.start();
        }
    }

    /**
     * 该方法已废弃
     */
    @Deprecated
    public void start(long sec, int type, String flag) {
        // type and flag are only stored; the countdown itself is the same as start(sec).
        this.type = type;
        this.flag = flag;
        start(sec);
    }


    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        totalLeavingTime = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach ends callbacks once the view leaves the window.
        stop();
    }

    public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }
}
