/*
 * Callbacks for upload success, or failure with a message.
 */
package com.telsanix.main.mvp.views.activity;

import com.telsanix.main.mvp.views.BaseView;

public interface IPreViewActivityViews extends BaseView {
    void onSuccess();

    void onFiled(String msg);

}
