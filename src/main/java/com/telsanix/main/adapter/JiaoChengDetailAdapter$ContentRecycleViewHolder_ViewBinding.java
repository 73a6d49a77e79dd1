/*
 * Binds img, title, pay and count of a JiaoChengDetailAdapter row holder to views found by id in
 * the row, and clears them on unbind. img is an ImageView and the rest are TextViews.
 */
package com.telsanix.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class JiaoChengDetailAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private JiaoChengDetailAdapter.ContentRecycleViewHolder target;

  public JiaoChengDetailAdapter$ContentRecycleViewHolder_ViewBinding(
      JiaoChengDetailAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // These are required lookups: a missing id or wrong view type fails here and is named by the
    // quoted field.
    target.img = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_title, "field 'title'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_pay, "field 'pay'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    JiaoChengDetailAdapter.ContentRecycleViewHolder target = this.target;
    // target is nulled below, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.pay = null;
    target.count = null;
  }
}
