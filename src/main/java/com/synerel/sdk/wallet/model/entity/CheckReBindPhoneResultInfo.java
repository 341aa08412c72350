package com.synerel.sdk.wallet.model.entity;

/**
 *换绑手机步骤2， 原手机验证码校验，返回信息
 *
 */
public class CheckReBindPhoneResultInfo {
	
}
/*
成功返回示例
{
"code":$CODE,//返回码
"msg":$MSG//结果描述
}
 */
