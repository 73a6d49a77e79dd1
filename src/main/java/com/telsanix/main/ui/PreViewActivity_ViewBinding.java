/*
 * Connects PreViewActivity's back and activity_preview_public buttons, its text labels and the
 * content list to the views with their layout ids. On unbind it nulls them again so the activity
 * no longer holds those views.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class PreViewActivity_ViewBinding implements Unbinder {
  private PreViewActivity target;

  public PreViewActivity_ViewBinding(PreViewActivity target) {
    // The window's decor view serves as the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PreViewActivity_ViewBinding(PreViewActivity target, View source) {
    this.target = target;

    // Each required lookup raises an error naming the quoted field when the id is absent or the
    // view is not of the given class. A layout change that drops or retypes one of these views
    // therefore fails here.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_preview_back, "field 'back'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.activity_preview_name, "field 'name'", TextView.class);
    target.singer = Utils.findRequiredViewAsType(source, R.id.activity_preview_singer, "field 'singer'", TextView.class);
    target.xd = Utils.findRequiredViewAsType(source, R.id.activity_preview_xd, "field 'xd'", TextView.class);
    target.yd = Utils.findRequiredViewAsType(source, R.id.activity_preview_yd, "field 'yd'", TextView.class);
    target.jz = Utils.findRequiredViewAsType(source, R.id.activity_preview_jz, "field 'jz'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.activity_preview_speed, "field 'speed'", TextView.class);
    target.bdj = Utils.findRequiredViewAsType(source, R.id.activity_preview_bdj, "field 'bdj'", TextView.class);
    target.fb = Utils.findRequiredViewAsType(source, R.id.activity_preview_public, "field 'fb'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_preview_content, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw IllegalStateException rather than clear
    // the fields twice.
    this.target = null;

    target.back = null;
    target.name = null;
    target.singer = null;
    target.xd = null;
    target.yd = null;
    target.jz = null;
    target.speed = null;
    target.bdj = null;
    target.fb = null;
    target.recyclerView = null;
  }
}
