/*
 * Builds a title bar from three TextViews created in code: a left and a right side view pinned to
 * the bar's edges, and a single-line title centred in the bar. init creates them and routes their
 * clicks to an optional ISDKTitleBar listener. Only when layout attributes are given does it also
 * apply text, icons, colors and sizes from them. setLeft, setRight and setTitle later change the
 * same views from resource ids. Each side keeps its own icon height, which attributes may override
 * once at construction.
 */
package com.synerel.sdk.customui.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.customui.R;

/**
 * 页面标题栏：左侧、居中标题、右侧三块，两侧可为文字、图标或图文。
 * 初始内容可由布局属性(R.styleable.SDKTitleBar)给出，点击两侧或标题回调给ISDKTitleBar。
 * 图标位置iconAlign：0 在文字左边，1 在文字右边。
 */
public class SDKTitleBar extends RelativeLayout {

    /**
     * Values for iconAlign; applySide treats every value other than 1 as left.
     */
    public static final int ICON_ALIGN_LEFT = 0;
    public static final int ICON_ALIGN_RIGHT = 1;

    private TextView mLeftTV;
    private TextView mTitleTV;
    private TextView mRightTV;
    /**
     * Icon heights in pixels, defaulting to the side-icon dimension and optionally replaced by the
     * leftIconSize/rightIconSize attributes. setLeft and setRight reuse them.
     */
    private int mLeftIconSize;
    private int mRightIconSize;
    /**
     * May stay null; every click handler checks it before calling.
     */
    private ISDKTitleBar mListener;

    public SDKTitleBar(Context context) {
        this(context, null);
    }

    public SDKTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once for any construction path.
     */
    public SDKTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int sidePadding = getResources().getDimensionPixelSize(R.dimen.sdk_titlebar_side_padding);
        int iconPadding = getResources().getDimensionPixelSize(R.dimen.sdk_titlebar_sideicon_padding);
        int sideTextSize = getResources().getDimensionPixelSize(R.dimen.sdk_titlebar_subtitle_textsize);
        int sideTextColor = getResources().getColor(R.color.titlebar_subtitle_text);
        // Both sides start with the same icon size, read before attributes so it can serve as
        // their default.
        mLeftIconSize = mRightIconSize = getResources().getDimensionPixelSize(R.dimen.sdk_titlebar_sideicon_size);

        mLeftTV = newSideView(context, sidePadding, iconPadding, sideTextSize, sideTextColor, ALIGN_PARENT_LEFT);
        mRightTV = newSideView(context, sidePadding, iconPadding, sideTextSize, sideTextColor, ALIGN_PARENT_RIGHT);

