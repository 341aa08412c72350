/*
 * Animates seven letter images as a wave: each one hops up and back in turn, and when the last
 * lands the whole round starts again. The views and their animations are built in onFinishInflate,
 * so the view must be inflated from a layout holding those seven ids before start is called.
 * imageViews and translateAnimations line up by index, and startOnce pairs each view with the
 * animation at the same index.
 */
package com.synerel.sdk.customui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synerel.sdk.customui.R;

import java.util.ArrayList;
import java.util.List;

public class TextLoadingView extends RelativeLayout {

	ImageView vView;
	ImageView iView;
	ImageView pView;
	ImageView dot;
	ImageView cView;
	ImageView oView;
	ImageView mView;

	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<TranslateAnimation> translateAnimations = new ArrayList<TranslateAnimation>();
	
	/**
	 * Rounds dp to the nearest pixel. For example, 9 dp at density 1.5 gives 9*1.5+0.5 = 14.0,
	 * which casts to 14.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public TextLoadingView(Context context) {
		super(context);
		init();
	}

	public TextLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		vView = (ImageView) findViewById(R.id.loading_text_v);
		iView = (ImageView) findViewById(R.id.loading_text_i);
		pView = (ImageView) findViewById(R.id.loading_text_p);
		dot = (ImageView) findViewById(R.id.loading_text_dot);
		cView = (ImageView) findViewById(R.id.loading_text_c);
		oView = (ImageView) findViewById(R.id.loading_text_o);
		mView = (ImageView) findViewById(R.id.loading_text_m);
		
		imageViews.add(vView);
		imageViews.add(iView);
		imageViews.add(pView);
		imageViews.add(dot);
		imageViews.add(cView);
		imageViews.add(oView);
		imageViews.add(mView);
		
		// The hop height is 9 dp, converted to pixels; the animation moves by negative Y, which is
		// upward.
		int translateY = dip2px(getContext(), 9);
		// Offsets grow by 50 ms per letter (100, 150, up to 400 ms for the seventh), so the
		// letters start one after another in list order.
		long startOffset = 100l;
		for (int i = 0; i < imageViews.size(); i++) {
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -translateY);
			translateAnimation.setStartOffset(startOffset);
			// Up and down in one pass: input 0.1 gives 0.5 on the way up, 0.6 gives 0.5 on the way
			// down, and 1.0 gives 0, so each letter ends where it started.
			translateAnimation.setInterpolator(new Interpolator() {
				
				@Override
				public float getInterpolation(float input) {
					// 前20%上跳到顶点，其余时间回落
					return input <= 0.2f ? input / 0.2f : 1 - (input - 0.2f) / 0.8f;
				}
			});
			// With offsets, the last letter finishes 400 + 400 = 800 ms after a round begins, and
			// only then does the next round start.
			translateAnimation.setDuration(400);
			translateAnimations.add(translateAnimation);
			startOffset += 50l;
			
			// 最后一个字母跳完后重新开始一轮
			if (i == imageViews.size() - 1) {
				translateAnimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Restarts every letter's animation, this one included, so rounds run back
						// to back.
						startOnce();
					}
				});
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void start() {
		startOnce();
	}

	private void startOnce() {
		for (int i = 0; i < imageViews.size(); i++) {
			imageViews.get(i).startAnimation(translateAnimations.get(i));
		}
	}

	public void cancel() {
		post(new Runnable() {
			public void run() {
			}
		});
	}

	private void init() {

	}
}
