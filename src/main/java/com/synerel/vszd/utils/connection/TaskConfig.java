/*
 * Integer action codes for tasks and page actions. Every value is distinct, so a switch on an
 * action code can tell them apart. Codes without a name leave gaps in the numbering.
 */
package com.synerel.vszd.utils.connection;

public class TaskConfig {

    public static final int ACTION_SET_VISIBLE = 1;
    // 标题栏隐藏
    public static final int ACTION_TITLE_VISIBLE = 3;

    /**
     * 显示顶部标题
     */
    public static final int ACTION_SHOW_TITLETOP = 7;

    /**
     * 显示私人仓库页面
     */
    public static final int ACTION_VISIBILE_BAG = 8;

    /**
     * 显示登陆界面
     */
    public static final int ACTION_VISIBILE_ACCOUNT = 9;

    /**
     * 关闭当前页面
     */
    public static final int ACTION_FINISH = 12;

    /** 获取购物车商品 */
    public static final int GET_USERCART = 15;

    public static final int SHOW_BAG_VIEW = 33;

    /** 读取右菜单各个tag数据 */
    public static final int CONNECTION_CHECK_MENU = 120;

}
