/*
 * Declares the Retrofit endpoints as NetService, each returning a Flowable of its bean, with paths
 * relative to the base URL of the Retrofit instance that creates it. GET endpoints 1 to 7 carry a
 * custom cache header set to cacheTime. NetInterceptor turns that header into a Cache-Control
 * max-age of 5 seconds on online responses. The other endpoints carry no such header and so get
 * max-age 0. The POST endpoints still pass every argument through @Query or @QueryMap, so their
 * values travel in the URL rather than in a body.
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

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class UrlManager {
    /**
     * Retrofit appends the annotated arguments to the fixed query pairs already written in each
     * path. A map key that repeats a fixed one, such as api, would therefore appear in the URL
     * twice.
     */
    public interface NetService {
        //1.获取列表_get
        @GET("plugin.php?id=jnpar_discuzapi&apiid=4")
        @Headers("cache:" + cacheTime)
        Flowable<ContentListBean> getGuitarList(@Query("orderby") String orderby, @Query("ascdesc") String ascdesc, @Query("page") String page, @Query("catid") String catid);

        //2.获取token_get
        @GET("plugin.php?id=xinxiu_network:extend&action=send_url&url=http://www.tabs-portal.example/")
        @Headers("cache:" + cacheTime)
        Flowable<UnionBean> getToken(@Query("token") String token);

        //3.排行列表_get
        @GET("plugin.php?id=xcrecords:xyapi&pmod=xy")
        @Headers("cache:" + cacheTime)
        Flowable<PaiHangBean> getpaiHangList(@Query("page") String page);

        //4.搜索_get
        @GET("search.php?mod=portal&searchsubmit=yes&api=1")
        @Headers("cache:" + cacheTime)
        Flowable<ContentListBean> getSearchList(@QueryMap HashMap<String, String> map);

        //5.教程列表_get
        @GET("forum.php?api=1")
        @Headers("cache:" + cacheTime)
        Flowable<JiaoChengBean> getJiaoChengList();

        //6.教程详情_get
        @GET("forum.php?mod=forumdisplay&api=1")
        @Headers("cache:" + cacheTime)
        Flowable<JiaoChengDetailBean> getJiaoChengDetail(@QueryMap HashMap<String, String> map);

        //7.视频详情_get
        @GET("forum.php?mod=viewthread&api=1")
        @Headers("cache:" + cacheTime)
        Flowable<VideoDetailBean> getVideoDetail(@Query("tid") String tid);

        //8.登陆详情_post
        @POST("?")
        Flowable<LoginBean> getLoginDetail(@QueryMap HashMap<String, String> map);

        //9.收藏文章_post
        @POST("plugin.php?id=jnpar_discuzapi&apiid=1")
        Flowable<CollectBean> saveCollection(@QueryMap HashMap<String, String> map);

        //10.获取文章收藏列表_get
        @GET("plugin.php?id=jnpar_discuzapi&apiid=2")
        Flowable<CollectListBean> getCollectionList(@Query("apitoken") String token);

        //11.支付_post
        @POST("plugin.php?id=jnpar_pay:newjitapupay")
        Flowable<PayBean> getPay(@QueryMap HashMap<String, String> map);

        //12.支付接口_post
        @POST("plugin.php?id=jnpar_pay:creditpay")
        Flowable<PayBean> getLjPay(@QueryMap HashMap<String, String> map);

        //13.支付查询接口_post
        @POST("plugin.php?id=jnpar_pay:query2")
        Flowable<PayStateBean> getPayState(@Query("out_trade_no") String outTradeNo);

        //14.支付金额接口_get
        @GET("source/plugin/jnpar_pay/wxqianshu1.php")
        Flowable<PriceBean> getMemberPrice();

        //15.会员详情_post
        @POST("plugin.php?id=jnpar_discuzapi&apiid=3")
        Flowable<MemberBean> getMemberDatail(@Query("apitoken") String token);

        //16.Jtp详情_get
        @GET("portal.php?mod=view&api=1")
        Flowable<JtpDtetailBean> getJtpDetail(@QueryMap HashMap<String, String> map);

        //17.购买文章_get
        @GET("plugin.php?id=jnpar_pay:articlepaylog")
        Flowable<BuyBean> buyArticle(@QueryMap HashMap<String, String> map);

        //18.上传文本谱_post
        @POST("plugin.php?id=jnpar_discuzapi&apiid=5")
        Flowable<State> upLoadJtpNew(@Query("apitoken") String token, @QueryMap HashMap<String, String> map);

        //19.文本谱详情_get
        @GET("portal.php?mod=view&api=2")
        Flowable<TextWordBean> getJpDetailNew(@QueryMap HashMap<String, String> map);

    }

    private static final int cacheTime = 5;
}
