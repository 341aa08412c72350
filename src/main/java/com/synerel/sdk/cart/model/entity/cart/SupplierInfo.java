/*
 * Groups cart goods by supplier: an ID and name, an Info block of per-supplier totals and
 * settings, and brand-grouped goods lists. The outer class and Info each test for the VIPS
 * supplier against their own supplierId, so the two checks can disagree when the IDs differ.
 */
package com.synerel.sdk.cart.model.entity.cart;

import java.util.List;

/**
 * 按供应商分类的商品信息
 */
public class SupplierInfo {
    /**
     * Both isVIPSupplier() methods compare against this; being static, one value serves every
     * instance.
     */
    public static String VIP_SUPPLIER = "0";//0：VIPS标识
    protected String supplierId;// 空（null），0（国内VIPS）；其他（非VIP供应商）；
    protected String supplierName;
    protected Info info;
    protected List<GoodsGroup> brandList;//品牌分类的商品列表


    /**
     * True only when supplierId is exactly "0"; a null ID gives false, since equals is called on
     * the constant.
     */
    public boolean isVIPSupplier() {
        return VIP_SUPPLIER.equals(supplierId);
    }


    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Per-supplier summary that keeps its own supplierId, separate from the enclosing object's.
     */
    public static class Info {
        public String count;// (0:商品已失效 1:购物车有效)
        public String skuCount;//结算商品总个数
        public SupplierAmounts amounts;
        public String expireTime;
        public String countLimit;
        public String remainingTime;
        public String lifetime;
        public String marketGoodsTotal; //市场价总价

        public String hasInvoice;//是否可以开发票，为0表示没有发票功能
        public String preName;
        public String supplierName;
        public String areaFreightId;
        public String supplierShippingFee;
        public String jitType;
        public String id;
        public String userId;
        public String saleStyle;
        public String supplierId;
        public String savingGoodsTotal;
        public String addTime;
        public String addType;
        public String warehouse;
        public String weight;

        public String remainingMoneyToFreeFee;

        /**
         * Tests Info's own supplierId, not the enclosing SupplierInfo's.
         */
        public boolean isVIPSupplier() {
            return VIP_SUPPLIER.equals(supplierId);
        }

        /**
         * Money and weight totals for one supplier, all as strings; CartInfo.getVipGoodsTotal
         * reads goodsTotal from here.
         */
        public static class SupplierAmounts {
            public String goodsTotal;
            public String shippingFee;
            public String payTotal;
            public String surplus;
            public String orderTotal;
            public String couponTotal;
            /**
             * 优惠后的总额（例如原单价100，优惠20，那么这个总额就指80元）
             */
            public String exFavTotal;
            public String freeBuy;
            public String weight;//重量（公斤）
            public String paymentFav;//支付优惠
            public String activeCouponTotal;
            public String activePrice;//可能有该字段，活动价格
            public String exFavMoney;//可能出现该字段
            public String activeFavTotal;//可能出现该字段
        }
    }

    public List<GoodsGroup> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<GoodsGroup> brandList) {
        this.brandList = brandList;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Returns false whatever goods the supplier holds.
     */
    @Deprecated
    public boolean hasHaiTaoGoods() {
        return false;
    }


}
