/*
 * Compact product record; discount is a float, and offShelf and saleOut are booleans, unlike their
 * string forms in VipProductItem.
 */
package com.synerel.vszd.data.model;

public class VipProductItem2 {
    public String id;
    public String image;
    public String name;
    public String marketPrice;
    public String vipshopPrice;
    public float discount;

    public boolean offShelf = false;
    public boolean saleOut = false;

    public String brandId;
    public String brandName;
}
