/*
 * Article-style group of collocation images and goods: header text, author, tags, liking users,
 * two goods lists and per-image details in diffData. Identity rests on postId alone through equals
 * and hashCode, so lists and hash sets treat two instances with the same postId as one.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

public class CollectionDpGroupModel implements Serializable {
	public String	title;
	public String	subTitle;		//精选标题
	public String	postId;			//出图精选的id
	public String	status;
	public String	pv;
	public String	likeCount;		//点赞人数
	public EditorInfo		author;
	public String		coverImage;	//文章封面图
	public String		postExcerpt;	//文章摘要
	public String		isTop;			//置顶标识
	public String		userId;			//出图精选编辑的userId 服务器端暂不提供
	public  String		shareHtmlUrl;	//html网页地址
	public String		postTime;		//发布日期
	public String		pmsActiveTip;	//PMS活动提示语（如果是空，则不展示）

	public List<String> tagNames;//标签列表
	public List<WishGoodsExt.UserInfo> likedUsers;//赞过人的列表
	public ExtData extData;
	public ContentHtml contentHtmlJson;//老版本的分享使用这个结构

	/** 商品的列表 */
	public List<CollectionDpItemGoods>		goodsList;
	public List<CollectionDpItemGoods>		relatedGoodsList;
	/** 图片详情列表 */
	public List<CollectionDpDetailsModel> diffData;

	/**
	 * Equal whenever the postId strings match; the argument must be a CollectionDpGroupModel and
	 * this postId must be set.
	 */
	@Override
	public boolean equals(Object o) {
		//标记两个对象相等的条件是id相等
		return this.postId.equals(((CollectionDpGroupModel)o).postId);
	}
	/**
	 * Parses postId for the hash, for example "1024" hashes to 1024, so postId must be a decimal
	 * int string; equal postIds always give equal hashes.
	 */
	@Override
	public int hashCode() {
		return Integer.parseInt(postId);
	}

	public class EditorInfo implements Serializable {
		public String nickname;//姓名
		public String userId;//用户id
		public String avatarUrl;//头像
	}

	public class ExtData implements Serializable {
		/**
		 * scene : 4 场景
		 * only_choose : 0 只能选一个Item
		 * brand : 1040 品牌
		 * color : 单色 颜色
		 */

		public String scene;
		public String only_choose;
		public String brand;
		public String color;
		public String image;
		public String image1;
	}

	public class ContentHtml implements Serializable {
		public String header;
		public String body;
	}
}
