package com.synerel.sdk.wallet.model.result;

import com.synerel.sdk.api.BaseResult;

/**
 * 更改用户钱包密码result
 * 
 */
public class ChangePasswordResult extends BaseResult<Object> {

}

/*
 * 成功返回示例 //data字段选填，不同接口返回信息不同 { "code":$CODE,//返回码 "msg":$MSG//结果描述
 * //非必需，如果失败可以有不同错误信息 "data":{ } }
 */
