/*
 * Binds BasePresenter to the person info view interface and adds no members.
 */
package com.telsanix.main.mvp.persenter.activity;

import com.telsanix.main.mvp.persenter.BasePresenter;
import com.telsanix.main.mvp.views.activity.IPersonInfoActivityViews;

public class PersonInfoActivityPersenter extends BasePresenter<IPersonInfoActivityViews> {
}
