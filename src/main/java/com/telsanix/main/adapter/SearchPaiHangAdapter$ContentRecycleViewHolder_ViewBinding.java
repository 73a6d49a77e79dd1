/*
 * Binds the single title TextView of a SearchPaiHangAdapter.ContentRecycleViewHolder from the row
 * view, throwing if it is missing or of another type, and nulls it on unbind.
 */
package com.telsanix.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class SearchPaiHangAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private SearchPaiHangAdapter.ContentRecycleViewHolder target;

  @UiThread
  public SearchPaiHangAdapter$ContentRecycleViewHolder_ViewBinding(
      SearchPaiHangAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_search_pai_hang, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchPaiHangAdapter.ContentRecycleViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
