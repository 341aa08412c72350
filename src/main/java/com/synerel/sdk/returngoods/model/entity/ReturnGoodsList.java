/*
 * Data holder for the goods-and-reasons response, used as GetReturnGoodsResult's data. It holds
 * per-goods return eligibility plus lists of return reasons grouped by category id.
 */
package com.synerel.sdk.returngoods.model.entity;

import java.util.List;

/**
 * 可退货商品及退货理由列表实体类。
 */
public class ReturnGoodsList {
	public List<BackGoods> backGoodsList;

	public List<CateBackReasonList> commonCateBackReasonList;

	public List<CateBackReasonList> oldCateBackReasonList;
	public List<CateBackReasonList> nCateBackReasonList;

	/**
	 * One entry per goods id, saying whether that item can be returned.
	 */
	public static class BackGoods {
		/**
		 * canBackGoods
		 */
		public boolean canBackGoods;
		/**
		 * goodsId
		 */
		public String goodsId;
	}

	public static class ReturnReason {

		/**
		 * reasonInfo :其它原因
		 */
		public String reasonInfo;
		/**
		 * reasonId : otherReason
		 */
		public String reasonId;

	}

	public static class CateBackReasonList {
		/**
		 * cateId
		 */
		public String cateId;

		/**
		 * reasonList
		 */
		public List<ReturnReason> reasonList;

	}
}
