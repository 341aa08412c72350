package com.synerel.vszd.view.swipemenulist;

import android.content.Context;
import android.util.AttributeSet;

import com.synerel.vszd.view.XListView;

/**
 * The order lists' pull-to-refresh / load-more list. No caller gives it a swipe menu, so it is an
 * XListView under this name (a layout holding it also serves callers that cast to XListView).
 */
public class XSwipeMenuListView extends XListView {

    public XSwipeMenuListView(Context context) {
        super(context);
    }

    /**
     * Inflation from a layout uses this constructor, and the attributes go to XListView.
     */
    public XSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same callbacks as XListView's listener.
     */
    public interface IXListViewListener extends XListView.IXListViewListener {
    }
}
