/*
 * Holds one brand's goods under a supplier, with its promotion and gift activities. Its size list
 * is read through getSizeList.
 */
package com.synerel.sdk.cart.model.entity.cart;

import java.util.List;

/**
 * 供应商下按品牌分组的商品，附带该品牌的促销与赠品活动
 */
public class GoodsGroup {
    public String title;//品牌名
    public String icon;
    public boolean isHaitao;//是否海淘
    public List<FavActiveInfo> favActive;//促销活动
    public List<GiftActiveInfo> giftActive;//赠品活动
    protected List<SizeInfo> sizeList;//该品牌下的商品尺码

    public List<SizeInfo> getSizeList() {
        return sizeList;
    }
}
