/*
 * Animates a zoomable picture between a thumbnail's on-screen rectangle and its own laid-out
 * bounds, using view scale and translation rather than the photo's zoom. Callers pass the
 * thumbnail rectangle to setOriginalInfo, then call transformIn or transformOut. Both go through
 * startTransform, which waits for onSizeChanged while the view has no size. The listener gets the
 * mode when the animation finishes.
 */
package com.synerel.vszd.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable picture that grows out of a thumbnail's on-screen rectangle (transformIn) and shrinks
 * back into it (transformOut). The listener hears the mode once each transform ends.
 */
public class SmoothZoomImageView extends PhotoView {

    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    private static final long DURATION = 300;

    private int mOriginalWidth;
    private int mOriginalHeight;
    private int mOriginalLocationX;
    private int mOriginalLocationY;
    /**
     * 0 until the first transform. Holds the mode that onSizeChanged replays when a transform had
     * to wait for layout.
     */
    private int mState = 0;
    private boolean mPending = false;
    private TransformListener mTransformListener;

    public SmoothZoomImageView(Context context) {
        super(context);
    }

    public SmoothZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The thumbnail's size and its position on screen, in pixels.
     */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        mOriginalWidth = width;
        mOriginalHeight = height;
        mOriginalLocationX = locationX;
        mOriginalLocationY = locationY;
    }

    public void transformIn() {
        startTransform(STATE_TRANSFORM_IN);
    }

    public void transformOut() {
        startTransform(STATE_TRANSFORM_OUT);
    }

    public void setOnTransformListener(TransformListener listener) {
        mTransformListener = listener;
    }

    private void startTransform(int state) {
        mState = state;
        if (getWidth() == 0 || getHeight() == 0) {
            // not laid out yet: starts in onSizeChanged
            mPending = true;
            return;
        }
        mPending = false;
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Scale and offset that make the laid-out view cover the thumbnail. For example, a 200x100
        // thumbnail at (50, 300) over a 1000x500 view at (0, 0) gives scale 0.2 on both axes, dx
        // 50 and dy 300.
        float scaleX = mOriginalWidth / (float) getWidth();
        float scaleY = mOriginalHeight / (float) getHeight();
        float dx = mOriginalLocationX - location[0];
        float dy = mOriginalLocationY - location[1];
        // With the pivot at the top-left corner, the translation lines up the two top-left corners
        // and the scale shrinks toward them.
        setPivotX(0);
        setPivotY(0);
        // the listener is dropped first, so a cancelled transform reports nothing
        animate().setListener(null);
        animate().cancel();
        // Captured so the end callback reports this animation's mode even if mState changes later.
        final int mode = state;
        if (state == STATE_TRANSFORM_IN) {
            setScaleX(scaleX);
            setScaleY(scaleY);
            setTranslationX(dx);
            setTranslationY(dy);
            animate().scaleX(1).scaleY(1).translationX(0).translationY(0);
        } else {
            // Resets the PhotoView zoom first, so the shrink starts from the whole picture rather
            // than from a zoomed-in part.
            setScale(getMinimumScale());
            animate().scaleX(scaleX).scaleY(scaleY).translationX(dx).translationY(dy);
        }
        animate().setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener clears itself, because a ViewPropertyAnimator keeps its listener,
                // and a later animate() call on this view would otherwise report again.
                animate().setListener(null);
                if (mTransformListener != null) {
                    mTransformListener.onTransformComplete(mode);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPending) {
            startTransform(mState);
        }
    }

    public interface TransformListener {
        /**
         * @param mode STATE_TRANSFORM_IN or STATE_TRANSFORM_OUT
         */
        void onTransformComplete(int mode);
    }
}
