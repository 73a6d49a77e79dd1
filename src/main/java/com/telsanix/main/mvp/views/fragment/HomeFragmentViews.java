/*
 * Adds no methods, so implementers only need to supply the inherited Context.
 */
package com.telsanix.main.mvp.views.fragment;

import com.telsanix.main.mvp.views.BaseView;

public interface HomeFragmentViews extends BaseView {
}
