/*
 * Total and on-sale goods counts as strings, plus the list of wished goods.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 关注列表信息
 */
public class WishListInfo implements Serializable {
	public String allGoodsCount;
	public String onSaleGoodsCount;
	public List<WishListInfoModel> goodsList;
}
