package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.synerel.vszd.utils.PromptManager;

/**
 * Root layout of the product detail page. The add-to-cart ball flies inside it, and the
 * first-add prompt is shown over it.
 */
public class ProductDetailView extends RelativeLayout {

    public ProductDetailView(Context context) {
        super(context);
    }

    public ProductDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Closes the prompt dialog shown over the page, if any.
     */
    public void hideDialog() {
        PromptManager.getInstance(getContext()).closeDialog();
    }

    /**
     * Frees the drawing caches while the page is not visible.
     */
    public void recycle() {
        for (int i = 0; i < getChildCount(); i++) {
            // Only direct children are covered; deeper descendants keep their caches.
            getChildAt(i).destroyDrawingCache();
        }
        destroyDrawingCache();
    }

    /**
     * Stops every animation running on the page's views.
     */
    public void stopAllShow() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
            // clearAnimation stops Animation objects and cancel stops property animators, so both
            // kinds end. This reaches direct children only.
            getChildAt(i).animate().cancel();
        }
        clearAnimation();
    }
}
