package com.telsanix.main.mvp.persenter.fragment;

import com.telsanix.main.bean.ContentListBean;
import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.fragment.HomePagerFragmentViews;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;

public class HomePagerFragmentPersenter extends BasePresenter<HomePagerFragmentViews> {
    private HomePagerFragmentViews views;

    public HomePagerFragmentPersenter(HomePagerFragmentViews views) {
        this.views = views;
    }

    /**
     * By default the list is sorted by viewnum descending, and catId is sent as the type.
     */
    public void creatData(String page, String catId) {
        String type = catId;
        String sortCode = "viewnum";
        String sortValue = "desc";

        // catId "11" is remapped to type "2", ordered by dateline with an empty sort value.
        // catId must not be null here.
        if (catId.equalsIgnoreCase("11")){
            type = "2";
            sortCode = "dateline";
            sortValue = "";
        }

        addSubscribe(NetWorks.getGuitarList(new CommonSubscriber<ContentListBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(ContentListBean bean) {
                // A reply with code "1" but a missing or empty contents list is treated as a
                // failure, so the view never gets an empty page.
                if (bean!=null&&bean.getCode().equalsIgnoreCase("1")&bean.getContents()!=null&&bean.getContents().size()>0){
                    views.updateData(bean.getContents(),bean.getPagenav());
                }else {
                    views.onLoadFailed();
                }
            }
        }, sortCode, sortValue, page, type));
    }
}
