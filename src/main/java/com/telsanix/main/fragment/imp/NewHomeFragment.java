/*
 * Shows a pull-to-refresh list of home items from NetWorks.getGuitarListCopy and opens a web view
 * screen for a tapped item. Three triggers request pages through requestHttp: the refresh layout's
 * refresh, started once by autoRefresh; its load-more; and a scroll listener that fires when the
 * last row is fully visible. page and isLoading are shared by these triggers and the response
 * callback; page advances only on a good answer. mDataList is the one list the adapter shows: it
 * is cleared on refresh and appended to otherwise.
 */
package com.telsanix.main.fragment.imp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.telsanix.main.R;
import com.telsanix.main.network.CommonSubscriber;
import com.telsanix.main.network.NetWorks;
import com.telsanix.main.ui.MineWebViewActvivity;
import com.telsanix.main.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends Fragment {

    private HomeAdapter mHomeAdapter;
    private PullToRefreshLayout mRefreshLayout;
    private RecyclerView mList;
    /**
     * The single list that every response is added to; it is handed to the adapter on creation and
     * again after each page.
     */
    private List<HomeListResult.HomeListBean> mDataList = new ArrayList<>();
    /**
     * Next page to request; it is reset to 1 on refresh and raised by one after each successful
     * answer.
     */
    private int page = 1;
    /**
     * Checked by the scroll listener, cleared while its page is on the way, set true on every
     * refresh and answer.
     */
    private boolean isLoading = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout as OfferFragment and keeps the two looked-up views for
        // onViewCreated.
        View view = inflater.inflate(R.layout.fragment_pager_home, container, false);
        mRefreshLayout = view.findViewById(R.id.fragment_pager_home_refreshLayout);
        mList = view.findViewById(R.id.fragment_pager_home_recycle_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomeAdapter = new HomeAdapter(mDataList);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mHomeAdapter);
        mRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                isLoading = true;
                requestHttp(true);
            }

            @Override
            public void loadMore() {
                requestHttp(false);
            }
        });
        mRefreshLayout.setCanLoadMore(true);
        // autoRefresh comes after setRefreshListener, so the listener is in place when the layout
        // starts the first refresh.
        mRefreshLayout.autoRefresh();
        mHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeListResult.HomeListBean homeListBean = (HomeListResult.HomeListBean) adapter.getItem(position);
                if (homeListBean != null) {
                    // The item's id becomes the page id, and the fixed category "2" is passed as
                    // catId.
                    goHtml(homeListBean.getCate_id(), "2", homeListBean.title, getActivity());
                }
            }
        });

        /**
         * 上拉加载
         */
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int bottom = layoutManager.findLastCompletelyVisibleItemPosition();
                // With an empty list both sides are -1, because
                // findLastCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION when no
                // row is fully shown, so the check passes then as well.
                if (bottom == layoutManager.getItemCount() - 1 && isLoading) {
                    isLoading = false;
                    requestHttp(false);
                }
            }
        });
    }

    /**
     * Opens MineWebViewActvivity with a page address built from the item id and the stored
     * music_type setting ("1" when unset), and adds the id, the title and fixed type and category
     * extras.
     */
    private static void goHtml(String id, String catId, String title, Activity activity) {
        Intent intent = new Intent(activity, MineWebViewActvivity.class);
        intent.putExtra("url", "http://tabs-site.example/newpu/guitar?"
                + "id=" + id
                + "&yueqi=" + SharedPreferencesUtils.getStringData(activity, "music_type", "1"));
        intent.putExtra("id", id);
        intent.putExtra("type", "aid");
        intent.putExtra("catId", catId);
        intent.putExtra("constTitle", title);
        intent.putExtra("constCate", "2");
        activity.startActivity(intent);
    }

    private void requestHttp(final boolean isRefresh) {
        // Resetting before the call makes a refresh always ask for page "1".
        if (isRefresh) {
            page = 1;
        }
        NetWorks.getGuitarListCopy(new CommonSubscriber<HomeListResult>() {
            @Override
            public void onNext(HomeListResult homeListResult) {
                // Set before the code check, so scroll loading resumes even when the answer
                // reports a failure.
                isLoading = true;
                // Success needs code 0 and a data block; any other answer only finishes the
                // matching indicator and leaves the list and page unchanged.
                if (homeListResult.getCode() == 0 && homeListResult.getData() != null) {
                    if (isRefresh) {
                        // Rows are cleared only once the refreshed page has arrived, so a failed
                        // refresh keeps the old rows on screen.
                        mDataList.clear();
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    mDataList.addAll(homeListResult.getData().getData());
                    mHomeAdapter.setList(mDataList);
                    // Advanced only here, so a failed page is requested again next time; after a
                    // refresh, page goes from 1 to 2 and the next load-more asks for "2".
                    page++;
                } else {
                    if (isRefresh) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Re-enables scroll loading after a network error; page stays as it was.
                isLoading = true;
            }
        }, page + "");
    }
}
