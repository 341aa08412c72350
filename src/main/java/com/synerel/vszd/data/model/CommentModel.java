/*
 * One comment with its id, text, creation time string and author's CommentUserInfo.
 */
package com.synerel.vszd.data.model;

public class CommentModel {
	public String commentId;
	public String content;
	public String createTime;

	public CommentUserInfo userInfo;
}
