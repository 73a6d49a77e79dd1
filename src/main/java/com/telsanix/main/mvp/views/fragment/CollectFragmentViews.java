/*
 * Declares callbacks for a collect-list fragment: the loaded list, load outcome, showing and
 * closing a progress dialog, and success of cancelling a collect.
 */
package com.telsanix.main.mvp.views.fragment;

import com.telsanix.main.bean.CollectListBean;
import com.telsanix.main.mvp.views.BaseView;

import java.util.ArrayList;

public interface CollectFragmentViews extends BaseView {
    void updateData(ArrayList<CollectListBean.Data> data);

    void onLoadFailed();

    void onLoadSuccess();

    void showProgressDialog();

    void closeProgressDialog();

    void collectCancleSuccess();
}
