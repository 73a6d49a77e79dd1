/*
 * Shows JiaoChengDetailBean.Data items in a RecyclerView, each row with a cover image, subject,
 * price label and view count. setData replaces the list, logs its size and redraws, and
 * onBindViewHolder fills one row and calls setBound to put a scaled icon left of the count. Row
 * clicks go with their position to the listener set through setOnItemClickListener, if there is
 * one.
 */
package com.telsanix.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telsanix.main.R;
import com.telsanix.main.bean.JiaoChengDetailBean;
import com.telsanix.main.constant.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 教程详情适配器
 */

public class JiaoChengDetailAdapter extends RecyclerView.Adapter<JiaoChengDetailAdapter.ContentRecycleViewHolder> {
    /**
     * Empty until setData, which stores the caller's list; setData logs contents.size(), so a null
     * list throws there.
     */
    private List<JiaoChengDetailBean.Data> contents = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public JiaoChengDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<JiaoChengDetailBean.Data> contents) {
        this.contents = contents;
        System.out.println("############contents:" + contents.size());
        this.notifyDataSetChanged();
    }

    @Override
    public ContentRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_jiao_cheng_detail, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContentRecycleViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, position);
                }
            }
        });
        System.out.println("############position:" + position);

        // One lookup per bind; every field below reads from this item.
        JiaoChengDetailBean.Data bean = contents.get(position);

        // baseImgUrl is joined to the cover path with no separator, so any slash must come from
        // one of them. override asks Glide to size the image to 540 by 960 pixels, and ALL keeps
        // original and resized copies on disk.
        Glide.with(mContext)
                .load(Constant.baseImgUrl + bean.getCoverpath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(540, 960)
                .into(holder.img);
        holder.title.setText(bean.getSubject());
        // Only the exact text "0" shows the free label; any other value, such as "0.00", is shown
        // as given.
        if (bean.getPrice().equalsIgnoreCase("0")) {
            holder.pay.setText("免费");
        } else {
            holder.pay.setText(bean.getPrice());
        }
        // Runs on every bind and builds a new icon each time, so recycled rows also get it.
        setBound(holder.count);
        holder.count.setText(bean.getViews());
    }

    /**
     * Bounds are the drawable's minimum size times 2.5, cast to int; for example, 16 by 16 gives
     * 40 by 40. setCompoundDrawables draws the drawable at these bounds, so they must be set
     * first.
     */
    public void setBound(TextView tv) {
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.view_count);
        //左、上偏移为0，宽高为图标最小尺寸的2.5倍
        drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 2.5), (int) (drawable.getMinimumHeight() * 2.5));
        //只放左边
        tv.setCompoundDrawables(drawable, null, null, null);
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
        @BindView(R.id.adapter_jiao_cheng_detail_img)
        ImageView img;

        @BindView(R.id.adapter_jiao_cheng_detail_title)
        TextView title;

        @BindView(R.id.adapter_jiao_cheng_detail_pay)
        TextView pay;

        @BindView(R.id.adapter_jiao_cheng_detail_count)
        TextView count;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
