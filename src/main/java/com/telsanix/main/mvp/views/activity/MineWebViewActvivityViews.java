/*
 * Declares callbacks for a web-view screen: load outcome, showing and closing a progress dialog,
 * member data, and success of adding or cancelling a collect.
 */
package com.telsanix.main.mvp.views.activity;

import com.telsanix.main.bean.MemberBean;
import com.telsanix.main.mvp.views.BaseView;

public interface MineWebViewActvivityViews extends BaseView {
    void onLoadFailed();

    void onLoadSuccess();

    void showProgressDialog();

    void closeProgressDialog();

    void updateUserInfo(MemberBean.Data data);

    void collectSuccess();

    void collectCancleSuccess();
}
