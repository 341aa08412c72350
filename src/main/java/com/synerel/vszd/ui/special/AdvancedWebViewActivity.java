/*
 * Shows a web page chosen by Intent extras. onCreate reads the URL, share picture, share title,
 * image name and HTML content, sets a login cookie for the URL, then initView configures the
 * WebView and loads the URL, or the HTML string when there is no URL. Links go first to
 * WebToNativeDispatcher and load in place only when it does not take them. Page alerts, confirms
 * and prompts appear as native dialogs. The share button may load an image before it opens
 * SharedActivity with text chosen per platform.
 */
package com.synerel.vszd.ui.special;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.TimeUtils;
import com.synerel.vszd.utils.Utils;

public class AdvancedWebViewActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Keys for the Intent extras that onCreate reads.
	 */
	public static String URL = "url";
	public static String TITLE = "title";

	/** 分享的内容 ----活动图片 */
	public static String AD_PIC_URL = "adPicUrl";
	/** 分享的内容 ----活动标题 */
	public static String PICTITLE = "pictitle";
	/** web发布页面时 组装的html格式的数据 */
	public static String HTML_CONTENT = "HTML_CONTENT";
	/**
	 * Image key passed to ImageLoaderUtils, used both to load the share image and to fetch its
	 * cached file.
	 */
	public static String FILE_NAME = "filename";

	private String url;
	private String title;
	private String adPicUrl;
	private String pictitle;
	private String fileName;
	private ProgressBar progress_horizontal;
	private ImageView share = null;
	final int REQUEST_CODE_SHARE = 101;
	String htmlContent;
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advanced_web);
		Intent intent = getIntent();
		// A missing or empty URL leaves url null, so initView falls back to the HTML content and
		// lunchShare does nothing.
		if (intent.getStringExtra(URL) != null
				&& !intent.getStringExtra(URL).equals("")) {
			url = intent.getStringExtra(URL);
		}
		if (intent.getStringExtra(TITLE) != null
				&& !intent.getStringExtra(TITLE).equals("")) {
			title = intent.getStringExtra(TITLE);
		}
		// 分享内容
		adPicUrl = intent.getStringExtra(AD_PIC_URL);
		pictitle = intent.getStringExtra(PICTITLE);
		fileName = intent.getStringExtra(FILE_NAME);
		if (intent.getStringExtra(HTML_CONTENT) != null
				&& !intent.getStringExtra(HTML_CONTENT).equals("")) {
			htmlContent = intent.getStringExtra(HTML_CONTENT);
		}
		// Runs after url is read, because it needs it, and before initView calls loadUrl, so the
		// first request carries the cookie.
		setLoginCookie();
		initView();
	}

	private void initView() {

		progress_horizontal = (ProgressBar) findViewById(R.id.progress_horizontal);
		progress_horizontal.setVisibility(View.GONE);
		TextView txt_title = (TextView) findViewById(R.id.title);
		// The header shows the share-title extra; without it the layout's own title text stays.
		if (!Utils.isNull(pictitle)) {
			txt_title.setText(pictitle);
		}
		share = (ImageView) findViewById(R.id.right);
		share.setVisibility(View.VISIBLE);
		share.setImageResource(R.drawable.shared_selector);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// With an image name, the image is loaded first so that updateInfo can later fetch
				// its cached file. Success and failure both go on to share, so a failed load
				// shares without the image.
				if (fileName != null) {
					showLoadingTips();
					ImageLoaderUtils.loadImage(fileName,
							new ImageLoaderUtils.LoadListener() {

								@Override
								public void onFail() {
									lunchShare();
								}

								@Override
								public void onComplete(View view, Bitmap loadedImage) {
									lunchShare();
								}

							});
				} else {
					lunchShare();
				}

			}

		});

		web_view = (WebView) findViewById(R.id.web_view);

		// 设置初始的缩放密度
		if (!Utils.isNull(getIntent().getStringExtra("status"))) {
			web_view.setInitialScale(250);
		} else {
			web_view.setInitialScale(100);
		}

		// The settings and clients must be set before the load below, or the first page would load
		// without them.
		initWebView();
		if (url != null && !url.equals("")) {
			web_view.loadUrl(url);
		} else if (htmlContent != null && htmlContent.length() > 0) {
			// With a null base URL, relative links in the HTML have no base to resolve against.
			web_view.loadDataWithBaseURL(null, htmlContent, "text/html",
					"utf-8", null);
		}

		findViewById(R.id.left).setOnClickListener(this);

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = web_view.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		web_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 未被原生页面处理的链接在当前WebView中打开
				boolean isExist = WebToNativeDispatcher
						.analyzeUrlJump(AdvancedWebViewActivity.this, url);
				// Returning true means the WebView never navigates by itself; only links the
				// dispatcher did not take are loaded here, explicitly.
				if (!isExist) {
					LogUtils.info("load ==> " + url);
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling on any SSL error stops a page with a certificate problem from
				// loading.
				handler.cancel();
			}
		});

		web_view.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// The bar is shown and updated below 100 and hidden once loading reaches 100.
				if (progress < 100) {
					progress_horizontal.setVisibility(View.VISIBLE);
					progress_horizontal.setProgress(progress);
				} else {
					progress_horizontal.setVisibility(View.GONE);
				}
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, final JsPromptResult result) {
				// Returning true tells the WebView the app handles the dialog. The script waits
				// until confirm or cancel is called from the dialog's buttons.
				ActivityHelper.showAlertDialog(AdvancedWebViewActivity.this,
						"温馨提示", message, "确定", new ActivityHelper.DialogListerner() {

							@Override
							public void ok() {
								result.confirm();
							}

							@Override
							public void cancel() {
								result.cancel();
							}
						});
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					final JsResult result) {
				ActivityHelper.showAlertDialog(AdvancedWebViewActivity.this,
						"温馨提示", message, "确定", new ActivityHelper.DialogListerner() {

							@Override
							public void ok() {
								result.confirm();
							}

							@Override
							public void cancel() {
								result.cancel();
							}
						});
				return true;
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				ActivityHelper.showAlertDialog(AdvancedWebViewActivity.this,
						"温馨提示", message, "确定", new ActivityHelper.DialogListerner() {

							@Override
							public void ok() {
								result.confirm();
							}

							@Override
							public void cancel() {
								result.cancel();
							}
						});
				return true;
			}

		});
	}

	/** 自动登录 */
	void setLoginCookie() {
		// 设置登录后的cookie
		if (AccountHelper.getInstance().isLogin() && !Utils.isNull(url)) {
			// 设置Cookies
			CookieManager cookieManager = CookieManager.getInstance();
			// Cookies are set only for a logged-in user with a non-empty url: the user's token,
			// plus an expiry 3600 later than TimeUtils' adjusted system time.
			cookieManager.setCookie(
					url,
					"userToken="
							+ AccountHelper.getInstance().getUserInfo().userToken);
			long time = TimeUtils.getSystemTimeFixed() + 3600;
			cookieManager.setCookie(url, "expiryTime=" + time);
		}
	}

	WebView web_view;

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the WebView's SSL choices, content, form data, history, cache and find matches,
		// then drops the reference. Any exception is swallowed, so teardown cannot crash the
		// activity.
		try {
			if (web_view != null) {
				// 释放先前应用中设置的任何有关SSL证书错误的用户偏好存储。
				web_view.clearSslPreferences();
				 // 清除View内容，可以尽快释放内存。
				 web_view.clearView();
				 // 去掉webview内部进行的存表单数据的请求。
				web_view.clearFormData();
				 // Webview内部通过保存每一个它访问的URLs来追踪完整的条目列表。这个function(函数)只是告诉webview移除除了当前URL之外的track记录.
				web_view.clearHistory();
				 // 清除缓存
				web_view.clearCache(true);
				 // 清除页面内查找的高亮匹配项。
				web_view.clearMatches();
				 // 迫使垃圾回收调用及时重获内存。如果可以虚拟机在确定关闭时候回收的话，这将被自动调用。
				web_view.freeMemory();
				// Once this is null, onActivityResult skips its reload.
				web_view = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.left:
			finishActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first steps through the page history and closes the screen only when there is
			// none.
			if (web_view.canGoBack()) {
				web_view.goBack();
			} else {
				finishActivity();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void finishActivity() {
		// When launched with home_back set to true, the home screen is opened before this activity
		// finishes.
		if (getIntent().getBooleanExtra("home_back", false)) {
			ActivityHelper.goToHome(this);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returning activity triggers a reload, whatever the request code, so the page picks
		// up changed state such as a new login.
		if (web_view != null) {
			LogUtils.debug("webview reload");
			web_view.reload();
		}
	}

	/**
	 * 启动分享页面
	 */
	private void lunchShare() {
		// Hides the loading tip shown while the share image was loading.
		dismissLoadingTips();
		// Sharing needs a URL, so pages loaded from HTML content share nothing.
		if (url != null && !url.equals("")) {
			SharedActivity.startShare(this, new ShareBaseItem() {

				@Override
				public void updateInfo() {
					title = "";
					content = "";
					// 分享的链接
					if (AdvancedWebViewActivity.this.url == null) {
						url = "share.example/download.html";
					}else{
						url = AdvancedWebViewActivity.this.url;
					}

					
					// 微博和qq空间
					if ((null != type)
							&& ((type == ShareHelper.ShareType.SHARE_TYPE_WEIBO) || (type == ShareHelper.ShareType.SHARE_TYPE_QZONE))) {
						content = pictitle + AdvancedWebViewActivity.this.url;
					} else {

						if (type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) { // 微信朋友圈
																			
							title = pictitle;
						} else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) { // 微信
							title = pictitle;
							content = pictitle
									+ ",这个活动很赞！ 快来最搭看看吧！ #最搭·你的随身造型师# ";
						} else {
							// 分享的内容 默认
							content = "#最搭·你的随身造型师#" + pictitle + ",这个活动很赞！ 快来最搭看看吧！" + AdvancedWebViewActivity.this.url;
						}
					}

					// Attaches the file cached by the earlier loadImage call, if an image name was
					// given.
					if (fileName != null) {
						shareImage = ImageLoaderUtils
								.getCacheFile(fileName);
					}

				}
			}, String.valueOf(6), "0", "0");
		}
	}

}
