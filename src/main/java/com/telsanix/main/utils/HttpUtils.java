/*
 * Runs OkHttp requests, each on a new background thread, and posts the outcome to the main thread,
 * so callbacks can touch views directly. buildRequest turns the method and parameter map into
 * either a form POST or a GET with query parameters. doHttpReqeust executes that request, reads
 * the whole body and calls exactly one of onSuccess or onFaileure. All requests share one client.
 */
package com.telsanix.main.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单的 HTTP 请求：后台线程执行，主线程回调
 */
public class HttpUtils {
    /**
     * Shared by every request so that its connection pool is reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper; every callback is delivered through it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface StringCallback {
        void onSuccess(String result);

        /**
         * code is the HTTP status for a non-2xx reply, or -1 when no reply was obtained (network
         * error, malformed URL, request build failure).
         */
        void onFaileure(int code, Exception exception);
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * method 为 "GET"（参数拼到 url）或 "POST"（表单提交）
     */
    public static void doHttpReqeust(final String method, final String url, final HashMap<String, String> params, final StringCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Request request = buildRequest(method, url, params);
                    try (Response response = client.newCall(request).execute()) {
                        final int code = response.code();
                        // The body has to be read here, before try-with-resources closes the
                        // response, and it is read even for failure statuses.
                        final String body = response.body() != null ? response.body().string() : "";
                        if (response.isSuccessful()) {
                            mainHandler.post(() -> callback.onSuccess(body));
                        } else {
                            final Exception e = new IOException("HTTP " + code);
                            mainHandler.post(() -> callback.onFaileure(code, e));
                        }
                    }
                } catch (final Exception e) {
                    mainHandler.post(() -> callback.onFaileure(-1, e));
                }
            }
        }.start();
    }

    private static Request buildRequest(String method, String url, HashMap<String, String> params) {
        // Any method other than "POST", in any letter case, is sent as GET.
        if ("POST".equalsIgnoreCase(method)) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // A null value is sent as an empty field rather than skipped.
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            return new Request.Builder().url(url).post(form.build()).build();
        }
        // HttpUrl.get throws on a malformed URL, which reaches the catch and reports code -1. A
        // query already present in url is kept, and params are appended after it.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }
}
