/*
 * Result whose payload is the list of coupons currently usable.
 */
package com.synerel.sdk.vippms.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.vippms.model.CouponItem;

import java.util.List;

public class GetUsableCouponResult extends BaseResult<List<CouponItem>> {
}
