package com.telsanix.main.mvp.views.fragment;

import com.telsanix.main.bean.JiaoChengDetailBean;
import com.telsanix.main.mvp.views.BaseView;

import java.util.List;

/**
 * updateData receives the list together with the allnum text.
 */
public interface JiaoChengDetailActviityViews extends BaseView {
    void updateData(List<JiaoChengDetailBean.Data> data,String allnumText);

    void onLoadFailed();

    void onLoadSuccess();
}
