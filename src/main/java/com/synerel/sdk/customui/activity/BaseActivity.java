/*
 * Adds opt-in hooks to the page template. provideBroadcastActions sets up a local broadcast
 * receiver that is registered in onCreate and unregistered in onDestroy. getStatisticsPageName
 * turns on page statistics, which are sent from onStart. Subclasses override the provide and init
 * methods, and the base class calls them in a fixed order.
 */
package com.synerel.sdk.customui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.customui.R;
import com.synerel.sdk.customui.titlebar.ISDKTitleBar;
import com.synerel.sdk.customui.titlebar.SDKTitleBar;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;

/**
 * SDK页面的模板Activity：onCreate中依次设置布局、初始化标题栏、initView、initListener、initData。
 * 布局中id为sdk_titlebar的SDKTitleBar作为页面标题栏，其左右点击回调到onLeftClicked/onRightClicked。
 */
public abstract class BaseActivity extends LifeCycleHandledActivity implements ISDKTitleBar {

    /** setContentView设置的根视图，没有布局时为null */
    protected View mRootView;
    protected SDKTitleBar mSDKTitleBar;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = provideContentView();
        // A view built in code wins. provideLayoutResId is used only when provideContentView
        // returns null, and here it is called twice.
        if (contentView != null) {
            setContentView(contentView);
            mRootView = contentView;
        } else if (provideLayoutResId() != 0) {
            setContentView(provideLayoutResId());
            // The first child of the content frame is the inflated layout root, so mRootView is
            // the subclass's own root and not the system frame.
            mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        View titleBar = findViewById(R.id.sdk_titlebar);
        // instanceof also rejects a null lookup, so a layout without sdk_titlebar leaves
        // mSDKTitleBar null and hasSDKTitleBar false.
        if (titleBar instanceof SDKTitleBar) {
            mSDKTitleBar = (SDKTitleBar) titleBar;
            mSDKTitleBar.setTitleBarListener(this);
        }
        // Runs after the lookup so overrides can use mSDKTitleBar. The receiver is registered
        // next, before initView builds any views.
        initSDKTitleBar();
        initBroadcast();
        initView(savedInstanceState);
        initListener();
        initData(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Statistics are sent on every onStart, so coming back from another page counts as a new
        // entry.
        if (isCpEnabled()) {
            cpPage();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the receiver made by initBroadcast is unregistered. Clearing the field means a
        // repeated call does nothing.
        if (mBroadcastReceiver != null) {
            LocalBroadcasts.unregisterLocalReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    /** 布局资源id，为0时不设置布局（见provideContentView） */
    protected abstract int provideLayoutResId();

    /** 代码构建的内容视图，非null时代替provideLayoutResId */
    protected View provideContentView() {
        return null;
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData(Bundle savedInstanceState);

    /** 设置标题栏内容，标题栏已在此前找到 */
    protected void initSDKTitleBar() {
    }

    protected boolean hasSDKTitleBar() {
        return mSDKTitleBar != null;
    }

    public SDKTitleBar getSDKTitleBar() {
        return mSDKTitleBar;
    }

    /** 页面内的Fragment是否可以使用本页面的标题栏 */
    public boolean canFragmentControlSDKTitleBar() {
        // Defaults to true. A fragment without its own title bar then gets this one through
        // BaseFragment.getSDKTitleBar and becomes its listener.
        return true;
    }

    @Override
    public void onLeftClicked() {
        // By default the left click closes the page.
        finish();
    }

    @Override
    public void onRightClicked() {
    }

    @Override
    public void onTitleClicked() {
    }

    /** 要接收的本地广播，null表示不接收 */
    protected String[] provideBroadcastActions() {
        return null;
    }

    protected void onReceiveBroadcast(String action, Intent intent) {
    }

    private void initBroadcast() {
        String[] actions = provideBroadcastActions();
        // An empty array counts as null, so no receiver is created or registered.
        if (actions == null || actions.length == 0) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(intent.getAction(), intent);
            }
        };
        LocalBroadcasts.registerLocalReceiver(mBroadcastReceiver, actions);
    }

    /** 统计页面名，null表示不统计 */
    protected String getStatisticsPageName() {
        return null;
    }

    protected boolean isCpEnabled() {
        return getStatisticsPageName() != null;
    }

    /** 进入页面时的统计 */
    protected void cpPage() {
        String pageName = getStatisticsPageName();
        if (pageName != null) {
            CpPage.enter(new CpPage(CpConfig.page_prefix + pageName));
        }
    }
}
