/*
 * An activity that puts a back button in the title and loads the URL passed in the intent extra
 * into its WebView.
 */
package com.valmevio.esell.modules.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmevio.esell.R;
import com.valmevio.esell.base.BaseActivity;
import com.valmevio.esell.configs.Constants;

/**
 * Shows the page of the "webUrl" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_webview_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftViewAsBackButton();
        WebView webView = (WebView) findViewById(R.id.web_view);
        // links open in this view, not in a browser
        webView.setWebViewClient(new WebViewClient());
        // The URL comes from the Constants.EXTRA_WEB_VIEW_URL extra and is read once in onCreate.
        // The client is set before the load so that the first page's links already stay in this
        // view.
        webView.loadUrl(getIntent().getStringExtra(Constants.EXTRA_WEB_VIEW_URL));
    }
}
