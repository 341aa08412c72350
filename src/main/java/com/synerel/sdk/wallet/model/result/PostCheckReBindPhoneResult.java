package com.synerel.sdk.wallet.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.model.entity.CheckReBindPhoneResultInfo;

/**
 * 换绑手机步骤2， 提交原手机验证码
 *
 */
public class PostCheckReBindPhoneResult extends BaseResult<CheckReBindPhoneResultInfo> {

}
/*
成功返回示例
{
"code":$CODE,//返回码
"msg":$MSG//结果描述
}
 */
