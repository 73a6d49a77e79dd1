/*
 * Same row binding as HomeAdapter, but with the item_home_list_copy layout, no singer and key
 * line, and the nested HxBean list built by HxUtils.dealWith instead of dealWithCopy.
 */
package com.telsanix.main.fragment.imp;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsanix.main.R;
import com.telsanix.main.adapter.HxSearchAdapter;
import com.telsanix.main.bean.HxBean;
import com.telsanix.main.utils.HxUtils;

import java.util.List;

public class HomeCopyAdapter extends BaseQuickAdapter<HomeListResult.HomeListBean, BaseViewHolder> {

    public HomeCopyAdapter(List<HomeListResult.HomeListBean> dataList) {
        super(R.layout.item_home_list_copy, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeListResult.HomeListBean item) {
        holder.setText(R.id.itemTitle, item.title)
                .setText(R.id.item_zhi_pu, "制谱:" + item.zuozhe);

        // getView looks the nested list up by id inside this row, so the layout must contain
        // adapter_home_content_recycle as a NoTouchRecyclerView for the assignment to succeed.
        NoTouchRecyclerView myRecycleView = holder.getView(R.id.adapter_home_content_recycle);

         // A new HxSearchAdapter is attached on each bind; rows whose description is null get an
         // empty nested list.
         if (item.description != null){
             HxSearchAdapter mAdapter;
             mAdapter = new HxSearchAdapter(getContext());
             myRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
             myRecycleView.setAdapter(mAdapter);
             // dealWith receives the adapter's context and the raw description text, and its
             // returned list is handed to the new nested adapter.
             List<HxBean> mDataList = HxUtils.dealWith(getContext() , item.description);
             mAdapter.setData(mDataList);
         } else {
             myRecycleView.setAdapter(null);
         }
    }
}
