/*
 * Presenter that loads one list through NetWorks.getJiaoChengList, which takes no parameters, and
 * passes the data to JiaoChengFragmentViews; the subscription is registered through addSubscribe.
 */
package com.telsanix.main.mvp.persenter.fragment;

import com.telsanix.main.bean.JiaoChengBean;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.fragment.JiaoChengFragmentViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;

public class JiaoChengFragmentPersenter extends BasePresenter<JiaoChengFragmentViews> {
    private JiaoChengFragmentViews views;

    public JiaoChengFragmentPersenter(JiaoChengFragmentViews views) {
        this.views = views;
    }

    public void creatData() {
        addSubscribe(NetWorks.getJiaoChengList(new CommonSubscriber<JiaoChengBean>() {
            @Override
            public void onComplete() {
                // Runs on completion whichever branch onNext took.
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(JiaoChengBean bean) {
                // Success needs code "1" and a non-null, non-empty data list, so an empty list
                // goes to onLoadFailed instead of updateData.
                if(bean!=null&&bean.getCode().equalsIgnoreCase("1")&bean.getData()!=null&&bean.getData().size()>0){
                    views.updateData(bean.getData());
                }else {
                    views.onLoadFailed();
                }
            }
        }));
    }
}
