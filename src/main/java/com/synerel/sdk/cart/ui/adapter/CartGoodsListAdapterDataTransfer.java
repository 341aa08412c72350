/*
 * Flattens a cart's supplier, brand and size data into one list of typed CartDataItem rows for the
 * cart list. For each supplier, transfer appends a header (type 0), one row per size of each brand
 * (type 1), a single combined gift row when any brand has gift activities (type 2), and a
 * promotion row (type 3). After all suppliers it adds an invoice tip (type 4) if any brand had
 * isHaitao set. When there is browsing history, it adds an empty-cart row (type 7) if nothing was
 * added yet, a history title (type 5), and one row per history item (type 6). The hasHitao flag
 * carries state between these steps within one transfer.
 */
package com.synerel.sdk.cart.ui.adapter;

import com.synerel.sdk.cart.model.entity.cart.ActiveInfo;
import com.synerel.sdk.cart.model.entity.cart.GoodsGroup;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter.CartDataItem;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter.GiftActiveInfoWrapper;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter.HistorySizeInfoWrapper;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter.SizeInfoWrapper;

import java.util.ArrayList;
import java.util.List;

public class CartGoodsListAdapterDataTransfer {

    /**
     * Set by addGoodsOfSection while walking brands, then read and reset by addHitaoInvoiceTip at
     * the end of each transfer.
     */
    protected boolean hasHitao = false;

    public void transfer(List<CartDataItem> target, List<SupplierInfo> supplierInfoList, List<SizeInfo> historySizeInfoList) {
        if (supplierInfoList != null && !supplierInfoList.isEmpty()) {
            for (int i = 0; i < supplierInfoList.size(); i++) {
                SupplierInfo sp = supplierInfoList.get(i);
                addCartSections(target, sp);
            }
        }

        // Runs after all suppliers, so the tip appears once at the end of the cart rows however
        // many suppliers contain such brands.
        addHitaoInvoiceTip(target);

        // 最近浏览商品
        boolean hasHistory = historySizeInfoList != null && !historySizeInfoList.isEmpty();
        if (hasHistory) {
            // Target is appended to, not cleared, so the empty-cart row appears only when the
            // caller passed an empty list and no cart or tip rows were added.
            if (target.isEmpty()) {
                CartDataItem item = new CartDataItem();
                item.type = 7; // 购物车为空
                item.data = null;
                target.add(item);
            }

            CartDataItem item = new CartDataItem();
            item.type = 5; // 最近浏览标题
            item.data = null;
            target.add(item);

            // Each history wrapper records its position and the list size; for example, three
            // items get index 0, 1, 2, each with total 3.
            int count = historySizeInfoList.size();
            for (int i = 0; i < historySizeInfoList.size(); i++) {
                SizeInfo sif = historySizeInfoList.get(i);
                HistorySizeInfoWrapper sifw = new HistorySizeInfoWrapper();
                sifw.index = i;
                sifw.total = count;
                sifw.sizeInfo = sif;
                item = new CartDataItem();
                item.type = 6; // 最近浏览商品项
                item.data = sifw;
                target.add(item);
            }
        }
    }

    protected void addCartSections(List<CartDataItem> target, SupplierInfo sp) {
        // A null supplier adds nothing, neither a header nor a promotion row.
        if (sp == null) return;
        // 供应商
        CartDataItem item = new CartDataItem();
        item.type = 0;
        item.data = sp;
        target.add(item);

        // 品牌
        addGoodsOfSection(target, sp.getBrandList());

        // 营销语
        CartDataItem active_info = new CartDataItem();
        // The promotion row is added for every non-null supplier, even one with no brands.
        active_info.type = 3;
        active_info.data = sp;
        target.add(active_info);
    }

