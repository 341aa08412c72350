/*
 * Lists the installed apps that can share to WeChat, Sina Weibo, Qzone, QQ and, when
 * ShareConfig.SMS_SUPPORT is set, SMS, and sends a ShareInfo to the one whose ShareType matches.
 * doShare rebuilds that list on each call through getShareApps, which turns each resolved activity
 * into a ShareApp via transformAppInfo. WeChat goes through the WeChat SDK with a thumbnail from
 * getWXImgData; the other targets get an explicit ACTION_SEND intent started by launcherSharer.
 * Helpers copy images into share folders, shrink bitmaps and read the MediaStore, and outcomes are
 * ShareHelper.SHARE_RET_* codes.
 */
package com.synerel.sdk.share_sdk.manager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.androidquery.util.AQUtility;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synerel.sdk.share_sdk.ShareConfig;
import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ShareHelper.ShareApp;
import com.synerel.sdk.share_sdk.ShareHelper.ShareInfo;
import com.synerel.sdk.share_sdk.ShareHelper.ShareType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享管理器
 *
 */
public class ShareManager {

	
	//微信分享标识
	public static final String TENCENT_MM = "com.tencent.mm";
	//sina标识
	public static final String SINA = "com.sina.weibo";
	//qzone标识
	public static final String QZONE = "com.qzone";
	//qq标识
	public static final String QQ = "com.tencent.mobileqq";

	/**
	 * Not in share_filter, so getShareApps never lists this package.
	 */
	public static final String RENREN = "com.renren.mobile.android";
	//新浪数据基础URL
	public static String WEIBO_SHORT_URL = "http://api.weibo.com/2/short_url/shorten.json?";
	
	//默认显示图片
	public static String DEFAULT_IMAGE_FILE_NAME = "share_default.png";

	/**
	 * Sent as the source parameter of shorter_api when the class loads.
	 */
	public static final String CONSUMERKEY_SINA = "YOUR_SINA_APP_KEY";
	
	/**分享应用过滤器**/
	private static final String[] share_filter = {TENCENT_MM, SINA,QZONE,QQ};
	
	/**
	 * An activity whose label contains either substring is dropped even when its package passes
	 * share_filter.
	 */
	private static final String[] ignore_filters = {"收藏","我的电脑"};
	
	/**新浪短链接接口URL**/
	private static final String shorter_api; 
	
	/**分享图名稱**/
	 static final String SHARE_TEMP = "share_tmp_";
	
	
	static {
		
		// Built once at class load, so later changes to the non-final WEIBO_SHORT_URL do not reach
		// shorter_api.
		StringBuilder ssb = new StringBuilder(WEIBO_SHORT_URL);
		ssb.append("source=").append(CONSUMERKEY_SINA);
		shorter_api = ssb.toString();
	}

	//初始化
	public static void init(){
		
		
	}
	
	
	
	/**
	 * @param context
	 * @return ShareAPP List,Includes all shared-type item's information
	 */
	public static List<ShareApp> getShareApps(Context context) {

		List<ShareApp> share_apps = new ArrayList<ShareApp>();
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		
		PackageManager package_manager = context.getPackageManager();
		
		List<ResolveInfo> query_intent = package_manager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

		if (query_intent != null) {

			// The outer loop over share_filter groups results in filter order, whatever order the
			// package manager returns. A package with several matching activities adds one entry
			// per activity.
			for(String pk : share_filter){
				for (ResolveInfo r : query_intent) {
				
					if (r.activityInfo.packageName.equalsIgnoreCase(pk)) {
						
						String name = r.loadLabel(context.getPackageManager()).toString();
						
						boolean isIgnore = false;
						for(String igonre_key_word : ignore_filters){
							if(name.contains(igonre_key_word)){
								isIgnore = true;
								break;
							}
						}
						
						
						if(!isIgnore){
							share_apps.add(transformAppInfo(context,r));
						}
					}
						
				}
			}
		}
		
		
		// SMS activities come after all filtered apps, and their type is forced to SMS whatever
		// transformAppInfo chose.
		if(ShareConfig.SMS_SUPPORT){
			Intent ms_intent = new Intent(Intent.ACTION_VIEW);
			ms_intent.setType("vnd.android-dir/mms-sms");

			query_intent =  package_manager.queryIntentActivities(ms_intent, PackageManager.GET_RESOLVED_FILTER);
			if(query_intent != null){
				for (ResolveInfo ri : query_intent){
					
					ShareApp sai = transformAppInfo(context,ri);
					sai.type = ShareType.SHARE_TYPE_SMS;
					share_apps.add(sai);
					
				}
				
			}
			
		}

		
		return share_apps;
	}

