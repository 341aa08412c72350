/*
 * Runs BaseTask work off the main thread through a listener and delivers the results through a
 * Handler. connectInQueue appends tasks to a shared list, which one LinkedTask AsyncTask drains in
 * order, calling onConnection for each task. connectInPool submits tasks to a lazily created pool,
 * and a FutureTask posts each result when it completes. Delayed and repeated Runnables go to a
 * one-thread scheduler. Both task paths end in TaskHandler, which calls onProcessData, or
 * onException if that throws. disconnect shuts the executors down, stops the queue and blocks
 * later pool submissions.
 */
package com.synerel.vszd.utils.connection;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.Utils;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 任务执行器
 */
public class BaseExecutor {

    private final int MESSAGE_POST_ERROR = 0;

    private final int MESSAGE_POST_RESULT = 1;

    /**
     * The handler is created with no looper argument in the constructor, so it binds to the
     * constructing thread's looper, and listener callbacks run on that thread.
     */
    private TaskHandler mHandler;

    private ExecutorService mTaskPool;

    private ScheduledExecutorService mTaskSche;

    private OnTaskHandlerListener mListener;

    /**
     * This holds the LinkedTask now draining mTaskStack. onPostExecute compares against it to tell
     * whether a newer LinkedTask has replaced it.
     */
    private LinkedTask mTaskQueue;

    /**
     * The list is first-in first-out: tasks are added at the end and removed from the front, while
     * the executor's monitor is held.
     */
    private LinkedList<BaseTask> mTaskStack;

    /**
     * The flag is true while a LinkedTask drains the list. connectInQueue starts a new LinkedTask
     * only when the flag is false.
     */
    private boolean mIsSyncConnecting;

    /**
     * disconnect clears this flag and nothing sets it again. After that, connectInPool submits
     * nothing, and pool results are no longer delivered.
     */
    private boolean mEnableAsync;

    private boolean isMultiThread = false;

    /**
     * 初始化任务执行器
     * 
     * @param listener 任务处理监听
     */
    public BaseExecutor(OnTaskHandlerListener listener,boolean isMultiThread) {
        mListener = listener;
        mHandler = new TaskHandler();
        mIsSyncConnecting = false;
        mEnableAsync = true;
        this.isMultiThread = isMultiThread;
    }

    /**
     * 初始化异步连接池获取
     */
    public ExecutorService getThreadPool() {
        if (mTaskPool == null) {
        	// A true value gives a fixed pool of two threads. A false value gives a cached pool
        	// that grows as needed.
        	if(isMultiThread)
	             mTaskPool = Executors.newFixedThreadPool(2);
        	else
        		 mTaskPool = Executors.newCachedThreadPool();
        }
        return mTaskPool;
    }

    /**
     * 同步队列任务执行
     */
    public synchronized void connectInQueue(BaseTask task) {
        if (task != null) {
            if (mTaskStack == null) {
                mTaskStack = new LinkedList<BaseTask>();
            }
            mTaskStack.add(task);
            // If a LinkedTask is already draining, the added task is picked up on its next locked
            // pass. For example, if B is added while A runs, B runs after A on the same thread.
            if (!mIsSyncConnecting) {
                
                    mTaskQueue = new LinkedTask();
                
                mIsSyncConnecting = true;
                mTaskQueue.execute();
            }
        }
    }

    /**
     * 执行异步任务，多个任务为多个线程同时执行
     */
    public void connectInPool(BaseTask task) {
        if (task != null && mEnableAsync) {
            // AsyncCallable does the listener work, and the wrapping future's done hook posts the
            // result to the handler.
            getThreadPool().submit(new AsyncCallableFuture(new AsyncCallable(task)));
        }
    }
    
    public void connectInPool(Runnable runnable){
       if(runnable!=null&&mEnableAsync){
    	   // A plain Runnable gets no result delivery through the handler.
    	   getThreadPool().submit(runnable);
       }
    }

