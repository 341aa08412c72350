/*
 * A FrameLayout that slides up or down by animating its bottom margin, and keeps an optional
 * tracking view above its top edge. popUp and popDown both go through startPopAnimation, which
 * saves the current margin as a baseline and passes each animated offset to updateBottomMargin;
 * that method also moves the tracking view. When the animation ends, the sign of the distance sets
 * isPop and the PopStateListener is told. Call setNormalShowHeight after layout, because it reads
 * getHeight to set both the resting margin and how far later pops travel.
 */
package com.synerel.vszd.view.popview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 自定义FrameLayout控件，增加popUp/popDown方法使得FrameLayout可以从上往下或从下往上弹出。
 */
public class PopFrameLayoutView extends FrameLayout implements PopFuncInterface {

    final int POP_DISTANCE = 175;//弹出距离

    int popDistance = 0;////实际弹出距离，POP_DISTANCE是默认距离，一般情况下popDistance的值等于POP_DISTANCE
    int curBottomMargin = 0;         //当前的底边距
    ValueAnimator animator = null;   //窗口弹出动画器

    protected boolean isPop = false;//记录当前控件状态标志：是否出现
    protected View trackingView = null; //需要在弹出的同时处于同步偏移位移处理的控件，一般是按钮
    PopStateListener listener = null;


    public PopFrameLayoutView(Context context) {
        super(context);
        init();
    }

    public PopFrameLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * One animator is built here and reused for every pop; dip2px turns the 175 dp default into
     * pixels for this screen.
     */
    protected void init() {
        popDistance = dip2px(getContext(), POP_DISTANCE);
        animator = new ValueAnimator();
        animator.setTarget(this);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500);
    }

    @Override
    public void popUp() {
        startPopAnimation(popDistance);
    }

    @Override
    public void popDown() {
        startPopAnimation(-popDistance);
    }

    /**
     * Sets the resting margin and the pop distance. For example, with a view height of 800, height
     * 200 and hidebarHeight 50, the margin becomes -550 and popDistance 600, so a popUp ends at
     * margin 50 and a popDown returns it to -550.
     */
    public void setNormalShowHeight(int height,int hidebarHeight) {
        // The baseline must be reset here because updateBottomMargin adds curBottomMargin to the
        // value it is given.
        curBottomMargin = 0;
        updateBottomMargin(-(this.getHeight() - height-hidebarHeight));
        popDistance = this.getHeight() - height;
    }

    @Override
    public boolean isPopUp() {
        return this.isPop;
    }

    /**
     * The replacement does not get the interpolator or duration from init, and startPopAnimation
     * strips all of its listeners before each run.
     */
    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    /**
     * Calls made while an animation is running are dropped, so a second pop cannot start from a
     * margin that is halfway through a move.
     */
    public void startPopAnimation(final int parm) {
        if (!animator.isRunning()) {
            // The margin at the start of the run is the baseline; the animator moves from 0 to
            // parm and each frame sets the margin to baseline plus the current value.
            curBottomMargin = getBottomMargin();
            animator.setFloatValues(0f, parm);
            // The same animator is reused, so listeners from earlier runs must be removed, or each
            // frame would be applied several times with old values of parm.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float value = (Float) animation.getAnimatedValue();
                    updateBottomMargin((int) value);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    // A zero distance counts as popped down.
                    if(parm > 0){
                        isPop = true;
                    }else{
                        isPop = false;
                    }
                    if(listener!=null){
                        listener.onPopEnd(PopFrameLayoutView.this, isPop);
                    }
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
            animator.start();
        }
    }

    protected void updateBottomMargin(int bottomMargin) {
        // The cast to MarginLayoutParams needs layout params that carry margins.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        lp.bottomMargin = curBottomMargin + bottomMargin;
        this.setLayoutParams(lp);
        if (trackingView != null) {
            updateTrackingViewPosition(this.getY());
        }
    }

    public void setTrackingView(View trackingView) {
        this.trackingView = trackingView;
    }

    public void updateTrackingViewPosition(float popViewTopPosition) {
        // The tracking view moves only once its bottom edge reaches or passes this view's top
        // edge; above that line it is left where it is.
        float bottomPosi = trackingView.getY() + trackingView.getHeight();
        if (bottomPosi >= popViewTopPosition) {
            // Puts the tracking view 50 px above the top edge; with the top at 600 and a height of
            // 100, newY is 450.
            float newY = popViewTopPosition  - 50 - trackingView.getHeight();
            trackingView.setY(newY);
        }
    }

    protected int getBottomMargin() {
        // The cast throws ClassCastException unless the parent supplies
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
        return lp.bottomMargin;
    }

    public int getShowHeight() {
        // A negative margin lowers the shown height: a height of 800 with a margin of -550 gives
        // 250.
        return this.getHeight() + getBottomMargin();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 175 dp at
        // density 1.5 gives 262.5 + 0.5, which becomes 263.
        return (int) (dpValue * scale + 0.5f);
    }


    public void setPopStateListener(PopStateListener listener) {
        this.listener = listener;
    }
}
