/*
 * A single-method callback, onFinish, that signals an animation has finished.
 */
package com.synerel.vszd.view.interfaces;

public interface CartAnimationlistener {
    public void onFinish();
}