	/**
	 * The type is chosen by package name. A WeChat activity whose label contains 朋友圈 becomes
	 * SHARE_TYPE_WX_ZONE, and any other WeChat activity becomes WX_FREIND. QQ keeps its loaded
	 * label, and any other package falls through to SMS.
	 */
	static ShareApp transformAppInfo(Context context,ResolveInfo item){
		
		ShareApp app = new ShareApp();
		app.packetName = item.activityInfo.packageName;
		app.className = item.activityInfo.name;
		app.label = item.loadLabel(context.getPackageManager()).toString();
		app.icon = item.loadIcon(context.getPackageManager());
		
		String packageName = item.activityInfo.packageName;
		if (packageName.equals(TENCENT_MM)){
			
			if(app.label.contains("朋友圈")){
				app.type = ShareType.SHARE_TYPE_WX_ZONE;
				app.label = "朋友圈";
			}else{
				app.type = ShareType.SHARE_TYPE_WX_FREIND;
				app.label = "微信";
			}
		}else if(packageName.equals(QQ)){
				app.type = ShareType.SHARE_TYPE_QQ;
		}else if(packageName.equals(SINA)){
				app.type = ShareType.SHARE_TYPE_WEIBO;
				app.label = "新浪微博";
		}else if(packageName.equals(QZONE)){
				app.type = ShareType.SHARE_TYPE_QZONE;
				app.label = "QQ空间";
		}else{
				app.type = ShareType.SHARE_TYPE_SMS;
		}
		
		return app;
	}
	

	/**
	 * The first listed app whose type equals shareItem.type wins, so for WeChat the order of its
	 * activities decides which one is used.
	 */
	public static int doShare(Context context, ShareInfo shareItem){

		
		ShareApp appInfo = null;
		List<ShareApp> apps = getShareApps(context);
		for (ShareApp app : apps) {
			if (app.type == shareItem.type) {

				appInfo = app;
				break;
			}
		}
		if (appInfo == null) {//该分享工具未安装
			return ShareHelper.SHARE_RET_NOT_INSTALL;
		}
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setClassName(appInfo.packetName, appInfo.className);
		// The WeChat branch never uses shareIntent. It returns the result of the SDK request
		// instead.
		if(appInfo.type == ShareType.SHARE_TYPE_WX_FREIND || appInfo.type == ShareType.SHARE_TYPE_WX_ZONE){

		    IWXAPI api = WXAPIFactory.createWXAPI(context, ShareConfig.WX_APP_ID);
		    api.registerApp(ShareConfig.WX_APP_ID);
		    
		    WXWebpageObject webpage = new WXWebpageObject();  
		   
		    WXMediaMessage msg = new WXMediaMessage(webpage);
		    
		    if(null != shareItem.shareImage){
		    	
		    	Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeFile(shareItem.shareImage.getPath());
		    	if(null != bmp){
		    		// The thumbnail is capped at 32 * 1024 = 32768 raw bytes. Passing true
		    		// recycles the decoded bitmap inside getWXImgData.
		    		msg.thumbData = getWXImgData(bmp, true, 32 *1024 );
		    	}
		    }

		    
		    SendMessageToWX.Req req = new SendMessageToWX.Req();
		    // The current time in milliseconds, as a string, labels this request.
		    req.transaction = String.valueOf(System.currentTimeMillis());
		    req.message = msg;
		    // The URL, title and description can be set after req.message = msg because req holds
		    // these same objects.
		    webpage.webpageUrl = shareItem.url;
		    msg.title = shareItem.title;
		    msg.description = shareItem.content;
		    if(appInfo.type == ShareType.SHARE_TYPE_WX_ZONE){
		    	// WXSceneTimeline posts to Moments and WXSceneSession to a chat session.
		    	req.scene = SendMessageToWX.Req.WXSceneTimeline;
		    }else{
		    	req.scene = SendMessageToWX.Req.WXSceneSession;
		    }
		    // sendReq's boolean maps straight to SUCCESS or FAIL.
		    boolean send_ret = api.sendReq(req);		    
		    
		    if(send_ret){
		    	return ShareHelper.SHARE_RET_SUCCESS;	
		    }else{
		    	return ShareHelper.SHARE_RET_FAIL;
		    }
			
			
		}else if(appInfo.type == ShareType.SHARE_TYPE_QQ){
			
			// QQ receives text only; shareItem.shareImage is not attached.
			shareIntent.setType("text/plain");
		    shareIntent.putExtra(Intent.EXTRA_TEXT, shareItem.content);
		    return launcherSharer(context,shareIntent);
		    
			
		}else if(appInfo.type == ShareType.SHARE_TYPE_QZONE || appInfo.type == ShareType.SHARE_TYPE_WEIBO){
		    try{
				    // setFlags replaces any flags already on the intent, and only this branch adds
				    // NEW_TASK.
				    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	
				    shareIntent.setType("image/*");
				    if(null != shareItem.shareImage){
						Uri u=Uri.fromFile(shareItem.shareImage);  
						shareIntent.putExtra(Intent.EXTRA_STREAM, u); 
					    
				    }
				    
				    shareIntent.putExtra(Intent.EXTRA_TEXT, shareItem.content);
				    return launcherSharer(context,shareIntent);
				    
			}catch(Exception e){
			    
			   return ShareHelper.SHARE_RET_FAIL;
			}
		    
		} else if(appInfo.type == ShareType.SHARE_TYPE_SMS){
			
			shareIntent.setType("vnd.android-dir/mms-sms");
			shareIntent.putExtra("sms_body", shareItem.content);
			return launcherSharer(context,shareIntent);
		}
		
		// Reached only when the matched type is none of the handled ones.
		return ShareHelper.SHARE_RET_FAIL;		
	}
	
