/*
 * Base for fragments that run background work and listen for local broadcasts. Attaching to an
 * activity stores that activity and replaces the task executor with a new one built with this
 * fragment as its listener, and the async and sync helpers submit tasks to that executor while it
 * exists. Once the activity is created, the fragment registers a local receiver for the actions
 * from provideBroadcastActions; it is unregistered in onDestroyView and again in onDestroy.
 * Destruction detaches the root view, dismisses the loading dialog and stops the executor, while
 * onStart and onStop report to the monitoring agent by class name.
 */
package com.synerel.vszd.ui.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.connection.BaseExecutor;
import com.synerel.vszd.utils.connection.BaseTask;
import com.synerel.vszd.utils.connection.OnTaskHandlerListener;
import com.synerel.vszd.view.CustomProgressDialog;
import com.synerel.vszd.view.SimpleProgressDialog;

@NBSInstrumented
public abstract class BaseFragment extends Fragment implements OnTaskHandlerListener, TraceFieldInterface {

    /**
     * Removed from its parent and cleared in onDestroy.
     */
    public View mView;
    /**
     * Created by init during onAttach and set to null by stopTask; every submission is silently
     * dropped while it is null.
     */
    protected BaseExecutor mConnectionTask;
    private BroadcastReceiver mPrReceiver;
    /**
     * The activity given to onAttach; it is the context for the loading dialog.
     */
    protected Activity mActivity;

    @Override
    public void onDestroy() {
        // The view is detached only when it has a parent, and the reference is cleared only in
        // that case; a parentless view keeps its reference.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
            mView = null;
        }
        dismissLoadingTips();
        stopTask();
        super.onDestroy();
        // The receiver was already unregistered in onDestroyView and is passed again here; it is
        // null when no actions were provided.
        unregisterLocalReceiver(mPrReceiver);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterLocalReceiver(mPrReceiver);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        init();
    }

    @Override
    public Object onConnection(int action, Object... param) throws Exception {
        return null;
    }

    @Override
    public void onProcessData(int action, Object result, Object... param) {

    }

    /**
     * The default error handling only closes the shared SimpleProgressDialog and leaves
     * loadingDialog alone.
     */
    @Override
    public void onException(int action, Exception exp, Object... param) {
        SimpleProgressDialog.dismiss();
    }

    /**
     * Disconnects any previous executor before replacing it, so a reattach does not keep two
     * executors alive.
     */
    private void init() {
        if (Utils.notNull(mConnectionTask)) {
            mConnectionTask.disconnect();
        }
        mConnectionTask = new BaseExecutor(this, false);
    }

    /**
     * Wraps the action id and params in a BaseTask and submits it to the pool; this does nothing
     * after stopTask.
     */
    protected void async(int actionId, Object... params) {
        BaseTask task = new BaseTask(actionId, params);
        async(task);
    }

    protected void async(Runnable task) {
        if (Utils.notNull(mConnectionTask)) {
            mConnectionTask.connectInPool(task);
        }
    }

    private void async(BaseTask task) {
        if (Utils.notNull(mConnectionTask)) {
            mConnectionTask.connectInPool(task);
        }
    }

    /**
     * Builds a BaseTask in the same way as async and submits it through the same pool path.
     */
    protected void sync(int actionId, Object... params) {
        BaseTask task = new BaseTask(actionId, params);
        async(task);
    }

    @SuppressWarnings("unused")
    private void sync(BaseTask task) {
        if (Utils.notNull(mConnectionTask)) {
            mConnectionTask.connectInQueue(task);
        }
    }

    /**
     * After this, async and sync calls are ignored until onAttach runs init again.
     */
    protected void stopTask() {
        if (Utils.notNull(mConnectionTask)) {
            mConnectionTask.disconnect();
        }
        mConnectionTask = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBroadcast();
    }

    /**
     * Registers only when provideBroadcastActions returns a non-empty array, and forwards each
     * broadcast with its action to onReceiveBroadcast.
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

    protected String[] provideBroadcastActions() {
        return null;
    }

    protected void registerLocalBroadcastReceiver(BroadcastReceiver receiver, String... actions) {
        LocalBroadcasts.registerLocalReceiver(receiver, actions);
    }

    protected void onReceiveBroadcast(String action, Intent intent) {
        // do nothing.
    }

    protected void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcasts.unregisterLocalReceiver(receiver);
    }

    protected CustomProgressDialog loadingDialog = null;

    /**
     * Uses mActivity as the context, so it must be called after onAttach; the dialog is created
     * once and shown only when it is not already showing.
     */
    protected void showLoadingTips() {
        if (null == loadingDialog) {
            loadingDialog = new CustomProgressDialog(mActivity, R.style.MySimpleDialog);
        }
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingTips() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the fragment's simple class name as a started screen, and onStop reports the
        // matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());

    }
}
