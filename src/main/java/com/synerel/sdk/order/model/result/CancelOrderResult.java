/*
 * Result of an order cancel request, carrying only an untyped data payload.
 */
package com.synerel.sdk.order.model.result;

import com.synerel.sdk.api.BaseResult;

public class CancelOrderResult extends BaseResult<Object> {

}
