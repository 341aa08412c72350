/*
 * Bundles a product with its wish status; code starts empty rather than null.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;

public class GoodsDetailModel implements Serializable {
	public String type;
	public VipProductItem goodsInfo;
    public WishGoodsExt wishGoodsExt;
    public String code = "";
}
