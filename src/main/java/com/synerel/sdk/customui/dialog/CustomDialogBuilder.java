/*
 * Fluent builder that stores a title, a body and up to three button specs. build then lays them
 * out top to bottom in a vertical LinearLayout: the title if set, then the custom content view or
 * else the text, then the button row. Every setter returns the builder, and the int overloads
 * resolve string resources through the stored Context. Each build call creates a new Dialog.
 */
package com.synerel.sdk.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.customui.R;

/**
 * 通用对话框：可选标题、文字或自定义内容，以及左、中、右最多三个按钮。
 * 点击按钮后对话框关闭；按钮监听为CustomDialogOnClickListener时由triggerDismiss决定是否关闭。
 */
public class CustomDialogBuilder {

    private final Context mContext;
    private CharSequence mTitle;
    private CharSequence mText;
    /**
     * -1 keeps the layout's own text gravity. Only text(int, int) changes it, and the value stays
     * if the text is replaced later.
     */
    private int mTextGravity = -1;
    private View mContentView;
    private CharSequence mLeftText, mMidText, mRightText;
    private DialogInterface.OnClickListener mLeftListener, mMidListener, mRightListener;

    public CustomDialogBuilder(Context context) {
        mContext = context;
    }

    public CustomDialogBuilder title(int strId) {
        return title(mContext.getText(strId));
    }

    public CustomDialogBuilder title(CharSequence title) {
        mTitle = title;
        return this;
    }

    public CustomDialogBuilder text(int strId) {
        return text(mContext.getText(strId));
    }

    public CustomDialogBuilder text(CharSequence text) {
        mText = text;
        return this;
    }

    /** @param gravity 文字的对齐方式，如Gravity.LEFT */
    public CustomDialogBuilder text(int strId, int gravity) {
        mTextGravity = gravity;
        return text(strId);
    }

    /** 自定义内容，代替text */
    public CustomDialogBuilder content(View contentView) {
        // Content wins over text whatever the call order, because build checks it first.
        mContentView = contentView;
        return this;
    }

    public CustomDialogBuilder leftBtn(int strId, DialogInterface.OnClickListener l) {
        return leftBtn(mContext.getText(strId), l);
    }

    /**
     * A null listener still shows the button, and a click on it only dismisses the dialog.
     */
    public CustomDialogBuilder leftBtn(CharSequence text, DialogInterface.OnClickListener l) {
        mLeftText = text;
        mLeftListener = l;
        return this;
    }

    public CustomDialogBuilder midBtn(int strId, DialogInterface.OnClickListener l) {
        return midBtn(mContext.getText(strId), l);
    }

    public CustomDialogBuilder midBtn(CharSequence text, DialogInterface.OnClickListener l) {
        mMidText = text;
        mMidListener = l;
        return this;
    }

    public CustomDialogBuilder rightBtn(int strId, DialogInterface.OnClickListener l) {
        return rightBtn(mContext.getText(strId), l);
    }

    public CustomDialogBuilder rightBtn(CharSequence text, DialogInterface.OnClickListener l) {
        mRightText = text;
        mRightListener = l;
        return this;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomUIStyle_SimpleCustomDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.dialog_bg);

        if (mTitle != null) {
            // Inflated with root as parent so its layout params apply, but not attached until
            // addView.
            View titleView = inflater.inflate(R.layout.custom_dialog_title, root, false);
            ((TextView) titleView.findViewById(R.id.custom_dialog_title_tv)).setText(mTitle);
            root.addView(titleView);
        }

        if (mContentView != null) {
            // A view can have only one parent, so the content is first detached from any earlier
            // parent, such as the root from an earlier build.
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            root.addView(mContentView);
        } else if (mText != null) {
            View textContainer = inflater.inflate(R.layout.dialog_context_simple_text, root, false);
            TextView textView = (TextView) textContainer.findViewById(R.id.dialog_simple_text_tv);
            textView.setText(mText);
            if (mTextGravity != -1) {
                textView.setGravity(mTextGravity);
            }
            root.addView(textContainer);
        }

        // The button row is inflated only when at least one button has text. With none, the dialog
        // has no buttons.
        if (mLeftText != null || mMidText != null || mRightText != null) {
            View btns = inflater.inflate(R.layout.custom_dialog_btns, root, false);
            // which is passed to the listener as BUTTON_NEGATIVE for left, BUTTON_NEUTRAL for
            // middle and BUTTON_POSITIVE for right.
            bindButton(dialog, btns, R.id.custom_dialog_btns_left_layout, R.id.custom_dialog_btns_left_bt,
                    mLeftText, mLeftListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(dialog, btns, R.id.custom_dialog_btns_mid_layout, R.id.custom_dialog_btns_mid_bt,
                    mMidText, mMidListener, DialogInterface.BUTTON_NEUTRAL);
            bindButton(dialog, btns, R.id.custom_dialog_btns_right_layout, R.id.custom_dialog_btns_right_bt,
                    mRightText, mRightListener, DialogInterface.BUTTON_POSITIVE);
            // 左右两个按钮同时存在时才显示中间的分隔线
            View sep = btns.findViewById(R.id.custom_dialog_btns_sep_v);
            // The null check lets a button layout that has no separator view still work.
            if (sep != null) {
                sep.setVisibility(mLeftText != null && mRightText != null ? View.VISIBLE : View.GONE);
            }
            root.addView(btns);
        }

        dialog.setContentView(root);
        return dialog;
    }

    private void bindButton(final Dialog dialog, View btns, int layoutId, int buttonId, CharSequence text,
                            final DialogInterface.OnClickListener l, final int which) {
        View layout = btns.findViewById(layoutId);
        // A null text hides the whole slot, wrapper included, so only the buttons that were given
        // appear.
        if (text == null) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        TextView button = (TextView) btns.findViewById(buttonId);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick runs before any dismissal, so the listener can still use the dialog.
                if (l != null) {
                    l.onClick(dialog, which);
                }
                // Only a CustomDialogOnClickListener can keep the dialog open, by returning false
                // from triggerDismiss after its onClick. Every other click dismisses.
                if (l instanceof CustomDialogOnClickListener) {
                    if (((CustomDialogOnClickListener) l).triggerDismiss(dialog)) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
    }
}
