package com.synerel.vszd.data.model;

import java.io.Serializable;

/**
 * x and y are tag positions on the image, kept as Strings.
 */
public class GoodsTagItem implements Serializable {
	public String tag_left_right; //(只有MIMS搭配组才有)，取1时标签样式向左显示Ball，取2时标签样式向右显示Ball，取3时标签样式不显示
	public String	tagName;	//标签名称
	public String	x;
	public String	y;
	public String	refGoodsId;	//相关联的商品id
	public String	vipShopPrice;
	public String	name;			//商品名称
	public String           goodsStatus; //商品状态--sold out true,off shelf true
    public String goodsType; //商品类型字段--hiTao==true，海淘；false，国内。
    public String goodsTagId;
}
