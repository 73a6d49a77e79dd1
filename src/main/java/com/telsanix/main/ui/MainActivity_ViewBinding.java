/*
 * Copies MainActivity's bottom bar, pager, content container and permission views into the
 * activity's fields, and later clears them. The constructor resolves each id under a root view and
 * stores the typed result. unbind() nulls the same set of fields and the binder's own reference,
 * so it can succeed only once.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;
import com.telsanix.main.ui.customview.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value means the bindings are already cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Resolves ids against the whole window's decor view, so each one must exist in the activity's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw an exception that
    // names the quoted field.
    target.home = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_home, "field 'home'", RadioButton.class);
    target.jiao_cheng = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_jiao_cheng, "field 'jiao_cheng'", RadioButton.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_search, "field 'search'", RadioButton.class);
    target.conlect = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_conlect, "field 'conlect'", RadioButton.class);
    target.mine = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_mine, "field 'mine'", RadioButton.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_all, "field 'all'", RadioGroup.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.activity_main_pager, "field 'mPager'", NoScrollViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_main_contain, "field 'container'", LinearLayout.class);
    target.permission_all = Utils.findRequiredViewAsType(source, R.id.activity_main_permission_all, "field 'permission_all'", LinearLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.activity_main_permission_start, "field 'start'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind() a second time fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so this list must be kept in step with
    // it.
    target.home = null;
    target.jiao_cheng = null;
    target.search = null;
    target.conlect = null;
    target.mine = null;
    target.all = null;
    target.mPager = null;
    target.container = null;
    target.permission_all = null;
    target.start = null;
  }
}
