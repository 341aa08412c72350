/*
 * A column indicator bar that inflates a layout holding one image, makes that image one column
 * wide and slides it sideways by whole columns. The constructors read the column count and
 * background, then call setColumnNum, which sets the shared width that turn uses as its step size.
 * The Context must be an Activity, since the screen width is read through it.
 */
package com.synerel.vszd.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;

public class VSIndicator extends FrameLayout {

	Context mContext;
	int num;
	/**
	 * Holds the full screen width until setColumnNum replaces it with one column's width.
	 */
	int width;
	ImageView indicator;
	ViewGroup.LayoutParams params;
	Drawable indicatorBg;
	TranslateAnimation animation;

	public VSIndicator(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public VSIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initWithAttr(attrs);
	}

	public VSIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initWithAttr(attrs);
	}

	private void init() {
		// Throws ClassCastException if the view was not created with an Activity.
		width = AppConfig.getScreenWidth((Activity) mContext);
		LayoutInflater.from(mContext).inflate(R.layout.indicator_layout, this);
		indicator = (ImageView) findViewById(R.id.indicator_img);
		indicatorBg = getResources().getDrawable(R.drawable.indicator_bg);
		params = indicator.getLayoutParams();
		num = 3;
		setColumnNum(num);
	}

	private void initWithAttr(AttributeSet attrs) {
		// In the layout editor nothing is inflated and the fields stay unset.
		if (!isInEditMode()) {
			width = AppConfig.getScreenWidth((Activity) mContext);
			LayoutInflater.from(mContext).inflate(R.layout.indicator_layout,
					this);
			indicator = (ImageView) findViewById(R.id.indicator_img);
			TypedArray a = mContext.obtainStyledAttributes(attrs,
					R.styleable.VSIndicator);
			params = indicator.getLayoutParams();
			indicatorBg = getResources()
					.getDrawable(
							a.getResourceId(
									1,
									R.drawable.indicator_bg));
			// Index 0 is the column count and index 1 the background resource, following their
			// order in the styleable; the count defaults to 3.
			num = a.getInt(0, 3);
			a.recycle();
			setColumnNum(num);
		}
	}

	public void setColumnNum(int num) {
		// Divides the screen width, so repeated calls give the same column width; num
		// must not be zero. A 1080 px screen with 3 columns gives 360 px.
		width = AppConfig.getScreenWidth((Activity) mContext) / num;
		// params is the image's own layout params object, so this sets the image's width.
		params.width = width;
		if (Build.VERSION.SDK_INT > 15) {
			indicator.setBackground(indicatorBg);
		} else {
			indicator.setBackgroundDrawable(indicatorBg);
		}
	}

	/**
	 * i is a column offset from the current position, so a negative value moves left; with width
	 * 360 and i = 2 the image slides 720 px in 400 ms.
	 */
	public void turn(final int i) {
		animation = new TranslateAnimation(0, width * i, 0, 0);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// keep the indicator at the position the animation moved it to
				indicator.layout(indicator.getLeft() + width * i,
						indicator.getTop(), indicator.getRight() + width * i,
						indicator.getBottom());
			}
		});
		// An offset of 0 gives a zero duration.
		animation.setDuration(200 * (Math.abs(i)));
		indicator.clearAnimation();
		indicator.startAnimation(animation);

	}
}
