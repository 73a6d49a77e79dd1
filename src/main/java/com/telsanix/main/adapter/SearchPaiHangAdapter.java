/*
 * Lists keyword entries from PaiHangBean.Content in a RecyclerView, with one TextView per row
 * showing getKeywd. setData swaps in the caller's list and redraws all rows. A row tap reports its
 * bound position to the OnItemClickListener, if one is set.
 */
package com.telsanix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsanix.main.R;
import com.telsanix.main.bean.PaiHangBean;

import java.util.ArrayList;
import java.util.List;

public class SearchPaiHangAdapter extends RecyclerView.Adapter<SearchPaiHangAdapter.ContentRecycleViewHolder> {


    private Context mContext;
    /**
     * Empty until setData is called, so the list shows no rows before then.
     */
    private List<PaiHangBean.Content> contents = new ArrayList<>();

    public SearchPaiHangAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PaiHangBean.Content> contents) {
        this.contents = contents;
        // Every row is redrawn, because the whole list reference was replaced.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_pai_hang, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentRecycleViewHolder viewHolder, final int position) {
        // The listener field is read when the tap happens, so setOnItemClickListener may be called
        // before or after binding.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, position);
                }
            }
        });
        viewHolder.title.setText(contents.get(position).getKeywd());
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_search_pai_hang)
        TextView title;

        public ContentRecycleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

}
