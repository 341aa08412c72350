/*
 * Wraps the caller's adapter so each list row is a SwipeRow, which holds the adapter's view with a
 * menu laid out past its right edge, and slides rows with scrollTo to reveal that menu. Touch
 * handling runs in two stages. A down event records the touched row and closes any other open row.
 * A mostly horizontal move beyond the touch slop then turns the gesture into a swipe that this
 * view consumes. On release the row snaps open or shut, and mOpenRow tracks the single open row so
 * the next touch elsewhere can close it.
 */
package com.synerel.vszd.view.swipemenulist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows slide left to show a menu built by a SwipeMenuCreator. Each menu item view
 * has its index as id and its title TextView as tag.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /** When set, rows bound again by the adapter (e.g. after a data change) close their menu. */
    private boolean mAutoRefresh;

    /**
     * How far a finger must move before the motion can count as a swipe, scaled to the display by
     * ViewConfiguration.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * True from a successful startSwipe until the next up, cancel or down event. While it is set,
     * onTouchEvent moves mTouchRow itself instead of passing events to ListView.
     */
    private boolean mSwiping;
    private SwipeRow mTouchRow;
    /**
     * The one row left open after a release. It is cleared when a touch elsewhere or a menu click
     * closes that row.
     */
    private SwipeRow mOpenRow;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setAutoRefreshFlag(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list sees only the wrapper, so every row it shows comes from MenuAdapter.getView.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on a qualifying move takes the gesture from the touched child, which
        // receives a cancel; the remaining events of the gesture go to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // without a touchable child the gesture comes here directly, so a swipe can start here too
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (!mSwiping && ev.getAction() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // ListView has been treating this gesture as a scroll or a press, so a copied cancel
            // event makes it drop that state before this view takes over the rest of the gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        // Until a swipe starts, every event goes to ListView, so vertical scrolling and item
        // clicks work as usual.
        if (!mSwiping) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // The scroll offset grows as the finger moves left from where the swipe began. With a
            // start scroll of 0 and the finger 60 px to the left, x is 60, and the clamp to
            // 0..mMenuWidth keeps the row from moving right or past its menu.
            int x = mTouchRow.mStartScroll - (int) (ev.getX() - mDownX);
            mTouchRow.scrollTo(Math.max(0, Math.min(mTouchRow.mMenuWidth, x)), 0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // past half the menu width it stays open, else it closes
            boolean open = mTouchRow.getScrollX() > mTouchRow.mMenuWidth / 2;
            // With a menu 200 wide the halfway mark is 100. Released at scroll 101, the row snaps
            // to 200; at 100 it snaps shut, because the comparison is strict.
            mTouchRow.scrollTo(open ? mTouchRow.mMenuWidth : 0, 0);
            mOpenRow = open ? mTouchRow : null;
            mSwiping = false;
            break;
        }
        return true;
    }

    /**
     * Notes the touched row; an open menu of another row closes.
     */
    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // Off any row, pointToPosition gives INVALID_POSITION. The computed child index is then
        // out of range and getChildAt returns null, which leaves mTouchRow null; header or footer
        // views are not SwipeRows either.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        View child = getChildAt(position - getFirstVisiblePosition());
        mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
        // A touch anywhere outside the open row closes it at once, before the gesture is judged,
        // and that includes a touch on empty space.
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    /**
     * Starts a swipe once the finger has moved sideways (more than up or down) on a row with a menu.
     */
    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        // Rows whose menu has no items have width 0 and never swipe. The horizontal distance must
        // exceed both the slop and the vertical distance, so diagonal drags stay list scrolls.
        if (mTouchRow != null && mTouchRow.mMenuWidth > 0 && Math.abs(dx) > mTouchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mSwiping = true;
            // Starting from the current scroll lets a swipe on a row that is already open close it
            // by dragging right.
            mTouchRow.mStartScroll = mTouchRow.getScrollX();
            // Resetting mDownX makes later moves measure from this point, so the row does not jump
            // by the slop distance when the swipe begins.
            mDownX = ev.getX();
            return true;
        }
        return false;
    }

    public interface OnMenuItemClickListener {
        /**
         * @return true to keep the menu open, false to close it
         */
        boolean onMenuItemClick(View v, int position, SwipeMenu menu, int index);
    }

    /**
     * A list row: the adapter's view at full width with the menu laid out to its right.
     */
    private class SwipeRow extends ViewGroup {
        /**
         * Set by setContent before the first measure; onMeasure and onLayout use it without a null
         * check.
         */
        View mContent;
        final LinearLayout mMenuView;
        final SwipeMenu mMenu;
        /**
         * Sum of the item widths, fixed at construction. The menu view is measured and laid out at
         * exactly this width, and scrolling is clamped to it.
         */
        int mMenuWidth;
        int mStartScroll;
        /**
         * Adapter position last bound to this row. Menu clicks report it, and getView compares
         * against it to decide whether a reused row must close.
         */
        int mPosition;

        SwipeRow(Context context, int viewType) {
            super(context);
            mMenu = new SwipeMenu();
            mMenu.setViewType(viewType);
            // Without a creator the menu stays empty, mMenuWidth stays 0, and the row can never be
            // swiped.
            if (mMenuCreator != null) {
                mMenuCreator.create(mMenu);
            }
            mMenuView = new LinearLayout(context);
            int index = 0;
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                mMenuView.addView(createItemView(context, item, index++),
                        new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
                mMenuWidth += item.getWidth();
            }
            addView(mMenuView);
        }

        private View createItemView(Context context, SwipeMenuItem item, final int index) {
            LinearLayout itemView = new LinearLayout(context);
            itemView.setId(index);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundDrawable(item.getBackground());
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextSize(item.getTitleSize());
            title.setTextColor(item.getTitleColor());
            itemView.addView(title);
            itemView.setTag(title);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing listener counts as false, so after a click the menu closes unless
                    // a listener returns true.
                    boolean keepOpen = mOnMenuItemClickListener != null
                            && mOnMenuItemClickListener.onMenuItemClick(SwipeRow.this, mPosition, mMenu, index);
                    if (!keepOpen) {
                        scrollTo(0, 0);
                        // mOpenRow is cleared only when it points at this row, so closing this
                        // menu never loses track of a different open row.
                        if (mOpenRow == SwipeRow.this) mOpenRow = null;
                    }
                }
            });
            return itemView;
        }

        void setContent(View content) {
            // Returning early when the adapter hands back the same view avoids removing and
            // re-adding it on every bind.
            if (content == mContent) return;
            if (mContent != null) removeView(mContent);
            mContent = content;
            // Index 0 keeps the content ahead of the menu view that the constructor added.
            addView(content, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content gets exactly the row width, and its height sets the row height. The menu
            // is forced to that height so its buttons fill the row.
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            int height = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            mContent.layout(0, 0, width, mContent.getMeasuredHeight());
            // The menu sits just past the right edge, outside the row bounds, and only comes into
            // view as scrollTo shifts the row's contents left.
            mMenuView.layout(width, 0, width + mMenuWidth, mMenuView.getMeasuredHeight());
        }
    }

    /**
     * Wraps the caller's adapter so every row is a SwipeRow.
     */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Passing change notices through keeps the ListView, which observes this wrapper,
            // informed when the caller's adapter changes.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // Passing the view types through lets ListView recycle a SwipeRow only into rows of
            // the same type. This matters because each menu was built for the view type given at
            // construction.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // The row's current content goes to the caller's adapter as its convertView, so
                // the caller can rebind that view in place.
                row.setContent(mAdapter.getView(position, row.mContent, row));
                // A recycled row arriving for a different position is closed. With mAutoRefresh
                // set, a row rebound at the same position closes too.
                if (mAutoRefresh || row.mPosition != position) {
                    row.scrollTo(0, 0);
                }
            } else {
                // A new row builds its menu once, from the item's view type; later rebinds reuse
                // that menu unchanged.
                row = new SwipeRow(parent.getContext(), mAdapter.getItemViewType(position));
                row.setContent(mAdapter.getView(position, null, row));
            }
            row.mPosition = position;
            return row;
        }
    }
}
