/*
 * ImageView that, while no drawable is set, draws a spinner bitmap rotated about its centre and
 * schedules another redraw every REFRESH_INTERVAL milliseconds, so it keeps spinning. Once a
 * drawable is set, onDraw stops rescheduling and only the image is drawn. The bitmap is decoded
 * once into a static field shared by all instances.
 */
package com.synerel.sdk.cart.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.synerel.sdk.cart.R;

/**
 *
 * @ClassName: CustomLoadingImageView 
 * @Description: 加载中图片
 */
public class CustomLoadingImageView extends ImageView {
    public static int ROTATE_ANGLE_PER_SECOND = 360;//每秒转动角度
    public static int REFRESH_INTERVAL = 50;
    static Bitmap defaultBitmap;

    public CustomLoadingImageView(Context context) {
        super(context);
        init(context);
    }

    public CustomLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            // Restoring to the saved count undoes the translate and rotate, so they do not leak
            // into later drawing.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            int contentWidth = getWidth();
            int contentHeight = getHeight();

            canvas.translate(contentWidth / 2, contentHeight / 2);

            long currentTime = System.currentTimeMillis();
            // The angle depends only on the millisecond part of the clock: a part of 250 gives 360
            // * 250 / 1000 = 90 degrees.
            float degree = ROTATE_ANGLE_PER_SECOND * currentTime / 1000 % 360;
            canvas.rotate(degree);

            canvas.drawBitmap(defaultBitmap, -defaultBitmap.getWidth() / 2, -defaultBitmap.getHeight() / 2, null);

            canvas.restoreToCount(saveCount);
            postInvalidateDelayed(REFRESH_INTERVAL);
        }
    }

    void init(Context context) {
        if (defaultBitmap == null) {
            defaultBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.default_imageview_loading);
        }
        // Schedules the first redraw; onDraw then keeps rescheduling itself while the drawable is
        // null.
        postInvalidateDelayed(REFRESH_INTERVAL);
    }

}
