package com.telsanix.main.network;

import android.util.Log;

import com.telsanix.main.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 无网络的拦截器
 */

public class NoNetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.i("", "###########" + NoNetInterceptor.class.getSimpleName());
        Request request = chain.request();
        if (NetWorkUtils.isConnected()) {
            return chain.proceed(request);
        } else {
            /*
            无网络时强制读取缓存
             */
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Log.i("", "###########" + "无网络设置_common");
            // 60 * 60 = 3600 seconds, so a cached entry up to one hour stale is still accepted.
            int offLineCacheTime = 60 * 60;//离线的时候的缓存的过期时间
            String sCacheControl = "public, only-if-cached, max-stale=" + offLineCacheTime;
            // If nothing is cached, OkHttp answers a FORCE_CACHE request with a 504 response
            // instead of going to the network, and that response gets these headers too.
            return chain.proceed(request)
                    .newBuilder()
                    .header("Cache-Control", sCacheControl)//这里修改无网络返回的缓存时间
                    .removeHeader("Pragma")//清除头信息
                    .build();
        }
    }

}
