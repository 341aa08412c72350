/*
 * Minimal article link: post id, title and cover image URL.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;

public class HotProductItemModel implements Serializable {    
    public String postId;
    public String title;
    public String coverImage;
}
