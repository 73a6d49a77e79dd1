/*
 * Looks up the five header views of a PersonAdapter.HeaderRecycleViewHolder by id inside the given
 * root view and stores them in the holder's fields, and clears those fields again on unbind.
 */
package com.telsanix.main.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;
import com.telsanix.main.ui.customview.MyGridView;

public class PersonAdapter$HeaderRecycleViewHolder_ViewBinding implements Unbinder {
  private PersonAdapter.HeaderRecycleViewHolder target;

  @UiThread
  public PersonAdapter$HeaderRecycleViewHolder_ViewBinding(
      PersonAdapter.HeaderRecycleViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // named type, and the quoted field name goes into that error message.
    target.qianZhou = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_qian_zhou, "field 'qianZhou'", Button.class);
    target.meiNv = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_mei_nv, "field 'meiNv'", Button.class);
    target.solo = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_solo, "field 'solo'", Button.class);
    target.zhiNeng = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_zhi_neng, "field 'zhiNeng'", Button.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_grid, "field 'grid'", MyGridView.class);
  }

  @Override
  public void unbind() {
    PersonAdapter.HeaderRecycleViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null, so each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qianZhou = null;
    target.meiNv = null;
    target.solo = null;
    target.zhiNeng = null;
    target.grid = null;
  }
}
