/*
 * Flies a ball image in a curved arc from one button to a cart icon, shrinking it on the way. It
 * then pulses the cart and, when the pulse ends, removes the ball and may show a one-time prompt.
 * addCartAnimation adds the ball to the supplied layout and works out window coordinates for the
 * start, the end and a control point. startBezierAnimation runs the flight and the cart pulse, and
 * BezierEvaluator turns each animation fraction into a point on the curve. Use the constructor
 * with arguments, because the no-argument one leaves every field null.
 */
package com.synerel.vszd.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.synerel.vszd.R;
import com.synerel.vszd.helper.CartHelper;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.SharedPreferencesUtil;

public class OneKeyShopAddCartAnimation {

    private Context mContext;
    private View bagImg;
    private View mBagBtn;
    private ViewGroup mDetailLinearLayout;
    private ImageView targetView;

    public OneKeyShopAddCartAnimation(){

    }

    public OneKeyShopAddCartAnimation(Context context, ViewGroup linearLayout, View bagBtn, View bagImg) {
        mContext = context;
        mDetailLinearLayout = linearLayout;
        mBagBtn = bagBtn;
        this.bagImg = bagImg;
    }

    public void addCartAnimation() {

        //弹球
        targetView = new ImageView(mContext);
        targetView.setBackgroundResource(R.drawable.jump_ball);
        // Measuring with a zero spec (unspecified) gives the ball its natural size before any
        // layout pass, so tagWidth and tagHeight can be used right away.
        targetView.measure(0, 0);
        mDetailLinearLayout.addView(targetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int tagWidth = targetView.getMeasuredWidth();
        int tagHeight = targetView.getMeasuredHeight();
        int width = mBagBtn.getWidth();
        int height = mBagBtn.getHeight();
        int[] point = new int[2];
        mBagBtn.getLocationInWindow(point);//获取左侧弹球的位置
        // Centres the ball over the button using integer division, so a 101 px button and a 40 px
        // ball give an offset of 30. The ball is then lifted 60 px above centre.
        float startX = point[0] + (width - tagWidth) / 2;
        float startY = point[1] + (height - tagHeight) / 2 - 60;

        // 获取最终弹球的坐标值
        width = bagImg.getWidth();
        height = bagImg.getHeight();
        bagImg.getLocationInWindow(point);
        float endX = point[0] + (width - tagWidth) / 2;
        float endY = point[1] + (height - tagHeight) / 2 - 60;

        // 计算出控制点的坐标
        float controlX = (startX + endX) / 2;
        // Placing the control point midway across and 500 px above the start bends the path into
        // an upward arc.
        float controlY = startY - 500;
        PointF startPoint = new PointF(startX, startY);
        PointF controlPoint = new PointF(controlX, controlY);
        PointF endPoint = new PointF(endX, endY);
        startBezierAnimation(targetView, startPoint, controlPoint, endPoint);
    }

    private void startBezierAnimation(final ImageView targetView, PointF startPoint, PointF controlPoint, PointF endPoint) {
        final AnimatorSet animSet = new AnimatorSet();
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), startPoint, endPoint);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setTarget(targetView);
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF pointF = (PointF) valueAnimator.getAnimatedValue();
                targetView.setX(pointF.x);
                targetView.setY(pointF.y);
            }
        });

        // 设置组合动画一起执行（位移+缩放）
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 0.8f, 0.3f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 0.8f, 0.3f);

        // The set's 1000 ms duration applies to all three animators, so the ball moves and shrinks
        // in step, from 1.0 to 0.8 to 0.3 with the keyframes evenly spread.
        animSet.playTogether(valueAnimator, animScaleX, animScaleY);
        animSet.setDuration(1000);
        animSet.start();

        //购物车抖动效果
        ScaleAnimation cartAnimScale = new ScaleAnimation(1, 1.5f, 1, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // The cart grows to 1.5 times its size around its centre over 4000 ms, starting 600 ms in,
        // so it begins while the ball is still flying.
        cartAnimScale.setDuration(4000);
        cartAnimScale.setStartOffset(600);
        bagImg.startAnimation(cartAnimScale);
        cartAnimScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ball is removed only here, when the cart pulse ends, and not when its own
                // flight ends.
                mDetailLinearLayout.removeView(targetView);
                //第一次加入购物车时，弹出提醒
                if (CartHelper.getInstance().getCount() == 1 && SharedPreferencesUtil.getBooleanData(mContext, "FirstAddCart", true)) {
                    PromptManager.getInstance(mContext).showDialog(mContext.getResources().getString(R.string.shopping_prompt)
                            , mContext.getResources().getString(R.string.know)
                            , mContext.getResources().getString(R.string.go_to_shopping_cart)
                            , new PromptManager.OnClickBtnCallback() {
                                @Override
                                public void positiveClick() {
                                }

                                @Override
                                public void negativeClick() {
                                    // Only this callback acts, and it opens the cart screen.
                                    CartHelper.openCartActivity(mContext);
                                }
                            });
                }
                // The flag is cleared after every pulse, whether or not the prompt was shown, so
                // the prompt can only appear at the end of the first completed pulse.
                SharedPreferencesUtil.saveBooleanData(mContext, "FirstAddCart", false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    class BezierEvaluator implements TypeEvaluator<PointF> {

        private float controlX;
        private float controlY;

        public BezierEvaluator(PointF point) {
            this.controlX = point.x;
            this.controlY = point.y;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue,
                               PointF endValue) {
            float timeLeft = 1.0f - fraction;
            PointF point = new PointF();
            PointF controlPoint = new PointF();
            controlPoint.set(controlX, controlY);

            // Quadratic Bezier: (1-t)^2 times start, plus 2(1-t)t times control, plus t^2 times
            // end. At t = 0.5 with start y 800, control y 300 and end y 800, this gives 200 + 150
            // + 200 = 550.
            point.x = timeLeft * timeLeft * startValue.x
                    + 2 * timeLeft * fraction * controlPoint.x + fraction
                    * fraction * endValue.x;
            point.y = timeLeft * timeLeft * startValue.y
                    + 2 * timeLeft * fraction * controlPoint.y + fraction
                    * fraction * endValue.y;

            return point;
        }
    }
}
