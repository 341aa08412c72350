package com.synerel.vszd.view.shimmer;

import android.view.View;

/**
 * Shimmer support for ShimmerViewBase views.
 */
public class ShimmerViewHelper {

    /**
     * Told when a shimmer view is ready for its animation to be set up.
     */
    public interface AnimationSetupCallback {
        /**
         * target is the view that is ready; its animation is set up here.
         */
        void onSetupAnimation(View target);
    }
}
