package com.synerel.vszd.view.swipemenulist;

import java.util.ArrayList;
import java.util.List;

/**
 * The items revealed when a row of a SwipeMenuListView is swiped left. One menu is built per
 * row, for that row's adapter view type.
 */
public class SwipeMenu {

    /**
     * Kept in adding order. SwipeRow lays the items out left to right in this order and gives each
     * its index as view id.
     */
    private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
    /**
     * This is 0 until set. SwipeRow sets it before the creator fills the menu, so a creator can
     * choose items by type.
     */
    private int mViewType;

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }
}
