/*
 * Builds a four-tab indicator from the collection_indicator layout. Each tab is a title, a number
 * and an underline view, grouped in a ViewHolder. Clicks on the four tab containers map to
 * positions 0 to 3, which go first to the registered OnCollectionChanger and then to select, which
 * highlights only that tab. The first tab starts selected. Calling select directly moves the
 * highlight without notifying the listener.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;

import java.util.ArrayList;

public class CollectionIndicator extends FrameLayout implements View.OnClickListener {
    /**
     * The count text views are public so callers can set the number shown on each tab; the same
     * objects are also held by the holders.
     */
    public TextView attentionText;
    public TextView dpText;
    public TextView proText;
    public TextView infoText;
    /**
     * Must be set through setOnCollectionChanger before any tab is tapped, because onClick calls
     * it unconditionally.
     */
    OnCollectionChanger listener;
    Context mContext;
    /**
     * Both colors must be loaded before the first ViewHolder is built, because each holder
     * constructor calls setSelected, which paints the number in one of them.
     */
    int colorClick;
    int colorNormal;
    /**
     * List order defines the positions: index 0 attention, 1 dp, 2 product, 3 info. Both onClick
     * and select rely on this order.
     */
    ArrayList<ViewHolder> arrayList = new ArrayList<ViewHolder>();

    public CollectionIndicator(Context context) {
        super(context);
        init(context);
    }

    public CollectionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollectionIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.collection_indicator, this);
        colorClick = mContext.getResources().getColor(R.color.color_fc);
        colorNormal = mContext.getResources().getColor(R.color.color_72);
        attentionText = (TextView) findViewById(R.id.attention_num);
        TextView attentionShow = (TextView) findViewById(R.id.attention_show);
        View attentionIndicator = findViewById(R.id.attention_indicator);
        // Only the first tab is built with true, so after init tab 0 is highlighted and the other
        // three show the normal color.
        arrayList.add(new ViewHolder(attentionShow, attentionText, attentionIndicator, true));

        dpText = (TextView) findViewById(R.id.dp_num);
        TextView dpShow = (TextView) findViewById(R.id.dp_show);
        View dpIndicator = findViewById(R.id.collocation_indicator);
        arrayList.add(new ViewHolder(dpShow, dpText, dpIndicator));

        proText = (TextView) findViewById(R.id.product_num);
        TextView proShow = (TextView) findViewById(R.id.product_show);
        View proIndicator = findViewById(R.id.product_indicator);
        arrayList.add(new ViewHolder(proShow, proText, proIndicator));

        infoText = (TextView) findViewById(R.id.info_num);
        TextView infoShow = (TextView) findViewById(R.id.info_show);
        View infoIndicator = findViewById(R.id.info_indicator);
        arrayList.add(new ViewHolder(infoShow, infoText, infoIndicator));

        // Click listeners go on the container views rather than the text views; onClick maps these
        // four container ids to positions.
        findViewById(R.id.attention).setOnClickListener(this);
        findViewById(R.id.dp).setOnClickListener(this);
        findViewById(R.id.product).setOnClickListener(this);
        findViewById(R.id.info).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        int id = view.getId();
        int selectID = 0;
        switch (id) {
        case R.id.attention:
            selectID = 0;
            break;
        case R.id.dp:
            selectID = 1;
            break;
        case R.id.product:
            selectID = 2;
            break;
        case R.id.info:
            selectID = 3;
            break;
        default:
            break;
        }
        // The listener is told first and the highlight moves afterwards. A click on any other id
        // leaves selectID at 0.
        listener.select(selectID);
        select(selectID);
    }

    public void setOnCollectionChanger(OnCollectionChanger listener) {
        this.listener = listener;
    }

    /**
     * Clears every holder and then selects only the one at position. A position outside 0 to 3
     * leaves all four tabs unselected.
     */
    public void select(int position) {

        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setSelected(false);
            if (i == position) {
                arrayList.get(i).setSelected(true);
            }
        }
    }

    /**
     * An inner, non-static class, so setSelected can read the enclosing view's colorClick and
     * colorNormal.
     */
    public class ViewHolder {
        public TextView title;
        public TextView number;
        public View indicator;

        public ViewHolder() {
        }

        public ViewHolder(View title, View number, View indicator) {
            this.title = (TextView) title;
            this.number = (TextView) number;
            this.indicator = indicator;
            setSelected(false);
        }

        public ViewHolder(View title, View number, View indicator,
                boolean isSelected) {
            this.title = (TextView) title;
            this.number = (TextView) number;
            this.indicator = indicator;
            setSelected(isSelected);
        }

        public void setSelected(boolean isSelected) {
            // Returns early if any of the three views is null, for example a holder made with the
            // empty constructor, leaving color and visibility untouched.
            if (title == null || number == null || indicator == null) {
                return;
            }
            if (isSelected) {
                number.setTextColor(colorClick);
                indicator.setVisibility(View.VISIBLE);
            } else {
                number.setTextColor(colorNormal);
                // INVISIBLE rather than GONE keeps the underline's space in the layout, so the tab
                // row does not shift when the selection moves.
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Receives the position, 0 to 3, of the tapped tab.
     */
    public interface OnCollectionChanger {
        public void select(int position);
    }
}
