/*
 * Connects PersonInfoActivity's back button, nickname row and nickname label to the views with
 * their layout ids, and releases them again on unbind.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // The quoted name labels the error raised when a required view is absent or of the wrong type.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_person_info_back, "field 'back'", ImageView.class);
    target.nickNameAll = Utils.findRequiredViewAsType(source, R.id.activity_person_info_nickname_all, "field 'nickNameAll'", RelativeLayout.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.activity_person_info_nickname, "field 'nickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.back = null;
    target.nickNameAll = null;
    target.nickName = null;
  }
}
