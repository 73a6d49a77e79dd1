/*
 * View contract for the person-info screen; it adds nothing to BaseView.
 */
package com.telsanix.main.mvp.views.activity;

import com.telsanix.main.mvp.views.BaseView;

public interface IPersonInfoActivityViews extends BaseView {


}
