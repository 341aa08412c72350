/*
 * One question-and-answer row: each constructor stores the context and inflater, then inflates the
 * row layout into this LinearLayout and keeps its two text views, which setData fills.
 */
package com.synerel.vszd.ui.sdk.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.vszd.R;

/**
 * 钱包说明列表的子项
 */
public class ZuidaWalletIntroItemView extends LinearLayout {
    private Context mContext;
    private LayoutInflater mInflater;
    private View mRootView;

    private TextView mQuestion;
    private TextView mAnswer;

    public ZuidaWalletIntroItemView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public ZuidaWalletIntroItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public ZuidaWalletIntroItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Works on any constructed instance, because every constructor runs init before returning.
     */
    public void setData(CharSequence question, CharSequence answer) {
        mQuestion.setText(question);
        mAnswer.setText(answer);
    }

    private void init() {
        // With this as the root, the layout is attached as children and this view is returned, so
        // findViewById searches the new children.
        mRootView = mInflater.inflate(R.layout.wallet_intro_item, this);

        mQuestion = (TextView) mRootView.findViewById(R.id.question);
        mAnswer = (TextView) mRootView.findViewById(R.id.answer);

    }
}
