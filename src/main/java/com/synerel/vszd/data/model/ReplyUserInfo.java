/*
 * Nickname, avatar URL and user id of a reply's author.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;

public class ReplyUserInfo implements Serializable{
     public String avatarUrl;
     public String nickname;
    public String userId;
}
