/*
 * Loads one video's details by id and passes the data to the view. It calls onLoadFailed on a
 * network error, on a code other than "1", or on missing data, and onComplete calls onLoadSuccess.
 */
package com.telsanix.main.mvp.persenter.activity;

import com.telsanix.main.bean.VideoDetailBean;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.activity.VideoDeatilActivityViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;

public class VideoDeatilActivityPersenter extends BasePresenter<VideoDeatilActivityViews> {
    private VideoDeatilActivityViews views ;
    public VideoDeatilActivityPersenter(VideoDeatilActivityViews views){
        this.views = views ;
    }

    public void creatVideoData(String videoId){
        addSubscribe(NetWorks.getVideoDetail(new CommonSubscriber<VideoDetailBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(VideoDetailBean videoDetailBean) {
                // A reply with code "1" but null data is still treated as a failure.
                if(videoDetailBean != null && videoDetailBean.getCode().equalsIgnoreCase("1") & videoDetailBean.getData()!= null){
                    views.updateData(videoDetailBean.getData());
                }else {
                    views.onLoadFailed();
                }
            }
        },videoId));
    }
}