	/**
	 * Any exception from startActivity yields FAIL. A null intent returns SUCCESS without
	 * launching anything.
	 */
	private static int launcherSharer(Context context, Intent shareIntent){
		
		if(null != shareIntent){
			 try{
				 context.startActivity(shareIntent);
			}catch(Exception e){
				
				return ShareHelper.SHARE_RET_FAIL;
			}
	    }
		
		return ShareHelper.SHARE_RET_SUCCESS;
	}
	
	/***
	 * 将缓存图片复制到分享图片目录，复制前清除该目录中的旧文件
	 * 
	 * 
	 */
	public static File createShareImg(Context mContext,String img_url,File cached_file){
		
		// The extension is taken from the last dot. For "pic/a.jpg" it is ".jpg", giving a name
		// such as "share_tmp_4821337.jpg" with a random number below 100000000. A URL with no dot,
		// or a dot only at index 0, returns null.
		int dot_index = img_url.lastIndexOf(".");
		if(dot_index > 0){
			
			String extra_str = img_url.substring(dot_index);
			String temp_name = SHARE_TEMP+(int)(Math.random()*100000000)+extra_str;
			
			try {
				
				if (null != cached_file) {
					
					// Images go in "share_images" under the external storage root, which differs
					// from getCacheDir's "share_image" folder.
					File temp = new File(Environment.getExternalStorageDirectory(), "share_images");
					if (null != temp) {
						temp.mkdirs();
					} else {
						return null;
					}
					
					// Every plain file already in the folder is deleted before the copy, so only
					// the newest share image stays; subfolders are kept.
					File[] p_file_arr = temp.listFiles();
					for (int i = 0; i < p_file_arr.length; i++) {
						File p_file = p_file_arr[i];
						if (p_file.isFile())
							p_file.delete();
					}
					if (null != temp) {
						
						File rfile = new File(temp, temp_name);
						rfile.createNewFile();
						
						FileInputStream fis = new FileInputStream(cached_file);
						FileOutputStream fos = new FileOutputStream(rfile);
						
						FileChannel ic = fis.getChannel();
						FileChannel oc = fos.getChannel();
						try {
							
							// A single transferTo from position 0 copies the whole cached file.
							ic.transferTo(0, ic.size(), oc);
							
						} finally {
							// The finally block closes both streams and both channels even when
							// the copy throws.
							AQUtility.close(fis);
							AQUtility.close(fos);
							AQUtility.close(ic);
							AQUtility.close(oc);
						}
						return rfile;
					}
				}
				
			} catch (Exception e) {
				// Any exception is logged, and the method then returns null.
				AQUtility.debug(e);
			}
		}
		
		return null;
	}
	
	/**
	 * Uses the app's external cache dir when external storage is mounted, and the internal cache
	 * dir otherwise. mkdir creates only the last folder level.
	 */
	public static File getCacheDir(Context context) {
		File cdir;

		if ( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState())) {
			cdir = new File(context.getExternalCacheDir(), "share_image");
		} else {
			cdir = new File(context.getCacheDir(), "share_image");
		}
		
		cdir.mkdir();
		
