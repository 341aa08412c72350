/*
 * Wraps an included title bar layout so callers can set a title and up to three side text views
 * through chained calls. A factory finds the layout. The constructor then looks up the child
 * views, blanks and hides the title and all three sides, and wraps each side in a TitleBarSide.
 * Each TitleBarSide setter returns the side, and its build() shows the view and returns the owning
 * bar. A side stays hidden until visible() or build() is called on it, while title() shows the
 * title at once. The isXxxView checks let one shared click listener tell which view fired.
 */
package com.synerel.sdk.customui.titlebar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.base.utils.ViewUtils;
import com.synerel.sdk.customui.R;

import java.lang.reflect.Method;

/**
 * 该控件包装了TitleBar
 * <pre>
 *      布局成如下形式
 *        ___________________________________
 *       |                                   |
 *       | left  center title        right   |
 *       |                                   |
 *        -----------------------------------
 *       默认:对所有文字控件的设置保存，设置了图标后不显示文字
 * </pre>
 */
public class SimpleTitleBar {

    /**
     * Public so callers can compare a clicked view's id against these ids.
     */
    public static final int ID_TITLE = R.id.titlebar_title_tv;
    public static final int ID_LEFT = R.id.titlebar_left_tv;
    public static final int ID_RIGHT = R.id.titlebar_right_tv;

    private View mTitleBarContainer;// 所有TitleBar内容的最顶层容器
    private TextView mTitle_TV;
    private ViewGroup mLeft_Container;
    private TextView mLeft_TV;
    private ViewGroup mRight_Container;
    private TextView mRight_TV;
    private TextView mRight2_TV;

    private TitleBarSide mLeft_TBS;
    private TitleBarSide mRight_TBS;
    private TitleBarSide mRight2_TBS;

    /**
     * Read once in the constructor with getDimensionPixelSize; each icon's width is then scaled
     * from this height in setWidthAndHeight.
     */
    private final int mSideIconSize;            // 替代文字显示的图标高度
    private final int mSideCompoundIconSize;    // 两边文字的图片高度
    /**
     * Shared with the inner TitleBarSide for its string and drawable lookups by resource id.
     */
    private Resources mResources;

    /**
     * Non-static so its setters can reach the outer bar's resources and icon sizes, and so build()
     * can return the owning bar.
     */
    public class TitleBarSide {
        private final TextView mTextView;

