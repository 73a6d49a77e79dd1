/*
 * Presenter for the home fragment that only stores its view; it makes no requests and has no
 * methods of its own.
 */
package com.telsanix.main.mvp.persenter.fragment;

import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.fragment.HomeFragmentViews;

public class HomeFragmentPersenter extends BasePresenter<HomeFragmentViews> {

    private HomeFragmentViews views;

    public HomeFragmentPersenter(HomeFragmentViews views) {
        this.views = views;
    }
}
