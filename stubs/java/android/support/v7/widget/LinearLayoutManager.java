// Stand-in for recyclerview-v7's LinearLayoutManager (android.support.v7.widget), not the vendor's code:
// it only chooses whether RecyclerView lays its items out vertically or horizontally. Every item is
// always laid out at its full size, so subclasses need override nothing to measure all children.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Any value is accepted here; the library throws IllegalArgumentException for values other
     * than HORIZONTAL and VERTICAL.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }
}
