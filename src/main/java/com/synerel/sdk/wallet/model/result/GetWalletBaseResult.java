package com.synerel.sdk.wallet.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;

/**
 * 获取钱包基本信息 result
 * 
 */
public class GetWalletBaseResult extends BaseResult<WalletBaseInfo> {

}

/*
 * 成功返回示例 //data字段选填，不同接口返回信息不同 { "code":$CODE,//返回码 "msg":$MSG//结果描述
 * //非必需，如果失败可以有不同错误信息 "data":{ "totalMoney":$TOTALMONEY, //钱包总余额
 * "normalMoney":$NORMALMONEY, //钱包可用余额 "freezeMoney":$FREEZEMONEY, //钱包冻结余额
 * "payPasswdSet":$PAYPASSWDSET,//(string) 状态1设置，0未设置 "mobile":$MOBILE,//手机号
 * "bankCard":"$BANKCARD",//银行卡号 "bankName":"$BANKNAME"//银行名称 } }
 */
