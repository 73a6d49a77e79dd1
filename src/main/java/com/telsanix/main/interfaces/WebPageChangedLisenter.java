/*
 * Receives WebView navigation events: a URL change through webPaeChage, plus page-start and
 * page-finish notifications with the same parameters as WebViewClient's callbacks.
 */
package com.telsanix.main.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * ClassName: WebPageChangedLisenter - WebView操控回调
 * Function: WebView操控回调
 */
public interface WebPageChangedLisenter {

    void webPaeChage(String url);


    void onPageFinished(WebView view, String url);


    void onPageStarted(WebView view, String url, Bitmap favicon);
}
