/*
 * Declares the callbacks a detail screen receives: loaded bean data, load success or failure, and
 * a string-to-string map passed to updateYD.
 */
package com.telsanix.main.mvp.views.activity;

import com.telsanix.main.bean.JtpDtetailBean;
import com.telsanix.main.mvp.views.BaseView;

import java.util.HashMap;

public interface JtpDetailActivityViews extends BaseView {
    void updateData(JtpDtetailBean jtpDtetailBean);

    void onLoadFailed();

    void onLoadSuccess();

    void updateYD(HashMap<String, String> yd);
}
