package com.synerel.sdk.wallet.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.model.entity.CheckReBindPhoneTokenInfo;

/**
 *换绑手机步骤1，获取原手机验证码
 *
 */
public class GetCheckRebindPhoneVerCodeResult extends BaseResult<CheckReBindPhoneTokenInfo> {

}
/*
成功返回示例
{
"code":$CODE,//返回码
"msg":$MSG//结果描述
"data": {
"checkMobileToken":$CHECKMOBILETOKEN//确定身份token，校验原手机
}
}
 */
