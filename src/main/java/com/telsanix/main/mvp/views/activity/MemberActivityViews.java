/*
 * Declares callbacks for a member screen: load outcome, a PriceBean, the Data part of a PayBean,
 * and a payment state passed as a string.
 */
package com.telsanix.main.mvp.views.activity;

import com.telsanix.main.bean.PayBean;
import com.telsanix.main.bean.PriceBean;
import com.telsanix.main.mvp.views.BaseView;

public interface MemberActivityViews extends BaseView {
    void onLoadFailed();

    void onLoadSuccess();

    void updateMemberPrice(PriceBean pricece);

    void updatePay(PayBean.Data data);

    void updatePayState(String state);
}
