/*
 * One collected article's fields, most as strings; rate, isTop and bitmap are ints that default to
 * 0 when unset, and extData carries an ExtCollected description.
 */
package com.synerel.vszd.data.model;

public class CollectedInfoModel {
	public String is_enlighten;
	public int rate;
	public int isTop;
	public int bitmap;
	public String is_vedio;
	public String likeCount;
	public String postTime;
	public String typeName;
	public String postExcerpt;
	public String userId;
	public String url;
	public String title;
	public String coverImage;
	public String postId;
	public String like_article;
	public String subTitle;
	public String status;
	public String pv;
	public ExtCollected extData;				//额外数据

}
