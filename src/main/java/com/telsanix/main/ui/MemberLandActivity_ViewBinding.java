/*
 * Fills MemberLandActivity's view fields from its layout and clears them on unbind. Without an
 * explicit root, the search uses the window's decor view. Each lookup carries the field name for
 * its error message, so a missing id or wrong view class fails immediately. unbind releases the
 * target first, so a second call throws IllegalStateException.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class MemberLandActivity_ViewBinding implements Unbinder {
  private MemberLandActivity target;

  public MemberLandActivity_ViewBinding(MemberLandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberLandActivity_ViewBinding(MemberLandActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.activity_member_back, "field 'back'", ImageView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.activity_member_open, "field 'open'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.activity_member_price, "field 'price'", TextView.class);
    // price2 is bound to the jiao_cheng price id, which the activity fills from Price2.
    target.price2 = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng_price, "field 'price2'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.activity_member_year, "field 'year'", LinearLayout.class);
    target.jiaoCheng = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng, "field 'jiaoCheng'", LinearLayout.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.activity_member_vip, "field 'vip'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target lets this.target be nulled before the fields, marking the binding as spent.
    MemberLandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.open = null;
    target.price = null;
    target.price2 = null;
    target.year = null;
    target.jiaoCheng = null;
    target.vip = null;
  }
}
