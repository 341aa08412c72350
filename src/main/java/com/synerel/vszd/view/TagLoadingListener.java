/*
 * Callbacks fired when a product photo load succeeds or fails.
 */
package com.synerel.vszd.view;

public interface TagLoadingListener {
    public void loadingSuccess();
    public void loadingFailed();
}
