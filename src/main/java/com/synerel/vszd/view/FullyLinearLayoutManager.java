package com.synerel.vszd.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that lets a RecyclerView inside a scrolling parent take the full size of
 * all its items. The RecyclerView in use already lays out every item at full size, so nothing
 * needs overriding.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * The superclass defaults apply: vertical orientation, not reversed.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
