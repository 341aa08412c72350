package com.synerel.sdk.returngoods;

/**
 * 退货业务包名信息类
 */
public class Return {
    /**
     * 是否开启调试模式 默认为 false。如果为true，发布版本时必须手动时为false。
     */
    public static boolean DEBUG = false;
}
