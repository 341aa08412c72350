/*
 * One wished product with its prices, discount and wish-progress fields, every one kept as a
 * string, plus the sizes the user asked for. Each size entry pairs a wishSizeId with its display
 * name in a static nested class.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 关注列表页Model
 */
public class WishListInfoModel implements Serializable {
    public String gid;
    public String goodsName;
    public String listImageUrl;
    public String status;
    public String marketPrice;
    public String discount;
    public String vipshopPrice;
    public String type;
    public String differenceNumber;
    public String minWishCnt;
    public String prePrice;
    public String text;
    public String goodsStatus;
    public String goodsStatusName;
    public String brandStoreName;
    public String agio;
    public List<WishSizeListModel> wishSizeList;

    public static class WishSizeListModel {
        public String wishSizeId;
        public String wishSizeName;
    }
}
