/*
 * A user's profile and contact fields, region ids included, each kept as a String with no format
 * checks.
 */
package com.synerel.vszd.data.model;

public class UserInfoModel {
	public String	address;
	public String	avatar;
	public String	birthday;
	public String	cityId;
	public String	countryId;
	public String	email;
	public String	gender;
	public String	mobile;
	public String	nickName;
	public String	provinceId;
	public String	userId;
	public String	telephone;
	public String	postCode;
	public String	areaCode;
}
