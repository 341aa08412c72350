/*
 * Wish-collection status for a product: counts and price as strings, a list of wishing users and a
 * long expectSellingTime.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

public class WishGoodsExt implements Serializable {
 public String minWishCnt;//凑单的最小起送量
 public String statusCode;  //当前的状态码，已失效
 public String prePrice;//如果是关注的商品或者已经失效，则返回该字段表示商品的关注价格
 public String statusName;//当前的状态名称，已失效 凑单中 等
 public String wishCnt;//已关注的人数统计，如果带上minWishCnt就表示已凑数人数
 public List<UserInfo> wishPeople;//关注的人的头像列表
 public long expectSellingTime;

 /**
  * Static nested record reused by several models here for a user's nickname, avatar and id.
  */
 public static class UserInfo implements Serializable {
  public String nickname;
  public String avatarUrl;
  public String userId;
 }
}
