/*
 * An article URL and its page list, each page holding text, an image URL and an int page number.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

public class RecomendationSubjectInfo implements Serializable {
    public String articleUrl;
    public List<ArticleDetail> pageList;


    /**
     * Wraps articleUrl in single quotes, so a null url prints as articleUrl='null'.
     */
    @Override
    public String toString() {
        return "RecomendationSubjectInfo{" +
                "articleUrl='" + articleUrl + '\'' +
                ", pageList=" + pageList +
                '}';
    }

    public class ArticleDetail implements Serializable {

        public String text;
        public String imageUrl;
        public int page;
    }
}
