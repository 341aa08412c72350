package com.synerel.sdk.wallet.model.entity;

/**
 *换绑手机步骤4，输入新手机验证码换绑手机成功，返回信息
 *
 */
public class ReBindPhoneResultInfo {
	
}

/*
 * 成功返回示例 { "code":$CODE,//返回码 "msg":$MSG//结果描述 }
 */
