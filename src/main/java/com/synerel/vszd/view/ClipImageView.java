/*
 * Keeps one Matrix as the image transform. fitToClipRect resets it once per bitmap so the picture
 * covers the crop square, and later gestures only post-multiply it. The scale detector sees every
 * touch event first, and one-finger drags translate the picture only when no pinch is active.
 * clip() renders the view as displayed and cuts out the square that ClipView.getClipRect computes
 * for this view's size, which must match the overlay's size so both agree on where the square is.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture to crop, under a ClipView of the same size: one finger moves it, two fingers zoom it,
 * and clip() returns the part inside the ClipView's crop square.
 */
public class ClipImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    private boolean mFitted = false;

    public ClipImageView(Context context) {
        super(context);
        init(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The MATRIX scale type makes the view draw through setImageMatrix, which all movement
        // here relies on.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the gesture focus keeps the point between the fingers fixed on
                // screen.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A new bitmap must be fitted again, so the flag is cleared before the fit is tried.
        mFitted = false;
        super.setImageBitmap(bm);
        fitToClipRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToClipRect();
    }

    /**
     * Scales the picture so it just covers the crop square, and centres it there.
     */
    private void fitToClipRect() {
        Drawable d = getDrawable();
        // Fitting waits until the view has a size and the drawable has a positive intrinsic size;
        // onSizeChanged tries again once layout gives the view a size.
        if (mFitted || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        Rect frame = ClipView.getClipRect(getWidth(), getHeight());
        // Taking the larger ratio makes the picture cover the square. A 400 x 200 image and a 240
        // square give max(0.6, 1.2) = 1.2, so the image becomes 480 x 240.
        float scale = Math.max(frame.width() / (float) d.getIntrinsicWidth(),
                frame.height() / (float) d.getIntrinsicHeight());
        mMatrix.setScale(scale, scale);
        // Centring the picture in the view also centres it on the square, because getClipRect
        // centres the square too.
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2,
                (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(mMatrix);
        mFitted = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mLastX = event.getX();
            mLastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // The picture is moved only for a single finger outside a pinch, so zooming does not
            // also drag it.
            if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                setImageMatrix(mMatrix);
            }
            // The last position is updated even when nothing moved, so the next move does not
            // jump.
            mLastX = event.getX();
            mLastY = event.getY();
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // the remaining finger continues from where it is
            int index = event.getActionIndex() == 0 ? 1 : 0;
            // If the lifted finger was pointer 0, the remaining one is pointer 1; otherwise it is
            // pointer 0.
            mLastX = event.getX(index);
            mLastY = event.getY(index);
            break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * @return what is shown inside the crop square, at screen resolution
     */
    public Bitmap clip() {
        // Drawing into a bitmap of the view's full size captures the picture with its current
        // matrix before it is cropped to the square.
        Bitmap full = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(full));
        Rect frame = ClipView.getClipRect(getWidth(), getHeight());
        Bitmap clipped = Bitmap.createBitmap(full, frame.left, frame.top, frame.width(), frame.height());
        // createBitmap can return the source itself when the crop covers all of it, so the full
        // bitmap is recycled only when a new one came back.
        if (clipped != full) {
            full.recycle();
        }
        return clipped;
    }
}