		return cdir;
	}
	

	/**
	 * 将默认图片复制出来缓存
	 * 
	 */
	public static File getDefaultShareImage(final Context context,int res_id) {
		// The raw resource is copied only when the file is missing. An existing file is returned
		// as is, without checking its content or res_id.
		File idf = new File(getCacheDir(context), DEFAULT_IMAGE_FILE_NAME);
		
		if (!idf.exists()) {
			
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			try {
				
				inputStream = context.getResources().openRawResource(res_id);
				fileOutputStream = new FileOutputStream(idf);
				byte[] buffer = new byte[1024];
				int count = 0;
				// Copies in 1 KB chunks until read returns 0 or -1.
				while ((count = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, count);
				}
	
			} catch (Exception ex) {
				// On any failure the method returns null instead of the file.
				idf = null;
			} finally {
				
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return idf;
	}
	
	/**
	 * Crops the bitmap to a centred square, shrinks it when its raw pixel size reaches sizeLimt,
	 * then encodes it as PNG. For example, 400x300 is cropped at retX=50 to 300x300. At 4 bytes
	 * per pixel that is 360000 bytes, so rate is about 0.091 and scale is sqrt(0.0819), about
	 * 0.286, giving 85x85, or 28900 raw bytes.
	 */
	public static byte[] getWXImgData(Bitmap bmp, boolean needRecycle, int sizeLimt) {
		
		Bitmap clip = bmp;
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		
		if(w != h){//需要剪载成正方形
		
			int wh = w > h ? h : w;
			int retX = w > h ? (w - h) / 2 : 0;
			int retY = w > h ? 0 : (h - w) / 2;		
			clip = Bitmap.createBitmap(bmp,retX,retY,wh,wh,null,false);		
			if (needRecycle) {
				bmp.recycle();
			}
		}
		
		
		int orgSize = getSize(clip);
		// The limit is checked against uncompressed bytes, not the PNG output. A zero-size bitmap
		// gives an infinite rate and is not scaled.
		double rate = (double) sizeLimt  / orgSize;
		
		if(rate <= 1){//直接压缩
			// Scaling each side by sqrt(rate*0.9) scales the area by rate*0.9, which lands 10%
			// under the limit.
			double scale = Math.sqrt(rate*0.9);
			
			int new_width = (int)(scale * clip.getWidth());
			int new_height = (int)(scale * clip.getHeight());
			Bitmap nbmp = zoomImage(clip, new_width, new_height);
			if (needRecycle) {
				clip.recycle();
			}
			clip = nbmp;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		clip.compress(Bitmap.CompressFormat.PNG, 100, output);
		byte[] result = output.toByteArray();
		// With needRecycle set, the caller's bitmap and every intermediate one are recycled, so
		// only the returned bytes remain.
		if (needRecycle) {
			clip.recycle();
		}
		
		try {
			output.close();
		} catch (IOException e) {
		}
		
		return result;
	}
	
	/**
	 * Scales with a Matrix and filtering enabled. The double sizes become float ratios against the
	 * source size.
	 */
	private static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) { 
		  // 获取这个图片的宽和高 
		  float width = bgimage.getWidth(); 
		  float height = bgimage.getHeight(); 
		  // 创建操作图片用的matrix对象 
		  Matrix matrix = new Matrix(); 
		  // 计算缩放比例 
		  float scaleWidth = ((float) newWidth) / width; 
		  float scaleHeight = ((float) newHeight) / height; 
		  // 设置缩放比例 
		  matrix.postScale(scaleWidth, scaleHeight); 
		  // 建立新的bitmap，其内容是对原bitmap的缩放后的图 
		  Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, 
		    (int) height, matrix, true); 
		  return bitmap; 
		 }
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@SuppressLint("NewApi") 
	private static int getSize(Bitmap bm) {
		
		if (bm == null)
			return 0;		
		// getByteCount is used on API 12 and above; older versions use rowBytes times height.
		int size = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? bm.getByteCount(): bm.getRowBytes() * bm.getHeight();
		return size;
	}
	
	
	
	// 根据Uri获取绝对路径
	public static String getAbsoluteImagePath(Activity mActivity, Uri uri) {
		// Returns an empty string when the query returns no cursor or no rows.
		String imagePath = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
		Cursor cursor = mActivity.managedQuery(uri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);
			}
		}
		return imagePath;
	}
	
	// 根据图片显示名称获取缩略图
	public static Bitmap loadImgThumbnail(Activity mActivity, String imgName, int kind) {
		Bitmap bitmap = null;
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] proj = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME };
		// Matches the display name exactly. The _ID of the first matching row (column 0) selects
		// the thumbnail, and kind is passed through to getThumbnail.
		Cursor cursor = mActivity.managedQuery(uri, proj, MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[] { String.valueOf(imgName) }, null);

		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			ContentResolver crThumb = mActivity.getContentResolver();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 1 keeps the thumbnail at full resolution. The method returns null
			// when no row matches.
			options.inSampleSize = 1;
			bitmap = MediaStore.Images.Thumbnails.getThumbnail(crThumb, cursor.getInt(0), kind, options);
		}
		return bitmap;
	}	
	
}
