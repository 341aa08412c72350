/*
 * A callback that receives a SwipeMenu to fill in through create.
 */
package com.synerel.vszd.view.swipemenulist;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
