/*
 * Shows one web page under the app's title bar, using the url, title and title mode that
 * startActivity puts on the Intent. initParms reads them, initView sets up the title and a
 * WebViewClient, and doBusiness then loads the url, so the client is in place before the first
 * page. The back button walks the page history first and closes the screen only when none is left.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ku6.kankan.R;

/**
 * A web page (agreement, guides, deregistration) under the app's title bar. The page is loaded
 * from "extra_url"; with showTitle the bar shows "extra_title", else the page's own title.
 */
public class SimpleWebViewActivity extends BaseActivity {

    private String mUrl;
    private String mTitle;
    private boolean mShowTitle;
    private WebView mWebView;

    public static void startActivity(Context context, boolean showTitle, String title, String url) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra("extra_show_title", showTitle);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        mUrl = getIntent().getStringExtra("extra_url");
        mTitle = getIntent().getStringExtra("extra_title");
        // A missing flag defaults to false, so the page's own title is used.
        mShowTitle = getIntent().getBooleanExtra("extra_show_title", false);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_simple_webview;
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.iv_returnback).setOnClickListener(this);
        final TextView title = (TextView) findViewById(R.id.tv_title);
        // Without showTitle the bar stays blank until the first page finishes loading.
        title.setText(mShowTitle ? mTitle : "");
        mWebView = (WebView) findViewById(R.id.web_view);
        // JavaScript is on for every page this view loads, including pages reached by links.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Called after each finished page, so without showTitle the bar follows the title
                // as the user navigates.
                if (!mShowTitle) {
                    title.setText(view.getTitle());
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.iv_returnback) {
            // Back inside the page history goes to the previous page rather than closing the
            // screen.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }
}
