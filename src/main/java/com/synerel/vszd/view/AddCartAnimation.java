/*
 * Flies a small ball image from the center of one view to the center of another along a quadratic
 * Bezier curve, then pulses the target view and may prompt the user about the cart.
 * addCartAnimation adds the ball to the container and works out the start, control and end points
 * in window coordinates. startBezierAnimation runs the flight and the pulse, and removes the ball
 * once the pulse ends. BezierEvaluator supplies the point on the curve for each animation frame.
 */
package com.synerel.vszd.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.synerel.vszd.R;
import com.synerel.vszd.helper.CartHelper;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.SharedPreferencesUtil;

public class AddCartAnimation {
    /**
     * All four fields are set only by the four-argument constructor; the no-argument constructor
     * leaves them null, and addCartAnimation dereferences them.
     */
    private Context mContext;
    private ViewGroup mDetailLinearLayout;
    private View mBagBtn, bagImg;
    private ImageView targetView;

    public AddCartAnimation() {
        super();
    }

    public AddCartAnimation(Context context, ViewGroup v, View mBagBtn, View bagImg) {
        mContext = context;
        mDetailLinearLayout = v;
        this.mBagBtn = mBagBtn;
        this.bagImg = bagImg;
    }

    /**
     * Reads widths and locations from mBagBtn and bagImg, so both views need to be laid out
     * already, or their widths, heights and positions read as zero.
     */
    public void addCartAnimation() {
        targetView = new ImageView(mContext);
        targetView.setBackgroundResource(R.drawable.jump_ball);

        // Measuring with zero (UNSPECIFIED) specs fills getMeasuredWidth/Height from the
        // background drawable before any layout pass, so the ball can be centered below.
        targetView.measure(0, 0);
        mDetailLinearLayout.addView(targetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 获取要添加小球的宽度和高度
        final int tagWidth = targetView.getMeasuredWidth();
        final int tagHeight = targetView.getMeasuredHeight();

        // 获得view的宽高
        final int width = mBagBtn.getWidth();
        final int height = mBagBtn.getHeight();

        // 起点坐标数组
        final int[] location_start = new int[2];
        mBagBtn.getLocationInWindow(location_start);
        // Centers the ball on the button using integer division: for a button at x=100, width 80
        // and a 20-wide ball, startX = 100 + 30 = 130; startY is shifted up a further 60 pixels.
        final float startX = location_start[0] + (width - tagWidth) / 2;
        final float startY = location_start[1] + (height - tagHeight) / 2 - 60;

        // 终点坐标数组
        final int[] location_end = new int[2];
        bagImg.getLocationInWindow(location_end);

        // Centers the ball on bagImg in the same way, with the same 60-pixel upward shift, so the
        // flight ends on that view.
        final float endX = location_end[0] + (bagImg.getWidth() - tagWidth) / 2;
        final float endY = location_end[1] + (bagImg.getHeight() - tagHeight) / 2 - 60;

        // controlY is computed but unused; the control point passed to the curve is controlX with
        // controlY2.
        final float controlX = startX;
        final float controlY = startY - 500;
        final float controlY2 = endY + 200;
        final PointF startF = new PointF(startX, startY);
        // The control point keeps the start's x and sits 200 pixels below the end's y, which bends
        // the path toward those coordinates.
        final PointF controlF2 = new PointF(controlX, controlY2);

        final PointF endF = new PointF(endX, endY);
        startBezierAnimation(targetView, startF, controlF2, endF);
    }

    // 画贝塞尔曲线动画
    private void startBezierAnimation(ImageView targetView, PointF startF, PointF controlF, PointF endF) {
        final ImageView smallBall = targetView;

        AnimatorSet anim_set = new AnimatorSet();

        // The animator interpolates between startF and endF, but BezierEvaluator turns each
        // fraction into a point on the curve through controlF; the linear interpolator keeps that
        // fraction proportional to elapsed time.
        ValueAnimator bezierValueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlF), startF, endF);
        bezierValueAnimator.setRepeatCount(0);
        bezierValueAnimator.setTarget(smallBall);
        bezierValueAnimator.setInterpolator(new LinearInterpolator());
        bezierValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF currentF = (PointF) animation.getAnimatedValue();

                // Positions come from getLocationInWindow, so setX/setY apply window-space values
                // to the ball inside the container.
                smallBall.setX(currentF.x);
                smallBall.setY(currentF.y);
            }
        });

        // Three keyframes shrink the ball from full size to 0.8 at the midpoint and to 0.3 at the
        // end, in step with the flight.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(smallBall, "scaleX", 1.0f, 0.8f, 0.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(smallBall, "scaleY", 1.0f, 0.8f, 0.3f);
        anim_set.playTogether(bezierValueAnimator, scaleX, scaleY);
        anim_set.setDuration(1000);
        anim_set.start();

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(bagImg, "scaleX", 1.0f, 1.5f, 1.0f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(bagImg, "scaleY", 1.0f, 1.5f, 1.0f);
        final AnimatorSet anim_set2 = new AnimatorSet();
        anim_set2.playTogether(scaleX2, scaleY2);
        anim_set2.setDuration(400);
        // A 600 ms delay plus 400 ms duration makes this pulse end at 1000 ms, the same moment the
        // 1000 ms flight ends.
        anim_set2.setStartDelay(600);

        anim_set2.start();

        anim_set2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The ball is removed when the pulse ends, not when the flight ends, so the
                // container gets back to its own children once both finish.
                mDetailLinearLayout.removeView(smallBall);

                // The dialog appears only when the cart holds exactly one item and the
                // "FirstAddCart" flag is unset (it defaults to true); negativeClick opens the cart
                // and positiveClick does nothing.
                if (CartHelper.getInstance().getCount() == 1
                        && SharedPreferencesUtil.getBooleanData(mContext, "FirstAddCart", true)) {
                    PromptManager.getInstance(mContext).showDialog(
                            mContext.getResources().getString(R.string.shopping_prompt),
                            mContext.getResources().getString(R.string.know),
                            mContext.getResources().getString(R.string.go_to_shopping_cart),
                            new PromptManager.OnClickBtnCallback() {

                                @Override
                                public void negativeClick() {
                                    CartHelper.openCartActivity(mContext);
                                }

                                @Override
                                public void positiveClick() {
                                }

                            });
                }
                // The flag is cleared after every pulse whether or not the dialog appeared, so the
                // prompt can show at most once.
                SharedPreferencesUtil.saveBooleanData(mContext, "FirstAddCart", false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    // 工具方法。计算二次贝塞尔曲线上的点
    class BezierEvaluator implements TypeEvaluator<PointF> {

        private float controlX;
        private float controlY;
        public BezierEvaluator(PointF controlF) {
            controlX = controlF.x;
            controlY = controlF.y;

        }

        @Override
        public PointF evaluate(float t, PointF startF, PointF endF) {
            // Standard quadratic Bezier: at t=0 it returns startF, at t=1 endF; at t=0.5 with
            // start x 130, control x 130 and end x 500, x = 0.25·130 + 0.5·130 + 0.25·500 = 222.5.
            float oneMinusT = 1 - t;
            // A new PointF is returned each frame, so no instance is shared between frames.
            PointF tempF = new PointF();
            PointF controlF = new PointF();
            controlF.set(controlX, controlY);

            tempF.x = oneMinusT * oneMinusT * (startF.x) + 2 * t * oneMinusT * controlF.x + t * t * (endF.x);
            tempF.y = oneMinusT * oneMinusT * (startF.y) + 2 * t * oneMinusT * controlF.y + t * t * (endF.y);
            return tempF;
        }

    }
}
