/*
 * Assigns MemberActivity's view fields from its layout and clears them again. The one-argument
 * constructor uses the window's decor view as the search root. Each lookup passes the field name
 * for its error message, so a missing id or a view of the wrong class fails at bind time. unbind
 * releases the target before nulling the fields, so calling it twice throws.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout is reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.activity_member_back, "field 'back'", ImageView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.activity_member_open, "field 'open'", TextView.class);
    target.monthPrice = Utils.findRequiredViewAsType(source, R.id.activity_member_month_price, "field 'monthPrice'", TextView.class);
    target.yearPrice = Utils.findRequiredViewAsType(source, R.id.activity_member_year_price, "field 'yearPrice'", TextView.class);
    target.jcPrice = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng_price, "field 'jcPrice'", TextView.class);
    target.mothAll = Utils.findRequiredViewAsType(source, R.id.activity_member_month, "field 'mothAll'", LinearLayout.class);
    target.yearAll = Utils.findRequiredViewAsType(source, R.id.activity_member_year, "field 'yearAll'", LinearLayout.class);
    target.jcAll = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng, "field 'jcAll'", LinearLayout.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.activity_member_vip, "field 'vip'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // The local copy lets this.target be cleared first, which marks the bindings as released
    // before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this object's links to the views; the activity must not touch them
    // after unbind.
    target.back = null;
    target.open = null;
    target.monthPrice = null;
    target.yearPrice = null;
    target.jcPrice = null;
    target.mothAll = null;
    target.yearAll = null;
    target.jcAll = null;
    target.vip = null;
  }
}
