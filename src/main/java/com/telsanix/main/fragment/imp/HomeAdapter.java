/*
 * Binds HomeListBean items into item_home_list rows for a BaseQuickAdapter list: the title, a
 * singer and key line from getGeshouAndDiao, and a prefixed zuozhe label. Each row also holds a
 * nested NoTouchRecyclerView that lists the HxBean entries HxUtils.dealWithCopy builds from the
 * item's description.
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

public class HomeAdapter extends BaseQuickAdapter<HomeListResult.HomeListBean, BaseViewHolder> {

    public HomeAdapter(List<HomeListResult.HomeListBean> dataList) {
        super(R.layout.item_home_list, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeListResult.HomeListBean item) {
        holder.setText(R.id.itemTitle, item.title)
                .setText(R.id.adapter_home_content_gs, item.getGeshouAndDiao())
                .setText(R.id.item_zhi_pu, "制谱:" + item.zuozhe);

        NoTouchRecyclerView myRecycleView = holder.getView(R.id.adapter_home_content_recycle);

         // The nested list is set up only when description is non-null; otherwise the row's nested
         // list is emptied, so a recycled row shows nothing of its last item.
         if (item.description != null){
             // A new adapter and layout manager are made on every bind, so the nested list never
             // shows entries left over from the item this row held before.
             HxSearchAdapter mAdapter;
             mAdapter = new HxSearchAdapter(getContext());
             myRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
             myRecycleView.setAdapter(mAdapter);
             List<HxBean> mDataList = HxUtils.dealWithCopy(getContext() , item.description);
             mAdapter.setData(mDataList);
         } else {
             myRecycleView.setAdapter(null);
         }
    }
}
