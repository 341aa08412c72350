/*
 * Draws a red rounded tag that fills the whole view, behind white text.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Small corner badge text (e.g. a discount) drawn on a rounded coloured tag.
 */
public class SubScriptTextView extends TextView {

    private static final int TAG_COLOR = 0xffe4393c;

    private final Paint mTagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SubScriptTextView(Context context) {
        super(context);
        init();
    }

    public SubScriptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTagPaint.setColor(TAG_COLOR);
        setTextColor(0xffffffff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The tag is painted before super.onDraw so the text lands on top of it. The corner radius
        // is a quarter of the height, so a 40 px tall badge gets 10 px corners.
        float radius = getHeight() / 4f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTagPaint);
        super.onDraw(canvas);
    }
}
