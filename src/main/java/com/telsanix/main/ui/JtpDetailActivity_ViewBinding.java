/*
 * Connects JtpDetailActivity's view fields to the views in its layout, and later disconnects them.
 * The constructor looks up each id under a source view and stores the typed view in the matching
 * field. unbind clears those fields and the held activity, and it can succeed only once.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;
import com.telsanix.main.ui.customview.MyGridView;
import com.telsanix.main.ui.customview.MyListView;

public class JtpDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it as the bound flag.
   */
  private JtpDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's whole view hierarchy is
   * searched.
   */
  public JtpDetailActivity_ViewBinding(JtpDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view is not of the requested class, and the
   * string argument names the field in that error. A layout missing any of these fourteen ids
   * therefore cannot be bound.
   */
  public JtpDetailActivity_ViewBinding(JtpDetailActivity target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_username, "field 'userName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_title, "field 'title'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_views, "field 'views'", TextView.class);
    target.yuandiao = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_yuandiao, "field 'yuandiao'", TextView.class);
    target.capo = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_capo, "field 'capo'", TextView.class);
    target.jiezou = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_jiezou, "field 'jiezou'", TextView.class);
    target.singer = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_singer, "field 'singer'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_video, "field 'video'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_grid, "field 'gridView'", MyGridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_list, "field 'listView'", MyListView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_video_name, "field 'videoName'", TextView.class);
    target.finger = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_finger, "field 'finger'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_end, "field 'end'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_jtp_detail_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    JtpDetailActivity target = this.target;
    // Because the held activity is cleared on the next line, any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field set by the constructor is set back to null, so the activity no longer holds
    // its views.
    target.userName = null;
    target.title = null;
    target.views = null;
    target.yuandiao = null;
    target.capo = null;
    target.jiezou = null;
    target.singer = null;
    target.video = null;
    target.gridView = null;
    target.listView = null;
    target.videoName = null;
    target.finger = null;
    target.end = null;
    target.back = null;
  }
}
