/*
 * Shows the terms of service from a bundled HTML asset in a WebView, under a title bar with its
 * own title text and no right-hand icon. initView finds the WebView and initData loads the page
 * into it, so initData depends on initView having run first. Each onStart records a page entry for
 * statistics, and the left title-bar button closes the screen.
 */
package com.synerel.vszd.ui.sdk.accountmanager;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;

/**
 * @description: 服务条款
 */

public class TermsOfServiceActivity extends BaseActivity{

    protected WebView webView = null;

    public TermsOfServiceActivity() {
        super();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_tos;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.webView = (WebView) this.findViewById(R.id.terms_of_service_view);
        // Overview mode zooms the page out so its content fits the width of the WebView.
        this.webView.getSettings().setLoadWithOverviewMode(true);
        initTitleBar();
    }

    protected void initTitleBar() {
        ImageView titleRightIV = (ImageView) findViewById(R.id.right);
        // The null checks let a layout leave out either title-bar view.
        if (titleRightIV != null)
        {
            titleRightIV.setVisibility(View.INVISIBLE);
        }
        TextView titleTV = (TextView) findViewById(R.id.title);
        if (titleTV != null)
        {
            titleTV.setText(R.string.session_tos_title_text);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        CpPage page = new CpPage(CpPageDefine.PageServiceDesc);
        CpPage.enter(page);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.webView.loadUrl("file:///android_asset/tos.html");
    }

}
