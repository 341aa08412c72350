/*
 * A page number and the article list for that page. Each Article is a non-static inner class tied
 * to an outer RecomendationInfo, and its share link sits in diffData.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 精选服务器返回的原始数据
 */
public class RecomendationInfo implements Serializable {
	public int page;
	public List<Article> article_list;

    /**
     * Builds a debug string such as RecomendationInfo{page=2, article_list=[...]}; list entries
     * print with Article's default Object toString.
     */
    @Override
    public String toString() {
        return "RecomendationInfo{" +
                "page=" + page +
                ", article_list=" + article_list +
                '}';
    }

    public class Article implements Serializable {
        /**
         * Unlike the string postIds in the other models, this postId is an int.
         */
        public int postId;
    	public String userId;
    	public String likeCount;
        //从webar进入的，typeName="精选文章"
    	public String typeName;
    	public String url;
    	public String title;
    	public String coverImage;
    	public String subTitle;
    	public String postTime;
    	
        //1代表文章被关闭，0代表没有
        public String status;
    	public String pv;
        
        //精选文章列表显示的点赞数
        public String like_article;
        
    	public String postExcerpt;

        //标识此文章是否可以插入
        public String is_enlighten;
        //1代表此文章有视频，0代表没有
        public String is_vedio;

        //代表此文章是否置顶，现在没有置顶功能
        public String isTop;
        public ArticleDiffData diffData;

    }
    
    public class ArticleDiffData implements Serializable {
        public String shareHtmlUrl;
    }
}
