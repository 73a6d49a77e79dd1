/*
 * Presenter for a list of collected items. It asks NetWorks either for the whole list or to change
 * one entry, registers each request through addSubscribe, and maps the reply onto
 * CollectFragmentViews callbacks. In both requests a reply counts as success only when its code
 * equals "1", ignoring case.
 */
package com.telsanix.main.mvp.persenter.fragment;

import com.telsanix.main.bean.CollectBean;
import com.telsanix.main.bean.CollectListBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.moudel.fragment.CollectFragmentMoudel;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.fragment.CollectFragmentViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;

import java.util.HashMap;

public class CollectFragmentPersenter extends BasePresenter<CollectFragmentViews> {

    private CollectFragmentViews views;
    private CollectFragmentMoudel moudel;

    public CollectFragmentPersenter(CollectFragmentViews views) {
        this.views = views;
        moudel = new CollectFragmentMoudel();
    }

    /**获取乐谱/教程列表*/
    public void getCollectList(String token) {
        // token is sent unchanged. A reply counts only when its code is "1"; a null reply or
        // any other code reaches the view as onLoadFailed, the same as a network error.
        addSubscribe(NetWorks.getCollectionList(new CommonSubscriber<CollectListBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(CollectListBean bean) {
                if (bean!=null&&bean.getCode().equalsIgnoreCase("1")){
                    views.updateData(bean.getData());
                }else {
                    views.onLoadFailed();
                }
            }
        }, token));
    }

    /**收藏单个乐谱/教程*/
    public void collectCancle(String contentId, String type, String action) {
        // The parameters are built from the shared Constant.token, not from a token argument, so
        // that value must be set before this is called; contentId, type and action are passed
        // through as given.
        HashMap<String, String> param = moudel.getConnectionParams(Constant.token, contentId, type, action);
        addSubscribe(NetWorks.saveCollection(new CommonSubscriber<CollectBean>() {
            @Override
            public void onComplete() {
                // If the stream completes after onNext, onLoadSuccess follows even when onNext has
                // just reported onLoadFailed, so the view can receive both for one reply.
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(CollectBean bean) {
                // With code "1", both branches on action end in collectCancleSuccess; only a null
                // bean or another code reaches onLoadFailed.
                if (bean!=null&&bean.getCode().equalsIgnoreCase("1")){
                    if (action.equalsIgnoreCase("1")){
                        views.collectCancleSuccess();
                    }else {
                        views.collectCancleSuccess();
                    }
                }else {
                    views.onLoadFailed();
                }
            }
        },param));
    }
}
