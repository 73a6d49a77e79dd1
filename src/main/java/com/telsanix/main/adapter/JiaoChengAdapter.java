/*
 * Shows JiaoChengBean.Data items in a RecyclerView, each row with the item's name, its threads
 * value after a fixed prefix, and an icon loaded by Glide. setData replaces the list and redraws,
 * and a row click goes with its position to the listener set through setOnItemClickListener, if
 * there is one.
 */
package com.telsanix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telsanix.main.R;
import com.telsanix.main.bean.JiaoChengBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.ui.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 教程适配器
 */

public class JiaoChengAdapter extends RecyclerView.Adapter<JiaoChengAdapter.ContentRecycleViewHolder> {
    /**
     * Empty until setData, which keeps the caller's list itself; all binding reads from it by
     * position.
     */
    private List<JiaoChengBean.Data> contents = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public JiaoChengAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<JiaoChengBean.Data> contents) {
        this.contents = contents;
        this.notifyDataSetChanged();
    }

    @Override
    public ContentRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_jiao_cheng, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContentRecycleViewHolder holder, final int position) {
        // Re-set on every bind so a recycled row reports its new position; the listener field is
        // read only when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, position);
                }
            }
        });
        holder.title.setText(contents.get(position).getName());
        // The prefix and value are joined without a space; for example, threads "12" shows as
        // "主题12".
        holder.style.setText("主题" + contents.get(position).getThreads());
        // The URL is API_SERVER, a slash, then the icon path; for example, icon "a.png" gives
        // API_SERVER + "/a.png". The default header image shows while loading and also if loading
        // fails, and ALL keeps both original and resized images in the disk cache.
        Glide.with(mContext)
                .load(Constant.API_SERVER + "/" + contents.get(position).getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.header_default)
                .error(R.mipmap.header_default)
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void OnItemClick(View view, int position);
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_jiao_cheng_img)
        CircleImageView img;

        @BindView(R.id.adapter_jiao_cheng_title)
        TextView title;

        @BindView(R.id.adapter_jiao_cheng_style)
        TextView style;


        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
