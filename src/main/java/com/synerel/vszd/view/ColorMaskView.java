/*
 * Fills the whole view with translucent black, darker while pressed; each state change triggers a
 * redraw so the shade follows the press.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Translucent dark layer laid over a picture; it darkens further while pressed.
 */
public class ColorMaskView extends View {

    private static final int MASK_COLOR = 0x33000000;
    private static final int PRESSED_MASK_COLOR = 0x66000000;

    public ColorMaskView(Context context) {
        super(context);
    }

    public ColorMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without invalidate, the pressed state would change but the old shade would stay on
        // screen.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(isPressed() ? PRESSED_MASK_COLOR : MASK_COLOR);
    }
}
