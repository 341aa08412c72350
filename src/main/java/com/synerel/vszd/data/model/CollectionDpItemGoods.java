/*
 * One goods entry in a Dp group: a type tag, base product data and wish-collection progress. Both
 * parts are non-static inner classes that implement Serializable. Each therefore holds a hidden
 * reference to its outer CollectionDpItemGoods, which is serialized along with it.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;

public class CollectionDpItemGoods implements Serializable {
    public String type;
    public GoodsBaseInfo baseInfo;
    public WishGoodsInfo wishGoodsExt;

    /**
     * Prices and discount are strings, so any arithmetic needs parsing first; status uses the
     * codes listed on that field.
     */
    public class GoodsBaseInfo implements Serializable {
        /**
         * gid
         */
        public String gid;
        /**
         * 商品名称
         */
        public String name;
        /**
         * 商品市场价
         */
        public String marketPrice;
        /**
         * 折扣
         */
        public String discount;
        /**
         * 商品VIP专享价
         */
        public String vipShopPrice;
        /**
         * 商品大图(手机专享)
         */
        public String image;
        /**
         * 品牌仓名称
         */
        public String brandStoreSnName;
        /**
         * 0	正常	1	下架	2	售罄
         */
        public String status;
    }

    /**
     * minCount and wishCount are plain ints defaulting to 0, while status stays a string code.
     */
    public class WishGoodsInfo implements Serializable {
        /**
         * 最少凑单数量
         */
        public int minCount;
        /**
         * 已凑单人数
         */
        public int wishCount;
        /**
         * 状态，商品状态  0：未达最小起送量  1：达到最小起送量 2：售罄  3：正常购买中
         */
        public String status;
        /**
         * 状态描述
         */
        public String statusDescription;
        /**
         * 状态名称
         */
        public String statusName;
    }
}
