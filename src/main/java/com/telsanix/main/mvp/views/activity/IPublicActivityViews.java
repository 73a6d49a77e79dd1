/*
 * Callbacks for a screen that receives text data in two bean forms and reports success or failure
 * with a message.
 */
package com.telsanix.main.mvp.views.activity;

import com.telsanix.main.bean.TextBean;
import com.telsanix.main.bean.TextWordBean;
import com.telsanix.main.mvp.views.BaseView;

public interface IPublicActivityViews extends BaseView {
    void updateBean(TextBean textBean);

    void onSuccess();

    void onFailed(String msg);


    void updateBeanNew(TextWordBean.WordBean wordBean);

}
