/*
 * One SKU's ids and names with its stock figures; leavings and total are ints that default to 0.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;

public class ProductSkuInfo implements Serializable {
	public int		skuId;
	public String	name;
	public String	skuName;
	public String	gid;
	public String	brandId;				// 品牌id
	public int		leavings;		//可售
	public int		total;			//总库存
	public int		sizeId;					// 尺码id
}
