// Stand-in for recyclerview-v7's StaggeredGridLayoutManager (android.support.v7.widget), not the vendor's
// code: the items are laid out in a single line in the given orientation; the span count is not used.
package android.support.v7.widget;

import android.widget.LinearLayout;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mOrientation = orientation;
    }
}
