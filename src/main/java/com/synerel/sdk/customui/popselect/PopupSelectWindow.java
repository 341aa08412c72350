/*
 * Shows a list in a dialog pinned to the bottom of the screen, capped at half the display height,
 * and reports the item picked. Each show call installs an adapter plus item-click and cancel
 * listeners, stored as ListView tags, then opens the dialog. One inner handler serves item clicks,
 * cancel and dismiss: it forwards to the stored listeners, dismisses after a pick and clears the
 * adapter, so the next show starts empty. The dialog is built once in the constructor and can be
 * shown again.
 */
package com.synerel.sdk.customui.popselect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.customui.R;

/**
 * Android popup window with single item selection support<br/>
 * 适用于列表选择的弹窗, 显示在底部<br/>
 * 
 * 
 */
public class PopupSelectWindow {

    private Dialog mWindowDialog;

    private FixedRelativeLayout mLayout;

    private ListView mListView;

    private CompoundListenerImpl mCompoundListenerImpl;

    private View mTitleView;
    private ViewGroup mTitleViewContainer;
    private TextView mEmptyView;

    private Context mContext;

    /**
     * These are keys for View.setTag(int, Object). Their top byte is 0xff, which setTag accepts;
     * it rejects keys whose top byte is below 2.
     */
    private final int TAG_ITEM_CLICK = 0xff000001;
    private final int TAG_CANCEL = 0xff000002;

    public PopupSelectWindow(Context context, int dialogStyle) {
        mContext = context;
        initDialog(dialogStyle);
    }

    public PopupSelectWindow(Context context) {
        this(context, R.style.SDKBaseUI_SelectPopTheme);
    }


    private void initDialog(int dialogStyle) {
        mWindowDialog = new Dialog(mContext, dialogStyle);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so the root's XML layout params are dropped; window.setLayout
        // below sizes the window instead.
        mLayout = (FixedRelativeLayout) inflater.inflate(R.layout.popup_select_window__sdk, null);
        mListView = (ListView) mLayout.findViewById(R.id.popup_select_window__sdk_lv);
        mTitleViewContainer = (ViewGroup) mLayout.findViewById(R.id.popup_select_window__sdk_title_layout);
        mTitleView = createTitleView(inflater, mTitleViewContainer);
        mTitleViewContainer.addView(mTitleView);
        mCompoundListenerImpl = new CompoundListenerImpl();
        mListView.setOnItemClickListener(mCompoundListenerImpl);

        // The cap is half the display height by integer division: 1920 gives 960, and so does
        // 1921.
        mLayout.setMaxHeight(AndroidUtils.getDisplayHeight() / 2);


        mWindowDialog.setCancelable(true);
        mWindowDialog.setCanceledOnTouchOutside(true);
        mWindowDialog.setContentView(mLayout);

        Window window = mWindowDialog.getWindow();
        // Bottom gravity with MATCH_PARENT width lays the dialog across the foot of the screen,
        // while its height follows the content.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mLayout.setClickable(true);
        mLayout.setFocusable(true);
        mLayout.setFocusableInTouchMode(true);

        // On cancel, the dialog delivers onCancel before onDismiss, so a back press or outside tap
        // runs the cancel listener and then the dismiss reset.
        mWindowDialog.setOnCancelListener(mCompoundListenerImpl);
        mWindowDialog.setOnDismissListener(mCompoundListenerImpl);

    }
    /**
     * A subclass may return a different title view, but it must then override setTitle too, since
     * the default casts the view to TextView.
     */
    protected View createTitleView(LayoutInflater inflater, ViewGroup titleViewContainer){
        return inflater.inflate(R.layout.popup_select_window_title__sdk, titleViewContainer, false);
    }

    protected void setTitle(View titleView, CharSequence title){
        ((TextView)titleView).setText(title);
    }

    /**
     * No title is set, so any title from an earlier show stays in place.
     */
    public PopupSelectWindow show(BaseAdapter adapter,
                                  OnItemClickListener listener) {

        return show(adapter, listener, null);
    }


    public PopupSelectWindow show(CharSequence title,
                                  BaseAdapter adapter,
                                  OnItemClickListener listener) {

        return show(title, adapter, listener, null);
    }


    /**
     * A null listener works: the handler checks the tag's type before calling it, so a null is
     * skipped and the dialog still closes on a pick.
     */
    public PopupSelectWindow show(BaseAdapter adapter,
                                  OnItemClickListener listener,
                                  OnCancelListener cancelListener) {
        mListView.setAdapter(adapter);
        // Listeners are kept in tags on the list view, and the inner handler reads them back when
        // events arrive.
        mListView.setTag(TAG_ITEM_CLICK, listener);
        mListView.setTag(TAG_CANCEL, cancelListener);
        mWindowDialog.show();
        return this;
    }
    public PopupSelectWindow show( CharSequence title, BaseAdapter adapter,
                                  OnItemClickListener listener,
                                  OnCancelListener cancelListener) {
        setTitle(mTitleView, title);
        mListView.setAdapter(adapter);
        mListView.setTag(TAG_ITEM_CLICK, listener);
        mListView.setTag(TAG_CANCEL, cancelListener);
        mWindowDialog.show();
        return this;
    }



    public void dismiss() {
        mWindowDialog.dismiss();
    }

    public boolean isShowing() {
        return mWindowDialog.isShowing();
    }


    private class CompoundListenerImpl implements OnItemClickListener, OnDismissListener, OnCancelListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Object listenerObj = mListView.getTag(TAG_ITEM_CLICK);
            OnItemClickListener listener;
            if (listenerObj instanceof OnItemClickListener) {
                listener = (OnItemClickListener) listenerObj;
                listener.onItemClick(parent, view, position, id);
            }

            // Dismiss runs after the caller's listener, so the adapter is still set while that
            // listener runs; onDismiss then clears it.
            dismiss();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Only the click tag is cleared here. The cancel tag stays until onCancel clears it or
            // the next show overwrites it.
            mListView.setTag(TAG_ITEM_CLICK, null);
            // Dropping the adapter releases the data between shows; each show sets a fresh one.
            mListView.setAdapter(null);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            Object listenerObj = mListView.getTag(TAG_CANCEL);
            OnCancelListener listener;
            if (listenerObj instanceof OnCancelListener) {
                listener = (OnCancelListener) listenerObj;
                listener.onCancel(dialog);
            }
            mListView.setTag(TAG_CANCEL, null);
            mListView.setAdapter(null);
        }

    }
}
