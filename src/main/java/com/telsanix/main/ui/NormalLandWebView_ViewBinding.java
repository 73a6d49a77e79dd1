/*
 * Binds NormalLandWebView's back button and WebView by id through ButterKnife, searching the
 * window's decor view unless a root is given; a missing or mistyped view fails at once with the
 * field's name, and unbind nulls both fields, throwing if they were already cleared.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class NormalLandWebView_ViewBinding implements Unbinder {
  private NormalLandWebView target;

  public NormalLandWebView_ViewBinding(NormalLandWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public NormalLandWebView_ViewBinding(NormalLandWebView target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.activity_normal_webview_back, "field 'back'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_normal_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    NormalLandWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.webView = null;
  }
}
