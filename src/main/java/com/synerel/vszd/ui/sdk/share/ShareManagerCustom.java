/*
 * Sends a local image to WeChat, either to a single chat or to the timeline, once the requested
 * share type matches an app that ShareManager reports. doShare finds that app, builds a full-size
 * image object plus a JPEG thumbnail, and returns one of the ShareHelper result codes. getImage
 * makes the thumbnail by decoding at ever smaller sizes and passing each bitmap to
 * compressByQuality, which lowers JPEG quality step by step until the bytes fit a limit.
 */
package com.synerel.vszd.ui.sdk.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synerel.sdk.share_sdk.ShareConfig;
import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.manager.ShareManager;
import com.synerel.vszd.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ShareManagerCustom {
	
	//发送分享消息	
	public static int doShare(Context pContext, ShareHelper.ShareInfo pShareInfo){
		int ret = ShareHelper.SHARE_RET_NOT_INSTALL;
		ShareHelper.ShareApp appHitInfo = null;
		// The first listed app whose type equals the requested one is used; if none matches, the
		// result stays SHARE_RET_NOT_INSTALL.
		List<ShareHelper.ShareApp> shareApps = ShareManager.getShareApps(pContext);
		for(ShareHelper.ShareApp app : shareApps){
			if(app.type == pShareInfo.type){
				appHitInfo = app;
				break;
			}
		}
		
		if (appHitInfo == null) {
			ret = ShareHelper.SHARE_RET_NOT_INSTALL; // 未安装该应用
		} else {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setClassName(appHitInfo.packetName, appHitInfo.className);
			// From here the default is failure; only a WeChat type whose request is accepted turns
			// it into success, so any other matched type returns SHARE_RET_FAIL.
			ret = ShareHelper.SHARE_RET_FAIL;
			if ((appHitInfo.type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND)
				|| (appHitInfo.type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE)) {
				IWXAPI wxapi = WXAPIFactory.createWXAPI(pContext,
						ShareConfig.WX_APP_ID);
				// The API object is registered with the configured app id before any request is
				// sent through it.
				wxapi.registerApp(ShareConfig.WX_APP_ID);

				Bitmap largeImage = NBSBitmapFactoryInstrumentation.decodeFile(pShareInfo.shareImage.getPath());
				if (largeImage == null) {
					// A missing or unreadable picture leaves nothing to share.
					return ret;
				}
				WXImageObject largeImageObject = new WXImageObject(largeImage);  
				
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = largeImageObject;
				if (pShareInfo.shareImage != null) {
					NBSBitmapFactoryInstrumentation.decodeFile(pShareInfo.shareImage.getPath());
					// 缩略图数据压缩到 32KB 以内
					msg.thumbData = getImage(pShareInfo.shareImage.getPath(), 32768);
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds is the transaction string that tags this
				// request.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				// The zone type goes to the timeline scene; the only other type that reaches here,
				// the friend type, goes to a single chat.
				if (appHitInfo.type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}

				// sendReq returning true means WeChat accepted the request, and that is all this
				// method reports as success.
				if (wxapi.sendReq(req))
					ret = ShareHelper.SHARE_RET_SUCCESS;
			}
		}
		return ret;
	}
	/**
	 * Encodes at JPEG quality 100, then retries at 90, 80 and so on down to 10 while the output
	 * exceeds maxSize bytes; if 10 is still too large, one last pass at quality 0 is kept whatever
	 * its size. Example with maxSize 32768: 50000 bytes at 100, then 30000 at 90, stops at 90.
	 * When more than one pass ran, the input bitmap is recycled, so callers must not use it
	 * afterwards.
	 */
	public static byte[] compressByQuality(Bitmap bitmap, int maxSize) {

		boolean mIsNeedRecycle = false;
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);

		while (output.toByteArray().length > maxSize) {
			quality -= 10;
			output.reset();

			if (quality <= 0) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 0, output);
				mIsNeedRecycle = true;
				break;
			}

			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
			mIsNeedRecycle = true;
		}

		if (mIsNeedRecycle) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
		}

		return output.toByteArray();
	}

	/**
	 * The scale is doubled before its first use, so decodes run at inSampleSize 2, 4, 8 and so on,
	 * the first already at half width and height, until a compressed result is obtained.
	 */
	private static byte[] getImage(String srcPath, int max) {
		byte[] result = null;
		int beginScale = 1;
		while (Utils.isNull(result)) {
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inSampleSize = beginScale *= 2;
			Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(srcPath, newOpts);
			result = compressByQuality(bitmap, max);
		}
		return result;
	}

}
