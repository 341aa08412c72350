/*
 * Collected-article record like CollectedInfoModel plus a diffData list; like_article and
 * likeCount stay strings that callers must compare or parse.
 */
package com.synerel.vszd.data.model;

import java.util.ArrayList;

public class CollectedInformationModel {
	public String		postId;
	public String		userId;
	public String		is_enlighten;
	public String 		title;
	public String		coverImage;
	public String		subTitle;
	public String		postTime;
	public String 		status;
	public String		pv;
	public ArrayList<DiffData> diffData;
	public ExtCollected extData;
	/**
	 * 赞过这篇文章的人的个数
	 */
	public String likeCount;
	public String postExcerpt;
	public String is_vedio;
	/**
	 * 文章类型描述(导购、晒物)
	 */
	public String typeName;
	/**
	 * 是否赞过这篇文章 true or false
	 */
	public String like_article;
	public int bitmap;
	public int rate;
	/**
	 * 是否被置顶
	 */
	public int isTop;
	public String url;
	
	/**
	 * Non-static inner class, so each DiffData is bound to an enclosing instance; its cover sizes
	 * arrive as strings.
	 */
	public class DiffData{
		public String		cover_width;
		public String		cover_height;
	}
}
