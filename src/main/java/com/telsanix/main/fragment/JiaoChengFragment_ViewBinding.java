/*
 * Binds JiaoChengFragment's three view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.telsanix.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class JiaoChengFragment_ViewBinding implements Unbinder {
  private JiaoChengFragment target;

  /**
   * Each lookup throws if the id is absent or the view is not of the stated type, with the quoted
   * field name in the message.
   */
  @UiThread
  public JiaoChengFragment_ViewBinding(JiaoChengFragment target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.fragment_jiao_cheng_search, "field 'search'", ImageView.class);
    target.jiaoChengRecycle = Utils.findRequiredViewAsType(source, R.id.fragment_jiao_cheng_recycle, "field 'jiaoChengRecycle'", RecyclerView.class);
    target.bottomWeight = Utils.findRequiredViewAsType(source, R.id.fragment_jiao_cheng_bottom_all, "field 'bottomWeight'", LinearLayout.class);
  }

  /**
   * Works only once: the target reference is cleared first, so a second call throws
   * IllegalStateException and leaves the fragment untouched.
   */
  @Override
  @CallSuper
  public void unbind() {
    JiaoChengFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.jiaoChengRecycle = null;
    target.bottomWeight = null;
  }
}
