/*
 * Requests one page of offers over the network and passes the result to the fragment view. A
 * response with code 1 supplies the list and total, a null or other response and an error both
 * report a load failure, and completion reports success.
 */
package com.telsanix.main.mvp.persenter.fragment;

import com.telsanix.main.bean.OfferBean;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.fragment.IOfferFragmentViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;

public class OfferFragmentPersenter extends BasePresenter<IOfferFragmentViews> {

    private IOfferFragmentViews views;

    public OfferFragmentPersenter(IOfferFragmentViews views) {
        this.views = views;
    }

    public void creatData(String page, String d) {
        // NetWorks.getOffer takes d before page, the reverse of this method's parameter order.
        addSubscribe(NetWorks.getOffer(new CommonSubscriber<OfferBean>() {
            @Override
            public void onNext(OfferBean offerBean) {
                if (offerBean != null && offerBean.getCode() == 1) {
                    views.updateData(offerBean.getData().getLists(),
                            offerBean.getData().getTotal());
                } else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onError(Throwable t) {
                views.onLoadFailed();
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }, d, page));
    }
}
