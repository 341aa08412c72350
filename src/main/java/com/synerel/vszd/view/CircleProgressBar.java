/*
 * Draws a circular progress indicator: a near-white disc, with one of a series of numbered
 * drawables painted over it and chosen by the current percentage. initAttrs resolves one drawable
 * id per percent step. setProgress clamps the request and hands it to startAnim, whose
 * ValueAnimator listener writes drawProgress, and onDraw reads that value on each redraw.
 * mProgress holds the logical value in 0..max, drawProgress holds the displayed percentage in
 * 0..100, and step converts between them.
 */
package com.synerel.vszd.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: CircleProgressBar.java
 * @Description: 圆形进度条自定义控件
 */
public class CircleProgressBar extends View
{
	protected int mProgress = 0;
	protected int drawProgress = 0;
	/**
	 * Percent per progress unit, kept in step with max by setMax; with the default max of 100 it
	 * is 1.
	 */
	protected float step = 1;
	protected int max = 100;

	protected int mr = 0;
	protected Paint mPaint = null;
	protected Paint circlePaint = null;
    protected List<Integer> bitmapList = null;
	private ValueAnimator mAnimator = null;

	public CircleProgressBar(Context context) {
		super(context);
        initAttrs();
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
        initAttrs();
	}

    protected void initAttrs() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xefffffff);
        mr = 500;
        bitmapList = new ArrayList<Integer>();

        String packageName = this.getContext().getPackageName();
        // Ids are resolved for indexes 0 through max while max is still 100 here, giving 101
        // entries that match the 0..100 clamp in onDraw; getIdentifier yields 0 for a name with no
        // drawable.
        for (int i=0; i <= max; i++) {
            String bitmapName = "single" + i + "suffix";
            int id = this.getResources().getIdentifier(bitmapName, "drawable", packageName);
            bitmapList.add(i, id);
        }
    }

	public void setMax(int max) {
		this.max = max;
		// Example: setMax(50) gives step 2, so progress 25 animates drawProgress to 50 and selects
		// drawable 50.
		step = 100f / max;
	}

	public int getMax() {
		return max;
	}

	public synchronized void setProgress(int progress) {
		setProgress(progress, false);
	}

    public void animToProgressFromNow(int progress) {
        setProgress(progress, true);
    }

    protected synchronized void setProgress(int progress, boolean isFromNow)
	{
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		if (mProgress != progress) {
			// A plain setProgress replays from zero; only animToProgressFromNow continues from the
			// current value. mProgress is updated after startAnim, so from still reads the old
			// value.
			int from = isFromNow ? mProgress : 0;
			startAnim(from, progress);
			mProgress = progress;
		}
	}

	public int getProgress() {
		return mProgress;
	}

	protected void startAnim(int from, int to) {
		// Jumps of at least half of max take 1000 ms and smaller ones 500 ms; with max 100, 0 to
		// 60 takes 1000 ms and 40 to 60 takes 500 ms. Cancelling the previous animator stops two
		// listeners from writing drawProgress at once.
		long time = to-from >= max/2 ? 1000l : 500l;
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		ValueAnimator va = ValueAnimator.ofFloat(from*step, to*step);
		va.setDuration(time);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				drawProgress = (int) ((Float) animation.getAnimatedValue()).floatValue();
				postInvalidate();
			}
		});
		mAnimator = va;
		va.start();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap bitmap = null;
        if (drawProgress < 0)
			drawProgress = 0;
		if (drawProgress > 100) 
			drawProgress = 100;
		bitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), bitmapList.get(drawProgress));
		if (bitmap != null) {
            // The radius is half the larger side, inset by 20 px; the bitmap is then stretched
            // separately in x and y to fill the whole view.
            int radius = getWidth() > getHeight() ? getWidth()/2 : getHeight()/2;
            canvas.drawCircle(getWidth()/2, getHeight()/2, radius - 20, circlePaint);
            Matrix mat = new Matrix();
            float scalex = (float)getWidth()/(float)bitmap.getWidth();
            float scaley = (float)getHeight()/(float)bitmap.getHeight();
            mat.postScale(scalex, scaley);
			canvas.drawBitmap(bitmap, mat, mPaint);
		}
	}
}
