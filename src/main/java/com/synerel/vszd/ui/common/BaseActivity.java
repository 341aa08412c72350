/*
 * Common base for screens. On creation it records itself as the activity that getActivity returns.
 * It registers a local receiver for whatever actions a subclass lists, plus a global receiver that
 * finishes the screen when the exit-app action arrives. onDestroy removes these receivers and
 * dismisses the loading dialog before the parent teardown. onStart and onStop report foreground
 * and background moves to the statistics helper, and the connection callbacks are empty defaults
 * for subclasses to override.
 */
package com.synerel.vszd.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.statistics.CpFrontBack;
import com.synerel.vszd.R;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.view.CustomProgressDialog;

public abstract class BaseActivity extends ConnectionActivity {

    private BroadcastReceiver mPrReceiver;
    /**
     * Finishes this screen on the exit-app broadcast, so a single send closes each live screen
     * that ran this class's onCreate.
     */
    private BroadcastReceiver exitAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Set to this in onCreate, so getActivity returns null before onCreate has run.
     */
    protected BaseActivity mMainActivity;

    @Override
    protected BaseActivity getActivity() {
        return mMainActivity;
    }

    protected CustomProgressDialog loadingDialog = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = this;
        initBroadcast();
        // Passing the app broadcast permission means only senders holding it can trigger the exit;
        // the receiver is unregistered in onDestroy.
        registerReceiver(exitAppReceiver, new IntentFilter("com.vipshop.vszd.exitapp"),
                BaseApplication.APP_BROADCAST_PERMISSION, null);
    }

    /**
     * Subclasses opt in by returning actions from provideBroadcastActions; with a null or empty
     * array no receiver is built and mPrReceiver stays null. Each matching broadcast is forwarded
     * to onReceiveBroadcast together with its action.
     */
    protected void initBroadcast() {
        String[] actions = provideBroadcastActions();
        if (actions == null || actions.length == 0)
            return;

        mPrReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(intent.getAction(), intent);
            }

        };

        registerLocalBroadcastReceiver(mPrReceiver, actions);
    }

    /**
     * Ignores broadcasts by default; override it together with provideBroadcastActions.
     */
    protected void onReceiveBroadcast(String action, Intent intent) {

    }

    protected String[] provideBroadcastActions() {
        return null;
    }

    protected void registerLocalBroadcastReceiver(BroadcastReceiver receiver, String... actions) {
        LocalBroadcasts.registerLocalReceiver(receiver, actions);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitAppReceiver);
        // mPrReceiver is still null here when the subclass provided no actions.
        unregisterLocalReceiver(mPrReceiver);
        // This is unregistered with the global unregisterReceiver, so a subclass that assigns it
        // must register it with registerReceiver; Android throws on unregistering a receiver that
        // was never registered.
        if (itemNotFoundReceiver != null) {
            unregisterReceiver(itemNotFoundReceiver);
        }
        dismissLoadingTips();
        super.onDestroy();
    }

    protected void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcasts.unregisterLocalReceiver(receiver);
    }

    /**
     * The back key finishes the screen, yet false is returned for every key, including back, so
     * the event is reported as unhandled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键
            finish();
        }
        return false;
    }

    protected void onStart() {
        super.onStart();
        CpFrontBack.wake(getParent(), this);
    }

    protected void onStop() {
        super.onStop();
        CpFrontBack.back(getParent(), this);
    }

    /**
     * Null unless a subclass assigns it; onDestroy unregisters it only when it is set.
     */
    protected BroadcastReceiver itemNotFoundReceiver;

    /**
     * Finishes the owning screen on any broadcast it receives.
     */
    protected class ItemNotFoundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    public Object onConnection(int action, Object... param) throws Exception {
        return null;
    }

    @Override
    public void onProcessData(int action, Object result, Object... param) {

    }

    @Override
    public void onException(int action, Exception result, Object... param) {
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; show is skipped while it is
     * already showing, so repeated calls do not stack dialogs.
     */
    public void showLoadingTips() {
        if (null == loadingDialog) {
            loadingDialog = new CustomProgressDialog(this, R.style.MySimpleDialog);
        }
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingTips() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
