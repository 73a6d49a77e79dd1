/*
 * Shows one page in a full-screen platform WebView. show passes the address as the "url" extra,
 * and onCreate reads it back, configures the view and loads it. Followed links stay inside the
 * same view through the client field. onDestroy removes three named script interfaces before
 * destroying the view.
 */
package com.telsanix.main.fragment.imp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.telsanix.main.R;

/**
 * 测试页面
 */
public class TestWebActivity extends AppCompatActivity {
    private String webUrl;

    private WebView webView;

    /**
     * Needs an Activity because startActivity is called on it directly; a null url travels as a
     * null extra, and onCreate then loads nothing.
     */
    public static void show(Activity context, String url) {
        Intent intent = new Intent(context, TestWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webUrl = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_test_web);
        webView = findViewById(R.id.web_view);
        // Settings and the client are applied before loadUrl, so the very first load already uses
        // them.
        initWebView();
        if (webUrl != null){
            webView.loadUrl(webUrl);
        }

    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // Cached copies are used whenever present, even if expired; the network is only tried when
        // nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBlockNetworkImage(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // The value is a percentage, so 200 opens pages at twice their default scale.
        webView.setInitialScale(200);
        // The client field is initialised when the activity object is built, so it is already
        // non-null here.
        webView.setWebViewClient(webViewClient);
    }

    private final WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true marks the navigation as handled, and loading the request here keeps
            // every followed link in this same view.
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from cleanup is printed and swallowed, so onDestroy always runs to the
            // end.
            removeJavascriptInterfaces(webView);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeJavascriptInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
