/*
 * Shows the home content list in a RecyclerView. setData swaps in the list and refreshes,
 * onCreateViewHolder inflates a row whose holder ButterKnife fills, and onBindViewHolder fills
 * each row from the item at its position. Row labels and visibility follow the item's catid, tag,
 * price, singer and yuandiao fields. A row click is passed with its position to the listener set
 * through setOnItemClickListener, if there is one.
 */
package com.telsanix.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsanix.main.R;
import com.telsanix.main.bean.ContentListBean;
import com.telsanix.main.utils.MathUtils;
import com.telsanix.main.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页内容列表适配器
 */

public class HomePagerFragmentAdapter extends RecyclerView.Adapter<HomePagerFragmentAdapter.ContentRecycleViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before setData; setData stores the caller's list itself
     * rather than a copy.
     */
    private List<ContentListBean.Content> beans = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public HomePagerFragmentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the whole list and redraws every row; a null list would make getItemCount throw.
     */
    public void setData(List<ContentListBean.Content> beans) {
        this.beans = beans;
        this.notifyDataSetChanged();
    }

    @Override
    public ContentRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params come from it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_content, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContentRecycleViewHolder holder, final int position) {
        // The listener field is read at click time, so a listener set after binding still gets the
        // event; position is the one this row was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, position);
                }
            }
        });

        holder.title.setText(beans.get(position).getTitle());
        holder.from.setText("制谱:" + beans.get(position).getUsername());

        String catid = beans.get(position).getCatid();

        holder.viewNum.setText(MathUtils.formatBigNum(beans.get(position).getViewnum()));

        // catid "2" always hides youxuan. catid "10" shows it only when shoujia is non-empty and
        // PriceUtil.getPrice of it is above 0. An empty, null or any other catid gets the generic
        // label; matching is on exact text, so "02" counts as other.
        if (!TextUtils.isEmpty(catid)) {
            if (catid.equalsIgnoreCase("2")) {
                holder.name.setText("文本谱");
                holder.youxuan.setVisibility(View.GONE);
            } else if (catid.equalsIgnoreCase("10")) {
                holder.name.setText("六线谱");
                if (!TextUtils.isEmpty(beans.get(position).getShoujia()) && PriceUtil.getPrice(beans.get(position).getShoujia()) > 0) {
                    holder.youxuan.setVisibility(View.VISIBLE);
                } else {
                    holder.youxuan.setVisibility(View.GONE);
                }
            } else {
                holder.name.setText("其他文章");
                holder.youxuan.setVisibility(View.GONE);
            }
        } else {
            holder.name.setText("其他文章");
            holder.youxuan.setVisibility(View.GONE);
        }

        // A null tag makes equalsIgnoreCase throw, and the catch turns that into the hidden state;
        // INVISIBLE keeps the view's space in the row, unlike the GONE used elsewhere.
        try {
            if (beans.get(position).getTag().equalsIgnoreCase("16")) {
                holder.jiaoXue.setVisibility(View.VISIBLE);
            } else {
                holder.jiaoXue.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            holder.jiaoXue.setVisibility(View.INVISIBLE);
        }


        // For catid "10" gs is always hidden. Otherwise it shows singer and yuandiao when both are
        // set, either one alone with its own prefix, and is hidden when both are empty; for
        // example, singer "A" with no yuandiao gives "歌手:A".
        if ("10".equalsIgnoreCase(catid)) {
            holder.gs.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(beans.get(position).getSinger())) {
                if (TextUtils.isEmpty(beans.get(position).getYuandiao())) {
                    holder.gs.setVisibility(View.GONE);
                } else {
                    holder.gs.setVisibility(View.VISIBLE);
                    holder.gs.setText("调式:" + beans.get(position).getYuandiao());
                }
            } else {
                holder.gs.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(beans.get(position).getYuandiao())) {
                    holder.gs.setText("歌手:" + beans.get(position).getSinger());
                } else {
                    holder.gs.setText("歌手:" + beans.get(position).getSinger() + "  调式:" + beans.get(position).getYuandiao());
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void OnItemClick(View view, int position);
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_home_content_title)
        TextView title;

        @BindView(R.id.adapter_home_content_viewnum)
        TextView viewNum;

        @BindView(R.id.adapter_home_content_name)
        TextView name;

        @BindView(R.id.adapter_home_content_from)
        TextView from;

        @BindView(R.id.adapter_home_content_jiao_xue)
        TextView jiaoXue;

        @BindView(R.id.adapter_home_content_gs)
        TextView gs;

        @BindView(R.id.adapter_home_content_you_xuan)
        TextView youxuan;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
