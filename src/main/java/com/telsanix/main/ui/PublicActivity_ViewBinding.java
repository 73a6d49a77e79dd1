/*
 * Binds the views of the PublicActivity layout to fields on the activity, and later clears them.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * takes any root view and fills each field through Utils.findRequiredViewAsType, which fails if an
 * id is missing or the view has a different type. After construction, unbind may be called only
 * once: it drops the held activity first, then nulls every bound field.
 */
package com.telsanix.main.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class PublicActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses null here to detect a second call.
   */
  private PublicActivity target;

  public PublicActivity_ViewBinding(PublicActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PublicActivity_ViewBinding(PublicActivity target, View source) {
    this.target = target;

    // The quoted field name is only a label for the error reported when the lookup fails.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_public_back, "field 'back'", ImageView.class);
    target.sf = Utils.findRequiredViewAsType(source, R.id.activity_public_sf, "field 'sf'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.activity_public_clear, "field 'clear'", TextView.class);
    target.yl = Utils.findRequiredViewAsType(source, R.id.activity_public_yl, "field 'yl'", TextView.class);
    target.singer = Utils.findRequiredViewAsType(source, R.id.activity_public_singer, "field 'singer'", EditText.class);
    target.singerName = Utils.findRequiredViewAsType(source, R.id.activity_public_singer_name, "field 'singerName'", EditText.class);
    target.xd = Utils.findRequiredViewAsType(source, R.id.activity_public_xd, "field 'xd'", TextView.class);
    target.yd = Utils.findRequiredViewAsType(source, R.id.activity_public_yd, "field 'yd'", TextView.class);
    target.jz = Utils.findRequiredViewAsType(source, R.id.activity_public_jz, "field 'jz'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.activity_public_speed, "field 'speed'", TextView.class);
    target.bdj = Utils.findRequiredViewAsType(source, R.id.activity_public_bdj, "field 'bdj'", TextView.class);
    target.dl = Utils.findRequiredViewAsType(source, R.id.activity_public_dl, "field 'dl'", TextView.class);
    target.xdName = Utils.findRequiredViewAsType(source, R.id.activity_public_xd_name, "field 'xdName'", TextView.class);
    target.ydName = Utils.findRequiredViewAsType(source, R.id.activity_public_yd_name, "field 'ydName'", TextView.class);
    target.jzName = Utils.findRequiredViewAsType(source, R.id.activity_public_jz_name, "field 'jzName'", TextView.class);
    target.speedName = Utils.findRequiredViewAsType(source, R.id.activity_public_speed_name, "field 'speedName'", TextView.class);
    target.bdjName = Utils.findRequiredViewAsType(source, R.id.activity_public_bdj_name, "field 'bdjName'", TextView.class);
    target.dlName = Utils.findRequiredViewAsType(source, R.id.activity_public_dl_name, "field 'dlName'", TextView.class);
    target.insertDl = Utils.findRequiredViewAsType(source, R.id.activity_public_dl_insert, "field 'insertDl'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.activity_public_recycle, "field 'recycle'", RecyclerView.class);
    // This id lacks the activity_public_ prefix the others share, so it is matched by a different
    // resource name in the layout.
    target.listDuan = Utils.findRequiredViewAsType(source, R.id.list_duan, "field 'listDuan'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_public_content, "field 'content'", EditText.class);
  }

  @Override
  public void unbind() {
    PublicActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call trips the guard above.
    this.target = null;

    // The activity keeps no view references after this, and every bound field reads null, so no
    // code may use these fields after unbind.
    target.back = null;
    target.sf = null;
    target.clear = null;
    target.yl = null;
    target.singer = null;
    target.singerName = null;
    target.xd = null;
    target.yd = null;
    target.jz = null;
    target.speed = null;
    target.bdj = null;
    target.dl = null;
    target.xdName = null;
    target.ydName = null;
    target.jzName = null;
    target.speedName = null;
    target.bdjName = null;
    target.dlName = null;
    target.insertDl = null;
    target.recycle = null;
    target.listDuan = null;
    target.content = null;
  }
}
