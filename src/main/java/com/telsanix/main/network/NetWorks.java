/*
 * Wraps each UrlManager.NetService call in a static method that takes a CommonSubscriber and
 * subscribes it through setSubscribe. Each method returns the Disposable, so callers can cancel
 * the request. The wrappers differ only in which endpoint they invoke and which arguments they
 * forward. The shared service proxy is created once, when the class loads.
 */
package com.telsanix.main.network;

import com.telsanix.main.bean.BuyBean;
import com.telsanix.main.bean.CollectBean;
import com.telsanix.main.bean.CollectListBean;
import com.telsanix.main.bean.ContentListBean;
import com.telsanix.main.bean.JiaoChengBean;
import com.telsanix.main.bean.JiaoChengDetailBean;
import com.telsanix.main.bean.JtpDtetailBean;
import com.telsanix.main.bean.LoginBean;
import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.bean.PaiHangBean;
import com.telsanix.main.bean.PayBean;
import com.telsanix.main.bean.PayStateBean;
import com.telsanix.main.bean.PriceBean;
import com.telsanix.main.bean.State;
import com.telsanix.main.bean.TextWordBean;
import com.telsanix.main.bean.UnionBean;
import com.telsanix.main.bean.VideoDetailBean;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Retorfit+RXJava网络请求
 */
public class NetWorks extends RetrofitUtils {
    /**
     * Retrofit generates this proxy from the UrlManager.NetService annotations, so every path,
     * header and parameter name these wrappers send is defined there.
     */
    protected static final UrlManager.NetService service = getRetrofit().create(UrlManager.NetService.class);

    /**
     * The four strings go out as the orderby, ascdesc, page and catid query parameters. The
     * endpoint's cache header lets an online response be reused from cache for five seconds.
     */
    public static Disposable getGuitarList(CommonSubscriber<ContentListBean> subscriber, String orderby, String ascdesc, String page, String catid) {
        Flowable flowable = service.getGuitarList(orderby, ascdesc, page, catid);
        return setSubscribe(flowable, subscriber);
    }

    /**
     * token is forwarded as the token query parameter, and the reply is parsed into a UnionBean.
     */
    public static Disposable getToken(CommonSubscriber<UnionBean> subscriber, String token) {
        Flowable flowable = service.getToken(token);
        return setSubscribe(flowable, subscriber);
    }

    public static Disposable getpaiHangList(CommonSubscriber<PaiHangBean> subscriber, String page) {
        Flowable flowable = service.getpaiHangList(page);
        return setSubscribe(flowable, subscriber);
    }

    /**
     * Each map entry becomes one query parameter, so the caller picks the search fields by key.
     * The path already fixes mod, searchsubmit and api.
     */
    public static Disposable getSearchList(CommonSubscriber<ContentListBean> subscriber, HashMap<String, String> map) {
        Flowable flowable = service.getSearchList(map);
        return setSubscribe(flowable, subscriber);
    }

    public static Disposable getJiaoChengList(CommonSubscriber<JiaoChengBean> subscriber) {
        Flowable flowable = service.getJiaoChengList();
        return setSubscribe(flowable, subscriber);
    }

    /**
     * Map entries are appended as query parameters after the fixed mod and api values in the path.
     */
    public static Disposable getJiaoChengDetail(CommonSubscriber<JiaoChengDetailBean> subscriber, HashMap<String, String> map) {
        Flowable flowable = service.getJiaoChengDetail(map);
        return setSubscribe(flowable, subscriber);
    }

    /**
     * The tid argument is sent as the tid query parameter.
     */
    public static Disposable getVideoDetail(CommonSubscriber<VideoDetailBean> subscriber, String tid) {
        Flowable flowable = service.getVideoDetail(tid);
        return setSubscribe(flowable, subscriber);
    }

    /**
     * Although this is a POST, the map goes out as URL query parameters, not in a request body.
     */
    public static Disposable getLoginDetail(CommonSubscriber<LoginBean> subscriber, HashMap<String, String> map) {
        Flowable flowable = service.getLoginDetail(map);
        return setSubscribe(flowable, subscriber);
    }

    public static Disposable saveCollection(CommonSubscriber<CollectBean> subscriber, HashMap<String, String> map) {
        Flowable flowable = service.saveCollection(map);
        return setSubscribe(flowable, subscriber);
    }

    /**
     * The token is sent under the name apitoken, unlike getToken, which uses token.
     */
    public static Disposable getCollectionList(CommonSubscriber<CollectListBean> subscriber, String token) {
        Flowable flowable = service.getCollectionList(token);
        return setSubscribe(flowable, subscriber);
    }

    /**
     * Shares PayBean as its result type with getLjPay, but posts to a different path.
     */
    public static Disposable getPay(CommonSubscriber<PayBean> subscriber, HashMap<String, String> map) {
        Flowable flowable = service.getPay(map);
        return setSubscribe(flowable, subscriber);
    }

    public static Disposable getLjPay(CommonSubscriber<PayBean> subscriber, HashMap<String, String> map) {
        Flowable flowable = service.getLjPay(map);
        return setSubscribe(flowable, subscriber);
    }

    /**
     * orderno is forwarded as the out_trade_no query parameter.
     */
    public static Disposable getPayState(CommonSubscriber<PayStateBean> subscriber, String orderno) {
        Flowable flowable = service.getPayState(orderno);
        return setSubscribe(flowable, subscriber);
    }

    public static Disposable getMemberDatail(CommonSubscriber<MemberBean> subscriber, String token) {
        Flowable flowable = service.getMemberDatail(token);
        return setSubscribe(flowable, subscriber);
    }

    public static Disposable getMemberPrice(CommonSubscriber<PriceBean> subscriber) {
        Flowable flowable = service.getMemberPrice();
        return setSubscribe(flowable, subscriber);
    }

    public static  Disposable getJtpDetail(CommonSubscriber<JtpDtetailBean> subscriber, HashMap<String, String> map) {
        Flowable flowable = service.getJtpDetail(map);
        return setSubscribe(flowable, subscriber);
    }

    public static  Disposable buyArticle(CommonSubscriber<BuyBean> subscriber, HashMap<String, String> map) {
        Flowable flowable = service.buyArticle(map);
        return setSubscribe(flowable, subscriber);
    }

    /**
     * token becomes apitoken, and each map entry follows as another query parameter on the same
     * URL.
     */
    public static Disposable upLoadJtpNew(CommonSubscriber<State> subscriber, String token, HashMap<String, String> map) {
        Flowable flowable = service.upLoadJtpNew(token, map);
        return setSubscribe(flowable, subscriber);
    }

    /**
     * Hits the same view path as getJtpDetail, but with api=2, and parses the reply into a
     * TextWordBean.
     */
    public static Disposable getJpDetailNew(CommonSubscriber<TextWordBean> subscriber, HashMap<String, String> map) {
        Flowable flowable = service.getJpDetailNew(map);
        return setSubscribe(flowable, subscriber);
    }

    /**
     * Applies RxUtils.applyFSchedulers before subscribing, so every request above gets the same
     * threading. subscribeWith hands back the subscriber itself, which the return type treats as
     * the Disposable used to cancel the call.
     */
    public static <T> Disposable setSubscribe(Flowable<T> flowable, CommonSubscriber<T> subscriber) {
        return flowable.compose(RxUtils.<T>applyFSchedulers())
                .subscribeWith(subscriber);
    }



}
