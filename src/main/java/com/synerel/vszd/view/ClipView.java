package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Crop overlay drawn over a ClipImageView of the same size: it dims everything outside the crop
 * square and, while the rectangle is switched on, outlines the square.
 */
public class ClipView extends View {

    /** Shared by every ClipView: whether the crop square's outline is drawn. */
    private static boolean showRect = true;

    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint();

    public ClipView(Context context) {
        super(context);
        init();
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mMaskPaint.setColor(0xaa000000);
        mBorderPaint.setColor(0xffffffff);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The change takes effect on every ClipView's next draw; this call does not invalidate.
     */
    public static void toggleRect(boolean show) {
        showRect = show;
    }

    /**
     * The crop square for a view of the given size: as wide as the view less a 10% margin each
     * side (or as tall, if shorter), centred.
     */
    static Rect getClipRect(int width, int height) {
        // For example, 720×1280 gives side 576, left 72 and top 352.
        int side = (int) (Math.min(width, height) * 0.8f);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Rect frame = getClipRect(width, height);
        // Four strips surround the square. The side strips span only between top and bottom, so
        // the translucent mask never overlaps itself and darkens twice.
        canvas.drawRect(0, 0, width, frame.top, mMaskPaint);
        canvas.drawRect(0, frame.bottom, width, height, mMaskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mMaskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mMaskPaint);
        if (showRect) {
            canvas.drawRect(frame, mBorderPaint);
        }
    }
}
