/*
 * Avatar and nickname records for a user, both non-static inner classes with string fields.
 */
package com.synerel.vszd.data.model;

public class UserInfoAAndN {
	public Avatar avatar;
	public NickName nickName;
	
	public class Avatar {
		public String height;
		public String imageUrl;
		public String id;
		public String userId;
		public String width;
	}
	
	public class NickName {
		public String nickname;
		public String userId;
	}
}
