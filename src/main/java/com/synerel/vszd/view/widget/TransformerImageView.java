/*
 * A RelativeLayout holding an image view and a hidden progress bar that lets the user pan,
 * pinch-zoom, double-tap zoom and rotate the image through one shared Matrix. rotateAndFit()
 * rebuilds the matrix from the current angle so the rotated image fits and is centered in the
 * view. Every later drag, pinch or zoom step post-multiplies onto that matrix and is pulled back
 * into view by corretBounds(). Touch is handled only after setTouch() and while mIsShow is false.
 * Taps go through a GestureDetector that tells single from double taps by delaying the single-tap
 * callback.
 */
package com.synerel.vszd.view.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.cart.common.view.CustomLoadingImageView;
import com.synerel.vszd.ui.product.ProductDetailImageActivity;

@SuppressLint("NewApi")
@TargetApi(5)
public class TransformerImageView extends RelativeLayout implements  View.OnTouchListener,
		ProductDetailImageActivity.OnDoubleClickListener {
	private static final float ZOOM_IN_SCALE = 1.25f;
	private static final float ZOOM_OUT_SCALE = 0.8f;
	private static final float ZOOM_MAX_SCALE = 2.0f;
	private static final float ZOOM_MIN_SCALE = 1.0f;

	private static final int STATE_NONE = 0;
	private static final int STATE_DRAG = 1;
	private static final int STATE_ZOOM = 2;

	public static final int SAMLL = 0;
	public static final int LAUGE = 1;

	/**
	 * Scratch buffer for mapPoint(); it holds the last point mapped through mMatrix.
	 */
	final float mPoints[] = new float[2];
	final Matrix mMatrix = new Matrix();

	float mImageWidth;
	float mImageHeight;
	float mLastX;
	float mLastY;
	float mLastFingerDistance;
	float mMidX;
	float mMidY;
	/**
	 * mFitScale is the fit factor chosen by rotateAndFit and is never above 1; mScale is the user
	 * zoom on top of it, kept by scale() between 1 and ZOOM_MAX_SCALE / mFitScale.
	 */
	float mFitScale = 1.0f;
	float mScale = 1.0f;
	/**
	 * Rotation in degrees, stepped by rotateClockwise through 0, 90, 180 and 270.
	 */
	float mAngle;

	int mState;

	private boolean mIsTouch = false;
	private ImageView mImageView;
	private ProgressBar mProgressBar;
	/**
	 * While true, rotateAndFit does nothing and onTouch ignores events; showProgressBar sets it
	 * and hideProgressBar clears it.
	 */
	private boolean mIsShow = false;
	private int mBarStyle = SAMLL;
	private boolean mZoom = false;

	public TransformerImageView(Context context) {
		super(context);
	}

	/**
	 * The XML constructor creates the gesture detector in init(AttributeSet), so touches after
	 * setTouch() reach a ready detector.
	 */
	public TransformerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	/**
	 * Builds the view in code; init() creates the gesture detector, as init(AttributeSet) does for
	 * the XML constructor.
	 */
	public TransformerImageView(Context context, int barStyle) {
		this(context);
		this.mBarStyle = barStyle;
		init();
	}

	private void init() {
		//定义GestrueDetector
		mGestureDetector = new GestureDetector(getContext(),listener);
		
		addImageView();
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mProgressBar = new ProgressBar(getContext());
		this.addView(mProgressBar, lp);
		mProgressBar.setVisibility(View.GONE);

		if (this.mBarStyle == LAUGE) {
		}
	}

	@SuppressLint("ResourceAsColor")
	private void addImageView() {
		this.mImageView = new CustomLoadingImageView(getContext());
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
		this.addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void init(AttributeSet attrs) {
		mGestureDetector = new GestureDetector(getContext(), listener);
		// Field initializers have run before this method, so mBarStyle still holds SAMLL here and
		// the image view and small progress bar are always added.
		if (this.mBarStyle != LAUGE) {
			addImageView();
			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			mProgressBar = new ProgressBar(getContext(), attrs, android.R.attr.progressBarStyleSmall);
			this.addView(mProgressBar, lp);
			mProgressBar.setVisibility(View.GONE);
		}
	}

	public void setTouch() {
		mIsTouch = true;
		if (mImageView != null) {
			mImageView.setOnTouchListener(this);
		}
	}

	public void setDoubleClickListener() {
		registerDoubleClickListener(mImageView, this);
	}

	public void setImageBitmap(Bitmap bitmap) {
		if (mImageView != null) {
			mImageView.setImageBitmap(bitmap);
		}
	}

	public void setImageResource(int resId) {
		if (mImageView != null) {
			mImageView.setImageResource(resId);
		}
	}

	public void setScaleType(ImageView.ScaleType type) {
		if (mImageView != null) {
			mImageView.setScaleType(type);
		}
	}

	public void rotateClockwise() {
		mAngle += 90f;
		if (mAngle >= 360f) {
			mAngle -= 360f;
		}
		// The fit is recomputed from scratch, which also drops any zoom or pan.
		rotateAndFit();
	}

	OnImageViewClickListener onImageViewClickListener = null;

	public void setOnImageViewClickListener(OnImageViewClickListener listener) {
		this.onImageViewClickListener = listener;
	}

	public void zoomIn() {
		// Before the first fit the image view still uses CENTER_CROP, so the matrix is built
		// first; the zoom then pivots on the view center.
		if (mImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
			reset();
		}
		scale(ZOOM_IN_SCALE, mImageView.getWidth() * 0.5f, mImageView.getHeight() * 0.5f);
		mImageView.setImageMatrix(mMatrix);
	}

	public void zoomOut() {
		if (mImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
			reset();
		}
		scale(ZOOM_OUT_SCALE, mImageView.getWidth() * 0.5f, mImageView.getHeight() * 0.5f);
		mImageView.setImageMatrix(mMatrix);
	}

	public void reset() {
		mAngle = 0f;
		rotateAndFit();
	}

	public void rotateAndFit() {
		if (!mIsShow) {
			Drawable drawable = mImageView.getDrawable();
			if (null != drawable) {
				mImageWidth = drawable.getIntrinsicWidth();
				mImageHeight = drawable.getIntrinsicHeight();

				// The matrix restarts from a pure rotation about the origin, so the mapped far
				// corner gives the rotated extent: at 90 degrees (w, h) maps to (-h, w), making
				// leftX = -h and the width h.
				mMatrix.setRotate(mAngle);

				mapPoint(mImageWidth, mImageHeight);
				final float leftX = Math.min(0f, mPoints[0]);
				final float topY = Math.min(0f, mPoints[1]);
				final float imageWidth = Math.abs(mPoints[0]);
				final float imageHeight = Math.abs(mPoints[1]);
				final float viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft()
						- mImageView.getPaddingRight();
				final float viewHeight = mImageView.getHeight() - mImageView.getPaddingTop()
						- mImageView.getPaddingBottom();

				// Example: a 1000x500 image in a 400x400 view at 0 degrees gives min(1, 0.4, 0.8)
				// = 0.4, with left 0 and top 100; images smaller than the view stay at their
				// intrinsic size.
				mFitScale = Math.min(1f, Math.min(viewWidth / imageWidth, viewHeight / imageHeight));
				mScale = 1f;

				final float left = (viewWidth - mFitScale * imageWidth) * 0.5f;
				final float top = (viewHeight - mFitScale * imageHeight) * 0.5f;
				mMatrix.postScale(mFitScale, mFitScale);
				// Scaling happens about the origin, so subtracting the scaled leftX/topY moves a
				// rotated image, whose box starts at negative coordinates, back to the centering
				// offset.
				mMatrix.postTranslate(left - mFitScale * leftX, top - mFitScale * topY);
				mImageView.setScaleType(ImageView.ScaleType.MATRIX);
				mImageView.setImageMatrix(mMatrix);
			}
		}
	}

	public ImageView getImageView() {
		return (mImageView != null) ? mImageView : null;
	}

	private void scale(float scale, float pivotX, float pivotY) {
		final float tmp = mScale;
		// The clamp applies to the cumulative zoom, and only the ratio of new to old is applied.
		// With mFitScale 0.4 the limit is 5, so the image is never drawn above twice its intrinsic
		// size, and a clamped step applies a factor of 1.
		mScale = Math.max(ZOOM_MIN_SCALE, Math.min(mScale * scale, ZOOM_MAX_SCALE / mFitScale));
		scale = mScale / tmp;
		mMatrix.postScale(scale, scale, pivotX, pivotY);
	}

	public void showProgressBar() {
		// Only sets mIsShow; the progress bar's visibility is not changed here.
		mIsShow = true;
	}

	public void hideProgressBar() {
		// Clears the rotation so the next rotateAndFit starts upright.
		mAngle = 0f;
		mIsShow = false;
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(5)
	public boolean onTouch(View v, MotionEvent event) {
	    NBSEventTrace.onTouchEvent(v, event);
		boolean consumed = false;
		if (v instanceof ImageView && mIsTouch && !mIsShow) {
		    // The gesture detector sees every event first, so taps are recognised alongside the
		    // drag and pinch handling below.
		    mGestureDetector.onTouchEvent(event);
			final float x = event.getX();
			final float y = event.getY();

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mState = STATE_DRAG;
				mLastX = x;
				mLastY = y;
				// A first touch on an unfitted image builds the matrix, so drags start from a
				// centered fit.
				if (mImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
					reset();
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Pinch state is anchored on pointers 0 and 1: their distance is the baseline for
				// the next move's ratio and their midpoint is the pivot.
				mState = STATE_ZOOM;
				mLastFingerDistance = getFingersDistance(event);
				mMidX = (event.getX(0) + event.getX(1)) * 0.5f;
				mMidY = (event.getY(0) + event.getY(1)) * 0.5f;
				break;
			case MotionEvent.ACTION_UP:
				mState = STATE_NONE;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				int count = event.getPointerCount();
				 // The count still includes the lifting finger, so a count above two means the
				 // pinch can continue with the remaining fingers.
				 if(count > 2 ) {
					 mState = STATE_ZOOM;
					 mLastFingerDistance = getFingersDistance(event);
					 mMidX = (event.getX(0) + event.getX(1)) * 0.5f;
					 mMidY = (event.getY(0) + event.getY(1)) * 0.5f;
				 }else {
					 mState = STATE_DRAG;
					 // The bits above 8 of the action hold the index of the lifting pointer;
					 // dragging resumes from the first other pointer so the image does not jump.
					 final int id = event.getAction() >> 8;
					 for (int i = 0; i < event.getPointerCount(); i++) {
						if (i != id) {
							mLastX = event.getX(i);
							mLastY = event.getY(i);
							break;
						}
					} 
				 }
				break;
			case MotionEvent.ACTION_MOVE:
				if (mState == STATE_DRAG) {
					// Example: moving from x 100 to 130 translates by 30, and corretBounds then
					// pulls the image back within the view.
					mMatrix.postTranslate(x - mLastX, y - mLastY);
					corretBounds();
					mImageView.setImageMatrix(mMatrix);
					mLastX = x;
					mLastY = y;
				} else if (mState == STATE_ZOOM) {
					final float currentFingerDistance = getFingersDistance(event);
					// Ratio of finger spread: going from 200 to 250 pixels apart asks scale() for
					// 1.25 about the previous midpoint.
					final float scale = currentFingerDistance / mLastFingerDistance;
					scale(scale, mMidX, mMidY);
					corretBounds();
					mImageView.setImageMatrix(mMatrix);
					mLastFingerDistance = currentFingerDistance;
					mMidX = (event.getX(0) + event.getX(1)) * 0.5f;
					mMidY = (event.getY(0) + event.getY(1)) * 0.5f;
				}
				break;
			}

			consumed = true;
		}

		return consumed;
	}

	/** 计算两点间距离 **/
	private float getFingersDistance(MotionEvent event) {
		final float x = event.getX(1) - event.getX(0);
		final float y = event.getY(1) - event.getY(0);
		return (float) Math.hypot(x, y);
	}

	private void mapPoint(float x, float y) {
		mPoints[0] = x;
		mPoints[1] = y;
		mMatrix.mapPoints(mPoints);
	}

	private void corretBounds() {
		// The opposite corners (0,0) and (w,h) bound the image for the 90-degree rotations used
		// here.
		mapPoint(0f, 0f);
		final float x0 = mPoints[0];
		final float y0 = mPoints[1];

		mapPoint(mImageWidth, mImageHeight);
		
		final float minX = Math.min(x0, mPoints[0]);
		final float maxX = Math.max(x0, mPoints[0]);
		final float minY = Math.min(y0, mPoints[1]);
		final float maxY = Math.max(y0, mPoints[1]);

		final float viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft()
				- mImageView.getPaddingRight();
		final float viewHeight = mImageView.getHeight() - mImageView.getPaddingTop()
				- mImageView.getPaddingBottom();
		float x = 0f;
		float y = 0f;
		// An axis narrower than the view is centered: width 300 in a 400 view with minX 20 shifts
		// by 30. A wider axis only loses any gap at its edges, so minX 10 shifts by -10.
		if ((maxX - minX) <= viewWidth) {
			x = (viewWidth - (maxX - minX)) * 0.5f - minX;
		} else {
			if (minX > 0f) {
				x = -minX;
			} else if (maxX < viewWidth) {
				x = viewWidth - maxX;
			}
		}

		if ((maxY - minY) <= viewHeight) {	
			y = (viewHeight - (maxY - minY)) * 0.5f - minY;
		} else {
			if (minY > 0f) {
				y = -minY;
			} else if (maxY < viewHeight) {
				y = viewHeight - maxY;
			}
		}

		mMatrix.postTranslate(x, y);
	}

	public ImageView getmImageView() {
		return mImageView;
	}

	public ProgressBar getmProgressBar() {
		return mProgressBar;
	}

	public static void registerDoubleClickListener(final View v, final ProductDetailImageActivity.OnDoubleClickListener listener) {
		if (listener != null) {
			v.setOnClickListener(new OnClickListener() {
				private static final int DOUBLE_CLICK_TIME = 350; // 差不多是0.35秒之内，两击算一次双击事件，可自定义

				private boolean waitDouble = true; // 第一次点击后，等待再次点击

				private Handler handler = new Handler() {
					public void handleMessage(android.os.Message msg) {
						final View view = (View) msg.obj;
						// 延迟处理没有出现双击的时候时的单击事件
						listener.OnSingleClick(view);
					}
				};

				@Override
				public void onClick(final View v) {
				    NBSEventTrace.onClickEvent(v);
					if (waitDouble) {
						waitDouble = false; // 开始等待再次点击
						// A background thread waits out the interval. A second click in that time
						// sets waitDouble back to true, so when the thread wakes it sends nothing
						// and only OnDoubleClick fires.
						new Thread() {
							@SuppressLint("HandlerLeak")
							public void run() {
								try {
									Thread.sleep(DOUBLE_CLICK_TIME); // 在指定时间内等待再次点击
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

								if (!waitDouble) {
									// 时间到后，没有等到下一次点击，就开始触发单击事件 ，并等待下一次点击
									waitDouble = true;
									Message msg = handler.obtainMessage();

									msg.obj = v;
									// The single click is delivered through the Handler, so
									// OnSingleClick runs on the looper of the thread that
									// registered the listener.
									handler.sendMessage(msg);
								}
							};
						}.start();
					} else {
						// 可以处理双击事件，并等待下一次点击
						waitDouble = true;
						listener.OnDoubleClick(v);
					}
				}
			});
		}
	}

	public static interface OnImageViewClickListener {
		void onImageViewClick();
	}

	/**
	 * Both interface callbacks are empty here; this view's own taps reach OnSingleClick() and
	 * OnDoubleClick(float, float) through the gesture detector.
	 */
	@Override
	public void OnSingleClick(View v) {
	}

	@Override
	public void OnDoubleClick(View v) {
	}
	
	public void OnSingleClick() {
        if (onImageViewClickListener != null) {
            onImageViewClickListener.onImageViewClick();
        }
    }

	protected int doubleTapTime = ViewConfiguration.getDoubleTapTimeout();
	protected int clickTime = ViewConfiguration.getTapTimeout();
	long firClick;
	long secClick;
	int count = 0;
	boolean isDoubleClick = false;
	GestureDetector mGestureDetector = null;

	GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
		
		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			// Acting on the second tap's release zooms once and cancels the pending single-tap
			// callback, so a double tap never also reports a single tap.
			if(e.getAction()==MotionEvent.ACTION_UP)
			{
				OnDoubleClick(e.getX(), e.getY());
				removeCallbacks(singleClickRunable);
			}
			return false;
		}
		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			// The single-tap callback is delayed by the double-tap timeout so that
			// onDoubleTapEvent can cancel it.
			postDelayed(singleClickRunable, doubleTapTime);
			return false;

		}
	};
	
	Runnable singleClickRunable = new Runnable() {
		
		@Override
		public void run() {
			OnSingleClick();
		}
	};

	volatile boolean isZooming = false;
	public void OnDoubleClick(final float startX, final float startY) {
		if (!isZooming) {
			isZooming = true;
			float endScale = 1.0f;

			// Toggles zoom: at scale 1 it animates to 2, and from any other scale it animates back
			// to 1.
			if (1.0f == mScale) {
				endScale = 2.0f;
			}
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(mScale, endScale);
			valueAnimator.setDuration(300);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					Float newScale = (Float) animation.getAnimatedValue();
					// Each frame applies only the ratio to the current mScale, so the cumulative
					// zoom follows the animated value: stepping from 1.0 to 1.5 scales by 1.5
					// about the tap point, and scale() still clamps it.
					scale(newScale / mScale, startX, startY);
					corretBounds();
					mImageView.setImageMatrix(mMatrix);
					isZooming = false;
				}
			});
			valueAnimator.start();
		}
	}

}
