/*
 * Shows search result rows in a RecyclerView, each row built from one ContentListBean.Content.
 * setData replaces the whole list and the query text, then redraws every row. onBindViewHolder
 * fills in title, view count, summary and author, and sets two badges. It picks the category label
 * and the youxuan badge from catid and the shoujia price. Row clicks go to the OnItemClickListener
 * with the adapter position. setColor is a static helper that colors the first occurrence of a
 * query inside a string with the main color.
 */
package com.telsanix.main.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsanix.main.R;
import com.telsanix.main.bean.ContentListBean;
import com.telsanix.main.utils.MathUtils;
import com.telsanix.main.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ContentRecycleViewHolder> {


    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private List<ContentListBean.Content> contents = new ArrayList<>();

    public SearchAdapter(Context context) {
        mContext = context;
    }

    private String searchText;

    public void setData(List<ContentListBean.Content> contents, String searchText) {
        // The caller's list is stored as is rather than copied here, so later changes made by the
        // caller show up on the next bind.
        this.contents = contents;
        this.searchText = searchText;
        // notifyDataSetChanged redraws every row, since this adapter tracks no finer-grained
        // changes.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_search, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentRecycleViewHolder viewHolder, final int position) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is captured at bind time, so the callback reports the position the
                    // row had when it was last bound.
                    onItemClickListener.OnItemClick(v, position);
                }
            }
        });
        ContentListBean.Content content = contents.get(position);
        viewHolder.title.setText(content.getTitle());
        viewHolder.time.setText(MathUtils.formatBigNum(content.getViewnum()));
        viewHolder.content.setText(content.getSummary());
        String catid = content.getCatid();
        // catid chooses the count label. With "10", youxuan shows only for a positive price. With
        // "2", any other value, or an empty or null catid, youxuan is hidden.
        if (!TextUtils.isEmpty(catid)) {
            if (catid.equalsIgnoreCase("2")) {
                viewHolder.youxuan.setVisibility(View.GONE);
                viewHolder.count.setText("文本吉他谱");
            } else if (catid.equalsIgnoreCase("10")) {
                viewHolder.count.setText("六线吉他谱");
                // The isEmpty check runs first, so PriceUtil.getPrice is never called with an
                // empty or null shoujia.
                if (!TextUtils.isEmpty(content.getShoujia()) && PriceUtil.getPrice(content.getShoujia()) > 0) {
                    viewHolder.youxuan.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.youxuan.setVisibility(View.GONE);
                }
            } else {
                viewHolder.youxuan.setVisibility(View.GONE);
                viewHolder.count.setText("其他文章");

            }
        } else {
            viewHolder.youxuan.setVisibility(View.GONE);
            viewHolder.count.setText("其他文章");

        }
        if (content.getTag().equalsIgnoreCase("16")) {
            viewHolder.jiaoXue.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the jiaoXue badge's space in the layout, unlike
            // youxuan, which collapses.
            viewHolder.jiaoXue.setVisibility(View.INVISIBLE);
        }
        viewHolder.name.setText("制谱:" + content.getUsername());
    }

    public static CharSequence setColor(Context context, String text, String searchText) {
        // Only the first match is colored, with the span running from index to index plus the
        // query length. For example, text "abcabc" with query "bc" colors characters 1 to 3 only.
        // When the query is absent, the plain string is returned without a span.
        int index = text.indexOf(searchText);
        if (!text.contains(searchText)) {
            return text;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        spannableString
                .setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainColor)),
                        index, searchText.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_search_title)
        TextView title;
        @BindView(R.id.adapter_search_count)
        TextView count;
        @BindView(R.id.adapter_search_content)
        TextView content;
        @BindView(R.id.adapter_search_time)
        TextView time;
        @BindView(R.id.adapter_search_name)
        TextView name;
        @BindView(R.id.adapter_search_jiao_xue)
        TextView jiaoXue;
        @BindView(R.id.adapter_search_you_xuan)
        TextView youxuan;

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
