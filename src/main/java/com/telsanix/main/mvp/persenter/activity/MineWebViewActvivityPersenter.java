/*
 * Sets up a WebView for in-app pages, loads URLs into it, and sends collect or cancel-collect
 * requests and a user-info request. Call initeWebView before creatData, so the settings and the
 * GuitarClient page listener are in place when the first page loads. collectUrl reports to the
 * view through the same success and failure callbacks as the other presenters and picks the
 * callback from the action it sent.
 */
package com.telsanix.main.mvp.persenter.activity;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telsanix.main.bean.CollectBean;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.interfaces.HttpDownLoadListener;
import com.telsanix.main.interfaces.WebPageChangedLisenter;
import com.telsanix.main.mvp.moudel.activity.MineWebViewActvivityModel;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.activity.MineWebViewActvivityViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.ui.web.GuitarClient;

import java.util.HashMap;

public class MineWebViewActvivityPersenter extends BasePresenter<MineWebViewActvivityViews> {
    private MineWebViewActvivityModel model ;
    private MineWebViewActvivityViews views ;
    public MineWebViewActvivityPersenter(MineWebViewActvivityViews views){
        this.views = views ;
        model = new MineWebViewActvivityModel() ;
    }

    /**
     * 初始化WebView设置
     * @param webView
     * @param mContext
     * @param downLoadListener
     * @param viewLisenter
     */
    public void initeWebView(final WebView webView, final Context mContext, final HttpDownLoadListener downLoadListener, WebPageChangedLisenter viewLisenter){
        // The settings object belongs to this WebView, so each change below applies to it
        // directly.
        WebSettings settings = webView.getSettings() ;
        // setMixedContentMode exists only from API 21. Compatibility mode lets some insecure
        // content load on secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBlockNetworkImage(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Together with overview mode, the wide viewport fits the page width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden by the next line.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setNeedInitialFocus(true);
        settings.supportMultipleWindows();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // Pages are fetched from the network each time instead of from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH) ;
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // JavaScript is enabled. The next lines allow file access but stop file URLs from reaching
        // other file or web origins.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setGeolocationEnabled(true);
        // Geolocation data is kept in the app's own databases directory under a fixed path.
        settings.setGeolocationDatabasePath("/data/data/com.telsanix.main/databases/");
        settings.setDomStorageEnabled(true) ;
        // Page-change events reach the caller's viewLisenter through this client, not through the
        // presenter.
        GuitarClient myWebViewClient = new GuitarClient();
        myWebViewClient.setOnWebPageChangedLisenter(viewLisenter);
        webView.setWebViewClient(myWebViewClient);
        // The value is a percentage, so pages start at 200 percent.
        webView.setInitialScale(200);
    }

    /**
     * 进行网页数据请求
     * @param webView
     * @param url
     */
    public void creatData(WebView webView, String url){
        // This is a plain page load with no subscription, so it produces no onLoadSuccess or
        // onLoadFailed call.
        webView.loadUrl(url);
    }

    /**
     * 收藏和取消收藏
     * @param contentId
     * @param type
     * @param action
     */
    public void collectUrl(String contentId, String type,String action){
        // The map holds the current token, the content id, the content type and the requested
        // action.
        HashMap<String ,String > mHashMap = model.getConnectionParams(Constant.token,contentId,type,action) ;
        addSubscribe(NetWorks.saveCollection(new CommonSubscriber<CollectBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(CollectBean collectBean) {
                if( collectBean != null && collectBean.getCode().equalsIgnoreCase("1")){
                    // The callback is chosen by the action that was sent, not by the reply. "1"
                    // reports a collect and any other value reports a cancel.
                    if(action.equalsIgnoreCase("1")){
                        views.collectSuccess();
                    }else {
                        views.collectCancleSuccess();
                    }
                }else {
                    views.onLoadFailed();
                }
            }
        },mHashMap));
    }
    /**
     * Fetches the member record for userId and passes it on only when it succeeds. onComplete and
     * onError are empty, so a failed or rejected request produces no call on the view.
     */
    public void getUserInfo(String userId){
        addSubscribe(NetWorks.getMemberDatail(new CommonSubscriber<MemberBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MemberBean memberBean) {
                // Needs code "1" and non-null data. Any other reply is dropped without a call on
                // the view.
                if( memberBean != null && memberBean.getCode().equalsIgnoreCase("1") & memberBean.getData() != null){
                    views.updateUserInfo(memberBean.getData());
                }
            }
        },userId));
    }
}
