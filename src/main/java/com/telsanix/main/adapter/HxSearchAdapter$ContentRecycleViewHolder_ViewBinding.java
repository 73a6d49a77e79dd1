/*
 * Sets the top and bottom text views of an HxSearchAdapter row holder from the row's view tree and
 * nulls them on unbind; ButterKnife.bind in the holder's constructor finds this class by name.
 */
package com.telsanix.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class HxSearchAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private HxSearchAdapter.ContentRecycleViewHolder target;

  public HxSearchAdapter$ContentRecycleViewHolder_ViewBinding(
      HxSearchAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // These are the adapter_content ids, so the adapter_hx_content layout that HxSearchAdapter
    // inflates must contain views with both ids or this lookup throws.
    target.top = Utils.findRequiredViewAsType(source, R.id.adapter_content_top, "field 'top'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.adapter_content_bottom, "field 'bottom'", TextView.class);
  }

  @Override
  public void unbind() {
    HxSearchAdapter.ContentRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.bottom = null;
  }
}
