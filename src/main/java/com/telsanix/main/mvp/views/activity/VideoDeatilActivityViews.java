/*
 * Declares callbacks for a video detail screen: load outcome and the Data part of a
 * VideoDetailBean.
 */
package com.telsanix.main.mvp.views.activity;

import com.telsanix.main.bean.VideoDetailBean;
import com.telsanix.main.mvp.views.BaseView;

public interface VideoDeatilActivityViews extends BaseView {
    void onLoadFailed();

    void onLoadSuccess();

    void updateData(VideoDetailBean.Data data);
}
