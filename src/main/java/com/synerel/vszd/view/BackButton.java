/*
 * An image view for title bars whose click closes or steps back through the screen that owns it.
 * The action depends on the Activity type of the context it was created with.
 */
package com.synerel.vszd.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.vszd.ui.usercenter.setting.SettingProxyActivity;

/**
 * 用法:在xml中设置标题头的返回按钮为本类.
 */
public class BackButton extends ImageView {
    /**
     * The context is kept so the click handler can tell which screen owns the button.
     */
    Context mContext;

    public BackButton(Context context) {
        super(context);
        init(context);
    }

    public BackButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every constructor calls this, so the back behavior is always installed.
     */
    void init(Context context) {
        mContext = context;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the tracing agent before any navigation happens.
                NBSEventTrace.onClickEvent(v);
                // The specific screen types are checked before the generic Activity case, so they
                // take priority: settings step back one fragment, the address list pops its back
                // stack or finishes when it is empty, any other Activity finishes, and a
                // non-Activity context does nothing.
                if (mContext instanceof SettingProxyActivity) {
                    ((SettingProxyActivity) mContext).backToPrevFragment();
                } else if (mContext instanceof AddressListActivity) {
                    // 回退栈为空时关闭界面,否则弹栈
                    if (((AddressListActivity) mContext).getSupportFragmentManager().getBackStackEntryCount() < 1) {
                        ((AddressListActivity) mContext).finish();
                    } else {
                        ((AddressListActivity) mContext).getSupportFragmentManager().popBackStack();
                    }
                } else if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }
}
