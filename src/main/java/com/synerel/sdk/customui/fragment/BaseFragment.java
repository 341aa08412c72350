/*
 * Registers the optional local broadcast receiver in onCreate and unregisters it in onDestroy, so
 * it lives for the whole fragment and not just its view. onReceiveBroadcast can therefore run
 * before onCreateView or after the view is gone. Page statistics are sent from onStart when
 * getStatisticsPageName returns a name.
 */
package com.synerel.sdk.customui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.customui.R;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.customui.titlebar.ISDKTitleBar;
import com.synerel.sdk.customui.titlebar.SDKTitleBar;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;

/**
 * SDK页面的模板Fragment：onCreateView中加载provideLayoutResId()，依次initView、initListener、initData。
 * 标题栏优先用自身布局中的SDKTitleBar，没有时在宿主BaseActivity允许的情况下使用宿主的标题栏。
 */
public abstract class BaseFragment extends Fragment implements ISDKTitleBar {

    protected View mRootView;
    protected FragmentActivity fragmentActivity;
    private SDKTitleBar mSDKTitleBar;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        fragmentActivity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBroadcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container supplies layout params only. The fragment manager attaches the returned view.
        mRootView = inflater.inflate(provideLayoutResId(), container, false);
        View titleBar = mRootView.findViewById(R.id.sdk_titlebar);
        // Reset each time the view is created, so a recreated view never keeps the old title bar.
        // It is null when sdk_titlebar is missing or is another kind of view.
        mSDKTitleBar = titleBar instanceof SDKTitleBar ? (SDKTitleBar) titleBar : null;
        // hasSDKTitleBar goes through getSDKTitleBar. Without its own bar, this fragment therefore
        // becomes the listener of the host BaseActivity's bar when the host allows it, taking that
        // role from the activity.
        if (hasSDKTitleBar()) {
            getSDKTitleBar().setTitleBarListener(this);
        }
        initSDKTitleBar();
        initView(mRootView);
        initListener();
        initData(mRootView, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no isCpEnabled hook here; a non-null page name alone turns statistics on.
        if (getStatisticsPageName() != null) {
            cpPage();
        }
    }

    @Override
    public void onDestroy() {
        if (mBroadcastReceiver != null) {
            LocalBroadcasts.unregisterLocalReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    protected abstract int provideLayoutResId();

    protected abstract void initView(View rootView);

    protected abstract void initListener();

    protected abstract void initData(View rootView, Bundle savedInstanceState);

    public View getRootView() {
        return mRootView;
    }

    /** 设置标题栏内容 */
    protected void initSDKTitleBar() {
    }

    protected boolean hasSDKTitleBar() {
        return getSDKTitleBar() != null;
    }

    /** 自身布局中的标题栏，或宿主允许时宿主的标题栏；都没有时为null */
    protected SDKTitleBar getSDKTitleBar() {
        // The fragment's own title bar always comes before the host's.
        if (mSDKTitleBar != null) {
            return mSDKTitleBar;
        }
        Activity activity = getActivity();
        // getActivity is null before attach and after detach, and instanceof then fails, so the
        // result is null.
        if (activity instanceof BaseActivity && ((BaseActivity) activity).canFragmentControlSDKTitleBar()) {
            return ((BaseActivity) activity).getSDKTitleBar();
        }
        return null;
    }

    @Override
    public void onLeftClicked() {
        // Does nothing when detached. Otherwise it finishes the whole host activity, not only this
        // fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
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

    /** 进入页面时的统计 */
    protected void cpPage() {
        String pageName = getStatisticsPageName();
        if (pageName != null) {
            CpPage.enter(new CpPage(CpConfig.page_prefix + pageName));
        }
    }
}
