/*
 * Detail request parameters, extending BaseParam and declaring its own secret field.
 */
package com.synerel.sdk.returngoods.model.request;

import com.synerel.sdk.api.BaseParam;
import com.synerel.sdk.base.utils.VipAPISecret;

/**
 * 获取退货详情请求参数。
 */
public class GetReturnDetailParam extends BaseParam{

	public String ordersn;
	@VipAPISecret
	public String userSecret;
}
