package com.synerel.sdk.customui.titlebar;

/**
 * 基本的TitleBar分为4个块，左、中、右、右2（右边包含两个文字块）
 */
public interface ISDKTitleBar {

    /**
     * 左边部分被点击了
     */
    void onLeftClicked();
    /**
     * 右边部分被点击了
     */
    void onRightClicked();
    /**
     * 中间被点击了
     */
    void onTitleClicked();

}
