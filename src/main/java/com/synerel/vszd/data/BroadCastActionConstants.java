/*
 * Action strings for app-internal broadcasts. Each value is a shared class-name prefix plus the
 * constant's own name, so every value in this class is distinct.
 */
package com.synerel.vszd.data;

public class BroadCastActionConstants {
    
    /**
     * getSimpleName gives "BroadCastActionConstants", so WISH_LIST_REFRESH holds
     * "BroadCastActionConstants_WISH_LIST_REFRESH". Renaming the class changes every value.
     */
    private static final String base = BroadCastActionConstants.class.getSimpleName() + "_";
    
    /**
     * 刷新头像
     */
    public static final String PERSON_INFO_REFRESH_AVATAR = base + "PERSON_INFO_REFRESH_AVATAR";
    
    
    /**
     * 刷新昵称
     */
    public static final String PERSON_INFO_REFRESH_NICK_NAME = base + "PERSON_INFO_REFRESH_NICK_NAME";
    
    /**
     * 刷新签名
     */
    public static final String PERSON_INFO_REFRESH_DESC = base + "PERSON_INFO_REFRESH_DESC";
    
    
    /**
     * Each suffix repeats its constant's name, so a constant and its value are easy to match when
     * searching.
     */
    public static final String PERSON_INFO_REFRESH_DP = base + "PERSON_INFO_REFRESH_DP";
    
    /**
     * 刷新想要清单
     */
    public static final String PERSON_INFO_REFRESH_GOODS = base + "PERSON_INFO_REFRESH_GOODS";
    
    /**
     * 刷新资讯
     */
    public static final String PERSON_INFO_REFRESH_INFO = base + "PERSON_INFO_REFRESH_INFO";
    
    /**
     * 想要清单刷新监听
     */
    public static final String WISH_LIST_REFRESH = base + "WISH_LIST_REFRESH";
    
    public static final String WISH_LIST_ADD_REFRESH = base + "WISH_LIST_ADD_REFRESH";

    /**
     * Built the same way as the action names, so it shares the prefix.
     */
    public static final String PRODUCT_ID = base + "PRODUCT_ID";

    /**
     * 点评详情刷新
     */
    public static final String DP_DETAIL_COMMENT_REFRESH = base + "DP_DETAIL_COMMENT_REFRESH";

    /**
     * 想要消息的点
     */
    public static final String WISH_LIST_MESSAGE_TIP = base + "WISH_LIST_MESSAGE_TIP";
    
    
    /**
     * The DISCOVER_ values follow the same prefix rule as the person-info and wish-list ones.
     */
    public static final String DISCOVER_REFRESH = base + "DISCOVER_REFRESH";
    
    public static final String DISCOVER_ADD_REFRESH = base + "DISCOVER_ADD_REFRESH";
    
    public static final String DISCOVER_ID = base + "DISCOVER_ID";
    
    public static final String DISCOVER_TAG_NAME = base + "DISCOVER_TAG_NAME";

    
}
