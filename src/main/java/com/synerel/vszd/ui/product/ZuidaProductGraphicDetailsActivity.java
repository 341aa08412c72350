package com.synerel.vszd.ui.product;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseActivity;

/**
 * Graphic details of a product: the long image of the "url" extra, fitted to the screen width.
 */
public class ZuidaProductGraphicDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_graphic_details);
        String url = getIntent().getStringExtra("url");
        WebView webView = (WebView) findViewById(R.id.web_view);
        // SINGLE_COLUMN fits the content to the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The image is wrapped in HTML so it takes the full width and keeps its aspect ratio.
        String data = "<HTML><BODY style=\"margin:0\"><IMG src=\"" + url + "\" style=\"width:100%;height:auto\" /></BODY></HTML>";
        // The url is both the base and the image source; the history URL is left null.
        webView.loadDataWithBaseURL(url, data, "text/html", "utf-8", null);
    }
}
