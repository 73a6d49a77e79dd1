/*
 * Declares callbacks that deliver a list of JiaoChengBean.Data items and report the load outcome.
 */
package com.telsanix.main.mvp.views.fragment;

import com.telsanix.main.bean.JiaoChengBean;
import com.telsanix.main.mvp.views.BaseView;

import java.util.List;

public interface JiaoChengFragmentViews extends BaseView {
    void updateData(List<JiaoChengBean.Data> data);

    void onLoadFailed();

    void onLoadSuccess();
}
