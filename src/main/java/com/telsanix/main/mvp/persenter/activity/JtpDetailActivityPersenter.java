/*
 * Loads one detail record and an asset-backed map for its view. getJtpDetail takes signed
 * parameters from the model, subscribes through addSubscribe, and routes responses to updateData
 * or onLoadFailed. getAssetContent reads svg.txt synchronously and hands the resulting map to
 * updateYD.
 */
package com.telsanix.main.mvp.persenter.activity;

import android.content.Context;

import com.telsanix.main.bean.JtpDtetailBean;
import com.telsanix.main.mvp.moudel.activity.JtpDetailActivityModel;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.activity.JtpDetailActivityViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.utils.AssetUtil;

import java.util.HashMap;

/**
 * ClassName: JtpDetailActivityPersenter - 经推荐Persenter
 * Function: 经推荐Persenter
 */
public class JtpDetailActivityPersenter extends BasePresenter<JtpDetailActivityViews> {
    private JtpDetailActivityViews views;
    private Context mContext;
    /**
     * One model per presenter; its params map is reused, so each getJtpDetail call replaces the
     * previous call's parameters.
     */
    private JtpDetailActivityModel model ;

    public JtpDetailActivityPersenter(JtpDetailActivityViews views, Context context) {
        this.views=views;
        this.mContext = context;
        model = new JtpDetailActivityModel();
    }

    public void getJtpDetail(String aid) {
        HashMap<String, String> params = model.getParams(aid);
        addSubscribe(NetWorks.getJtpDetail(new CommonSubscriber<JtpDtetailBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(JtpDtetailBean bean) {
                // Accepts code "1" in any case with non-null data; no size check applies, so empty
                // data still reaches updateData.
                if(bean!=null&&bean.getCode().equalsIgnoreCase("1")&bean.getData()!=null){
                    views.updateData(bean);
                }else{
                    views.onLoadFailed();
                }
            }
        },params));
    }

    public void getAssetContent() {
        // Runs on the calling thread, so calling it from the UI thread reads the asset there.
        HashMap<String, String> map = AssetUtil.getMap("svg.txt", mContext);
        views.updateYD(map);
    }


}
