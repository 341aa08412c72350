/*
 * Result of order creation: data is a list of orders, and toString prints that list.
 */
package com.synerel.sdk.order.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.order.model.entity.Order;

import java.util.List;

public class CreateOrderResult extends BaseResult<List<Order>> {

	@Override
	public String toString() {
		return "CreateOrderResult{" + "data=" + data + '}';
	}
}
