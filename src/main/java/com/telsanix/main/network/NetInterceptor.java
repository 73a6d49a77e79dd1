package com.telsanix.main.network;

import android.util.Log;

import com.telsanix.main.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求拦截器
 */

public class NetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.i("", "###########" + NetInterceptor.class.getSimpleName());
        Request request = chain.request();
        if (NetWorkUtils.isConnected()) {
            int onLineCacheTime = 0;//有网的时候默认不进行缓存
            String cacheTime = request.header("cache");
            Log.i("", "#######cacheTime:" + cacheTime);
            if (cacheTime == null) {
                cacheTime = String.valueOf(onLineCacheTime);
            }
            try {
                // A missing header becomes "0" above, and a non-numeric value such as "abc" throws
                // here and leaves onLineCacheTime at 0, so both cases give max-age=0.
                onLineCacheTime = Integer.parseInt(cacheTime);
            } catch (Exception e) {
                Log.i("", "#######cacheTime 时间设置不对");
            }
            return chain.proceed(request)
                    .newBuilder()
                    .removeHeader("Pragma")//清除头信息
                    .header("Cache-Control", "public, max-age=" + onLineCacheTime)
                    .build();

        } else {
            return chain.proceed(request);
        }
    }

}
