/*
 * Each draw paints the ring and a 90-degree arc, then asks for the next frame while the view is
 * visible, so the animation runs on redraws alone with no timer. The arc's angle comes from the
 * uptime clock, so its speed does not depend on the frame rate.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate loading wheel: a faint ring with an arc turning round it, one turn a second,
 * while the view is shown.
 */
public class ProgressWheel extends View {

    private static final float BAR_LENGTH = 90f;
    private static final long TURN_MILLIS = 1000;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float width = 3 * getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(width);
        mRimPaint.setColor(0x22000000);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(width);
        mBarPaint.setColor(0xff5588ff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the stroke, which is centred on the arc's edge,
        // inside the view.
        float inset = mBarPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mBounds.set(left, top, left + size, top + size);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        // Uptime modulo one second gives the fraction of a turn, so 250 ms gives 90 degrees.
        // Subtracting 90 makes the arc start from the top.
        float start = (SystemClock.uptimeMillis() % TURN_MILLIS) * 360f / TURN_MILLIS;
        canvas.drawArc(mBounds, start - 90, BAR_LENGTH, false, mBarPaint);
        // The redraw loop ends once the view is no longer visible.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
