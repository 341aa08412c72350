/*
 * One notification with sender, receiver, reply author and text; isDeleted, usePush and readStatus
 * are strings, so checks must compare text.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;

/**
 * 通知消息
 */
public class NotificationModel implements Serializable {
    public String notificationId;
    public String imageURL;
    public String sendUserId;
    public String type;
    public ReplyUserInfo replyUserInfo; //回复信息
    public String content;
    public String title;
    public String createTime;
    public String receiveUserId;
    public String args;
    public String isDeleted;
    public String updateTime;
    public String usePush;
    /**
     * 0 为读 1 为已读
     */
    public String readStatus;

    /**
     * The args field above is a plain String; nothing in this model holds an Args instance.
     */
    public class Args implements Serializable{
        public String type;
        public String value;
    }
}
