/*
 * Profile of one user with follow and like counters. Every value, counts and gender included, is
 * stored as a String, so numeric display or sorting needs parsing first.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;

/**
 * 行家信息
 */
public class CoordinatorInfo implements Serializable {
	public String userId;
	public String verifiedType;
	public String backgroundUrl;
	public String beingFollowed;//被关注数
	public String followedPeople;//关注数
	public String nickName;//姓名
	public String descSign;//描述
	public String avatar;//头像
	public String likedArticle;//文章赞数
	public String likedDapei;//搭配赞数
	public String gender;
	public String birthday;
	public String authoredDapei;//搭配数
	public String likedGoods;
}
