package com.synerel.sdk.wallet.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.model.entity.ReBindPhoneResultInfo;

/**
 * 换绑手机步骤4，提交新手机验证码
 *
 */
public class PostReBindPhoneResult extends BaseResult<ReBindPhoneResultInfo> {

}

/*
 * 成功返回示例 { "code":$CODE,//返回码 "msg":$MSG//结果描述 }
 */
