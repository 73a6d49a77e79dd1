/*
 * Binds the seven TextView fields of a HomePagerFragmentAdapter row holder to views looked up by
 * id in the row, and releases them again. The constructor fills the fields from source, while
 * unbind nulls the same fields and drops the holder, so it may run only once per binding.
 */
package com.telsanix.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class HomePagerFragmentAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private HomePagerFragmentAdapter.ContentRecycleViewHolder target;

  public HomePagerFragmentAdapter$ContentRecycleViewHolder_ViewBinding(
      HomePagerFragmentAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // These are required lookups: each id must exist in source as a TextView, and a missing one is
    // reported using the quoted field name.
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_title, "field 'title'", TextView.class);
    target.viewNum = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_viewnum, "field 'viewNum'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_name, "field 'name'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_from, "field 'from'", TextView.class);
    target.jiaoXue = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_jiao_xue, "field 'jiaoXue'", TextView.class);
    target.gs = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_gs, "field 'gs'", TextView.class);
    target.youxuan = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_you_xuan, "field 'youxuan'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePagerFragmentAdapter.ContentRecycleViewHolder target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewNum = null;
    target.name = null;
    target.from = null;
    target.jiaoXue = null;
    target.gs = null;
    target.youxuan = null;
  }
}
