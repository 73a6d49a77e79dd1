/*
 * Collects the RxJava subscriptions a presenter starts in one CompositeDisposable, so that a
 * single unSubscribe() call from BaseActivity.onDestroy cancels them all.
 */
package com.telsanix.main.mvp.persenter;

import com.telsanix.main.mvp.views.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：收集请求，页面销毁时 unSubscribe() 统一取消
 */
public class BasePresenter<V extends BaseView> {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter() {
    }

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void unSubscribe() {
        // clear() disposes the current members but leaves the container usable, so requests added
        // afterwards still run.
        mCompositeDisposable.clear();
    }
}
