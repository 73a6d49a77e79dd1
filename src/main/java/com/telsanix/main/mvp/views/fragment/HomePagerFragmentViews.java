/*
 * Declares paged-list callbacks: load start, success and failure, plus a content list delivered
 * with the total page count as a string.
 */
package com.telsanix.main.mvp.views.fragment;

import com.telsanix.main.bean.ContentListBean;
import com.telsanix.main.mvp.views.BaseView;

import java.util.ArrayList;

public interface HomePagerFragmentViews extends BaseView {
    void updateData(ArrayList<ContentListBean.Content> arrayList, String totalPages);

    void onLoadFailed();

    void onLoadSuccess();

    void onLoadStart();
}
