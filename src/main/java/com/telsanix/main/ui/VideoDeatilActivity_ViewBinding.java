/*
 * Fills VideoDeatilActivity's four bound fields from its layout and clears them on unbind. A
 * lookup fails with an error naming the field when its id is missing or has the wrong type, and a
 * second unbind throws.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hitv.android.player.JCVideoPlayerStandard;
import com.telsanix.main.R;

public class VideoDeatilActivity_ViewBinding implements Unbinder {
  private VideoDeatilActivity target;

  @UiThread
  public VideoDeatilActivity_ViewBinding(VideoDeatilActivity target) {
    // Searches the decor view, so the layout must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDeatilActivity_ViewBinding(VideoDeatilActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_back, "field 'back'", ImageView.class);
    // The view must be a JCVideoPlayerStandard, because the activity reads its thumbImageView,
    // startButton and currentState.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_video, "field 'videoPlayer'", JCVideoPlayerStandard.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_video_deitail_content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDeatilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the check above.
    this.target = null;

    // These fields are nulled only after that check passes, so a rejected second call changes
    // nothing.
    target.back = null;
    target.videoPlayer = null;
    target.title = null;
    target.content = null;
  }
}
