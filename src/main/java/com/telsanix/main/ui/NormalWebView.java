/*
 * Displays the page named by the "url" extra in a bound WebView with JavaScript and DOM storage
 * enabled. The back icon finishes the activity, and onDestroy releases the WebView. The views are
 * bound by ButterKnife inside BaseActivity.onCreate, so they can be used only after the super
 * call.
 */
package com.telsanix.main.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.telsanix.main.R;
import com.telsanix.main.mvp.persenter.activity.NormalWebViewPresenter;
import com.telsanix.main.mvp.views.activity.NormalWebViewViews;

/**
 * 普通网页：显示 intent 的 "url"，返回键关闭页面。
 */
public class NormalWebView extends BaseActivity<NormalWebViewPresenter> implements NormalWebViewViews, View.OnClickListener {
    @BindView(R.id.activity_normal_webview_back)
    ImageView back;
    @BindView(R.id.activity_normal_webview)
    WebView webView;

    @Override
    protected NormalWebViewPresenter buildPresenter() {
        return new NormalWebViewPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 链接在本页面内打开，不跳到外部浏览器
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no url extra, the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_normal_webview_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy runs before super.onDestroy because BaseActivity's ButterKnife unbind clears the
        // bound fields, which would leave webView null.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
