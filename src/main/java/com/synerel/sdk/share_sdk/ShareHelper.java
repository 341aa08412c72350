/*
 * Static facade for sharing. Each method forwards directly to ShareManager. The nested types
 * describe what to share (ShareInfo), the target platform (ShareType) and an installed app offered
 * as a target (ShareApp).
 */
package com.synerel.sdk.share_sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.synerel.sdk.share_sdk.manager.ShareManager;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 分享的接口
 */
public class ShareHelper {
    
	
	/**
	 * Codes for a share outcome: success, app needs installing, or failure.
	 */
	public static int SHARE_RET_SUCCESS = 0; //分享成功
	public static int SHARE_RET_NOT_INSTALL = 1; //需要安装
	public static int SHARE_RET_FAIL = 2;// 失败
	
    public static class ShareInfo implements Serializable {
        private static final long serialVersionUID = -6136293527445012217L;
        /**
         * Type defaults to SHARE_TYPE_UNKNOWN and title and content to empty strings, while url
         * and shareImage start null.
         */
        public ShareType type = ShareType.SHARE_TYPE_UNKNOWN;// 分享的类型
        public String title = ""; // 分享的标题
        public String content = ""; // 分享的内容
        public String url ; // 分享的链接
        public File shareImage;  //分享的图片
    }
    
    public static enum  ShareType {
    	SHARE_TYPE_UNKNOWN, //未知,不分享
    	SHARE_TYPE_QQ,//QQ
    	SHARE_TYPE_QZONE,//QQ空间
    	SHARE_TYPE_SMS, //默认发短信
    	SHARE_TYPE_WX_FREIND,//微信朋友
    	SHARE_TYPE_WX_ZONE,//微信朋友圈
    	SHARE_TYPE_WEIBO //新浪微博
    }
    
    

    /**
     * 指定分享的APP
     */
    public static class ShareApp {
    	public ShareType type; //分享的类型
    	public String packetName;
    	public String className;
    	public Drawable icon;
    	public String label;
    }
    
    
    /**
     * 获取分享的应用
     */
    public static List<ShareApp> getShareApps(Context context) {
    	return ShareManager.getShareApps(context);
    }
    
    
    /**
     * 分享事件
     */
    public static int doShare(Context context, ShareInfo shareItem) {
		// Returns whatever int ShareManager.doShare returns.
		return ShareManager.doShare(context, shareItem);
	}
    
    
    /**
     * 获取默认的分享图片
     */
    public static File getDefaultShareImage(Context context, int resource_id) {
    	return ShareManager.getDefaultShareImage(context,resource_id);
    }
    

    
}
