/*
 * Builds one shared Retrofit instance on first use, against Constant.API_SERVER. It parses bodies
 * with Gson, adapts calls to RxJava2 and uses the client from OkHttp3Utils.
 */
package com.telsanix.main.network;

import com.telsanix.main.constant.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit（Gson 解析、RxJava2 适配、共用的 OkHttpClient）
 */
public class RetrofitUtils {
    private static Retrofit mRetrofit;

    protected static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            // The "/" is appended because Retrofit requires a base URL that ends in a slash.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(Constant.API_SERVER + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(OkHttp3Utils.getOkHttpClient())
                    .build();
        }
        return mRetrofit;
    }
}
