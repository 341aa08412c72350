/*
 * Lets a handler object wrap seven activity lifecycle callbacks. Each callback first calls the
 * handler with BEFORE; if that returns true, the callback stops there and skips both the
 * superclass call and the AFTER notification. Otherwise the superclass method runs and the handler
 * is then called with AFTER. With no handler set, every callback behaves exactly as in
 * FragmentActivity.
 */
package com.synerel.sdk.customui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 可拦截生命周期函数的Activity。
 */
public abstract class LifeCycleHandledActivity extends FragmentActivity {
    
    /**
     * 生命周期函数调用前
     */
    private static final boolean BEFORE = true;
    
    /**
     * 生命周期函数调用后
     */
    private static final boolean AFTER = false;
    
    /**
     * Read at the start of every callback, so to intercept onCreate a subclass must set it before
     * its call to super.onCreate reaches this class.
     */
    protected IBaseActivityLifeCycleEventHandler mLifeCycleHandler;
    
    /**
     * 设置生命周期事件处理句柄。
     * 
     * @param injector 句柄实现
     */
    protected void setLifeCycleEventHandler(IBaseActivityLifeCycleEventHandler injector) {
        mLifeCycleHandler = injector;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Example: a handler whose onCreate(true) returns false lets super.onCreate run and then
        // receives onCreate(false). If onCreate(true) returns true, the method ends with neither.
        if (mLifeCycleHandler == null || !mLifeCycleHandler.onCreate(BEFORE)) {
            super.onCreate(savedInstanceState);
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onCreate(AFTER);
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        if (mLifeCycleHandler == null || !mLifeCycleHandler.onDestroy(BEFORE)) {
            super.onDestroy();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onDestroy(AFTER);
            }
        }
    }
    
    @Override
    protected void onStart() {
        if (mLifeCycleHandler == null || !mLifeCycleHandler.onStart(BEFORE)) {
            super.onStart();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onStart(AFTER);
            }
        }
    }
    
    @Override
    protected void onStop() {
        if (mLifeCycleHandler == null || !mLifeCycleHandler.onStop(BEFORE)) {
            super.onStop();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onStop(AFTER);
            }
        }
    }
    
    @Override
    protected void onPause() {
        if (mLifeCycleHandler == null || !mLifeCycleHandler.onPause(BEFORE)) {
            super.onPause();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onPause(AFTER);
            }
        }
    }
    
    @Override
    protected void onResume() {
        if (mLifeCycleHandler == null || !mLifeCycleHandler.onResume(BEFORE)) {
            super.onResume();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onResume(AFTER);
            }
        }
    }
    
    @Override
    protected void onRestart() {
        if (mLifeCycleHandler == null || !mLifeCycleHandler.onRestart(BEFORE)) {
            super.onRestart();
            if (mLifeCycleHandler != null) {
                mLifeCycleHandler.onRestart(AFTER);
            }
        }
    }
}
