package com.garnora.android.client.module.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.JavaScriptObject;

/**
 * Shows a web page inside the app. Extras: "title" for the title bar, "url" for the page, and
 * "isHasRefresh" (default false) to allow pull-to-refresh, which reloads the page. The page can
 * call JavaScriptObject through the "android" interface.
 */
public class CommonWebViewActivity extends BaseToolBarActivity {
    private WebView mWebView;
    private SwipeRefreshLayout mRefreshLayout;
    private ProgressBar mProgressBar;
    private String mUrl;
    private boolean isHasRefresh;

    @Override
    public String initActivityTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected int initLayoutID() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra("url");
        isHasRefresh = getIntent().getBooleanExtra("isHasRefresh", false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initViews() {
        mWebView = (WebView) findViewById(R.id.webView);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_ptr_lay);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new JavaScriptObject(this), "android");
        // Links on the opened page's own site stay in this WebView, where the page can reach the
        // "android" interface; links to any other site open in an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mRefreshLayout.setRefreshing(false);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        mRefreshLayout.setEnabled(isHasRefresh);
    }

    @Override
    protected void initViewsListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
            }
        });
    }

    /**
     * Without a url the page stays blank.
     */
    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
