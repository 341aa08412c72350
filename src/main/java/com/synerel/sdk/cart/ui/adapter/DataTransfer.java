/*
 * Turns a ReturnGoodsList into adapter rows. Each returnable entry's goodsId is matched against
 * the product list of the current order from OrderCreator, and the matched product's category id
 * then picks a reason list from up to three category lists. Every method is static and keeps no
 * state of its own, but findSizeInfo reads the current order again on each call.
 */
package com.synerel.sdk.cart.ui.adapter;

import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.returngoods.model.entity.ReturnGoodsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据转换
 */
class DataTransfer {
	/**
	 * Builds one row per back-goods entry whose canBackGoods is true and whose product is found in
	 * the current order (other entries are skipped). Returns null, not an empty
	 * list, when the input is null, has no entries, or has no returnable entries.
	 */
	public static List<ReturnGoodsListAdapter.ReturnGoodsListData> transfer(final ReturnGoodsList returnGoodsList) {
		// The list is created only on the first row that is kept, which is how "nothing
		// returnable" comes back as null.
		List<ReturnGoodsListAdapter.ReturnGoodsListData> arrayList = null;
		try {
			if (returnGoodsList != null && returnGoodsList.backGoodsList != null && !returnGoodsList.backGoodsList.isEmpty()) {
				for (int index = 0; index < returnGoodsList.backGoodsList.size(); index++) {
					ReturnGoodsList.BackGoods backGoods = returnGoodsList.backGoodsList.get(index);
					// Entries whose canBackGoods is false are skipped.
					if (backGoods.canBackGoods) {
						ReturnGoodsListAdapter.ReturnGoodsListData returnGoodsListData = new ReturnGoodsListAdapter.ReturnGoodsListData();
						returnGoodsListData.productSizeInfo = findSizeInfo(backGoods.goodsId);
						if (returnGoodsListData.productSizeInfo == null) {
							continue;
						}
						// The row is still added when no category list matches, leaving reasonList
						// null.
						returnGoodsListData.reasonList = findReturnReason(returnGoodsListData.productSizeInfo.productInfo.cateId, returnGoodsList);
						if (arrayList == null) {
							// The size of backGoodsList is an upper bound on the number of kept
							// rows.
							arrayList = new ArrayList<>(returnGoodsList.backGoodsList.size());
						}
						arrayList.add(returnGoodsListData);
					}
				}
			}
		} finally {
			// Runs after the loop even if a lookup throws; the method has an empty body.
			done();
		}
		return arrayList;
	}

	/**
	 * Scans the current order's products in order, and the first product whose productInfo.id
	 * equals goodsId wins. An exception on one product skips only that product. An exception while
	 * getting the order or its list returns null.
	 */
	protected static SizeInfo findSizeInfo(String goodsId) {
		List<SizeInfo> sizeInfoList;
		Order order;
		SizeInfo sizeInfo;
		int index;
		try {
			order = OrderCreator.getOrderController().getCurrentOrder();
			sizeInfoList = order.productList;

			for (index = 0; index < sizeInfoList.size(); index++) {
				try {
					sizeInfo = sizeInfoList.get(index);
					if (goodsId.equals(sizeInfo.productInfo.id)) {
						return sizeInfo;
					}
				} catch (Exception e) {
					// nothing to do
				}
			}
		} catch (Exception e) {
			// nothing to do
		}
		return null;
	}

	/**
	 * Looks in the old, then the n, then the common category lists. The do-while(false) lets each
	 * break skip the later lists. A match whose reasonList is null counts as no match and falls
	 * through to the next list.
	 */
	protected static List<ReturnGoodsList.ReturnReason> findReturnReason(String cartId, ReturnGoodsList returnGoodsList) {
		List<ReturnGoodsList.ReturnReason> returnReasonList = null;
		do {
			returnReasonList = findReturnReasonFromTarget(cartId, returnGoodsList.oldCateBackReasonList);
			if (returnReasonList != null) {
				break;
			}
			returnReasonList = findReturnReasonFromTarget(cartId, returnGoodsList.nCateBackReasonList);
			if (returnReasonList != null) {
				break;
			}
			returnReasonList = findReturnReasonFromTarget(cartId, returnGoodsList.commonCateBackReasonList);
		} while (false);
		return returnReasonList;
	}

	/**
	 * A null or empty list gives null. Otherwise the first entry whose cateId equals the category
	 * id passed as cartId returns its reasonList. cartId must not be null.
	 */
	protected static List<ReturnGoodsList.ReturnReason> findReturnReasonFromTarget(String cartId, List<ReturnGoodsList.CateBackReasonList> cateBackReasonList) {
		ReturnGoodsList.CateBackReasonList cateBackReasonListData;
		if (cateBackReasonList == null || cateBackReasonList.isEmpty()) {
			return null;
		}
		for (int index = 0; index < cateBackReasonList.size(); index++) {
			cateBackReasonListData = cateBackReasonList.get(index);
			if (cartId.equals(cateBackReasonListData.cateId)) {
				return cateBackReasonListData.reasonList;
			}
		}
		return null;
	}

	protected static void done() {

	}
}
