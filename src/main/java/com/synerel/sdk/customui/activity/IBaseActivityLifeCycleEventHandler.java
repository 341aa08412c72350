/*
 * Declares one hook per activity lifecycle stage, from create through destroy; each takes an
 * independentHandle flag and returns a boolean.
 */
package com.synerel.sdk.customui.activity;

public interface IBaseActivityLifeCycleEventHandler {

    boolean onCreate(boolean independentHandle);

    boolean onStart(boolean independentHandle);

    boolean onResume(boolean independentHandle);

    boolean onPause(boolean independentHandle);

    boolean onStop(boolean independentHandle);

    boolean onRestart(boolean independentHandle);

    boolean onDestroy(boolean independentHandle);
}
