/*
 * Author fields shown with a comment: nickname, avatar URL and user id.
 */
package com.synerel.vszd.data.model;

public class CommentUserInfo {
	public String nickname;
	public String avatarUrl;
	public String userId;
}
