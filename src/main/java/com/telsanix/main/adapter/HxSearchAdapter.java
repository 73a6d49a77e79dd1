/*
 * Shows LrcBean search results as clickable rows, at most four of them, each with a styled top
 * line and a bottom line with chosen characters underlined. setData swaps in the list and redraws.
 * onBindViewHolder fills both lines from the bean at that position. A click on the row sends its
 * position to the listener set through setOnItemClickListener.
 */
package com.telsanix.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

public class HxSearchAdapter extends RecyclerView.Adapter<HxSearchAdapter.ContentRecycleViewHolder>{

    private List<LrcBean> lrcBeans=new ArrayList<>();
    private Context mContext;
    public HxSearchAdapter(Context context){
        this.mContext=context;
    }
    public void setData(List<LrcBean> lrcBeans){
        this.lrcBeans=lrcBeans;
        notifyDataSetChanged();
    }
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_hx_content,parent,false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentRecycleViewHolder holder, final int position) {
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.OnItemClick(v,position);
                }
            }
        });
        String top=lrcBeans.get(position).getTop();
        // If styling fails, the error is logged with the top text, and the text is shown unstyled.
        try {
            holder.top.setText(SpanUtils.setFont(top,lrcBeans.get(position).getLags()));
        }catch (Exception e){
            Log.e("jiejie",top+e);
            holder.top.setText(top);
        }
        SpannableString bottomText = new SpannableString(lrcBeans.get(position).getBottom());
        // Each under-list entry underlines the one character from index to index+1; for bottom
        // text "abcd" with entries 0 and 2, a and c are underlined. An index past the end of the
        // text makes setSpan throw IndexOutOfBoundsException.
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
        // Caps the row count at four, so a list of ten beans shows only its first four, and later
        // positions are never bound.
        if (lrcBeans.size()>4){
            return 4;
        }else {
            return lrcBeans.size();
        }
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
