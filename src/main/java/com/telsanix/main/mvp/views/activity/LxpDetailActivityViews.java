/*
 * Declares callbacks for a detail screen: loaded data and load outcome, plus three purchase
 * outcomes, which are success, failure with a message, and a wrong-token case.
 */
package com.telsanix.main.mvp.views.activity;

import com.telsanix.main.bean.JtpDtetailBean;
import com.telsanix.main.mvp.views.BaseView;

public interface LxpDetailActivityViews extends BaseView {
    void updateData(JtpDtetailBean jtpDtetailBean);

    void onLoadFailed();

    void onLoadSuccess();

    void updateBuySuccess();

    void updateBuyFailed(String msg);

    void updateBuyWrongToken();
}
