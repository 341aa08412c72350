/*
 * Global wallet settings kept in mutable public static fields, so any code can change them at
 * runtime. The class cannot be instantiated.
 */
package com.synerel.sdk.wallet;

/**
 * 钱包SDK相关配置
 *
 */
public class WalletConfig {

    private WalletConfig(){}

    /**
     * 流水列表每页显示数量
     */
    public static int walletDetailPageSize = 20;

    /**
     * 是否开启提现功能
     * 默认关闭
     */
    public static boolean isWithdrawEnabled = false;

    /**
     * 每天最多可提现金额，单位：元
     * 默认1800
     */
    public static double maxWithdrawMoneyOneDay = 1800;

    /**
     * 每周最多可提现金额，单位：元
     * 默认3000
     */
    public static double maxWithdrawMoneyOneWeek = 3000;
}
