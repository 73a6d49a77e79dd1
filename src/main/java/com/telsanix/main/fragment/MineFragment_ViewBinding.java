/*
 * Binds eighteen view fields of MineFragment to views found by id in its layout, and nulls them
 * all on unbind so the fragment stops holding its views.
 */
package com.telsanix.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;
import com.telsanix.main.ui.customview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Every lookup is required, so a missing id or a view of another type makes
   * findRequiredViewAsType throw, naming the field in the message, before the fragment can use any
   * of them.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The header field is typed as the app's own CircleImageView, so the layout element with this
    // id has to be that class or a subclass.
    target.header = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header, "field 'header'", CircleImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header_name, "field 'headerName'", TextView.class);
    target.headerVip = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header_vip, "field 'headerVip'", TextView.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.fragment_mine_publish, "field 'publish'", RelativeLayout.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.fragment_mine_help, "field 'help'", RelativeLayout.class);
    target.yinSi = Utils.findRequiredViewAsType(source, R.id.fragment_mine_yin_si, "field 'yinSi'", RelativeLayout.class);
    target.verticalMode = Utils.findRequiredViewAsType(source, R.id.fragment_mine_vertical_mode, "field 'verticalMode'", RelativeLayout.class);
    target.zhuXiao = Utils.findRequiredViewAsType(source, R.id.fragment_mine_zhu_xiao, "field 'zhuXiao'", RelativeLayout.class);
    target.qq_login = Utils.findRequiredViewAsType(source, R.id.fragment_mine_login_qq, "field 'qq_login'", ImageView.class);
    // Unlike the field of the same name in JiaoChengFragment, bottomWeight here is bound as a
    // ScrollView rather than a LinearLayout.
    target.bottomWeight = Utils.findRequiredViewAsType(source, R.id.fragment_mine_bottom_all, "field 'bottomWeight'", ScrollView.class);
    target.quick_login_all = Utils.findRequiredViewAsType(source, R.id.fragment_mine_quick_login, "field 'quick_login_all'", LinearLayout.class);
    target.weixin_login = Utils.findRequiredViewAsType(source, R.id.fragment_mine_login_weixin, "field 'weixin_login'", ImageView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.fragment_mine_exit, "field 'exit'", TextView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.fragment_mine_header_open, "field 'open'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.fragment_mine_check, "field 'check'", ImageView.class);
    target.checkYhxy = Utils.findRequiredViewAsType(source, R.id.fragment_mine_chek_yhxy, "field 'checkYhxy'", TextView.class);
    target.checkYsxy = Utils.findRequiredViewAsType(source, R.id.fragment_mine_chek_ysxy, "field 'checkYsxy'", TextView.class);
    target.mineAll = Utils.findRequiredViewAsType(source, R.id.fragment_mine_all, "field 'mineAll'", LinearLayout.class);
  }

  /**
   * The target is cleared before its fields, so a second unbind call finds null and throws
   * IllegalStateException instead of clearing the fragment twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a field added there needs a matching
    // line here, or the fragment keeps a reference to its old view.
    target.header = null;
    target.headerName = null;
    target.headerVip = null;
    target.publish = null;
    target.help = null;
    target.yinSi = null;
    target.verticalMode = null;
    target.zhuXiao = null;
    target.qq_login = null;
    target.bottomWeight = null;
    target.quick_login_all = null;
    target.weixin_login = null;
    target.exit = null;
    target.open = null;
    target.check = null;
    target.checkYhxy = null;
    target.checkYsxy = null;
    target.mineAll = null;
  }
}
