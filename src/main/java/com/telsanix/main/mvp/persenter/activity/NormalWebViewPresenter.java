/*
 * Holds the web view screen's view reference and adds no requests or behaviour beyond
 * BasePresenter.
 */
package com.telsanix.main.mvp.persenter.activity;

import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.activity.NormalWebViewViews;

public class NormalWebViewPresenter extends BasePresenter<NormalWebViewViews> {

    private NormalWebViewViews views;

    public NormalWebViewPresenter(NormalWebViewViews views) {
        this.views = views;
    }

}
