// Stand-in for recyclerview-v7's RecyclerView (android.support.v7.widget), not the vendor's code: a plain
// view that, once it has both an adapter and a layout manager, creates and binds a holder for every
// adapter item and lays the item views out in one LinearLayout inside a ScrollView (vertical) or a
// HorizontalScrollView (horizontal, per the layout manager's orientation). Nothing is recycled or
// animated; adapter change notifications lay every item out again.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Unlike the library's RecyclerView, which extends ViewGroup and binds holders only for items in
 * view, this FrameLayout rebuilds its one child list in layoutItems on every setAdapter,
 * setLayoutManager or adapter notification. With either the adapter or the layout manager null, it
 * only empties that list. The library's fixed-size hint and item animator are ignored here.
 */
public class RecyclerView extends FrameLayout {

    private Adapter<?> mAdapter;
    private LayoutManager mLayout;
    private LinearLayout mItems;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(ItemAnimator animator) {
    }

    /**
     * The library throws IllegalArgumentException when the layout manager is already attached to
     * another RecyclerView; this stub does not check.
     */
    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        layoutItems();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        layoutItems();
    }

    void layoutItems() {
        if (mAdapter == null || mLayout == null) {
            if (mItems != null) {
                mItems.removeAllViews();
            }
            return;
        }
        int orientation = mLayout.mOrientation;
        if (mItems == null || mItems.getOrientation() != orientation) {
            removeAllViews();
            FrameLayout scroller;
            mItems = new LinearLayout(getContext());
            mItems.setOrientation(orientation);
            if (orientation == LinearLayout.HORIZONTAL) {
                scroller = new HorizontalScrollView(getContext());
                scroller.addView(mItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            } else {
                scroller = new ScrollView(getContext());
                scroller.addView(mItems, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mItems.removeAllViews();
        int count = mAdapter.getItemCount();
        for (int position = 0; position < count; position++) {
            mItems.addView(createItemView(mAdapter, position));
        }
    }

    private <VH extends ViewHolder> View createItemView(Adapter<VH> adapter, int position) {
        VH holder = adapter.onCreateViewHolder(mItems, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.layoutItems();
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        /**
         * The library's ViewHolder throws IllegalArgumentException for a null itemView; this stub
         * accepts it.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Only carries the orientation (LinearLayout.HORIZONTAL / VERTICAL) the items are laid out in. */
    public abstract static class LayoutManager {

        int mOrientation = LinearLayout.VERTICAL;
    }

    public abstract static class ItemAnimator {
    }
}
