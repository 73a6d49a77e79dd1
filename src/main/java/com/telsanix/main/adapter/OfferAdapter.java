/*
 * Shows OfferBean list entries as clickable rows in a RecyclerView, with the first row used as a
 * header that shows Constant.tip. setData swaps in the list and redraws. onBindViewHolder picks
 * the header or keyword layout by position. A click on any row, header included, goes with its
 * position to the listener set through setOnItemClickListener.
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

import com.telsanix.main.R;
import com.telsanix.main.bean.OfferBean;
import com.telsanix.main.constant.Constant;

import java.util.ArrayList;
import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.ContentRecycleViewHolder>{

    private List<OfferBean.Data.Lst> beans=new ArrayList<>();
    private Context mContext;
    public OfferAdapter(Context context){
        this.mContext=context;
    }
    public void setData(List<OfferBean.Data.Lst> beans){
        this.beans=beans;
        notifyDataSetChanged();
    }
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_offer,parent,false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentRecycleViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.OnItemClick(v,position);
                }
            }
        });
        // Row 0 shows only the tip and ignores the bean at index 0; every other row shows qp and
        // the bean's keyword, so a list of five beans gives one tip row and four keyword rows from
        // indexes 1 to 4.
        if (position==0){
            // Both branches set all three visibilities because holders are recycled, and a holder
            // last used for row 0 would otherwise keep its tip visible.
            holder.tip.setVisibility(View.VISIBLE);
            holder.qp.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.tip.setText(Constant.tip);
        }else {
            holder.tip.setVisibility(View.GONE);
            holder.qp.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(beans.get(position).getKeywd());
        }

    }


    @Override
    public int getItemCount() {
        return beans.size();
    }
    private OnItemClickListener onItemClickListener;
    public interface  OnItemClickListener{
        void OnItemClick(View v,int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.adapter_offer_tip)
        TextView tip;
        @BindView(R.id.adapter_offer_content)
        TextView content;
        @BindView(R.id.adapter_offer_qp)
        TextView qp;
        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
