/*
 * Gives every view contract one shared method that returns an Android Context.
 */
package com.telsanix.main.mvp.views;

import android.content.Context;

public interface BaseView {
    Context getViewContext();
}
