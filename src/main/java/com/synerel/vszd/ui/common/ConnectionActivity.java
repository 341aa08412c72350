/*
 * Base activity that runs background work through one BaseExecutor, created in onCreate with this
 * activity as its listener. async submits a BaseTask or a Runnable to the executor's pool, and
 * sync submits a BaseTask to its queue. Each of them rebuilds the executor if stopTask has cleared
 * it. onDestroy disconnects the executor and drops both it and the self reference.
 */
package com.synerel.vszd.ui.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.connection.BaseExecutor;
import com.synerel.vszd.utils.connection.BaseTask;
import com.synerel.vszd.utils.connection.OnTaskHandlerListener;

public abstract class ConnectionActivity extends FragmentActivity implements OnTaskHandlerListener {

    private BaseExecutor mConnectionTask;
    /**
     * Self reference handed out by getActivity. It is null after onDestroy.
     */
    private ConnectionActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mConnectionTask = new BaseExecutor(this, false);
    }

    /**
     * Wraps the action code and parameters in a BaseTask for the pool.
     */
    protected void async(int action, Object... params) {
        async(new BaseTask(action, params));
    }

    protected void async(Runnable runnable) {
        if (Utils.isNull(mConnectionTask)) {
            mConnectionTask = new BaseExecutor(this, false);
        }
        mConnectionTask.connectInPool(runnable);
    }

    private void async(BaseTask baseTask) {
        if (Utils.isNull(mConnectionTask)) {
            mConnectionTask = new BaseExecutor(this, false);
        }
        mConnectionTask.connectInPool(baseTask);
    }

    protected void sync(int action, Object... params) {
    	BaseTask baseTask = new BaseTask(action, params);
        sync(baseTask);
    }

    private void sync(BaseTask baseTask) {
        if (Utils.isNull(mConnectionTask)) {
        	LogUtils.error("---mConnectionTask null------");
            mConnectionTask = new BaseExecutor(this, false);
        }
        mConnectionTask.connectInQueue(baseTask);
    }

    /**
     * Disconnects only if an executor exists, but always leaves the field null, so a later async
     * or sync call creates a new one.
     */
    protected void stopTask(){
    	if(Utils.notNull(mConnectionTask)) {
    		mConnectionTask.disconnect();
    		LogUtils.error("------mConnectionTask close----------");
    	}
    	mConnectionTask = null;
    }

    @Override
    protected void onDestroy() {
    	LogUtils.error("------------------stopTask-------------------");
    	stopTask();
    	mConnectionTask = null;
    	mActivity = null;
        super.onDestroy();
    }

    protected ConnectionActivity getActivity(){
    	return mActivity;
    }
}
