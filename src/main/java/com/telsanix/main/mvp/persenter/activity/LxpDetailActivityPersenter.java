/*
 * Drives a detail screen with a purchase option. getJtpDetail and buyArticle read the saved token
 * from SharedPreferences, build parameters through the model, and route network results to the
 * view. getImgUrl pulls the first image source out of HTML, and initeWebView prepares the WebView
 * that shows content. Both requests go through addSubscribe and report completion with
 * onLoadSuccess and errors with onLoadFailed.
 */
package com.telsanix.main.mvp.persenter.activity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telsanix.main.bean.BuyBean;
import com.telsanix.main.bean.JtpDtetailBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.interfaces.HttpDownLoadListener;
import com.telsanix.main.interfaces.WebPageChangedLisenter;
import com.telsanix.main.mvp.moudel.activity.LxpDetailActivityModel;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.activity.LxpDetailActivityViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.ui.web.GuitarClient;
import com.telsanix.main.utils.HtmlUtil;
import com.telsanix.main.utils.SharedPreferencesUtils;
import com.telsanix.main.utils.SystemUtil;

import java.util.HashMap;

/**
 * ClassName: LxpDetailActivityPersenter - 连载主题专辑详情Persenter
 * Function: 连载主题专辑详情Persenter
 */
public class LxpDetailActivityPersenter extends BasePresenter<LxpDetailActivityViews> {
    private LxpDetailActivityViews views;
    private Context mContext;
    /**
     * Both builders refill one map inside the model, so the map passed to NetWorks reflects only
     * the latest call.
     */
    private LxpDetailActivityModel model;

    public LxpDetailActivityPersenter(LxpDetailActivityViews views, Context context) {
        this.views=views;
        this.mContext = context;
        model = new LxpDetailActivityModel();
    }

    public void getJtpDetail(String aid) {
        // Defaults to an empty string when no token is saved, which makes the model leave apitoken
        // out.
        String apitoken = SharedPreferencesUtils.getStringData(mContext, Constant.NETTOKEN, "");
        HashMap<String, String> params = model.getParams(aid,apitoken);
        addSubscribe(NetWorks.getJtpDetail(new CommonSubscriber<JtpDtetailBean>() {
            @Override
            public void onComplete() {
                SystemUtil.print("############onComplete");
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                SystemUtil.print("############onError:"+e);
                views.onLoadFailed();
            }

            @Override
            public void onNext(JtpDtetailBean bean) {
                // Needs code "1" in any case and non-null data; the & still groups inside the &&,
                // so bean is checked first.
                if(bean!=null&&bean.getCode().equalsIgnoreCase("1")&bean.getData()!=null){
                    views.updateData(bean);
                }else{
                    views.onLoadFailed();
                }
            }
        },params));
    }

    public void buyArticle(String aid, String type) {
        String apitoken = SharedPreferencesUtils.getStringData(mContext, Constant.NETTOKEN, "");
        HashMap<String, String> buyParams = model.getBuyParams(aid, apitoken, type);
        addSubscribe(NetWorks.buyArticle(new CommonSubscriber<BuyBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(BuyBean bean) {
                // Code "1" calls updateBuySuccess, "3" calls updateBuyWrongToken, and anything
                // else passes the server message to updateBuyFailed.
                if(bean.getCode().equalsIgnoreCase("1")){
                    views.updateBuySuccess();
                }else if(bean.getCode().equalsIgnoreCase("3")) {
                    views.updateBuyWrongToken();
                }else{
                    views.updateBuyFailed(bean.getMessage());
                }

            }
        },buyParams));
    }


    /**
     * Returns the text between the first src=" and the next quote, passed through
     * HtmlUtil.geContent; for <img src="a.png"> that is geContent("a.png"). Null or empty html
     * returns an empty string. HTML without src=" leaves index 1 out of range, and the catch turns
     * that into an empty result too.
     */
    public String getImgUrl(String html){
        String imgUrl = "";
        if(!TextUtils.isEmpty(html)){
            try {
                String head = html.split("src=\"")[1];
                String content = head.split("\"")[0];
                imgUrl = HtmlUtil.geContent(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imgUrl;
    }


    public void initeWebView(WebView webView, Context context,
                             HttpDownLoadListener listener, WebPageChangedLisenter webPageChangedLisenter) {

        WebSettings ws = webView.getSettings();
        // setMixedContentMode exists from API 21 on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Single-column layout, together with a wide viewport and overview mode, fits page content
        // to the screen width.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setBlockNetworkImage(false);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false); // 不显示缩放按钮
        ws.setDisplayZoomControls(false);
        ws.setSavePassword(true);
        ws.setSaveFormData(true);// 保存表单数据
        ws.setNeedInitialFocus(true);
        ws.supportMultipleWindows();
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true); // 自动加载图片
        // LOAD_NO_CACHE fetches every load from the network instead of the HTTP cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);

        // File access stays on, but pages loaded from file URLs cannot read other file or
        // universal origins.
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setGeolocationEnabled(true);
        ws.setGeolocationDatabasePath("/data/data/com.telsanix.main/databases/");
        ws.setDomStorageEnabled(true);

        // The WebPageChangedLisenter is handed to GuitarClient, which becomes the WebView's
        // client.
        GuitarClient guitarClient = new GuitarClient();
        guitarClient.setOnWebPageChangedLisenter(webPageChangedLisenter);
        webView.setWebViewClient(guitarClient);

        // 100 sets the initial scale to 100 percent.
        webView.setInitialScale(100);
        webView.setHorizontalScrollBarEnabled(false);//水平
        webView.setVerticalScrollBarEnabled(false);//垂直
    }
}
