/*
 * A ScrollView that pops up or down by animating its bottom margin over 300 ms, and keeps an
 * optional tracking view above its top edge. popUp and popDown pass a signed distance to
 * startPopAnimation, which takes the current margin as a baseline and sends each animated offset
 * to updateBottomMargin; that method also moves the tracking view. When the animation ends, the
 * sign of the distance sets isPop and the PopStateListener is notified. detachHeight lets callers
 * skip work when a measured height has not changed since the last call.
 */
package com.synerel.vszd.view.popview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * 自定义ScrollView控件，增加popUp/popDown方法使得ScrollView可以从上往下或从下往上弹出。
 */
public class PopView extends ScrollView implements PopFuncInterface {

    final int POP_DISTANCE = 175;//弹出距离

    int popDistance = 0;////实际弹出距离，POP_DISTANCE是默认距离，一般情况下popDistance的值等于POP_DISTANCE
    int curBottomMargin = 0;         //当前的底边距
    ValueAnimator animator = null;   //窗口弹出动画器

    protected int calHeight = 0;
    protected boolean isPop = false;//记录当前ScrollView状态标志：是否出现
    protected View trackingView = null; //需要在弹出的同时处于同步偏移位移处理的控件，一般是按钮
    PopStateListener listener = null;


    public PopView(Context context) {
        super(context);
        init();
    }

    public PopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * One animator is set up here and reused for every pop; the 175 dp default distance is turned
     * into pixels for this screen.
     */
    protected void init() {
        popDistance = dip2px(getContext(), POP_DISTANCE);
        animator = new ValueAnimator();
        animator.setTarget(this);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);
    }

    @Override
    public void popUp() {
        startPopAnimation(popDistance);
    }

    @Override
    public void popDown() {
        startPopAnimation(-popDistance);
    }

    //高度未变时返回true，否则记录新高度并返回false
    public boolean detachHeight(int calHeight){
        // calHeight starts at 0, so a first call with 0 returns true, while a first call with 400
        // stores 400 and returns false.
        boolean detach=false;
        if(this.calHeight == calHeight){
            detach=true;
        }else{
            this.calHeight=calHeight;
        }
        return detach;
    }

    public void setNormalShowHeight(int height, int hidebarHeight) {
        // A running animation would keep writing curBottomMargin plus its value and overwrite the
        // margin set below. Cancelling also fires onAnimationEnd, so isPop and the listener are
        // updated as if the run had finished.
        if (animator != null && animator.isRunning()){
            animator.cancel();
        }
        // This makes the new margin absolute, not relative to whatever baseline an earlier pop
        // left behind.
        curBottomMargin = 0;
        updateBottomMargin(-(this.getHeight() - height - hidebarHeight));
        // With a view height of 800, height 200 and hidebarHeight 50, the margin is set to -550
        // and popDistance to 600.
        popDistance = this.getHeight() - height;
    }

    @Override
    public boolean isPopUp() {
        return this.isPop;
    }

    /**
     * The replacement keeps its own timing, and every pop removes all of its listeners before it
     * runs.
     */
    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    /**
     * Does nothing while an animation is running, so repeated taps cannot stack moves.
     */
    public void startPopAnimation(final int parm) {
        if (!animator.isRunning()) {
            // Each frame sets the margin to this saved baseline plus the animated value, which
            // runs from 0 to parm.
            curBottomMargin = getBottomMargin();
            animator.setFloatValues(0f, parm);
            // Listeners from earlier runs are removed, or each frame would be applied once for
            // every past pop.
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
                    // parm is captured per run, so a positive distance means the view is up, and
                    // zero or a negative distance means it is down.
                    if(parm > 0){
                        isPop = true;
                    }else{
                        isPop = false;
                    }
                    if(listener!=null){
                        listener.onPopEnd(PopView.this, isPop);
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
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        // The offset is always added to the saved baseline, not to the margin from the previous
        // frame, so frames never pile up.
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
        float bottomPosi = trackingView.getY() + trackingView.getHeight();
        // The tracking view is moved only when its bottom edge touches or crosses this view's top
        // edge.
        if (bottomPosi >= popViewTopPosition) {
            // Puts the tracking view 50 px above the top edge; a top of 600 and a height of 100
            // give 450.
            float newY = popViewTopPosition - 50 - trackingView.getHeight();
            trackingView.setY(newY);
        }
    }

    protected int getBottomMargin() {
        // The parent must supply RelativeLayout.LayoutParams, or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
        return lp.bottomMargin;
    }

    public int getShowHeight() {
        // A negative bottom margin hides part of the view, so a height of 800 with a margin of
        // -550 shows 250.
        return this.getHeight() + getBottomMargin();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 rounds positive results to the nearest pixel instead of truncating them.
        return (int) (dpValue * scale + 0.5f);
    }


    public void setPopStateListener(PopStateListener listener) {
        this.listener = listener;
    }
}
