/*
 * Sets the tip, content and qp text views of an OfferAdapter row holder from the row's view tree
 * and nulls all three on unbind; ButterKnife.bind in the holder's constructor finds this class by
 * name.
 */
package com.telsanix.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class OfferAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private OfferAdapter.ContentRecycleViewHolder target;

  public OfferAdapter$ContentRecycleViewHolder_ViewBinding(
      OfferAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    target.tip = Utils.findRequiredViewAsType(source, R.id.adapter_offer_tip, "field 'tip'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.adapter_offer_content, "field 'content'", TextView.class);
    target.qp = Utils.findRequiredViewAsType(source, R.id.adapter_offer_qp, "field 'qp'", TextView.class);
  }

  @Override
  public void unbind() {
    OfferAdapter.ContentRecycleViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.content = null;
    target.qp = null;
  }
}
