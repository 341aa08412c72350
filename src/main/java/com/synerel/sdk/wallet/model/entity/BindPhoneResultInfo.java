package com.synerel.sdk.wallet.model.entity;

/**
 * 绑定手机步骤2，输入验证码绑定手机，返回信息
 *
 */
public class BindPhoneResultInfo {
	
}

/*
 * 成功返回示例 { "code":$CODE,//返回码 "msg":$MSG//结果描述 }
 */
