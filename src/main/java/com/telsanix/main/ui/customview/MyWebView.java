/*
 * A plain WebView subclass that adds only the two standard constructors and changes no measuring
 * or scrolling itself.
 */
package com.telsanix.main.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 高度随内容设置的 WebView（由外层滚动）
 */
public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
