package com.synerel.sdk.wallet.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.model.entity.WalletDetail;

/**
 * 获取钱包明细 result
 * 
 */
public class GetWalletDetailResult extends BaseResult<WalletDetail> {

}

/*
 * 成功返回示例 //data字段选填，不同接口返回信息不同 { "code":$CODE,//返回码 "msg":$MSG//结果描述
 * //非必需，如果失败可以有不同错误信息 "data":{ "userWalletList":[ { "id":$ID ,//钱包id
 * "type":"$TYPE",//钱包明细类型编号，由客户端定义 "typeName":"$TYPENAME",//钱包明细类型名称 由服务器返回
 * "money":$MONEY,//金额 "remark":"$REMARK",//描述 "operator":"$OPERATOR",//操作人
 * "status":"$STATUS",//状态编号 由客户端定义 "statusName":"$STATUSNAME",//状态名称
 * "target":"$TARGET",//归属ID "addTime":$ADDTIME//time() 添加时间 } ],//钱包明细列表 "total":$TOTAL
 * //结果集总条数 } }
 */
