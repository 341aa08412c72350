package com.synerel.sdk.wallet.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.model.entity.BindPhoneTokenInfo;

/**
 * 绑定手机步骤1，获取手机验证码
 *
 */
public class GetBindPhoneVerCodeResult extends BaseResult<BindPhoneTokenInfo> {

}

/*
 * 成功返回示例 { "code":$CODE,//返回码 "msg":$MSG//结果描述 "data":{
 * "bindMobileToken":$BINDMOBILETOKEN//绑定手机的token，参数mobileToken的值(string) } }
 */
