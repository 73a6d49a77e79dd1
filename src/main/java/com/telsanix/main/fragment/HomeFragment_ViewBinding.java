/*
 * Attaches HomeFragment's eleven view fields to views found by id inside the given root, and later
 * detaches them. The constructor looks up each field as a required view of its declared type, so a
 * layout that lacks an id or holds a different view type fails at bind time instead of leaving a
 * null field. unbind drops the link to the fragment before nulling its fields, so each binding can
 * be cleared only once.
 */
package com.telsanix.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telsanix.main.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_home_recycle_view, "field 'content'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.fragment_home_search, "field 'search'", LinearLayout.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_tabLayout, "field 'tableLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_home_viewPager, "field 'viewPager'", ViewPager.class);
    target.zx = Utils.findRequiredViewAsType(source, R.id.fragment_home_zx, "field 'zx'", TextView.class);
    target.lxp = Utils.findRequiredViewAsType(source, R.id.fragment_home_lxp, "field 'lxp'", TextView.class);
    target.phb = Utils.findRequiredViewAsType(source, R.id.fragment_home_phb, "field 'phb'", TextView.class);
    target.screen = Utils.findRequiredViewAsType(source, R.id.fragment_home_screen, "field 'screen'", ImageView.class);
    // Bound as a CoordinatorLayout; HomeFragment reads its layout params as LinearLayout params,
    // which depend on the parent and not on this type.
    target.bottomWeight = Utils.findRequiredViewAsType(source, R.id.fragment_home_bootom_all, "field 'bottomWeight'", CoordinatorLayout.class);
    target.live = Utils.findRequiredViewAsType(source, R.id.fragment_home_live, "field 'live'", ImageView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.fragment_home_help, "field 'help'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment holding no references to the views it was bound to.
    target.content = null;
    target.search = null;
    target.tableLayout = null;
    target.viewPager = null;
    target.zx = null;
    target.lxp = null;
    target.phb = null;
    target.screen = null;
    target.bottomWeight = null;
    target.live = null;
    target.help = null;
  }
}
