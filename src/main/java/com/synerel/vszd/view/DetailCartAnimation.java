/*
 * Plays a three-phase fly-to-cart animation of one view, drawn on another view's canvas. Callers
 * set positions with setCoordDelta, call start, and then call isDrawingAnimation from the host
 * layout's drawing on every frame. Each such call draws one frame and invalidates animationLayout
 * to request the next, until the run ends and the listener's onFinish fires. Phase progress lives
 * in t1, t2 and t3, and the phase drawn on a frame depends on which of them has reached 1.
 */
package com.synerel.vszd.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.synerel.vszd.view.interfaces.CartAnimation;
import com.synerel.vszd.view.interfaces.CartAnimationlistener;

public class DetailCartAnimation implements CartAnimation
{
	private static final long DURATION = 2500;
	private static final int FINISH_TIME = 1;

	private View mView;
	private Bitmap mViewBitmap;

	/**
	 * Must be set, through the three-argument constructor or setAnimationLayout, before start or
	 * isDrawingAnimation, which call invalidate on it directly.
	 */
	View animationLayout;

	private boolean mIsDraw = false;

	private float mCurrentX;
	private float mCurrentY;

	private float mXDelta;
	private float mYDelta;

	private float mInterpolatedTime;

	private long mBeginTime;

	private int mViewWidht;
	private int mViewHeight;

	private CartAnimationlistener mCartAnimationlistener;

	/**
	 * 0-0.3 the view scales up; 0.3-0.5 it moves by the delta with a quadratic
	 * ease-out while scaling from 1 to 0.2; 0.5-0.7 it scales down to 0
	 */
	public DetailCartAnimation(View mAnimationView, View animationLayout, CartAnimationlistener cartAnimationlistener)
	{
		mCartAnimationlistener = cartAnimationlistener;
		this.animationLayout = animationLayout;
		mView = mAnimationView;
	}

	public DetailCartAnimation(View mAnimationView, CartAnimationlistener cartAnimationlistener)
	{
		mCartAnimationlistener = cartAnimationlistener;
		mView = mAnimationView;
	}

	@Override
	public void setCoordDelta(float currentX, float currentY, float left, float top)
	{
		mCurrentX = currentX;
		mCurrentY = currentY;

		mXDelta = left;
		mYDelta = top;

		// The size is captured here as the scaling pivot, so this call needs a laid-out view and
		// must come before start.
		mViewWidht = mView.getWidth();
		mViewHeight = mView.getHeight();

	}

	@Override
	public void start()
	{
		mBeginTime = AnimationUtils.currentAnimationTimeMillis();
		mIsDraw = true;

		if (mView != null)
		{
			mView.setDrawingCacheEnabled(true);
			mView.buildDrawingCache();
			// This snapshot is drawn on each frame; when none is available, drawView paints the
			// live view instead.
			mViewBitmap = mView.getDrawingCache();
		}
		animationLayout.invalidate();
	}

	private void end()
	{
		if (mView != null)
		{
			mView.setDrawingCacheEnabled(false);
			mView.destroyDrawingCache();
			mViewBitmap = null;
		}
	}

	@Override
	public boolean isDrawingAnimation(Canvas canvas)
	{
		boolean bAnimationFinish = false;
		if (mIsDraw)
		{
			bAnimationFinish = applyTransformation(canvas);
			if (bAnimationFinish)
			{
				// Resetting the phase values lets a later start replay from the first phase.
				t1 = 0.0f;
				t2 = 0.0f;
				t3 = 0.0f;
				mIsDraw = false;
				end();
				onFinish();
			}
			animationLayout.invalidate();
		}
		return bAnimationFinish;

	}

	public void stopAllShow()
	{
		t1 = 0.0f;
		t2 = 0.0f;
		t3 = 0.0f;

		mIsDraw = false;
		end();

		if (mCartAnimationlistener != null)
			mCartAnimationlistener.onFinish();

		animationLayout.invalidate();
	}

