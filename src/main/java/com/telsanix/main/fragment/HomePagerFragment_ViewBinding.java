/*
 * Attaches HomePagerFragment's refresh layout and list to views found by id, each required and of
 * its declared type, and detaches them in unbind, which throws if called a second time.
 */
package com.telsanix.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.telsanix.main.R;

public class HomePagerFragment_ViewBinding implements Unbinder {
  private HomePagerFragment target;

  public HomePagerFragment_ViewBinding(HomePagerFragment target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_pager_home_refreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_pager_home_recycle_view, "field 'content'", RecyclerView.class);
  }

  /**
   * Nulls the target first, then both fields, so the fragment keeps no references to the unbound
   * views.
   */
  @Override
  public void unbind() {
    HomePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.content = null;
  }
}
