/*
 * Callbacks for low storage and storage type changes, left empty for subclasses to override.
 */
package com.synerel.sdk.base.file;

public class StorageListener {

    // 10 MB
    private long mConsideredLowSize = 10485760L;

    /**
     * The threshold only rises: 5 MB against the current 10 MB is ignored.
     */
    public void setLowStorageSize(long size) {
        if (size > mConsideredLowSize) mConsideredLowSize = size;
    }

    public void onLowStorageSize(long storageSize) {
    }

    public void onStorageTypeChanged(StorageType oldType, StorageType newType) {
    }
}
