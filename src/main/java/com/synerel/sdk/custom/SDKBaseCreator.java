/*
 * Base for per-module creators holding three lazily built slots: mManager, mController and mFlow.
 * Each getter calls the subclass's createDefault method only while its slot is null, and a
 * setCustom call fills the slot instead. Setting null makes the next get build a default again.
 */
package com.synerel.sdk.custom;

public abstract class SDKBaseCreator<M, C, F> {

    private M mManager;
    private C mController;
    private F mFlow;

    protected M getManager() {
        if (mManager == null) {
            mManager = createDefaultManager();
        }
        return mManager;
    }

    protected C getController() {
        if (mController == null) {
            mController = createDefaultController();
        }
        return mController;
    }

    protected F getFlow() {
        if (mFlow == null) {
            mFlow = createDefaultFlow();
        }
        return mFlow;
    }

    protected void setCustomManager(M manager) {
        mManager = manager;
    }

    protected void setCustomController(C controller) {
        mController = controller;
    }

    protected void setCustomFlow(F flow) {
        mFlow = flow;
    }

    protected abstract F createDefaultFlow();

    protected abstract M createDefaultManager();

    protected abstract C createDefaultController();

}
