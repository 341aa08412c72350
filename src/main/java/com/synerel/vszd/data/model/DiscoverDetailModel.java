/*
 * One discover post with author, image, liking users and tags; its size, counts and like flag are
 * strings that callers parse before use.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

public class DiscoverDetailModel implements Serializable{
    public WishGoodsExt.UserInfo author;
    public String height;
    public String isLike;
    public String likeCount;
    public String pv;
    public String shareURL;
    public String width;
    public String imageURL;
    public String content;
    public List<WishGoodsExt.UserInfo> likes;
    public String createTime;
    public List<String> tags;
}
