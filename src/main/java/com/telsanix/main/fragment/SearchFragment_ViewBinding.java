/*
 * Binds SearchFragment's four view fields to views found by id and clears them again on unbind.
 */
package com.telsanix.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsanix.main.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Each required lookup throws if its id is missing or if the view is not the TextView, EditText
   * or Button listed, and names the field in the error.
   */
  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.jiaoCheng = Utils.findRequiredViewAsType(source, R.id.fragment_search_jiao_cheng, "field 'jiaoCheng'", TextView.class);
    target.guitar = Utils.findRequiredViewAsType(source, R.id.fragment_search_guitar, "field 'guitar'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.fragment_search_edit, "field 'edit'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.fragment_search_search, "field 'search'", Button.class);
  }

  /**
   * Clears target before the fields, so only the first call succeeds and any later call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiaoCheng = null;
    target.guitar = null;
    target.edit = null;
    target.search = null;
  }
}