    /**
     * 延时执行
     */
    public void connectInSche(Runnable command, long delay) {
        if (command != null) {

            if (mTaskSche == null) {
                // Delayed and repeated commands share one scheduler thread, so a long command
                // postpones the others. Unlike the pool, the scheduler is recreated even after
                // disconnect.
                mTaskSche = Executors.newScheduledThreadPool(1);
            }

            mTaskSche.schedule(command, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 间隔执行。
     * 
     * @param command 执行的操作
     * @param initialDelay 首次执行延时
     * @param rate 间隔时间
     */
    public void connectAtRate(Runnable command, long initialDelay, long rate) {
        if (command != null) {

            if (mTaskSche == null) {
                mTaskSche = Executors.newScheduledThreadPool(1);
            }

            // With a fixed delay, each run starts rate ms after the previous run ends. For
            // example, with a rate of 1000 and a 300 ms run, starts are 1300 ms apart.
            mTaskSche.scheduleWithFixedDelay(command, initialDelay, rate, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 关闭连接，清理释放资源
     */
    public void disconnect() {
        // This is cleared first, so pool tasks that complete afterwards are dropped in
        // AsyncCallableFuture.done.
        mEnableAsync = false;
        if (mTaskPool != null) {
            // shutdown lets tasks already submitted finish but rejects new ones.
            mTaskPool.shutdown();
            mTaskPool = null;
        }
        if (mTaskSche != null) {
            mTaskSche.shutdown();
            mTaskSche = null;
        }
        // Clearing this flag makes the drain loop break at its next locked check, even if the
        // current onConnection call ignores the interrupt.
        mIsSyncConnecting = false;
        if (!Utils.isNull(mTaskQueue)) {
            mTaskQueue.cancel(true);
            mTaskStack = null;
            mTaskQueue = null;
        }
        // When a queue existed, the list was already dropped above. This branch clears a list left
        // without a LinkedTask.
        if (!Utils.isNull(mTaskStack)) {
            mTaskStack.clear();
        }
    }

    /**
     * 生成消息对象并发送
     */
    private void sendResultMessage(TaskResult result) {
        if (Utils.notNull(mHandler) && Utils.notNull(result)) {
            Message message = mHandler.obtainMessage();
            message.obj = result;
            // The exception field alone picks the message code, and data may be null either way.
            if (Utils.isNull(result.exception)) {
                message.what = MESSAGE_POST_RESULT;
            } else {
                message.what = MESSAGE_POST_ERROR;
            }
            message.sendToTarget();
        }
    }

    /**
     * Drains mTaskStack on one AsyncTask background thread. Each task is taken under the
     * executor's monitor, but the listener runs outside the lock, so connectInQueue can add tasks
     * while one runs.
     */
    class LinkedTask extends AsyncTask<Object, TaskResult, BaseTask> {

        @Override
        protected BaseTask doInBackground(Object... params) {
            BaseTask task = null;
            if (!isCancelled()) {
                try {
                    while (true) {
                        synchronized (BaseExecutor.this) {
                            if (!mIsSyncConnecting) {
                                break;
                            }
                            // The loop ends and the flag is cleared in the same locked step. A
                            // concurrent connectInQueue therefore either sees true and has its
                            // task drained here, or sees false and starts a new LinkedTask.
                            if (mTaskStack.isEmpty()) {
                                mIsSyncConnecting = false;
                                break;
                            }
                            task = mTaskStack.removeFirst();
                        }
                        if (mListener != null && task != null) {
                            TaskResult result = new TaskResult();
                            result.task = task;
                            try {
                                // A failing onConnection is stored as the result's exception, so
                                // one failure does not stop the remaining tasks.
                                result.data = mListener.onConnection(task.action, task.params);
                            } catch (Exception e) {
                                result.exception = e;
                            }
                            // publishProgress moves each result to the main thread's
                            // onProgressUpdate, which forwards it to the handler.
                            publishProgress(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returns the last task taken, or null when none was run.
            return task;
        }

        @Override
        protected void onProgressUpdate(TaskResult... values) {
            TaskResult result = values[0];
            sendResultMessage(result);
        }

        @Override
        protected void onPostExecute(BaseTask result) {

            super.onPostExecute(result);

            // Unless a newer LinkedTask has taken over, the next connectInQueue starts a fresh
            // LinkedTask with a new list.
            synchronized (BaseExecutor.this) {
                if (mTaskQueue == this) {
                    mIsSyncConnecting = false;
                    try {
                        if (mTaskStack != null) {
                            mTaskStack.clear();
                            mTaskStack = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 线程消息处理程序
     */
    private class TaskHandler extends Handler {

        /**
         * 处理接受的消息
         */
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            TaskResult result = (TaskResult) msg.obj;
            // Results without a listener or task are silently dropped.
            if (Utils.notNull(mListener) && Utils.notNull(result) && Utils.notNull(result.task)) {
                switch (msg.what) {
                // On the error code, the exception is logged. onProcessData then still receives
                // the task's data, which is null when onConnection threw. If onProcessData throws
                // too, onException is called.
                case MESSAGE_POST_ERROR: {
                    if (Utils.notNull(result.exception)) {
                        LogUtils.error("POST_ERROR:" + result.exception.getMessage());
                        result.exception.printStackTrace();
                        try {
                            mListener.onProcessData(result.task.action, result.data, result.task.params);
                        } catch (Exception e) {
                            LogUtils.error("POST_RESULT:" + e.getMessage());
                            e.printStackTrace();
                            mListener.onException(result.task.action, e, result.task.params);
                        }
                    }
                }
                    break;
                case MESSAGE_POST_RESULT: {
                    try {
                        // An exception from onProcessData is handed to onException rather than
                        // propagating out of handleMessage.
                        mListener.onProcessData(result.task.action, result.data, result.task.params);
                    } catch (Exception e) {
                        LogUtils.error("POST_RESULT:" + e.getMessage());
                        e.printStackTrace();
                        mListener.onException(result.task.action, e, result.task.params);
                    }
                }
                    break;
                }
            }
        }
    }

    /**
     * 任务执行结果对象
     */
    private class TaskResult {

        BaseTask task;

        Object data;

        Exception exception;
    }

    /**
     * 异步任务执行结果
     */
    private class AsyncCallableFuture extends FutureTask<TaskResult> {

        public AsyncCallableFuture(AsyncCallable callable) {
            super(callable);
        }

        @Override
        protected void done() {
            try {
                TaskResult result;
                // If disconnect ran before completion, the result is dropped without being
                // delivered.
                if (mEnableAsync) {
                    // done runs after completion, so get does not block. It throws for a cancelled
                    // or failed future, and that lands in the empty catch.
                    result = get();
                    if (Utils.notNull(mHandler) && Utils.notNull(result)) {
                        Message message = mHandler.obtainMessage();
                        message.obj = result;
                        if (Utils.isNull(result.exception)) {
                            message.what = MESSAGE_POST_RESULT;
                        } else {
                            message.what = MESSAGE_POST_ERROR;
                        }
                        message.sendToTarget();
                    }
                }
            } catch (Exception e) {
                // result unavailable (cancelled or failed); nothing to deliver
            }
        }
    }

    /**
     * 异步任务执行接口
     */
    private class AsyncCallable implements Callable<TaskResult> {

        private TaskResult mResult;

        public AsyncCallable(BaseTask task) {
            mResult = new TaskResult();
            mResult.task = task;
        }

        /**
         * 执行数据连接处理
         */
        @Override
        public TaskResult call() throws Exception {
            // With no listener or after disconnect, the returned result carries neither data nor
            // exception.
            if (mListener != null && mEnableAsync) {
                try {
                    // The pool thread keeps this lowered priority for any later tasks it runs.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    mResult.data = mListener.onConnection(mResult.task.action, mResult.task.params);
                } catch (Exception e) {
                    mResult.exception = e;
                }
            }
            return mResult;
        }

    }
}
