/*
 * Base share item built on ShareHelper.ShareInfo, with an empty updateInfo hook that subclasses
 * can override.
 */
package com.synerel.sdk.share_sdk.ui;

import com.synerel.sdk.share_sdk.ShareHelper;

/**
 * 分享基类Item.
 */
public class ShareBaseItem extends ShareHelper.ShareInfo {

    public void updateInfo() {
    }
}