    protected void addGoodsOfSection(List<CartDataItem> target, List<GoodsGroup> brands) {
        if (brands == null || brands.isEmpty()) return;

        // Counts across all brands of the supplier: brand A with 2 sizes then brand B with 3 gives
        // indexInSupplier 0 to 4, and indexInBrand 0, 1 then 0, 1, 2.
        int indexInSupplier = 0;
        // Gift activities from every brand are gathered into this one list, so a supplier gets at
        // most one gift row, placed after all its goods rows.
        List<ActiveInfo> giftActiveInfos = null;
        for (int i = 0; i < brands.size(); i++) {
            GoodsGroup brand = brands.get(i);

            // 赠品
            if (brand.giftActive != null && !brand.giftActive.isEmpty()) {
                for (int j = 0; j < brand.giftActive.size(); j++) {
                    if (giftActiveInfos == null) {
                        giftActiveInfos = new ArrayList<ActiveInfo>(brand.giftActive.size());
                    }
                    giftActiveInfos.add(brand.giftActive.get(j).activeInfo);
                }

            }

            if (!hasHitao && brand.isHaitao) {
                hasHitao = true;
            }

            SizeInfoWrapper firstSizeInfo = null;//第一个尺码对象，加入优惠信息的目标
            // getSizeList is dereferenced without a null check, so each brand must carry a size
            // list; an empty one adds no rows and leaves firstSizeInfo null.
            for (int j = 0; j < brand.getSizeList().size(); j++) {
                SizeInfoWrapper sifw = new SizeInfoWrapper();
                SizeInfo sif = brand.getSizeList().get(j);

                // Copies the brand title and icon into each size's productInfo, changing the input
                // entities so each goods row can show brand data.
                sif.productInfo.title = brand.title;
                sif.productInfo.icon = brand.icon;

                sifw.sizeInfo = sif;
                sifw.indexInSupplier = indexInSupplier++;
                sifw.indexInBrand = j;

                CartDataItem item = new CartDataItem();
                item.type = 1; // 商品
                item.data = sifw;
                target.add(item);

                if (j == 0) firstSizeInfo = sifw;
            }

            //第一个尺码对象，加入优惠信息。
            getFavActiveOfGoodsGroup(brand, firstSizeInfo);
        }

        if (giftActiveInfos != null) {
            CartDataItem active_info = new CartDataItem();
            GiftActiveInfoWrapper giftActiveInfoWrapper = new GiftActiveInfoWrapper();
            giftActiveInfoWrapper.giftActive = giftActiveInfos;
            giftActiveInfoWrapper.hasGiftActiveItem = true;
            // Titles are joined with newlines and no trailing separator; for example, "A" and "B"
            // give "A\nB".
            String giftActiveStr = "";
            for (int i = 0; i < giftActiveInfos.size(); i++) {
                giftActiveStr = giftActiveStr + giftActiveInfos.get(i).displayTitle;
                if (i < (giftActiveInfos.size() - 1)) {
                    giftActiveStr += "\n";
                }
            }
            giftActiveInfoWrapper.giftActiveDisplay = giftActiveStr;
            active_info.type = 2; // 赠品信息
            active_info.data = giftActiveInfoWrapper;
            target.add(active_info);
        }
    }

    protected void getFavActiveOfGoodsGroup(GoodsGroup goodsGroup, SizeInfoWrapper firstSizeInfo) {
        // Does nothing when the group has no promotions or has no first size row to receive them.
        if (goodsGroup != null && goodsGroup.favActive != null && !goodsGroup.favActive.isEmpty()
                && firstSizeInfo != null) {
            firstSizeInfo.hasFavActiveItem = true;
            String favActiveDisplay = "";
            List<ActiveInfo> activeInfos = new ArrayList<ActiveInfo>(goodsGroup.favActive.size());
            for (int k = 0; k < goodsGroup.favActive.size(); k++) {
                ActiveInfo activeInfo = goodsGroup.favActive.get(k).activeInfo;
                activeInfos.add(activeInfo);
                favActiveDisplay = favActiveDisplay + activeInfo.displayTitle;
                if (k < (goodsGroup.favActive.size() - 1)) {
                    // Titles are joined by eight spaces; for example, "X" and "Y" give "X
                    // Y".
                    favActiveDisplay += "        ";
                }
            }
            firstSizeInfo.favActiveDisplay = favActiveDisplay;
            firstSizeInfo.favActive = activeInfos;
        }
    }

    /**
     * 有海淘商品时添加海淘发票信息项
     */
    protected void addHitaoInvoiceTip(List<CartDataItem> target) {
        if (hasHitao) {
            CartDataItem item = new CartDataItem();
            item.type = 4;
            item.data = null;
            target.add(item);
        }
        // 重置。 下次再用。
        hasHitao = false;
    }
}
