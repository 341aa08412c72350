/*
 * Commit request parameters; the controller fills token and secret from the session.
 */
package com.synerel.sdk.returngoods.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 提交退货请求参数。
 */
public class CommitReturnParam extends VipBaseSecretParam {

	public String returnGoodsList;

	public String ordersn;

}
