/*
 * Sends a WeChat authorization request through the Tencent open SDK. The constructor creates the
 * API and registers it with the app id. start() returns whether sendReq dispatched the request.
 */
package com.synerel.sdk.session.otherplatform.weixin;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXAuth {
	private IWXAPI api;
	Context mContext;
	public WXAuth(Context context) {
		this.mContext = context;
		api = WXAPIFactory.createWXAPI(mContext, Constants.APP_ID, false);
		// 将该app注册到微信
		api.registerApp(Constants.APP_ID);
	}

	public boolean start() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
		req.state = "none";
		return api.sendReq(req);
	}
	/**
     * 判断手机是否安装微信客户端
     */
    public static boolean isWXAppInstalled(Context mContext) {
		// Builds its own API instance, so this check works without constructing or registering a
		// WXAuth.
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constants.APP_ID, false);
		return api.isWXAppInstalled();
	}
}
