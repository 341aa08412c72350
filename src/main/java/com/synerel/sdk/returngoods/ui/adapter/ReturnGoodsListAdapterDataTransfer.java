/*
 * Turns a ReturnGoodsList response into the flat, sectioned row list that the return-goods list
 * adapter draws. transfer clears the two public staging lists, then transferReturnable walks
 * backGoodsList. It resolves each goods id to a SizeInfo from the current order through
 * findSizeInfo and sorts the rows by canBackGoods, attaching return reasons to returnable rows
 * through findReturnReason. transfer then wraps the staged rows with header rows in a new list.
 * The staging lists live on the instance, so a later transfer clears whatever a caller still reads
 * through getReturnableData or getUnReturnableData.
 */
package com.synerel.sdk.returngoods.ui.adapter;

import android.content.Context;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.returngoods.model.entity.ReturnGoodsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货商品列表的适配器数据转换
 */
public class ReturnGoodsListAdapterDataTransfer {

    /**
     * Filled by transferReturnable and emptied by reset; they hold the same row objects that
     * transfer copies into its result, in backGoodsList order.
     */
    public final List<ReturnGoodsListData> mTempReturnableData = new ArrayList<ReturnGoodsListData>(); // 临时可退货数据
    public final List<ReturnGoodsListData> mTempUnReturnableData = new ArrayList<ReturnGoodsListData>(); // 临时不可退货数据

    public List<ReturnGoodsListData> getReturnableData() {
        return mTempReturnableData;
    }

    public List<ReturnGoodsListData> getUnReturnableData() {
        return mTempUnReturnableData;
    }

    public void reset() {
        mTempReturnableData.clear();
        mTempUnReturnableData.clear();
    }

    /**
     * Transfer data to adapter data with sections
     *
     * @param context           context
     * @param originalListData  original data
     * @return  adapter data(with sections)
     */
    public List<ReturnGoodsListData> transfer(Context context, ReturnGoodsList originalListData) {
        // Clearing first keeps rows from an earlier transfer out of this one; the list returned by
        // that earlier call is a separate ArrayList and keeps its rows.
        reset();

        // 第一次转换成 临时可退款和不可退款数据
        transferReturnable(originalListData);

        // Stays null when neither staging list got a row, including null or empty input, so
        // callers get null rather than an empty list.
        List<ReturnGoodsListData> resultDataList = null;

        if (!getReturnableData().isEmpty() || !getUnReturnableData().isEmpty()) {
            // 第二次处理节和列
            // 结构：|可退换货(分组头) | 可退换数据列表 | 不可退换(分组头) | 不可退换的数据列表 |
            // 没有可退换数据时，以一个空白列代替
            // | 空白列表view | 不可退换(分组头) | 不可退换的数据列表 |
            int totalSize = getReturnableData().size() + getUnReturnableData().size() + 2;
            // The +2 covers the two header rows; e.g. 3 returnable and 2 unreturnable rows give
            // [returnable header, r1, r2, r3, unreturnable header, u1, u2], 7 entries.
            resultDataList = new ArrayList<ReturnGoodsListData>(totalSize);

            if (!getReturnableData().isEmpty()) {
                resultDataList.add(new ReturnGoodsListData(
                        ReturnGoodsListData.TYPE_RETURNABLE_SECTION,
                        new ReturnGoodsListData.SectionData(context.getString(R.string.return_goodslist_returnable_section_label))
                ));

                resultDataList.addAll(getReturnableData());
            } else {
                // With no returnable rows a placeholder with null data takes the first slot, so 0
                // returnable and 2 unreturnable rows give [placeholder, unreturnable header, u1,
                // u2].
                resultDataList.add(new ReturnGoodsListData(
                        ReturnGoodsListData.TYPE_RETURNABLE_EMPTY,
                        null
                ));
            }

            // No unreturnable header is added for an empty list, so a returnable-only result ends
            // with its last returnable row.
            if (!getUnReturnableData().isEmpty()) {
                resultDataList.add(new ReturnGoodsListData(
                        ReturnGoodsListData.TYPE_UNRETURNABLE_SECTION,
                        new ReturnGoodsListData.SectionData(context.getString(R.string.return_goodslist_unreturnable_section_label))
                ));

                resultDataList.addAll(getUnReturnableData());
            }
        }

        return resultDataList;
    }

