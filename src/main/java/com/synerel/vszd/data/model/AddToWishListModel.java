/*
 * Wraps a single WishGoodsExt.UserInfo record in its data field.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;

public class AddToWishListModel implements Serializable {
	public WishGoodsExt.UserInfo data;
}
