/*
 * Copies the views of an LxpDetailLandActivity layout into that activity's fields and later clears
 * them. The constructor looks up each id under a root view and stores the typed view in the field
 * of the same name. unbind() nulls the same fields along with the binder's own reference, so it
 * can run only once, after construction.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;
import com.telsanix.main.ui.customview.MyWebView;

public class LxpDetailLandActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that is how a second
   * unbind() call is detected.
   */
  private LxpDetailLandActivity target;

  public LxpDetailLandActivity_ViewBinding(LxpDetailLandActivity target) {
    // The window's decor view is the root, so every id below must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LxpDetailLandActivity_ViewBinding(LxpDetailLandActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view is
    // of another class.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_title, "field 'title'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_username, "field 'userName'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_views, "field 'views'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_webview, "field 'mWebView'", MyWebView.class);
    target.dashang = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_dashang, "field 'dashang'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_info, "field 'info'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_video, "field 'video'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.activvity_lxp_detail_price, "field 'price'", TextView.class);
    target.fu = Utils.findRequiredViewAsType(source, R.id.activity_lxp_detail_fu, "field 'fu'", LinearLayout.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.activvity_lxp_detail_price_unit, "field 'unit'", TextView.class);
  }

  @Override
  public void unbind() {
    LxpDetailLandActivity target = this.target;
    // A repeated call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must stay in step with the assignments in the constructor; a field left out would
    // keep its view reachable after unbinding.
    target.back = null;
    target.title = null;
    target.userName = null;
    target.views = null;
    target.mWebView = null;
    target.dashang = null;
    target.info = null;
    target.video = null;
    target.price = null;
    target.fu = null;
    target.unit = null;
  }
}
