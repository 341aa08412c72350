/*
 * Result of the order list request: data holds a list of orders, and toString prints it.
 */
package com.synerel.sdk.order.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.order.model.entity.Order;

import java.util.List;

public class OrderAllResult extends BaseResult<List<Order>> {

	@Override
	public String toString() {
		return "OrderAllResult{" + "data=" + data + '}';
	}
}
