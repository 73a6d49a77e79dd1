/*
 * Loads the account-cancellation page with the session token added to its query and checks each
 * finished page's title. When the title is "zhuxiao-ok", it saves Constant.ZXZH as true in
 * SharedPreferences. That flag is all this screen leaves behind; it neither logs the user out nor
 * closes itself.
 */
package com.telsanix.main.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsanix.main.R;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.persenter.activity.YinSiActivityPersenter;
import com.telsanix.main.mvp.views.activity.YinSiActivityViews;
import com.telsanix.main.utils.SharedPreferencesUtils;

/**
 * 注销账号网页（intent 的 "url" 加 apitoken）。服务器注销成功后返回标题为 "zhuxiao-ok" 的页面，
 * 此时记下 Constant.ZXZH，MineFragment.onResume 据此退出登录。
 */
public class YinSiActivity extends BaseActivity<YinSiActivityPersenter> implements YinSiActivityViews {
    private WebView webView;

    @Override
    protected YinSiActivityPersenter buildPresenter() {
        return new YinSiActivityPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yin_si;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.activity_yin_si_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.activity_yin_si_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Putting the constant first handles a null title. The flag is only ever set to
                // true here and never cleared.
                if ("zhuxiao-ok".equals(view.getTitle())) {
                    SharedPreferencesUtils.saveBooleanData(YinSiActivity.this, Constant.ZXZH, true);
                }
            }
        });
        // The url extra must have no query of its own, because "?apitoken=" is appended directly
        // after it.
        webView.loadUrl(getIntent().getStringExtra("url") + "?apitoken=" + Constant.token);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
