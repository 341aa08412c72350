/*
 * Collocation group carrying VipProductItem goods lists and CollectionDetailsModel images. As in
 * CollectionDpGroupModel, postId alone decides equality and hashing.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

public class CollectionGroupModel implements Serializable {
	public String publishTime;
	public String title;
	public String typeName;
	public String url;
	public EditorInfo		userInfo;
	public String		coverImage;
	public String		isTop;
	public String		status;
	public String		pv;
	public String		postId;
	public String		likeCount;
	public String		postExcerpt;
	public String		is_enlighten;
	public String		is_vedio;
	public String		postTime;
	public String		userId;

	/** 商品的列表 */
	public List<VipProductItem>		goodsList;
	public List<VipProductItem>		relatedGoodsList;
	/** 图片详情列表 */
	public List<CollectionDetailsModel> diffData;

	/**
	 * Compares postId strings only, so the argument must be a CollectionGroupModel and postId must
	 * be set.
	 */
	@Override
	public boolean equals(Object o) {
		//标记两个对象相等的条件是id相等
		return this.postId.equals(((CollectionGroupModel)o).postId);
	}
	/**
	 * Parses postId to an int, e.g. "88" gives 88, keeping hashes consistent with equals.
	 */
	@Override
	public int hashCode() {
		return Integer.parseInt(postId);
	}

	public class EditorInfo implements Serializable {
		public String	userId;
		public String	userName;
		public String	userEname;
		public String	userIcon;
	}
	public String content;
}
