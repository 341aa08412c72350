/*
 * Leaner image detail than CollectionDetailsModel: one large image, a tag list, one size pair and
 * a goods list, with publishTime as text.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

public class CollectionDpDetailsModel implements Serializable {
	/** 商品集合id*/
	public String collocationId;
	public String name;
	/** 搭配的商品图片大图*/
	public String largeImageUrl;
	/**图片发布时间*/
	public String publishTime;
	/**PMS活动提示语（如果是空，则不展示） */
	public String pmsActiveTip;
	/**商品相对位置*/
	public List<GoodsTagItem> goodsTagList;
	/**商品图片宽、高*/
	public int width;
	public int height;
	public List<CollectionDpItemGoods> goodsList;
}
