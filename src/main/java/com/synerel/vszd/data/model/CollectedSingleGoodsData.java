/*
 * A goods count and list; each item is a non-static inner class tied to an outer instance.
 */
package com.synerel.vszd.data.model;

import java.util.ArrayList;

public class CollectedSingleGoodsData {
	public int count;
	public ArrayList<CollectedSingleGoodsModel> goods_list;
	public class CollectedSingleGoodsModel{
		public String userId;
		public String goodsId;
		public String goodsImage;
		public String createTime;
		public String goodsName;
	}

}
