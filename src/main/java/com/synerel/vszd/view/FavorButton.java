/*
 * Favourite toggle that inflates a heart image, a container and a count label. On click it asks
 * AccountHelper to check login, then tells a FavorListener to add or remove the favourite. The
 * button never flips its own state: the caller reports the result through setSelected and the
 * count setters. provideLayoutId and init are overridable, so subclasses such as FollowButton can
 * supply their own layout and extra views. progressBarVG and stateVG stay null here.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.helper.AccountHelper;

public class FavorButton extends FrameLayout {

    Context mContext;

    public ImageView favor;
    public ViewGroup mLayout;
    public TextView number;

    /**
     * Mirrors the last setSelected value and decides which listener method a click calls.
     */
    boolean isFavor = false;
    int num = 0;

    public ViewGroup progressBarVG = null;
    public ViewGroup stateVG = null;


    FavorListener listener;

    public FavorButton(Context context) {
        this(context, null);
    }

    public FavorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public FavorButton(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is dropped; this delegates to the two-argument constructor.
        this(context, attrs);

    }

    protected int provideLayoutId() {
        return R.layout.collection_button;
    }

    protected void init(Context context) {
        init(context, null);
    }

    protected void init(Context context, AttributeSet attrs) {
        mContext = context;
        int layoutId = provideLayoutId();
        if (attrs != null) {
            // Index 0 of the FavorButton styleable is read as a layout resource; -1 means the
            // attribute is absent, and provideLayoutId() is kept.
            int testAttribute = getContext().obtainStyledAttributes(attrs, R.styleable.FavorButton).getResourceId(0, -1);
            if (testAttribute != -1) {
                layoutId = testAttribute;
            }
        }
        // Inflates straight into this FrameLayout, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(mContext).inflate(layoutId, this);
        favor = (ImageView) findViewById(R.id.iv_like_heart);
        mLayout = (ViewGroup) findViewById(R.id.like_layout);
        number = (TextView) findViewById(R.id.tv_flag);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                AccountHelper.getInstance().checkLogin(context, new AccountHelper.AccountCallback() {
                    @Override
                    public void UserInfo(boolean isLogin, AccountHelper.UserInfo userData) {
                        // Nothing happens when the user is not logged in or no listener is set.
                        // isFavor is read when the callback runs, not at click time.
                        if (isLogin && listener != null) {
                            if (!isFavor) {
                                listener.addFavor();
                            } else {
                                listener.deleteFavor();
                            }
                        }
                    }
                });

            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public void setListener(FavorListener listener) {
        this.listener = listener;
    }

    public interface FavorListener {
        void addFavor();

        void deleteFavor();
    }


    public void setSelected(boolean selected) {
        isFavor = selected;
        favor.setSelected(selected);
        mLayout.setSelected(selected);
    }

    public void setNum(int flagNum) {
        // Negative values clamp to 0. For example, decreaseNum from 0 makes num -1, and setNum
        // then stores and shows 0.
        if (flagNum < 0)
            flagNum = 0;
        this.num = flagNum;


        number.setText(flagNum + "");
    }

    public int getNum() {
        return num;
    }

    public void increaseNum() {
        // Pre-increment changes the field first; setNum then clamps it, stores it and displays it.
        setNum(++num);
    }

    public void decreaseNum() {
        setNum(--num);
    }

    public void setText(String text) {
        // Non-numeric text such as "abc" logs the exception and shows 0.
        try {
            num = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
            num = 0;
        }
        setNum(num);
    }

    public void setSelecterBg(Drawable drawable){
        favor.setImageDrawable(drawable);
    }
}
