/*
 * Lazily builds one shared OkHttpClient with timeouts from Constant, retry on connection failure,
 * a disk cache, body-level logging and the two cache interceptors. cancleRequest aborts every
 * queued and running call on that client once it exists. NoNetInterceptor is an application
 * interceptor and runs before the cache. NetInterceptor is a network interceptor, so only
 * responses actually fetched from the server get its Cache-Control rewrite before the cache stores
 * them.
 */
package com.telsanix.main.network;

import android.util.Log;

import com.telsanix.main.constant.Constant;
import com.telsanix.main.manager.BaseApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 设置请求时长、缓存等信息的OkHttp
 */

public class OkHttp3Utils {
    /**
     * These static fields run at class initialisation, so BaseApplication.getContext() must
     * already return a context when this class is first used.
     */
    private static File cacheDirectory = new File(BaseApplication.getContext().getCacheDir().getAbsolutePath(), "MyCache");
    //缓存文件
    private static Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);

    private static OkHttpClient mOkHttpClient;

    static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.i("RetrofitLog", "retrofitBack ================================= " + message);
        }
    });

    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(Constant.CONNECT_TIME, TimeUnit.SECONDS)
                    .writeTimeout(Constant.WRITE_TIME, TimeUnit.SECONDS)
                    .readTimeout(Constant.READ_TIME, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)//错误重连
                    .cache(cache)
                    .addInterceptor(loggingInterceptor)//日志拦截器
                    .addInterceptor(new NoNetInterceptor())//无网络请求的拦截器
                    .addNetworkInterceptor(new NetInterceptor())//有网络请求的拦截器
                    .build();
        }

        return mOkHttpClient;
    }
    public static  void cancleRequest(){
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
    }
}
