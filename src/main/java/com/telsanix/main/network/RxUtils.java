/*
 * Provides a reusable transformer, applied with compose(). It subscribes upstream work on the io
 * scheduler and delivers items and errors on the Android main thread, so subscribers may update
 * views.
 */
package com.telsanix.main.network;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 线程切换：io 线程请求，主线程回调
 */
public class RxUtils {
    public static <T> FlowableTransformer<T, T> applyFSchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
