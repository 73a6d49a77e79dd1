package com.telsanix.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsanix.main.R;

/**
 * 首页歌手网格：正好 10 格，顺序与 HomeFragment.titles 一致，第 10 格为“更多”。
 */
public class GridAdapter extends BaseAdapter {
    private static final String[] NAMES = {"花粥", "赵雷", "周杰伦", "抖音", "宋冬野", "王菲", "beyond", "李宗盛", "赵小洋", "更多"};
    private Context mContext;

    public GridAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 20, 0, 20);
            tv.setTextSize(14);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.common_black));
        }
        tv.setText(NAMES[position]);
        return tv;
    }
}
