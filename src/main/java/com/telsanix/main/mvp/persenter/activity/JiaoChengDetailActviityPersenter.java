/*
 * Requests a detail page and reports the outcome to its view. creatData sends fid and page through
 * NetWorks. The subscriber maps completion to onLoadSuccess, errors to onLoadFailed, and each
 * response to either updateData or onLoadFailed.
 */
package com.telsanix.main.mvp.persenter.activity;

import com.telsanix.main.bean.JiaoChengDetailBean;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.fragment.JiaoChengDetailActviityViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;

import java.util.HashMap;

/**
 * ClassName: JiaoChengDetailActviityPersenter - 教程详情业务逻辑处理
 * Function: 教程详情业务逻辑处理
 */
public class JiaoChengDetailActviityPersenter extends BasePresenter<JiaoChengDetailActviityViews> {

    private JiaoChengDetailActviityViews views;

    public JiaoChengDetailActviityPersenter( JiaoChengDetailActviityViews views) {
        this.views=views;
    }

    //教程详情数据
    public void creatData(String fid,String page){
        // A fresh map per call, so overlapping requests never share parameters.
        HashMap<String, String> params = new HashMap<>();
        params.clear();
        params.put("fid",fid);
        params.put("page",page);
        addSubscribe(NetWorks.getJiaoChengDetail(new CommonSubscriber<JiaoChengDetailBean>() {
            @Override
            public void onComplete() {
                // Not tied to onNext's check, so a rejected response can still be followed by
                // onLoadSuccess.
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(JiaoChengDetailBean bean) {
                // & binds tighter than &&, so this reads: bean non-null, then code "1" (any case)
                // with non-null data, then at least one item.
                if(bean!=null&&bean.getCode().equalsIgnoreCase("1")&bean.getData()!=null&&bean.getData().size()>0){
                    views.updateData(bean.getData(),bean.getAllnum());
                }else{
                    views.onLoadFailed();
                }

            }
        },params));
    }
}
