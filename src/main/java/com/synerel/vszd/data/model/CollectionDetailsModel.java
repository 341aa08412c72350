/*
 * Describes one collocation image with its tag positions, HTML page links and three size pairs
 * (HTML page, goods image, small cover). isLike and likeCount are strings, while createTime is a
 * long.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

public class CollectionDetailsModel implements Serializable {
	/** 商品集合id*/
	public String collocationId;
	public String name;
	/** 搭配的商品图片小图*/
	public String imageUrl;
	/** 搭配的商品图片大图*/
	public String largeImageUrl;
	public String description;
	public long createTime;
	/**是否喜欢*/
	public String isLike;
	/**喜欢数*/
	public String likeCount;
	/**商品相对位置*/
	public List<GoodsTagItem> goodsTagList;
	/**html网页地址*/
	public String contentHtmlUrl;
	/** html网页地址分享时*/
	public String shareHtmlUrl;
	/**html宽、高*/
	public int htmlWidth;
	public int htmlHeight;
	/**商品图片宽、高*/
	public int width;
	public int height;
	/**搭配的商品图片宽、高 小图*/
	public int cover_width;
	public int cover_height;
}
