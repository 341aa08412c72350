/*
 * Shows an H5 bank payment page and turns its final redirect into a payment result. `initData`
 * loads the URL and headers passed by `BankCardExecutor`, after `BaseConfig` rewrites the host.
 * The `WebViewClient` keeps every navigation inside this view until a URL's host matches one of
 * the two result hosts. It then reads the `pay_result` parameter, reports success or failure to
 * the executor and closes. Back reports a cancel before closing.
 */
package com.synerel.sdk.pay.ui.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.common.PayUtils;
import com.synerel.sdk.pay.otherpay.ui.activity.OtherPayActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * 通过h5支付
 */
public class PayWebViewActivity extends OtherPayActivity {

    /**
     * Result pages are recognised by an exact host match against either constant.
     */
    protected static final String V_PAY_HOST = "m.checkout-two.example";
    protected static final String VIPSHOP_PAY_HOST = "m.checkout-one.example";

    protected WebView webView;

    // 是否支付成功
    protected boolean isSuccess;

    @Override
    protected View provideContentView() {
        // The WebView is built in code, and `initView` relies on `webView` already existing.
        webView = new WebView(this);
        return webView;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than going on.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // A URL that can't be parsed skips the host check and is loaded like any
                    // other.
                    URL aURL = new URL(url);
                    // 跳转到结果页时解析支付结果并关闭页面
                    if (VIPSHOP_PAY_HOST.equals(aURL.getHost())|| V_PAY_HOST.equals(aURL.getHost())) {
                        // Only "1" means success. For example, `...?pay_result=1` succeeds, while
                        // `pay_result=0` or a missing parameter fails.
                        String status = PayUtils.URLRequest(url).get("pay_result");
                        isSuccess = false;
                        if (status != null && "1".equals(status)) {
                            isSuccess = true;
                        }
                        setResultAndFinish();

                        return true;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                // Every URL that is not a result page is loaded in this same view, and `true`
                // stops any other handler.
                view.loadUrl(url);
                return true;

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String data = getIntent().getStringExtra("data");
        HashMap<String, String> headerMap = (HashMap<String, String>) getIntent().getSerializableExtra("header");
        // The headers apply to this first load only.
        webView.loadUrl(BaseConfig.rewriteHost(data), headerMap);
    }

    @Override
    protected boolean isCpEnabled() {
        return true;
    }

    protected void setResultAndFinish() {
        if (isSuccess) {
            // Uses the executor bound by `OtherPayActivity.initData`.
            mExecutor.dispatchSuccess();
        } else {
            // A failure goes out with code -1 and the localized bank-failure message.
            mExecutor.dispatchOnFailed(-1, getString(R.string.pay_bank_pay_fail_msg), true);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mExecutor != null) {
            // A cancel is sent before the screen closes; `mExecutor` can be null if no executor
            // was found.
            mExecutor.dispatchCanceled(false);
        }
        super.onBackPressed();
    }
}
