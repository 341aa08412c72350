/*
 * BaseResult typed with Object, for responses whose data has no fixed type.
 */
package com.synerel.sdk.pay.model.response;

import com.synerel.sdk.api.BaseResult;

@SuppressWarnings("serial")
public class BaseResponse extends BaseResult<Object> {
	
}
