/*
 * Shows one category's content as a paged, vertically scrolling list inside a pull-to-refresh
 * layout. Requests go to the presenter's creatData with the page number and catId. Scrolling to
 * the last fully visible row, or a pull-up, asks for the next page, and a pull-down refresh starts
 * again at page 1. Results arrive through updateData, which fills beans and recomputes
 * canLoadMore, and through onLoadSuccess or onLoadFailed, which close the progress dialog and end
 * the pull state chosen by loadType. pageCount, loadType and canLoadMore are shared by all these
 * paths, and a failure rolls pageCount back so the same page can be requested again.
 */
package com.telsanix.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.telsanix.main.R;
import com.telsanix.main.adapter.HomePagerFragmentAdapter;
import com.telsanix.main.bean.ContentListBean;
import com.telsanix.main.constant.Constant;
import com.telsanix.main.mvp.persenter.fragment.HomePagerFragmentPersenter;
import com.telsanix.main.mvp.views.fragment.HomePagerFragmentViews;
import com.telsanix.main.ui.customview.CustomProgress;
import com.telsanix.main.utils.JumpUtils;
import com.telsanix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePagerFragment extends BaseFragment<HomePagerFragmentPersenter>
        implements HomePagerFragmentViews,
        BaseRefreshListener,
        HomePagerFragmentAdapter.OnItemClickListener {

    @BindView(R.id.fragment_pager_home_recycle_view)
    RecyclerView content;
    @BindView(R.id.fragment_pager_home_refreshLayout)
    PullToRefreshLayout pullToRefreshLayout;  //支持加载更多

    private HomePagerFragmentAdapter mAdapter;
    private List<ContentListBean.Content> beans;
    /**
     * Page most recently requested, starting at 1; incremented before each next-page request and
     * reset to 1 on refresh.
     */
    private int pageCount = 1;
    /**
     * refresh sets this to 1; onLoadSuccess and onLoadFailed read it to decide which pull state to
     * finish.
     */
    private int loadType = 0;           //0是加载更多
    HomePagerFragmentPersenter homePagerFragmentPersenter;
    private CustomProgress mDialog;
    /**
     * Gates scroll-triggered loading. It is cleared while a scroll-requested page is on its way,
     * and stays cleared once beans reach totalPages * Constant.page_count.
     */
    private boolean canLoadMore = true;   //是否可以继续加载
    /**
     * Sent with every request; setCatId must run before onViewCreated for the first request to use
     * it.
     */
    private String catId = "2";        // 默认2

    /**
     * Affects only later requests; the list already shown is not reloaded.
     */
    public void setCatId(String catId) {
        this.catId = catId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pager_home;
    }

    @Override
    public HomePagerFragmentPersenter buildPresenter() {
        return new HomePagerFragmentPersenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initedView();
    }

    private void initedView() {
        homePagerFragmentPersenter = new HomePagerFragmentPersenter(this);
        beans = new ArrayList<>();
        pullToRefreshLayout.setRefreshListener(this);
        pullToRefreshLayout.setCanLoadMore(true);
        content.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new HomePagerFragmentAdapter(getActivity());
        content.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Shows the progress dialog and requests page 1 as soon as the view exists.
        showProgressDialog();

        SystemUtil.print("#########catId:" + catId);
        homePagerFragmentPersenter.creatData(pageCount + "", catId);


        //监听上拉加载动作
        content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 空列表时两边都是 -1（NO_POSITION），不算滑到底，不请求下一页
                if (manager.getItemCount() > 0 && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {                 //到最后一个了加载下拉

                    if (canLoadMore) {
                        // Clearing the flag before the request keeps further onScrolled calls at
                        // the bottom from sending the same page again; updateData or onLoadFailed
                        // set it back.
                        canLoadMore = false;
                        loadType = 0;
                        pageCount++;
                        homePagerFragmentPersenter.creatData(pageCount + "", catId);
                        showProgressDialog();
                    }
                }
            }
        });

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
        // Only the pull state matching the last request's loadType is finished.
        if (loadType == 0) {
            //加载更多
            pullToRefreshLayout.finishLoadMore();
        } else {
            //下拉刷新
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        if (loadType == 0) {
            pullToRefreshLayout.finishLoadMore();
        } else {
            pullToRefreshLayout.finishRefresh();
        }
        // Undoes the increment made by the failed next-page request. Example: if page 3 fails,
        // pageCount drops to 2, so the next scroll asks for 3 again; page 1 is never lowered.
        if (pageCount != 1) {
            pageCount = pageCount - 1;
        }
        // Re-opens scroll loading after any failure, including a failed refresh.
        canLoadMore = true;
    }

    @Override
    public void updateData(ArrayList<ContentListBean.Content> data, String totalPages) {
        // Page 1 (first load or refresh) replaces the list; a failed refresh keeps the old rows.
        if (pageCount == 1) {
            beans.clear();
        }
        //判断是不是要一样的数据
        if (!beans.contains(data)) {
            beans.addAll(data);
            mAdapter.setData(beans);

            // An unparsable totalPages leaves 0, which sets canLoadMore false and stops scroll
            // loading. Example: with "5" and a page_count of 10, loading continues until 50 items.
            int totalPagesInt = 0;
            try {
                totalPagesInt = Integer.parseInt(totalPages);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (beans.size() < totalPagesInt * Constant.page_count) {
                //继续加载
                canLoadMore = true;

            } else {
                //不加载
                canLoadMore = false;
            }
        }
    }

    @Override
    public void refresh() {
        // Blocks scroll loading until updateData answers, then restarts at page 1 without showing
        // the progress dialog; updateData clears beans when page 1 arrives.
        canLoadMore = false;
        loadType = 1;
        pageCount = 1;
        homePagerFragmentPersenter.creatData(pageCount + "", catId);
    }

    @Override
    public void loadMore() {
        // Pull-up path: it takes the same steps as the scroll path, but without the progress
        // dialog and without checking canLoadMore.
        SystemUtil.print("###########loadMore" + pageCount);
        canLoadMore = false;
        loadType = 0;
        pageCount++;
        homePagerFragmentPersenter.creatData(pageCount + "", catId);
    }

    public void showProgressDialog() {
        // Dismisses any open dialog first so mDialog holds at most one; cancelling the dialog only
        // drops the reference.
        closeProgressDialog();
        mDialog = CustomProgress.show(getActivity(), getActivity().getResources().getString(R.string.progress_content), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mDialog = null;
                    }
                });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void OnItemClick(View view, int posion) {
        // posion indexes beans, the list last handed to mAdapter.setData, so row positions line up
        // with its entries.
        JumpUtils.getInstance().goActivity(beans.get(posion).getAid(), beans.get(posion).getCatid(), getActivity(), beans.get(posion).getShoujia(), 0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog so it does not stay on screen while the fragment is paused.
        closeProgressDialog();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
