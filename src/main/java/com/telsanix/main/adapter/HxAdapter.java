/*
 * Shows an array of strings as clickable rows in a RecyclerView. setData swaps in the array and
 * redraws every row. onBindViewHolder writes the string at each position into the row's name view.
 * It also wires a click on the whole row to the listener set through setOnItemClickListener,
 * passing the row's position.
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

public class HxAdapter extends RecyclerView.Adapter<HxAdapter.ContentRecycleViewHolder>{

    private String[] hxList;
    private Context mContext;
    public HxAdapter(Context context){
        this.mContext=context;
        // The empty array keeps getItemCount at zero before the first setData; passing null to
        // setData later would make getItemCount throw.
        this.hxList=new String[]{};
    }
    public void setData(String[] data){
        this.hxList=data;
        notifyDataSetChanged();
    }
    public String[] getData(){
        return hxList;
    }
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_hx,parent,false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentRecycleViewHolder holder, final int position) {
        // The listener field is read when the row is clicked, not when it is bound, so a listener
        // set after binding still gets clicks; the position passed is the one given at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.OnItemClick(v,position);
                }
            }
        });
        holder.name.setText(hxList[position]);
    }
    private OnItemClickListener onItemClickListener;
    public interface  OnItemClickListener{
        void OnItemClick(View v,int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    @Override
    public int getItemCount() {
        return hxList.length;
    }
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.adapter_hx_name)
        TextView name;
        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
