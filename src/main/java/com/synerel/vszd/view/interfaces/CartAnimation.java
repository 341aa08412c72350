/*
 * Declares the calls that control and draw a cart animation: start, stop, close, coordinate
 * offsets, host layout and per-canvas drawing.
 */
package com.synerel.vszd.view.interfaces;

import android.graphics.Canvas;
import android.view.View;

public interface CartAnimation {
    void stopAllShow();
    void close();
    void setCoordDelta(float dx,float dy,float dw,float dh);
    void start();
    void setAnimationLayout(View animationLayout);
    boolean isDrawingAnimation(Canvas canvas);
}
