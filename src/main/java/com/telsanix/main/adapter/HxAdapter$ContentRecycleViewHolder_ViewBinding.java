/*
 * Sets the name text view of an HxAdapter row holder from the row's view tree and nulls it on
 * unbind; ButterKnife.bind in that holder's constructor finds this class by name.
 */
package com.telsanix.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class HxAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private HxAdapter.ContentRecycleViewHolder target;

  public HxAdapter$ContentRecycleViewHolder_ViewBinding(HxAdapter.ContentRecycleViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.adapter_hx_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    HxAdapter.ContentRecycleViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
