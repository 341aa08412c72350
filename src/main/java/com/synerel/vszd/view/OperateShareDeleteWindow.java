/*
 * Shows a popup with share and delete entries just below an anchor view. A tap on either entry is
 * forwarded to an optional OperateListener, and then the popup closes. init builds the content
 * once from the constructor, show places the popup, and onClick relays the tap and closes it.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;

public class OperateShareDeleteWindow implements View.OnClickListener {

    private Context mContext;

    private PopupWindow popupWindow;
    private View share;
    private View delete;

    private OperateListener mOperateListener;

    public OperateShareDeleteWindow(Context context) {
        this(context, null);
    }

    public OperateShareDeleteWindow(Context context, OperateListener operateListener) {
        mContext = context;
        mOperateListener = operateListener;
        init();
    }

    public void init() {
        this.popupWindow = new PopupWindow();

        View view = LayoutInflater.from(mContext).inflate(R.layout.operate_share_delete, null);

        share = view.findViewById(R.id.ll_share);
        delete = view.findViewById(R.id.ll_delete);

        share.setOnClickListener(this);
        delete.setOnClickListener(this);

        popupWindow.setContentView(view);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        //点其他区域关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void show(View view) {
        // Does nothing when the anchor is null or the popup is already open, so repeated calls
        // cannot stack it.
        if (!Utils.isNull(view) && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
        }
    }

    public void show(View view, int xDis, int yDis) {
        // Falls back to the plain drop-down position when Utils.isNull flags either offset.
        if (Utils.isNull(xDis) || Utils.isNull(yDis)) {
            show(view);
        } else {
            if (!Utils.isNull(view) && !popupWindow.isShowing()) {
                popupWindow.showAsDropDown(view, xDis, yDis);
            }
        }
    }


    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.ll_share:
                // The listener may be absent until setOperateListener supplies it, as with the
                // one-argument constructor, hence the guard.
                if (!Utils.isNull(mOperateListener)) {
                    mOperateListener.share();
                }
                break;
            case R.id.ll_delete:
                if (!Utils.isNull(mOperateListener)) {
                    mOperateListener.delete();
                }
                break;
            default:
                break;
        }
        // Runs for every tap, including ids not matched above, and always after the listener call.
        popupWindow.dismiss();
    }

    public void setOperateListener(OperateListener operateListener) {
        this.mOperateListener = operateListener;
    }

    public interface OperateListener {
        void share();
        void delete();
    }
}
