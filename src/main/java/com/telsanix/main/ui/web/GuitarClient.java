/*
 * Forwards WebView navigation events to one WebPageChangedLisenter. Every link click is reported
 * through webPaeChage. Page start and finish are passed on after the default WebViewClient
 * handling has run. With no listener set, every callback keeps the default WebView behaviour.
 */
package com.telsanix.main.ui.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsanix.main.interfaces.WebPageChangedLisenter;

/**
 * 把页面开始/结束及跳转转给 WebPageChangedLisenter
 */
public class GuitarClient extends WebViewClient {
    /**
     * Null until setOnWebPageChangedLisenter is called, and each callback checks it before use.
     */
    private WebPageChangedLisenter lisenter;

    public GuitarClient() {
    }

    public void setOnWebPageChangedLisenter(WebPageChangedLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (lisenter != null) {
            lisenter.webPaeChage(url);
            // 帖子与传视频页面由页面自己处理，其它链接照常在 WebView 中打开
            return url != null && (url.contains("thread") || url.contains("chuanshipin"));
        }
        // No listener means nothing claims the link, so the WebView loads it itself.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (lisenter != null) {
            lisenter.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (lisenter != null) {
            lisenter.onPageFinished(view, url);
        }
    }
}
