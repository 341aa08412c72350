package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 获取钱包基本信息
 * 
 */
public class GetWalletBaseParam extends VipBaseSecretParam {

}
/*
 * 请求示例 { "openId":$OPENID,//用户唯一标识 "wsheader": $WSHEADER,/加密的公共参数 "wsdata":
 * $WSDATA,/加密的业务参数 //参数为空 }
 */
