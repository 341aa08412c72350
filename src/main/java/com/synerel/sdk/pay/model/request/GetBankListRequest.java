/*
 * Bank-list request: carries app name, version and device type on top of VipBaseSecretParam.
 */
package com.synerel.sdk.pay.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetBankListRequest extends VipBaseSecretParam {

	/** 应用名 */
	public String appName;
	
	/** 应用版本 */
	public String appVersion;
	
	/** 设备类型,0-android,1-iphone,2-ipad */
	public String clientType;
	
}
