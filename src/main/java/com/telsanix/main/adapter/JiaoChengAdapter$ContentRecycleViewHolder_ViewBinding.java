/*
 * Binds the img, title and style fields of a JiaoChengAdapter row holder to views found by id, and
 * nulls them on unbind. img must be a CircleImageView and the other two TextViews; unbind may run
 * only once, because a second call finds target cleared and throws.
 */
package com.telsanix.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;
import com.telsanix.main.ui.customview.CircleImageView;

public class JiaoChengAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  private JiaoChengAdapter.ContentRecycleViewHolder target;

  public JiaoChengAdapter$ContentRecycleViewHolder_ViewBinding(
      JiaoChengAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // Each id is required in source, so a row layout without it fails here, naming the quoted
    // field.
    target.img = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_img, "field 'img'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_title, "field 'title'", TextView.class);
    target.style = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_style, "field 'style'", TextView.class);
  }

  @Override
  public void unbind() {
    JiaoChengAdapter.ContentRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.style = null;
  }
}
