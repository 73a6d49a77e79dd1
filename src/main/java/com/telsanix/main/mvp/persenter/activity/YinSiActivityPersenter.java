/*
 * Declares a presenter for its view type with no fields or methods of its own.
 */
package com.telsanix.main.mvp.persenter.activity;

import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.activity.YinSiActivityViews;

public class YinSiActivityPersenter extends BasePresenter<YinSiActivityViews> {
}
