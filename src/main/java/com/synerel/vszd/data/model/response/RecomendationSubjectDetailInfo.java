package com.synerel.vszd.data.model.response;

import com.synerel.vszd.data.model.RecomendationInfo;

import java.io.Serializable;

/**
 * Article or topic detail as received; most numeric fields stay strings, only postId is an int.
 */
public class RecomendationSubjectDetailInfo implements Serializable {
    public String isTop; // 是否置顶
    public String coverImage; // 封面图片
    public String postExcerpt; // 简短
    public String likeCount;//喜欢总数量
    public String typeName; // 类型名称
    public String postTime; // 时间 显示月份的数字
    public String title; // 标题
    public String pv; // 查看数
    public int postId; // ID
    public String status;//美化0 纯文字1 原文2，VIP原创3
    public String url;//h5 链接
    public String subTitle;
    public String userId;
    public RecomendationInfo.ArticleDiffData diffData;
    /**
     * Typed as Object, so callers must check the runtime type before use.
     */
    public Object extData;

    //is_vedio=0是普通的商品推荐，=1是视频的商品推荐
    public String is_vedio;
    public String is_enlighten;
    public String like_article;//1表示用户喜欢过的文章
}
