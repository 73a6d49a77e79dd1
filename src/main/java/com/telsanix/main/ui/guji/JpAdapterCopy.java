/*
 * Backs the tempo grid: each cell shows a ModelBean's count as text and mirrors its selected flag
 * as the TextView's selected state, reusing cells through a view holder kept in the view's tag.
 */
package com.telsanix.main.ui.guji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsanix.main.R;

import java.util.ArrayList;
import java.util.List;

public class JpAdapterCopy extends BaseAdapter {

    private Context mContext;
    private List<ModelBean> beans = new ArrayList<>();

    public JpAdapterCopy(Context context) {
        this.mContext = context;
    }

    public void setData(List<ModelBean> beans) {
        // Keeps the caller's list itself, not a copy, so the caller can flip selected flags in
        // place and just call notifyDataSetChanged, as the tempo popup does.
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh inflation looks up the TextView; recycled views reuse the holder stored in
        // their tag, so both branches must lead to binding every field below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_copy, parent, false);
            viewHolder.txt = convertView.findViewById(R.id.item_grid_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txt.setText(String.valueOf(beans.get(position).getCount()));
        // Text and selected state are both rebound on every call because a recycled view still
        // carries the previous row's values.
        viewHolder.txt.setSelected(beans.get(position).isSelected());
        return convertView;
    }

    class ViewHolder {
        TextView txt;
    }
}
