/*
 * Binds the activity's eleven view fields to their layout ids and clears them again on unbind.
 * Each lookup throws if the id is missing or the view has a different type, and the quoted field
 * name labels that error. The one-argument constructor searches the activity's decor view. unbind
 * nulls every field and the target, so a second call throws IllegalStateException.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class MineWebViewActvivity_ViewBinding implements Unbinder {
  private MineWebViewActvivity target;

  public MineWebViewActvivity_ViewBinding(MineWebViewActvivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineWebViewActvivity_ViewBinding(MineWebViewActvivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview, "field 'webView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_back, "field 'back'", ImageView.class);
    target.orientation = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_orientation, "field 'orientation'", Button.class);
    target.title_contain = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_title_contain, "field 'title_contain'", RelativeLayout.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_collection, "field 'collection'", TextView.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_up, "field 'up'", ImageView.class);
    target.playOrPause = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_play, "field 'playOrPause'", ImageView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_down, "field 'down'", ImageView.class);
    target.guji = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_guji, "field 'guji'", ImageView.class);
    target.permissionAll = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_permission_all, "field 'permissionAll'", LinearLayout.class);
    target.permissionStart = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_permission_start, "field 'permissionStart'", TextView.class);
  }

  @Override
  public void unbind() {
    MineWebViewActvivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.back = null;
    target.orientation = null;
    target.title_contain = null;
    target.collection = null;
    target.up = null;
    target.playOrPause = null;
    target.down = null;
    target.guji = null;
    target.permissionAll = null;
    target.permissionStart = null;
  }
}
