/*
 * Finds the seven text views of a SearchAdapter.ContentRecycleViewHolder by id in the row view and
 * assigns them to the holder's fields. unbind nulls those fields again, so the holder no longer
 * points at the views.
 */
package com.telsanix.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class SearchAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ContentRecycleViewHolder target;

  @UiThread
  public SearchAdapter$ContentRecycleViewHolder_ViewBinding(
      SearchAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, naming the field in
    // the message. A layout change that drops one of these views therefore fails as soon as the
    // holder is built.
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_search_title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.adapter_search_count, "field 'count'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.adapter_search_content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.adapter_search_time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.adapter_search_name, "field 'name'", TextView.class);
    target.jiaoXue = Utils.findRequiredViewAsType(source, R.id.adapter_search_jiao_xue, "field 'jiaoXue'", TextView.class);
    target.youxuan = Utils.findRequiredViewAsType(source, R.id.adapter_search_you_xuan, "field 'youxuan'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.ContentRecycleViewHolder target = this.target;
    // Clearing twice throws, since the first unbind nulled target before releasing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.count = null;
    target.content = null;
    target.time = null;
    target.name = null;
    target.jiaoXue = null;
    target.youxuan = null;
  }
}
