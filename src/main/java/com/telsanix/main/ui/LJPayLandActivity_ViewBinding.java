/*
 * Binds the seven view fields of LJPayLandActivity by id and releases them on unbind. Without an
 * explicit root, the activity window's decor view is searched. Each required lookup checks the
 * view's class and fails, naming the quoted field, if the id is missing or the view has another
 * type. unbind drops its own target reference first, so calling it twice throws
 * IllegalStateException, and then sets every bound field to null.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class LJPayLandActivity_ViewBinding implements Unbinder {
  private LJPayLandActivity target;

  public LJPayLandActivity_ViewBinding(LJPayLandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LJPayLandActivity_ViewBinding(LJPayLandActivity target, View source) {
    this.target = target;

    // The quoted strings only label the field in a lookup error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_back, "field 'back'", ImageView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_open, "field 'open'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_price, "field 'price'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_jiao_cheng_price, "field 'price2'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_year, "field 'year'", LinearLayout.class);
    target.jiaoCheng = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_jiao_cheng, "field 'jiaoCheng'", LinearLayout.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.activity_lj_pay_vip, "field 'vip'", ImageView.class);
  }

  @Override
  public void unbind() {
    LJPayLandActivity target = this.target;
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