    /**
     * Transfer data to adapter data
     * 这里只修改显示属性
     *
     * @param originalListData  原始数据
     */
    protected void transferReturnable(ReturnGoodsList originalListData) {
        // Any of these leaves both staging lists empty, which makes transfer return null.
        if (originalListData == null
                || originalListData.backGoodsList == null
                || originalListData.backGoodsList.isEmpty()) {
            // 如果数据是空的，直接返回，什么都不做
            return;
        }

        int count = originalListData.backGoodsList.size();
        for (int i = 0; i < count; i++) {
            ReturnGoodsList.BackGoods backGoods = originalListData.backGoodsList.get(i);

            // findSizeInfo can return null when the goods id is not in the current order; such
            // items are skipped.
            SizeInfo sizeInfo = findSizeInfo(backGoods.goodsId);
            if (sizeInfo == null) {
                continue;
            }
            // canBackGoods alone picks the bucket; the reason list is looked up by the product's
            // cateId and may be null when nothing matches.
            if (backGoods.canBackGoods) {
                mTempReturnableData.add(new ReturnGoodsListData(ReturnGoodsListData.TYPE_GOODS_RETURNABLE,
                        new ReturnGoodsListData.ReturnableGoodsItemData(sizeInfo, findReturnReason(sizeInfo.productInfo.cateId, originalListData))));
            } else {
                mTempUnReturnableData.add(new ReturnGoodsListData(ReturnGoodsListData.TYPE_GOODS_UNRETURNABLE,
                        new ReturnGoodsListData.UnReturnableGoodsItemData(sizeInfo)));
            }
        }
    }

    /**
     * 通过商品ID获取商品的信息
     */
    protected SizeInfo findSizeInfo(String goodsId) {
        try {

            // Any exception on the way to the product list, such as a null controller or order, is
            // caught below and yields null.
            Order order = OrderCreator.getOrderController().getCurrentOrder();

            List<SizeInfo> productList = order.productList;

            if (productList != null && !productList.isEmpty()) {
                int size = productList.size();
                for (int i = 0; i < size; i++) {
                    // The per-item try skips one malformed entry, such as a null productInfo,
                    // instead of ending the search; the first entry whose productInfo.id equals
                    // goodsId wins.
                    try {
                        SizeInfo sizeInfo = productList.get(i);
                        String tempGoodsId = sizeInfo.productInfo.id;
                        if (goodsId.equals(tempGoodsId)) {
                            return sizeInfo;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 获取退货理由
     * 1- 优先通过 oldCateBackReasonList 中查找, 如果能够找到, 直接返回
     * 2- 通过 nCateBackReasonList 中查找, 如果能够找到, 返回
     * 3- 通过 commonCateBackReasonList 中查找, 返回 commonCateBackReasonList.get(0).reasonList
     */
    protected List<ReturnGoodsList.ReturnReason> findReturnReason(String goodsCartId, ReturnGoodsList returnGoodsList) {
        // returnGoodsList must be non-null here; transferReturnable guarantees that through its
        // early return.
        List<ReturnGoodsList.ReturnReason> reasonList = findReturnReasonFromTarget(goodsCartId, returnGoodsList.oldCateBackReasonList);
        if (reasonList != null) {
            return reasonList;
        }

        reasonList = findReturnReasonFromTarget(goodsCartId, returnGoodsList.nCateBackReasonList);
        if (reasonList != null) {
            return reasonList;
        }

        // This fallback ignores the category and uses only the first common entry; a null or empty
        // common list leaves the row with a null reason list.
        if (returnGoodsList.commonCateBackReasonList != null && !returnGoodsList.commonCateBackReasonList.isEmpty()) {
            return returnGoodsList.commonCateBackReasonList.get(0).reasonList;
        }

        return null;
    }

    /**
     * 从cartReasonList中查询 与goodsCartId对应的数据
     */
    protected List<ReturnGoodsList.ReturnReason> findReturnReasonFromTarget(String goodsCartId, List<ReturnGoodsList.CateBackReasonList> cartReasonList) {
        // A null or empty list returns before goodsCartId is touched; otherwise goodsCartId must
        // be non-null because equals is called on it.
        if (cartReasonList == null || cartReasonList.isEmpty()) {
            return null;
        }

        int fitCartCount = cartReasonList.size();
        for (int i = 0; i < fitCartCount; i++) {
            ReturnGoodsList.CateBackReasonList reasonData = cartReasonList.get(i);
            String cartId = reasonData.cateId;

            // The first matching cateId wins and later duplicates are ignored; a match whose
            // reasonList is null also returns null, so findReturnReason moves on to the next
            // source.
            if (goodsCartId.equals(cartId)) {
                return reasonData.reasonList;
            }
        }

        return null;
    }
}