        mTitleTV = new TextView(context);
        mTitleTV.setSingleLine(true);
        mTitleTV.setGravity(Gravity.CENTER);
        mTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sdk_titlebar_title_textsize));
        mTitleTV.setTextColor(getResources().getColor(R.color.titlebar_title_text));
        // The title is as wide as its text and centred in the whole bar, not between the side
        // views, so it stays centred however wide the sides are.
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(mTitleTV, titleLp);

        mLeftTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftClicked();
                }
            }
        });
        mRightTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClicked();
                }
            }
        });
        mTitleTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTitleClicked();
                }
            }
        });

        // With attributes, applySide decides each side's visibility from its label and icon, and
        // icon alignment defaults to left.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SDKTitleBar);
            mLeftIconSize = a.getDimensionPixelSize(R.styleable.SDKTitleBar_leftIconSize, mLeftIconSize);
            mRightIconSize = a.getDimensionPixelSize(R.styleable.SDKTitleBar_rightIconSize, mRightIconSize);
            applySide(mLeftTV, a.getText(R.styleable.SDKTitleBar_leftLabel), a.getDrawable(R.styleable.SDKTitleBar_leftIcon),
                    a.getInt(R.styleable.SDKTitleBar_leftIconAlign, ICON_ALIGN_LEFT), mLeftIconSize);
            applySide(mRightTV, a.getText(R.styleable.SDKTitleBar_rightLabel), a.getDrawable(R.styleable.SDKTitleBar_rightIcon),
                    a.getInt(R.styleable.SDKTitleBar_rightIconAlign, ICON_ALIGN_LEFT), mRightIconSize);
            // The hasValue checks keep the defaults set in newSideView and init when an attribute
            // is absent.
            if (a.hasValue(R.styleable.SDKTitleBar_leftTextColor)) {
                mLeftTV.setTextColor(a.getColorStateList(R.styleable.SDKTitleBar_leftTextColor));
            }
            if (a.hasValue(R.styleable.SDKTitleBar_rightTextColor)) {
                mRightTV.setTextColor(a.getColorStateList(R.styleable.SDKTitleBar_rightTextColor));
            }
            if (a.hasValue(R.styleable.SDKTitleBar_leftTextSize)) {
                mLeftTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(R.styleable.SDKTitleBar_leftTextSize, sideTextSize));
            }
            if (a.hasValue(R.styleable.SDKTitleBar_rightTextSize)) {
                mRightTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(R.styleable.SDKTitleBar_rightTextSize, sideTextSize));
            }
            if (a.hasValue(R.styleable.SDKTitleBar_titleTextColor)) {
                mTitleTV.setTextColor(a.getColorStateList(R.styleable.SDKTitleBar_titleTextColor));
            }
            // A missing title attribute yields null, which leaves the title empty.
            setTitle(a.getText(R.styleable.SDKTitleBar_title));
            // Must come after every read, because a recycled TypedArray must not be used again.
            a.recycle();
        } else {
            // When built from code alone, both sides stay hidden until setLeft, setRight or the
            // visibility setters show them.
            mLeftTV.setVisibility(GONE);
            mRightTV.setVisibility(GONE);
        }
    }

    /**
     * Creates one side view, adds it to the bar pinned to the given parent edge and vertically
     * centred, and returns it. Full bar height plus horizontal padding makes the whole strip
     * tappable.
     */
    private TextView newSideView(Context context, int sidePadding, int iconPadding, int textSize, int textColor, int alignRule) {
        TextView tv = new TextView(context);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(sidePadding, 0, sidePadding, 0);
        // Gap between the icon and its label.
        tv.setCompoundDrawablePadding(iconPadding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setTextColor(textColor);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(alignRule);
        lp.addRule(CENTER_VERTICAL);
        addView(tv, lp);
        return tv;
    }

    /**
     * The slot not chosen by iconAlign is set to null, so switching alignment leaves no stale
     * icon. A null icon removes any previous one.
     */
    private void applySide(TextView tv, CharSequence text, Drawable icon, int iconAlign, int iconSize) {
        tv.setText(text);
        if (icon != null) {
            // Keeps the icon's aspect ratio at the requested height, rounded to nearest. For
            // example, an intrinsic 40x30 icon at size 36 gives 36*40/30+0.5 = 48.5, truncated to
            // 48. Icons without a positive intrinsic height are drawn square at iconSize.
            int width = icon.getIntrinsicHeight() > 0
                    ? (int) (iconSize * (float) icon.getIntrinsicWidth() / icon.getIntrinsicHeight() + 0.5f) : iconSize;
            // setCompoundDrawables uses the drawable's existing bounds, so they must be set before
            // that call.
            icon.setBounds(0, 0, width, iconSize);
        }
        if (iconAlign == ICON_ALIGN_RIGHT) {
            tv.setCompoundDrawables(null, null, icon, null);
        } else {
            tv.setCompoundDrawables(icon, null, null, null);
        }
        // A side is shown if it has text, an icon or both; an empty string still counts as text
        // because only null hides it.
        tv.setVisibility(text == null && icon == null ? GONE : VISIBLE);
    }

    /**
     * Id 0 means none, so setTitle(0) clears the title and setLeft(0, 0, align) hides the left
     * side.
     */
    private CharSequence textOf(int resId) {
        return resId == 0 ? null : getResources().getText(resId);
    }

    private Drawable drawableOf(int resId) {
        return resId == 0 ? null : getResources().getDrawable(resId);
    }

    public void setTitleBarListener(ISDKTitleBar listener) {
        mListener = listener;
    }

    public void setTitle(int strId) {
        setTitle(textOf(strId));
    }

    public void setTitle(CharSequence title) {
        mTitleTV.setText(title);
    }

    /**
     * @param strId     文字，0 为无文字
     * @param iconId    图标，0 为无图标
     * @param iconAlign 图标在文字的左边(0)或右边(1)
     */
    public void setLeft(int strId, int iconId, int iconAlign) {
        applySide(mLeftTV, textOf(strId), drawableOf(iconId), iconAlign, mLeftIconSize);
    }

    /** 参数同setLeft */
    public void setRight(int strId, int iconId, int iconAlign) {
        applySide(mRightTV, textOf(strId), drawableOf(iconId), iconAlign, mRightIconSize);
    }

    /**
     * Overrides the visibility chosen by applySide only until the next setLeft or setRight call.
     */
    public void setLeftVisibility(int visibility) {
        mLeftTV.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        mRightTV.setVisibility(visibility);
    }
}
