/*
 * Feeds a list of strings to an AdapterView, with one ImageView per item, and each string is
 * rendered by Sharp into that image. Rows are recycled through convertView. A ViewHolder is stored
 * as the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.telsanix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pixplicity.sharp.Sharp;
import com.telsanix.main.R;

import java.util.ArrayList;
import java.util.List;

public class YuanDiaoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setData is called.
     */
    private List<String> beans = new ArrayList<>();

    public void setData(List<String> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public YuanDiaoAdapter(Context context) {
        mContext = context;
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
        // The id is simply the position, so it follows the item's index rather than its content.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_yuan_diao, parent, false);
            holder.img = convertView.findViewById(R.id.adapter_yuan_diao_img);
            convertView.setTag(holder);
        } else {
            // Reused views carry the ViewHolder that was set as their tag when they were first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item is SVG markup rendered straight into the image view
        Sharp.loadString(beans.get(position)).into(holder.img);
        return convertView;
    }

    class ViewHolder {
        ImageView img;
    }
}
