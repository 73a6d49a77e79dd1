/*
 * Adapts a single fixed header row for a RecyclerView: the row holds four buttons and a grid, and
 * clicks on any of them are forwarded to one OnItemClickListener that the owner sets.
 * onCreateViewHolder inflates the header layout, and ButterKnife fills the holder's fields.
 * onBindViewHolder then gives the grid a fresh GridAdapter and wires up the clicks. The adapter
 * itself is the buttons' click listener, and onClick maps each button id to a header index from 0
 * to 3. Grid clicks pass the grid's own position and id through unchanged.
 */
package com.telsanix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsanix.main.R;
import com.telsanix.main.ui.customview.MyGridView;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.HeaderRecycleViewHolder> implements View.OnClickListener {

    private Context mContext;

    public PersonAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public HeaderRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_person_header, parent, false);
        return new HeaderRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderRecycleViewHolder viewHolder, int position) {
        // A new GridAdapter is built on every bind, so rebinding the row replaces the grid's
        // adapter.
        GridAdapter adapter = new GridAdapter(mContext);
        viewHolder.grid.setAdapter(adapter);
        viewHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener field is read when the click happens, not at bind time, so a
                // listener set after binding still receives grid clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.OnGridItemClickListener(view, position, id);
                }
            }
        });
        viewHolder.qianZhou.setOnClickListener(this);
        viewHolder.meiNv.setOnClickListener(this);
        viewHolder.solo.setOnClickListener(this);
        viewHolder.zhiNeng.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, so onBindViewHolder is only ever called with position
        // 0.
        return 1;
    }

    private OnItemClickListener onItemClickListener;

    public class HeaderRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_person_header_qian_zhou)
        Button qianZhou;
        @BindView(R.id.adapter_person_header_mei_nv)
        Button meiNv;
        @BindView(R.id.adapter_person_header_solo)
        Button solo;
        @BindView(R.id.adapter_person_header_zhi_neng)
        Button zhiNeng;
        @BindView(R.id.adapter_person_header_grid)
        MyGridView grid;

        public HeaderRecycleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, button clicks do nothing.
        if (onItemClickListener == null) {
            return;
        }
        // For example, tapping the solo button reports header index 2. Ids not listed here fall
        // through without any callback.
        switch (v.getId()) {
            case R.id.adapter_person_header_qian_zhou:
                onItemClickListener.OnHeaderItemClickListener(v, 0);
                break;
            case R.id.adapter_person_header_mei_nv:
                onItemClickListener.OnHeaderItemClickListener(v, 1);
                break;
            case R.id.adapter_person_header_solo:
                onItemClickListener.OnHeaderItemClickListener(v, 2);
                break;
            case R.id.adapter_person_header_zhi_neng:
                onItemClickListener.OnHeaderItemClickListener(v, 3);
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener {
        void OnHeaderItemClickListener(View v, int position);

        void OnGridItemClickListener(View v, int position, long id);
    }
}
