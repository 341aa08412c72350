/*
 * Feeds under one tag plus the subject header for that tag. Both nested types are static, so they
 * need no outer TagDetail. Counts in SubjectDesc and FeedInfo are strings, except isLike, an int
 * starting at 0.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

public class TagDetail implements Serializable {
    public List<FeedInfo> feeds;
    public SubjectDesc subject;

    public static class FeedInfo implements Serializable{
        public String feedId;
        public String imageURL;
        public WishGoodsExt.UserInfo author;
        public String likeCount;
        public String commentCount;
        public int isLike = 0;
        public String pv;
        public String tagName;
    }

    public static class SubjectDesc implements Serializable{
        public String tagName;
        public String content;
        public String feedCount;
        public String imageURL;
    }
}
