/*
 * Two places a file can be stored: internal storage or external storage.
 */
package com.synerel.sdk.base.file;

/**
 * 存储位置：内部存储或外部存储（SD 卡）。
 */
public enum StorageType {
    INTERNAL,
    EXTERNAL
}
