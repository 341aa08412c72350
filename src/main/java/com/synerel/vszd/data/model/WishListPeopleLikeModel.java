/*
 * Added and minimum wish counts as strings, plus the users who wished.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

public class WishListPeopleLikeModel implements Serializable {
	public String hasAddWishCount;
	public String minWishCount;
	public List<WishGoodsExt.UserInfo> userInfoList;
}
