/*
 * A touch-blocking spinner that draws a fixed background image centered in the view, with a bitmap
 * rotating on top of it. init reads both images from layout attributes or falls back to built-in
 * drawables. Each time dispatchDraw runs, it adds mRotateDel degrees to an accumulated matrix and
 * posts another invalidate, so the spinner keeps redrawing while it is drawn. hide() sets the view
 * to GONE, which stops drawing and so ends the loop; show() restarts it.
 */
package com.synerel.sdk.customui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.synerel.sdk.customui.R;

/**
 * progressbar旋转效果为镂空效果
 */
public class SimpleProgressBar extends FrameLayout {

    // 背景图--轮子图形固定
    private Drawable mBackground;
    private Bitmap mRotateBmp;          // 旋转的视图显示
    private Paint mPaint;

    private Matrix mMatrix = new Matrix();
    /**
     * Degrees added on each frame, so the spin speed also depends on the frame rate.
     */
    private float mRotateDel = 10;     // 每次改变的角度

    public SimpleProgressBar(Context context) {
        this(context, null);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init(AttributeSet attrs) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Drawable rotateDrawable = null;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.simpleProgressBar);
            // Styleable index 1 is read as the background and index 0 as the rotating image.
            mBackground = a.getDrawable(1);
            rotateDrawable = a.getDrawable(0);
        }

        if (mBackground == null) {
            // 缺省背景
            mBackground = getContext().getResources().getDrawable(R.drawable.simple_progressbar_round_2);
        }
        // Bounds use the intrinsic size, so the background is drawn unscaled. A drawable passed to
        // setRotateBackground gets the same bounds there.
        mBackground.setBounds(0, 0, mBackground.getIntrinsicWidth(), mBackground.getIntrinsicHeight());

        if (rotateDrawable == null) {
            // The rotating image must be a BitmapDrawable; any other drawable type fails this
            // cast, as does one passed through the attribute.
            mRotateBmp = ((BitmapDrawable)getResources().getDrawable(R.drawable.simple_progressbar_round_1)).getBitmap();
        } else {
            mRotateBmp = ((BitmapDrawable)rotateDrawable).getBitmap();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    public void setRotateBackground(Drawable drawable) {
        if (drawable != null) {
            mBackground = drawable;
            mBackground.setBounds(0, 0, mBackground.getIntrinsicWidth(), mBackground.getIntrinsicHeight());
        }
    }

    public void setRotate(Bitmap bitmap) {
        if (bitmap != null)
            mRotateBmp = bitmap;
    }

    public void setRotateSpeed(float changeDel) {
        mRotateDel = changeDel;
    }

    /**
     * 菊花显示
     */
    public void show() {
        setVisibility(View.VISIBLE);
        invalidate();
    }

    /**菊花隐藏*/
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Centers the background by its intrinsic size; for example, a 200 px wide view and an 80
        // px wide background give startX 60.
        int startX = (getWidth() - mBackground.getIntrinsicWidth()) / 2;
        int startY = (getHeight() - mBackground.getIntrinsicHeight()) / 2;
        canvas.translate(startX, startY);

        mBackground.draw(canvas);
        // postRotate adds to the previous rotation about the bitmap's center, so the angle grows
        // by mRotateDel on every draw; the bitmap shares the background's top-left corner.
        mMatrix.postRotate(mRotateDel, mRotateBmp.getWidth() / 2, mRotateBmp.getHeight() / 2);
        canvas.drawBitmap(mRotateBmp, mMatrix, mPaint);

        // Undoes the translation so the canvas is left as it was received.
        canvas.translate(-startX, -startY);
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so taps do not reach the views beneath while the spinner is shown.
        return true;
    }
}
