// Stand-in for recyclerview-v7's DefaultItemAnimator (android.support.v7.widget), not the vendor's code:
// the stand-in RecyclerView does not animate, so this carries nothing.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
