/*
 * Lists plain strings with BaseQuickAdapter, inflating item_list_duan for each row and putting the
 * row's string into its item_hx_name text view.
 */
package com.telsanix.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsanix.main.R;

import java.util.List;

public class DuanAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DuanAdapter(List<String> data) {
        super(R.layout.item_list_duan, data);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.item_hx_name,s);
    }
}
