/*
 * Carries a product's display, price, sale-limit and supplier fields, nearly all as strings, with
 * isAirForbit() reading the airForbit string as a flag.
 */
package com.synerel.sdk.cart.model.entity.cart;

/**
 * 商品信息
 */
public class GoodsModel {
    public String sn;
    public String image;
    public String brandName;
    public String smallImage;
    public String name;
    public String cateId;
    public String marketPrice;//市场价
    public String vipshopPrice;
    public String litterImage;
    public String title;
    public String color;
    public String supplierName;
    public String warehouse;
    public String standard;
    public String buyNumMin;// 该商品的起售数量，为0时无起售次数要求
    public String buyNumMax;// 该商品的限售数量，为0时无限售数量要求
    public String flashPurchase;
    public String verId;
    public String id;// 商品Id：即productId
    public String supplierId;//空表示是VIP自营，“0”表示VIPS，其他表示供应商
    public String icon;//icon就一个字母：B表示独家，V：SVIP，C:畅销，W：外网，闪：闪购
    public String brandId;
    public String preName;
    public String state;/*"购物车商品状态："1":上架；"2":下架；"3":预定；"4":删除（回收站）"*/
    public String gangAoTai;//是否港澳台
    public String cartId;
    public String saleStyle;
    public String airForbit;
    public String isEffect;
    public String supplierShippingFee;
    public String sizeName;
    public String sizeId;
    public String isOnline;//(该字段存在时)是否显示选品会提醒文案，为1时显示
    public String leavings;

    public String hasInvoice;//空表示是VIP自营，为0表示没有发票功能(VIPS)
    public String jitType;
    public String isBundle;

    public String weight;

    public String miaosha;

    /**
     * True only when airForbit is exactly "1"; a null field gives false rather than throwing,
     * because equals is called on the literal.
     */
    public boolean isAirForbit(){
        return "1".equals(airForbit);
    }

    /**
     * Unlike the string flags above, this is a primitive boolean, so it is false whenever it is
     * not set.
     */
    public boolean isHaitao;


}
