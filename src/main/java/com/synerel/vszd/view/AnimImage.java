/*
 * A RelativeLayout that inflates tag_single_goods into itself and repeatedly pulses the image in
 * it. The pulse grows the image while it fades out, and startAnimation plays it on the image.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synerel.vszd.R;

public class AnimImage extends RelativeLayout {

    private ImageView iv;
    private AnimationSet set;

    public AnimImage(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The defStyle argument is ignored; this delegates to the two-argument constructor.
	 */
	public AnimImage(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public AnimImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		RelativeLayout rl = (RelativeLayout) View.inflate(context,
				R.layout.tag_single_goods, this);
		iv = (ImageView) rl.findViewById(R.id.iv);
		initAnimation();
	}

	/** 初始化动画 **/
	private void initAnimation() {
		// Scales from 0.4 to 1.8 on both axes about the image's center and restarts forever.
		ScaleAnimation sa = new ScaleAnimation(0.4f, 1.8f, 0.4f, 1.8f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		sa.setRepeatMode(Animation.RESTART);
		sa.setRepeatCount(Animation.INFINITE);

		// Alpha runs from 1.2 down to 0 and repeats forever, together with the scale.
		AlphaAnimation aa = new AlphaAnimation(1.2f, 0.0f);
		aa.setRepeatMode(Animation.RESTART);
		aa.setRepeatCount(Animation.INFINITE);

		// The shared interpolator and the 900 ms duration set here apply to both child animations.
		set = new AnimationSet(true);
		set.addAnimation(sa);
		set.addAnimation(aa);
		set.setFillAfter(false);
		set.setDuration(900);
		set.setRepeatMode(Animation.RESTART);
	}

	/**
	 * Replays the single AnimationSet built in init on the inner image each time it is called.
	 */
	public void startAnimation(){
		iv.startAnimation(set);
	}

}