	protected void onFinish()
	{
		if (mCartAnimationlistener != null)
			mCartAnimationlistener.onFinish();
	}

	float mTimeInterval1 = 0.3f;
	float mTimeInterval2 = 0.5f;
	float mTimeInterval3 = 0.7f;

	float t1, t2, t3;

	float translateX, translateY;
	float sacleXY;

	protected boolean applyTransformation(Canvas canvas)
	{
		long endTime = AnimationUtils.currentAnimationTimeMillis();
		float normalizedTime;
		float duration = DURATION;
		// Time is normalised over 2500 ms, so the phases end at 750, 1250 and 1750 ms, and the run
		// finishes at 1750 ms.
		normalizedTime = ((float) (endTime - mBeginTime)) / duration;
		mInterpolatedTime = normalizedTime;

		mInterpolatedTime = Math.max(0.0f, Math.min(mInterpolatedTime, 1.0f));

		// A phase switch takes effect on the frame after its value reaches exactly 1, which
		// remapTime returns once the time passes that phase's end.
		if (t1 != 1.0f)
		{
			t1 = remapTime(0.0f, mTimeInterval1, mInterpolatedTime);
			float sacle = lerp2(t1);
			drawView(canvas, mCurrentX, mCurrentY, sacle, sacle);
		}
		else if (t2 == 1.0f)
		{
			t3 = remapTime(mTimeInterval2, mTimeInterval3, mInterpolatedTime);
			// The previous frame's scale is fed back in, so the shrink compounds from frame to
			// frame and reaches 0 when t3 reaches 1.
			sacleXY = lerp(sacleXY, 0.0f, t3);

			drawView(canvas, mCurrentX + translateX, mCurrentY + translateY, sacleXY, sacleXY);
		}
		else
		{
			t2 = remapTime(mTimeInterval1, mTimeInterval2, mInterpolatedTime);
			translateX = quadraticEaseOut(0, mXDelta, t2);
			translateY = quadraticEaseOut(0, mYDelta, t2);
			sacleXY = lerp(1.0f, 0.2f, t2);
			drawView(canvas, mCurrentX + translateX, mCurrentY + translateY, sacleXY, sacleXY);
		}

		return t3 == 1.0f;
	}

	private void drawView(Canvas canvas, float left, float top, float sx, float sy)
	{
		canvas.save();
		// Shift it over to the right location
		canvas.translate(left, top);

		// Scale it from the center!
		canvas.scale(sx, sy, mViewWidht / 2, mViewHeight / 2);

		if (mViewBitmap != null)
		{
			canvas.drawBitmap(mViewBitmap, 0, 0, null);
		}
		else
		{
			mView.draw(canvas);
		}

		canvas.restore();
	}

	@Override
	public void setAnimationLayout(View animationLayout)
	{
		this.animationLayout = animationLayout;
	}

	public static float quadraticEaseOut(float start, float end, float percentage)
	{
		// Example: start 0, end 100 and percentage 0.5 give 75.
		return (1.0f - (1.0f - percentage) * (1.0f - percentage)) * (end - start) + start;
	}

	public float lerp(float a, float b, float t)
	{
		return a + (b - a) * t;
	}

	public float remapTime(float t1, float t2, float t3)
	{
		if (t3 <= t1)
			return 0;
		if (t3 >= t2)
			return 1;

		// Example: remapTime(0.3, 0.5, 0.4) returns 0.5.
		return (t3 - t1) / (t2 - t1);
	}

	public float lerp2(float p)
	{
		// Rises from 0 at p 0 to 1 at p 1 with an overshoot; p 0.5 gives 1.125.
		return (p - 1.0f) * (p - 1) * ((3 * (p - 1)) + 2) + 1;
	}

	@Override
	public void close()
	{
		if (mViewBitmap != null)
		{
			mViewBitmap.recycle();
			mViewBitmap = null;
		}

		mView = null;

		mCartAnimationlistener = null;
	}

}
