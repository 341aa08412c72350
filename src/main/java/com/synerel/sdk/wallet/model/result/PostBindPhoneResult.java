package com.synerel.sdk.wallet.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.model.entity.BindPhoneResultInfo;

/**
 * 绑定手机步骤2， 提交手机验证码
 *
 */
public class PostBindPhoneResult extends BaseResult<BindPhoneResultInfo> {

}

/*
 * 成功返回示例 { "code":$CODE,//返回码 "msg":$MSG//结果描述 }
 */
