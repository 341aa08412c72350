/*
 * ViewPager that can stop responding to swipes without losing its pages.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by swipe can be switched off with setNoScroll(true).
 */
public class ViewPageSetScroll extends ViewPager {

    private boolean noScroll = false;

    public ViewPageSetScroll(Context context) {
        super(context);
    }

    public ViewPageSetScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noScroll set, touches are neither intercepted nor handled here, so they reach the
        // pages' children and a swipe never changes page. Nothing here blocks changing the page
        // from code.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
