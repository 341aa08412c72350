package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The SDK's horizontal pager (com.synerel.sdk.advertise.ui.ViewFlow) under the name the app's
 * screens import; ViewFlow.ViewSwitchListener is the SDK's listener.
 */
public class ViewFlow extends com.synerel.sdk.advertise.ui.ViewFlow {

    /**
     * Both constructors only pass through; the attrs constructor lets the SDK pager be inflated
     * from XML under this name.
     */
    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
