/*
 * Keeps one fade-in-and-swing animation per tag view and plays or stops them as a group. addAnim
 * stores the view, its AnimatorSet and its rotation animator at the same index in three parallel
 * lists. startAnim walks the views and sets by that index, and closeAnim cancels the rotations.
 * The lists are created on the first non-null view, so start or close before then does nothing.
 */
package com.synerel.vszd.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class TagAnimSet {
    private ArrayList<AnimatorSet> animatorSets;
    private ArrayList<ObjectAnimator> animatorExits;
    private ArrayList<View> views;
    private int bitWidth;
    private int bitHeight;

    public void addAnim(final View viewTag, float pivotX, float pivotY){
        if(viewTag == null){
            return;
        }

        if(animatorSets == null){
            animatorSets = new ArrayList<>();
            animatorExits = new ArrayList<>();
            views = new ArrayList<>();
        }
        viewTag.setPivotX(pivotX);
        viewTag.setPivotY(pivotY);
        // Tags start transparent, so they stay invisible until the enter fade runs.
        viewTag.setAlpha(0);
        // Swings between -33 and 33 degrees, 800 ms each way, without end, so the fade-out chained
        // after it runs only once the rotation ends.
        ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(viewTag, "rotation", new float[]{-33f, 0, 33f});
        animatorRotate.setRepeatMode(ObjectAnimator.REVERSE);
        animatorRotate.setRepeatCount(ObjectAnimator.INFINITE);
        animatorRotate.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorRotate.setDuration(800);

        ObjectAnimator animatorEnter = ObjectAnimator.ofFloat(viewTag, "alpha", new float[]{0, 1f});
        animatorEnter.setDuration(250);
        ObjectAnimator animatorExit = ObjectAnimator.ofFloat(viewTag, "alpha", new float[]{1f,0});
        animatorExit.setDuration(250);
        animatorExit.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A finished fade-out leaves the view GONE, which is why startAnim sets each view
                // VISIBLE before restarting it.
                viewTag.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animatorRotate).with(animatorEnter).before(animatorExit);

        animatorSets.add(animSet);
        // closeAnim cancels the rotation stored here, not the fade-out.
        animatorExits.add(animatorRotate);
        views.add(viewTag);
    }

    public void startAnim(){
        if (!Utils.isNull(views)){
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setVisibility(View.VISIBLE);
                animatorSets.get(i).start();
            }
        }
    }

    public void closeAnim(){
        if(animatorExits != null) {
            for (ObjectAnimator animator : animatorExits) {
                animator.cancel();
            }
        }
    }
}
