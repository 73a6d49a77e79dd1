/*
 * Assigns SplashActivity's seven bound view fields from its layout and clears them on unbind. Each
 * lookup throws with the field name if the id is missing or has another type, and unbind throws if
 * called a second time.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches the decor view, so setContentView must already have run, as it does in
    // SplashActivity before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // This checks only that the view itself is a LinearLayout. SplashActivity.initPop further
    // needs its parent's layout params to be FrameLayout ones.
    target.all = Utils.findRequiredViewAsType(source, R.id.activity_splash_all, "field 'all'", LinearLayout.class);
    target.noAgree = Utils.findRequiredViewAsType(source, R.id.activity_splash_no_agree, "field 'noAgree'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.activity_splash_agree, "field 'agree'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_splash_content, "field 'content'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_splash_title, "field 'title'", TextView.class);
    target.xy = Utils.findRequiredViewAsType(source, R.id.activity_splash_xy, "field 'xy'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.activity_splash_check, "field 'check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target also serves as the released marker, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These mirror the constructor's assignments one for one.
    target.all = null;
    target.noAgree = null;
    target.agree = null;
    target.content = null;
    target.title = null;
    target.xy = null;
    target.check = null;
  }
}
