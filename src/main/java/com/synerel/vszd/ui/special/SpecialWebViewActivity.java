/*
 * Shows one web page, taken from the launching intent as either a URL or an inline HTML string,
 * under an optional header title. onCreate reads the extras and writes login cookies for the URL,
 * then initView sets up the header, the scale and the WebView before loading. Clicked links go
 * through handleCommandIfIts and are otherwise loaded in the same WebView. JavaScript alert,
 * confirm and prompt calls are shown in the app's own dialog, and a horizontal bar tracks loading.
 * Any returning activity result reloads the page, and destroy clears the WebView's stored data.
 */
package com.synerel.vszd.ui.special;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.vszd.R;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.TimeUtils;
import com.synerel.vszd.utils.Utils;

/**
 * 通用web 页
 * 
 */
public class SpecialWebViewActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Intent extra key for the page address; its value is passed through BaseConfig.rewriteHost
	 * before use.
	 */
	public static String	URL		= "url"; // URL, 得到URL url= "http://www.baidu.com";
	/**
	 * Intent extra key for the header text; when it is absent or empty, the whole header is
	 * hidden.
	 */
	public static String	TITLE		= "title"; // title,标题名称. 如"添加收货地址"

	WebView					web_view;
	private String			title;
	private String			url;
	private TextView		txt_title;
	
	private ProgressBar	progress_horizontal;
	final int REQUEST_CODE_SHARE = 101;
	
	/**
	 * Intent extra key for raw HTML, which is loaded only when no URL was supplied.
	 */
	public static String HTML_CONTENT = "HTML_CONTENT";//HTML
	String htmlContent;
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		Intent intent = getIntent();
		// Empty strings count as missing extras, so url, title and htmlContent stay null unless a
		// non-empty value was passed.
		if (intent.getStringExtra(URL) != null && !intent.getStringExtra(URL).equals("")) {
			url = BaseConfig.rewriteHost(intent.getStringExtra(URL));// 得到URL
		}

		if (intent.getStringExtra(TITLE) != null && !intent.getStringExtra(TITLE).equals("")) {
			title = intent.getStringExtra(TITLE);// 得到TITLE
		}
		
		if (intent.getStringExtra(HTML_CONTENT) != null && !intent.getStringExtra(HTML_CONTENT).equals("")) {
			htmlContent = intent.getStringExtra(HTML_CONTENT);// 得到HTML文件
		}
		
		// Runs after url is set because the cookies are scoped to that URL, and before initView
		// starts the load so the first request already carries them.
		setLoginCookie();
		
		initView();
	}

	/**
	 * 主要功能的视图初始化
	 * <p>
	 */
	private void initView() {
		progress_horizontal = (ProgressBar) findViewById(R.id.progress_horizontal);
		progress_horizontal.setVisibility(View.GONE);
		txt_title = (TextView) findViewById(R.id.title);

		if (!Utils.isNull(title)) {
			// When the title equals the sku_size_list string resource, the right header view is
			// made invisible, which keeps its space but hides it.
			if(title.equals(this.getResources().getString(R.string.sku_size_list))){
				findViewById(R.id.right).setVisibility(View.INVISIBLE);
			}
			txt_title.setText(title);
			txt_title.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.header).setVisibility(View.GONE);
			txt_title.setVisibility(View.GONE);
		}

		web_view = (WebView) findViewById(R.id.web_view);
		
		// Any non-empty "status" extra starts the page at 250 percent scale; otherwise it starts
		// at 100 percent.
		if(!Utils.isNull(this.getIntent().getStringExtra("status"))){
			web_view.setInitialScale(250);
		}else{
			web_view.setInitialScale(100);
		}
		
		// Settings and clients are installed before the load below, so the first page already uses
		// them.
		initWebView();

		// A URL takes precedence over HTML content; with neither, the WebView stays blank.
		if (url != null && !url.equals("")) {
			web_view.loadUrl(url);
		}else if(htmlContent != null && htmlContent.length() > 0){
			// With a null base URL, relative links inside the HTML have no page address to resolve
			// against.
			web_view.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
		}
	}

	@SuppressWarnings("deprecation")
	private void initWebView() {
		web_view.getSettings().setUseWideViewPort(true);
		web_view.getSettings().setBuiltInZoomControls(true);
		web_view.getSettings().setSupportZoom(true);
		web_view.getSettings().setLoadWithOverviewMode(true);
		web_view.getSettings().setJavaScriptEnabled(true);
		web_view.getSettings().setDefaultTextEncodingName("utf-8");


		web_view.setWebViewClient(new WebViewClient() {
			// Returning true keeps every navigation inside this WebView: the URL is either
			// consumed by handleCommandIfIts or loaded here explicitly.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if(!handleCommandIfIts(url)){
						LogUtils.info("load ==> " + url);
						view.loadUrl(url);
					}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling the handler stops loading any page whose certificate check fails
				// instead of proceeding.
				handler.cancel();
			}
		});
		web_view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress runs from 0 to 100; a value of 40 shows the bar at 40, and 100 hides
				// it.
				if (newProgress < 100) {
					progress_horizontal.setVisibility(View.VISIBLE);
					progress_horizontal.setProgress(newProgress);
				} else {
					progress_horizontal.setVisibility(View.GONE);
				}
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, final JsPromptResult result) {
				// Returning true tells the WebView the dialog is handled here, so the page's
				// script waits until ok or cancel settles result.
				ActivityHelper.showAlertDialog(SpecialWebViewActivity.this, "温馨提示", message, "确定", new ActivityHelper.DialogListerner() {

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
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				// For a page confirm call, ok resolves it as true and cancel as false.
				ActivityHelper.showAlertDialog(SpecialWebViewActivity.this, "温馨提示", message, "确定", new ActivityHelper.DialogListerner() {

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
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// For an alert, either button just releases the waiting page script.
				ActivityHelper.showAlertDialog(SpecialWebViewActivity.this, "温馨提示", message, "确定", new ActivityHelper.DialogListerner() {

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
	
	/**
	 * Hook for in-page URL commands; because it returns false, every clicked link is loaded in the
	 * WebView.
	 */
	boolean handleCommandIfIts(String url)
	{
		return false;
	}

	void setLoginCookie(){
		// Cookies are set only when the user is logged in and a URL was supplied; pages built from
		// HTML content get none.
		if(AccountHelper.getInstance().isLogin() && !Utils.isNull(url)){
			CookieManager.getInstance().setCookie(url, "userToken=" + AccountHelper.getInstance().getUserInfo().userToken);
			// expiryTime is the fixed system time plus 3600, so 1000 becomes 4600, in whatever
			// unit TimeUtils.getSystemTimeFixed returns.
			CookieManager.getInstance().setCookie(url, "expiryTime=" + (TimeUtils.getSystemTimeFixed() + 60*60L));
		}
	}
	
	@SuppressLint("NewApi") @Override
	protected void onDestroy() {
		super.onDestroy();
        //web_view.clearCache(true) 是全局的清除。 要释放资源，建议使用  web_view.clearCache(false)  。
        try {
			// The null check and the catch keep teardown from throwing if the view is missing or
			// one of the clear calls fails.
			if (web_view != null) {
				web_view.clearSslPreferences();
				web_view.clearView();
				web_view.clearFormData();
				web_view.clearHistory();
				web_view.clearCache(true);
				web_view.clearMatches();
				//释放web_view 内存
				web_view.freeMemory();
				// Once the field is null, a later onActivityResult skips its reload.
				web_view = null;
			}
        } catch (Exception e) {
        }
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
		
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result reloads the current page, whatever its request or result code.
		if(web_view!=null){
			LogUtils.debug("webview reload");
			web_view.reload();
		}
	}
}
