package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 精选模块品牌馆的品牌信息
 */
public class HotProductInfo implements Serializable {
    /**
     * 商品id
     */
    public String bid;
    /**
     * 商品名称
     */
    public String name;
    /**
     * 品牌图片
     */
    public String brandImage;
    
    /**
     * 精选图片
     */
    public String index_advance_image;
    /**
     * 手机可用图片地址
     */
    public String mobile_image_one;
    /**
     * 废弃
     */
    public String mobile_image_two;
    /**
     * 手机可用开始时间
     */
    public String mobile_show_from;
    /**
     * 手机可用结束时间
     */
    public String mobile_show_to;
    
    /**
     * 自定义图片
     */
    public String custom_image;
    
    /**
     * 废弃，折扣
     */
    public String agio;
    
    /**
     * 品牌馆编码
     */
    public String brand_store_sn;
    
    /**
     * 废弃
     */
    public String brand_type;
    
    /**
     * 是否热卖，0：不是，1：是
     */
    public String is_hot_sell;
    
    /**
     * 销售样式
     */
    public String sale_style;
   
    /**
     * 允许销售标签
     */
    public String[] labelList;
    
    /**
     * 精选标签
     */
    public String warehouse;
    /**
     * Defaults to true, matching HaitaoDetailModel.
     */
    public boolean hiTao = true;
    public List<HaitaoDetailModel.SuperScript> superScriptList;

    /**
     * Image sizes kept as Strings.
     */
    public String imageWidth;
    public String imageHeight;

    /**
     * Text shown on the waterfall card; the card hides its text when it is empty.
     */
    public String explanation;
}
