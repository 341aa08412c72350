/*
 * Cart summary plus supplier list from a successful response, with scans over VIPS suppliers.
 */
package com.synerel.sdk.cart.model.result;

import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;

import java.util.List;

/**
 * 购物车信息（请求成功下data的数据信息 ）
 */
public class CartInfo {

    public CartDetail cartInfo;

    public List<SupplierInfo> supplierList;

    /**
     * Returns at the first VIPS supplier found; a null or empty list gives false.
     */
    public boolean hasSuppliersFromVip() {
        if (supplierList != null) {
            for (SupplierInfo supplier : supplierList) {
                if (supplier.isVIPSupplier()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds goodsTotal only for VIPS suppliers; a null list gives 0, and a VIPS entry with null
     * info or amounts throws.
     */
    public double getVipGoodsTotal() {
        double supplierGoodsTotal = 0d;
        if(supplierList != null) {
            for (SupplierInfo supplier : supplierList) {
                if(supplier.isVIPSupplier()){
                   supplierGoodsTotal += NumberUtils.getDouble(supplier.getInfo().amounts.goodsTotal);
                }
            }
        }
        return supplierGoodsTotal;
    }
}
