/*
 * Result of the order detail request, whose data is a list of orders.
 */
package com.synerel.sdk.order.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.order.model.entity.Order;

import java.util.List;

public class OrderDetailResult extends BaseResult<List<Order>> {
}
