package com.synerel.vszd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;

/**
 * Full-screen confirm popup: confirm runs the caller's listener, cancel or a tap above the panel
 * closes it.
 */
public class ClearCacheWindow extends PopupWindow {

    private View mMenuView;
    private Button clearCache;
    private Button btn_cancel;


    /**
     * @param context       Activity
     * @param layoutId      layout inflated as the popup window's view
     * @param itemsOnClick  click listener of the confirm button
     */
    public ClearCacheWindow(Activity context, int layoutId, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When the layout id fails this check nothing is inflated, and the window is left without
        // content or listeners.
        if (!Utils.isNull(layoutId)) {
            mMenuView = inflater.inflate(layoutId, null);

            // The layout must contain confirm, cancle and pop_layout ids, or these lookups and the
            // touch handler fail.
            clearCache = (Button) mMenuView.findViewById(R.id.confirm);
            btn_cancel = (Button) mMenuView.findViewById(R.id.cancle);
            // cancel button closes the window
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // dismiss popwindow
                    dismiss();
                }
            });
            // confirm button listener
            clearCache.setOnClickListener(itemsOnClick);

            // Set the view of the popup window
            this.setContentView(mMenuView);
            // set width
            this.setWidth(LayoutParams.MATCH_PARENT);
            // set height
            this.setHeight(LayoutParams.MATCH_PARENT);
            // make the window focusable
            this.setFocusable(true);
            // set the animation
            this.setAnimationStyle(R.style.AnimBottom);
            // semi-transparent background
            ColorDrawable dw = new ColorDrawable(0x80000000);
            // A background drawable is needed for the popup to take outside touches and the back
            // key.
            this.setBackgroundDrawable(dw);
            // touching the area above the popup layout dismisses the window
            mMenuView.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {

                    // The panel's top edge is read on each touch, so it follows layout changes.
                    int height = mMenuView.findViewById(R.id.pop_layout)
                            .getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Only a release above the panel dismisses; touches inside it still reach
                        // its buttons.
                        if (y < height) {
                            dismiss();
                        }
                    }
                    // Consuming every touch keeps it from reaching views behind the popup.
                    return true;
                }
            });
        }

    }
}
