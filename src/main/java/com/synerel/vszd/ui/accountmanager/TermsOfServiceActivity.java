/*
 * Shows the terms of service from the bundled asset tos.html in a WebView, under a title bar with
 * the right icon hidden. initData loads into the WebView that initView looks up. onStart records a
 * page view for PageServiceDesc, and the left title button simply closes the page.
 */
package com.synerel.vszd.ui.accountmanager;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;

public class TermsOfServiceActivity extends BaseActivity
{
    protected WebView webView = null;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_tos;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        webView = (WebView) findViewById(R.id.terms_of_service_view);
        // Overview mode loads the page zoomed out to fit the content width to the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        
        initTitleBar();
    }

    protected void initTitleBar()
    {
        ImageView titleRightIV = (ImageView) findViewById(R.id.right);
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
    protected void onStart()
    {
        super.onStart();
        // A new CpPage is entered on every onStart, so returning to this page is counted again.
        CpPage page = new CpPage(CpPageDefine.PageServiceDesc);
        CpPage.enter(page);
    }
    
    @Override
    protected void initListener() {
    }

    @Override
    public void onLeftClicked()
    {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        webView.loadUrl("file:///android_asset/tos.html");
    }
}
