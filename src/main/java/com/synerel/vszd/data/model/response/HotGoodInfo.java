/*
 * Serializable product record holding price, sale-window, image and warehouse fields, all kept as
 * text or as lists of strings.
 */
package com.synerel.vszd.data.model.response;

import java.io.Serializable;
import java.util.List;

public class HotGoodInfo implements Serializable {
    public String marketPrice;
    public String agio;
    public String discount;
    public String vipshopPrice;
    public String sellTimeFrom;
    public String sellTimeTo;
    public String brandId; //品牌ID
    public String image;//图片相对路径
    public String imagePrefixURL;//图片前缀
    public String name;//商品名称
    public String gid;//商品id
    public String imgPre;
    public String newCatId;
    public String brandStoreSn;

    public List<String> largeImage;
    public List<String> middleImage;
    public List<String> warehouses;//仓库信息列表

    /**
     * These three flags are string booleans that default to "false". An object built without
     * setting them reads as not favorited, on shelf and not sold out.
     */
    public String favoriate = "false";
    public String offShelf = "false";//下架
    public String saleOut = "false";//卖完
}
