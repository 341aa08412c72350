package com.synerel.vszd.data.model;

import java.io.Serializable;

/**
 * Adds String cover sizes and inherits equality by postId.
 */
public class VszdCollocationGroup extends CollectionDpGroupModel implements Serializable{
    /**
     * tag : 四月
     * informationHtmlUrl : 资讯的html地址
     * cover_height : 图片高度
     * cover_width : 图片宽度
     */

    public String tag;
    public String informationHtmlUrl;
    public String cover_height;
    public String cover_width;
}
