/*
 * Sets the top and bottom text views of a ContentAdapter row holder from the row's view tree, and
 * nulls them on unbind; ButterKnife.bind in the holder's constructor looks this class up by its
 * name.
 */
package com.telsanix.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class ContentAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.ContentRecycleViewHolder target;

  public ContentAdapter$ContentRecycleViewHolder_ViewBinding(
      ContentAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    target.top = Utils.findRequiredViewAsType(source, R.id.adapter_content_top, "field 'top'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.adapter_content_bottom, "field 'bottom'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentAdapter.ContentRecycleViewHolder target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.bottom = null;
  }
}
