/*
 * Holds the display settings of one swipe menu button. SwipeMenuListView copies these values into
 * views when it builds a row's menu, so changes made afterwards do not reach rows that already
 * exist.
 */
package com.synerel.vszd.view.swipemenulist;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: a background, a width in pixels and a title (size in sp).
 */
public class SwipeMenuItem {

    private Context mContext;
    private Drawable mBackground;
    private int mWidth;
    private String mTitle;
    private int mTitleSize;
    private int mTitleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setTitle(int resId) {
        // The title is looked up from a string resource at set time through the stored context.
        // Until this is called, the title stays null.
        mTitle = mContext.getString(resId);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }
}