        /**
         * Starts each side blank and hidden, so a side the caller never configures never shows.
         */
        TitleBarSide(TextView tv) {
            mTextView = tv;
            // 设置为空
            mTextView.setText(null);
            ViewUtils.setViewGone(mTextView);
        }
        public TitleBarSide text(int strId) {
            return text(mResources.getString(strId));
        }
        /**
         * Only sets the text; the view stays hidden until visible() or build() is called.
         */
        public TitleBarSide text(CharSequence txt) {
            mTextView.setText(txt);
            return this;
        }
        public TitleBarSide icon(int drawableId) {
            return icon(mResources.getDrawable(drawableId));
        }
        /**
         * Replaces the text with the icon: it clears the text, sizes the drawable to the full icon
         * height and sets it as the left compound drawable, so the view shows only the image.
         */
        public TitleBarSide icon(Drawable drawable) {
            setWidthAndHeight(drawable, mSideIconSize);
            mTextView.setText(null);
            mTextView.setCompoundDrawables(drawable, null, null, null);
            return this;
        }
        public TitleBarSide leftIcon(int drawableId) {
            return leftIcon(mResources.getDrawable(drawableId));
        }
        /**
         * Keeps the text and puts a smaller icon beside it. Because setCompoundDrawables sets all
         * four slots, this removes an earlier right icon or icon(), and rightIcon in turn removes
         * this one.
         */
        public TitleBarSide leftIcon(Drawable drawable) {
            setWidthAndHeight(drawable, mSideCompoundIconSize);
            mTextView.setCompoundDrawables(drawable, null, null, null);
            return this;
        }
        public TitleBarSide rightIcon(int drawableId) {
            return rightIcon(mResources.getDrawable(drawableId));
        }
        public TitleBarSide rightIcon(Drawable drawable) {
            setWidthAndHeight(drawable, mSideCompoundIconSize);
            mTextView.setCompoundDrawables(null, null, drawable, null);
            return this;
        }
        public TitleBarSide click(View.OnClickListener l) {
            mTextView.setOnClickListener(l);
            return this;
        }
        /**
         * Looks up by name a no-argument method declared on the handler's own class, so inherited
         * methods and methods with parameters are not found; the lookup happens at click time, not
         * here.
         */
        public TitleBarSide click(final Object handler, final String method) {
            mTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click is reported to the event trace before the handler runs.
                    NBSEventTrace.onClickEvent(v);
                    try{
                        Method m = handler.getClass().getDeclaredMethod(method);
                        m.setAccessible(true);
                        m.invoke(handler);
                    }
                    catch (Exception e) {
                        // Any lookup or invocation failure is rethrown unchecked from inside
                        // onClick.
                        throw new RuntimeException("click target invoke error : ", e);
                    }
                }
            });
            return this;
        }
        public TitleBarSide gone() {
            ViewUtils.setViewGone(mTextView);
            return this;
        }
        public TitleBarSide visible() {
            ViewUtils.setViewVisible(mTextView);
            return this;
        }
        /**
         * 设置好属性后调用，进行立即显示和返回主对象，可连续调用
         */
        public SimpleTitleBar build() {
            visible();
            return SimpleTitleBar.this;
        }

        /**
         * 设置正确的显示宽高
         */
        private void setWidthAndHeight(Drawable drawable, int tarHeight) {
            // Example: a drawable with intrinsic size 48x24 and a target height of 36 gets width
            // 36/24*48 + 0.5 = 72.5, truncated to 72, so its bounds are 0,0,72,36; the +0.5 rounds
            // to the nearest pixel.
            float dHeight = drawable.getIntrinsicHeight();
            float dWidth = drawable.getIntrinsicWidth();
            int tarWidth = (int)(tarHeight / dHeight * dWidth + 0.5f);
            drawable.setBounds(0, 0, tarWidth, tarHeight);
        }
    }

    /**
     * Both factories look up R.id.sdk_titlebar; if it is absent the lookup yields null and the
     * constructor throws.
     */
    public static SimpleTitleBar from(Activity activity) {
        return new SimpleTitleBar(activity.findViewById(R.id.sdk_titlebar));
    }

    public static SimpleTitleBar from(View parent) {
        return new SimpleTitleBar(parent.findViewById(R.id.sdk_titlebar));
    }

    SimpleTitleBar(View titlebar) {
        // Fails early with a clear message instead of a NullPointerException on the findViewById
        // calls below.
        ObjectUtils.checkNullAndThrow(titlebar, "no included titlebar layout");
        mTitleBarContainer = titlebar;
        mTitleBarContainer.setVisibility(View.VISIBLE);
        mResources = titlebar.getResources();
        mSideIconSize = mResources.getDimensionPixelSize(R.dimen.sdk_titlebar_icon_size);
        mSideCompoundIconSize = mResources.getDimensionPixelSize(R.dimen.sdk_titlebar_sideicon_size);

        mTitle_TV = (TextView)mTitleBarContainer.findViewById(ID_TITLE);
        mLeft_Container = (ViewGroup)mTitleBarContainer.findViewById(R.id.titlebar_left_container);
        // The side text views are looked up inside their containers, so those containers must
        // exist in the layout.
        mLeft_TV = (TextView)mLeft_Container.findViewById(ID_LEFT);
        mRight_Container = (ViewGroup)mTitleBarContainer.findViewById(R.id.titlebar_right_container);
        mRight_TV = (TextView)mRight_Container.findViewById(ID_RIGHT);
        mRight2_TV = (TextView)mRight_Container.findViewById(R.id.titlebar_right2_tv);

        mLeft_TBS = new TitleBarSide(mLeft_TV);
        mRight_TBS = new TitleBarSide(mRight_TV);
        mRight2_TBS = new TitleBarSide(mRight2_TV);

        // 缺省标题设置为空
        mTitle_TV.setText(null);
        ViewUtils.setViewGone(mTitle_TV);
    }

    public SimpleTitleBar title(int strId) {
        return title(mResources.getString(strId));
    }

    /**
     * Shows the title view and sets its text in one call, unlike the sides, which need build() or
     * visible().
     */
    public SimpleTitleBar title(CharSequence txt) {
        ViewUtils.setViewVisible(mTitle_TV);
        mTitle_TV.setText(txt);

        return this;
    }

    public TitleBarSide leftSide() {
        return mLeft_TBS;
    }

    public TitleBarSide rightSide() {
        return mRight_TBS;
    }

    public TitleBarSide rightSide2() {
        return mRight2_TBS;
    }
    
    /**
     * titlebar设为gone
     */
    public SimpleTitleBar gone(){
    	ViewUtils.setViewGone(mTitleBarContainer);
    	return this;
    }
    
    /**
     * titlebar设为visible
     */
    public SimpleTitleBar visible(){
    	ViewUtils.setViewVisible(mTitleBarContainer);
    	return this;
    }

    /**
     * Identity comparisons against the cached views; there is no such check for the second right
     * view.
     */
    public boolean isLeftSideView(View v) {
        return v == mLeft_TV;
    }

    public boolean isRightSideView(View v) {
        return v == mRight_TV;
    }

    public boolean isTitleView(View v) {
        return v == mTitle_TV;
    }
}
