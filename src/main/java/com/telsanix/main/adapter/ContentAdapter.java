/*
 * Shows a list of LrcBean rows in a RecyclerView, each as a styled top line and a bottom line with
 * chosen characters underlined. setData swaps in the list and redraws every row.
 * onCreateViewHolder inflates a row, and the holder binds its two text views through ButterKnife.
 * onBindViewHolder then fills both views from the bean at that position.
 */
package com.telsanix.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsanix.main.R;
import com.telsanix.main.bean.LrcBean;
import com.telsanix.main.utils.SpanUtils;
import com.telsanix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentRecycleViewHolder>{

    /**
     * Starts empty so getItemCount is zero before setData; setData keeps the caller's list itself,
     * so passing null there makes getItemCount throw.
     */
    private List<LrcBean> lrcBeans=new ArrayList<>();
    private Context mContext;
    public ContentAdapter(Context context){
        this.mContext=context;
    }
    public void setData(List<LrcBean> lrcBeans){
        this.lrcBeans=lrcBeans;
        notifyDataSetChanged();
    }
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_content,parent,false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentRecycleViewHolder holder, final int position) {
        String top=lrcBeans.get(position).getTop();
        // Any exception from SpanUtils.setFont here propagates out of the bind.
        holder.top.setText(SpanUtils.setFont(top,lrcBeans.get(position).getLags()));
        SystemUtil.print("################getBottom:"+lrcBeans.get(position).getBottom());
        SpannableString bottomText = new SpannableString(lrcBeans.get(position).getBottom());
        // Each under-list entry is a character index, and the span runs from index to index+1, so
        // exactly one character is underlined; for example, index 3 underlines the fourth
        // character. An index outside the bottom text makes setSpan throw
        // IndexOutOfBoundsException.
        for (int i=0;i<lrcBeans.get(position).getUnderList().size();i++){
            int index=lrcBeans.get(position).getUnderList().get(i);
            bottomText.setSpan(new UnderlineSpan(), index, index+1, 0);
        }
        holder.bottom.setText(bottomText);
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
        return lrcBeans.size();
    }
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.adapter_content_top)
        TextView top;
        @BindView(R.id.adapter_content_bottom)
        TextView bottom;
        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
