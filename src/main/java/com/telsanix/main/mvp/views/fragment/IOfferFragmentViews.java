/*
 * Callbacks for an offer list: a page of items with its total as text, then load success or
 * failure.
 */
package com.telsanix.main.mvp.views.fragment;

import com.telsanix.main.bean.OfferBean;
import com.telsanix.main.mvp.views.BaseView;

import java.util.ArrayList;

public interface IOfferFragmentViews extends BaseView {
    void updateData(ArrayList<OfferBean.Data.Lst> list, String totleNum);


    void onLoadSuccess();

    void onLoadFailed();


}
