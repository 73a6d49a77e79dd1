/*
 * Gives network callbacks empty onNext and onComplete and an onError that only logs, so each
 * request overrides just the callbacks it needs.
 */
package com.telsanix.main.network;

import android.util.Log;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 请求回调基类，子类按需重写
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {
    private static final String TAG = "CommonSubscriber";

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable t) {
        Log.e(TAG, "onError: " + t);
    }

    @Override
    public void onComplete() {
    }
}
