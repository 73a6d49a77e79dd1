/*
 * Backs a grid of words with one TextView per cell, built in code rather than inflated from a
 * layout. setData replaces the whole list and notifies the grid. getView reuses convertView, so
 * styling is applied only when a cell is first created, while the text is reset on every call.
 */
package com.telsanix.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsanix.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页热门搜索词网格，每格一个词。
 */
public class HistoryAdapter extends BaseAdapter {
    /**
     * Starts empty so that getCount and getView work before setData is ever called.
     */
    private List<String> datas = new ArrayList<>();
    private Context mContext;

    public HistoryAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> datas) {
        // Null becomes an empty list, so size() and get() never run on null.
        this.datas = datas == null ? new ArrayList<String>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This cast holds because the only views this method hands out are TextViews, so every
        // recycled convertView is one.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setPadding(0, 16, 0, 16);
            tv.setTextSize(14);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.common_black));
        }
        tv.setText(datas.get(position));
        return tv;
    }
}
